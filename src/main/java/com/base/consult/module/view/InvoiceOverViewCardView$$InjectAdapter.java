/*
 * Dagger binding that fills the two injected fields of InvoiceOverViewCardView. The linker calls
 * attach first to resolve the view model and route manager by their key strings. getDependencies
 * then reports both as members-injection dependencies. Afterwards, injectMembers copies each
 * binding's current instance into the view's fields.
 */
package com.base.consult.module.view;

import com.base.consult.module.viewmodel.InvoiceViewmodel;
import com.base.consult.navigation.RouteManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} for members on {@link InvoiceOverViewCardView}.
 */
public final class InvoiceOverViewCardView$$InjectAdapter
    extends Binding<InvoiceOverViewCardView>
    implements MembersInjector<InvoiceOverViewCardView> {
  private Binding<InvoiceViewmodel> mInvoiceViewmodel;
  private Binding<RouteManager> mRouteManager;

  public InvoiceOverViewCardView$$InjectAdapter() {
    // The first argument is null, so this binding supplies only members injection under the
    // members/ key and never constructs a view. False marks it as not a singleton.
    super(null, "members/com.base.consult.module.view.InvoiceOverViewCardView", false, InvoiceOverViewCardView.class);
  }

  @Override
  public void attach(Linker linker) {
    mInvoiceViewmodel = (Binding<InvoiceViewmodel>) linker.requestBinding("com.base.consult.module.viewmodel.InvoiceViewmodel", InvoiceOverViewCardView.class, getClass().getClassLoader());
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", InvoiceOverViewCardView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mInvoiceViewmodel);
    injectMembersBindings.add(mRouteManager);
  }

  @Override
  public void injectMembers(InvoiceOverViewCardView object) {
    object.mInvoiceViewmodel = mInvoiceViewmodel.get();
    object.mRouteManager = mRouteManager.get();
  }
}
