/*
 * Dagger 1 binding for InvoicePaymentTypeFragment. attach resolves a RouteManager binding and
 * PaymentTypeFragment's members binding. getDependencies lists both under member injection.
 * injectMembers assigns mRouteManager, then lets the superclass injector fill inherited fields.
 * get creates the fragment with its no-argument constructor, so no Uri is set on instances it
 * returns. attach has to run before get or injectMembers.
 */
package com.base.consult.module.fragments;

import com.base.consult.fragment.PaymentTypeFragment;
import com.base.consult.navigation.RouteManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class InvoicePaymentTypeFragment$$InjectAdapter extends Binding<InvoicePaymentTypeFragment> implements Provider<InvoicePaymentTypeFragment>, MembersInjector<InvoicePaymentTypeFragment> {
  private Binding<RouteManager> mRouteManager;
  private Binding<PaymentTypeFragment> supertype;

  public InvoicePaymentTypeFragment$$InjectAdapter() {
    // Not a singleton, so each get call returns a separate fragment.
    super("com.base.consult.module.fragments.InvoicePaymentTypeFragment", "members/com.base.consult.module.fragments.InvoicePaymentTypeFragment", false, InvoicePaymentTypeFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mRouteManager = (Binding<RouteManager>)linker.requestBinding("com.base.consult.navigation.RouteManager", InvoicePaymentTypeFragment.class, getClass().getClassLoader());
    // A members-only request; the false flag accepts a PaymentTypeFragment with no injected fields
    // of its own.
    supertype = (Binding<PaymentTypeFragment>)linker.requestBinding("members/com.base.consult.fragment.PaymentTypeFragment", InvoicePaymentTypeFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public InvoicePaymentTypeFragment get() {
    InvoicePaymentTypeFragment result = new InvoicePaymentTypeFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(InvoicePaymentTypeFragment object) {
    object.mRouteManager = mRouteManager.get();
    supertype.injectMembers(object);
  }

}
