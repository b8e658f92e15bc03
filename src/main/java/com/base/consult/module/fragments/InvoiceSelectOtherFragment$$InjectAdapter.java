/*
 * Dagger 1 binding for InvoiceSelectOtherFragment, a subclass of the contact picker
 * SelectContactFragment. attach fetches the RouteManager binding and the contact picker's members
 * binding. getDependencies declares both so the linker can resolve them. injectMembers fills
 * mRouteManager, then delegates inherited fields to SelectContactFragment's injector. get builds a
 * new instance and injects it, and needs attach to have run.
 */
package com.base.consult.module.fragments;

import com.base.consult.contactpicker.SelectContactFragment;
import com.base.consult.navigation.RouteManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class InvoiceSelectOtherFragment$$InjectAdapter extends Binding<InvoiceSelectOtherFragment> implements Provider<InvoiceSelectOtherFragment>, MembersInjector<InvoiceSelectOtherFragment> {
  private Binding<RouteManager> mRouteManager;
  private Binding<SelectContactFragment> supertype;

  public InvoiceSelectOtherFragment$$InjectAdapter() {
    // Both keys name this class, one for providing it and one for its members; false keeps it
    // unscoped.
    super("com.base.consult.module.fragments.InvoiceSelectOtherFragment", "members/com.base.consult.module.fragments.InvoiceSelectOtherFragment", false, InvoiceSelectOtherFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mRouteManager = (Binding<RouteManager>)linker.requestBinding("com.base.consult.navigation.RouteManager", InvoiceSelectOtherFragment.class, getClass().getClassLoader());
    // The superclass binding is requested for member injection only, and false accepts a
    // superclass without injected fields.
    supertype = (Binding<SelectContactFragment>)linker.requestBinding("members/com.base.consult.contactpicker.SelectContactFragment", InvoiceSelectOtherFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public InvoiceSelectOtherFragment get() {
    InvoiceSelectOtherFragment result = new InvoiceSelectOtherFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(InvoiceSelectOtherFragment object) {
    object.mRouteManager = mRouteManager.get();
    supertype.injectMembers(object);
  }

}
