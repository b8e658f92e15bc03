/*
 * Dagger binding that injects the route manager into InvoiceSelectOtherHeader. attach must be
 * called first to request the binding by its key. getDependencies then reports it as a
 * members-injection dependency, and injectMembers copies its instance into the header's field.
 */
package com.base.consult.module.view;

import com.base.consult.navigation.RouteManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} for members on {@link InvoiceSelectOtherHeader}.
 */
public final class InvoiceSelectOtherHeader$$InjectAdapter
    extends Binding<InvoiceSelectOtherHeader>
    implements MembersInjector<InvoiceSelectOtherHeader> {
  private Binding<RouteManager> mRouteManager;

  public InvoiceSelectOtherHeader$$InjectAdapter() {
    // The null provider key means this binding only fills fields of an existing header and never
    // constructs one.
    super(null, "members/com.base.consult.module.view.InvoiceSelectOtherHeader", false, InvoiceSelectOtherHeader.class);
  }

  @Override
  public void attach(Linker linker) {
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", InvoiceSelectOtherHeader.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mRouteManager);
  }

  @Override
  public void injectMembers(InvoiceSelectOtherHeader object) {
    object.mRouteManager = mRouteManager.get();
  }
}
