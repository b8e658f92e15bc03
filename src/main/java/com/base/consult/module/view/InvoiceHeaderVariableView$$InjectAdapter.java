/*
 * Lets Dagger fill the two @Inject fields of InvoiceHeaderVariableView: attach looks up the
 * PaymentManager and RouteManager bindings by key, getDependencies reports them to the linker, and
 * injectMembers copies their values into a view that already exists.
 */
package com.base.consult.module.view;

import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class InvoiceHeaderVariableView$$InjectAdapter extends Binding<InvoiceHeaderVariableView> implements MembersInjector<InvoiceHeaderVariableView> {
  private Binding<PaymentManager> mPaymentManager;
  private Binding<RouteManager> mRouteManager;

  public InvoiceHeaderVariableView$$InjectAdapter() {
    // The null provide key means this binding only injects members of an existing view and never
    // constructs one; false marks it as not a singleton.
    super(null, "members/com.base.consult.module.view.InvoiceHeaderVariableView", false, InvoiceHeaderVariableView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mPaymentManager = (Binding<PaymentManager>)linker.requestBinding("com.base.consult.payment.PaymentManager", InvoiceHeaderVariableView.class, getClass().getClassLoader());
    mRouteManager = (Binding<RouteManager>)linker.requestBinding("com.base.consult.navigation.RouteManager", InvoiceHeaderVariableView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the members set because they are only used to fill fields, not to build an
    // instance.
    injectMembersBindings.add(mPaymentManager);
    injectMembersBindings.add(mRouteManager);
  }

  @Override
  public void injectMembers(InvoiceHeaderVariableView object) {
    // Assigns the fields directly, so attach must have run first; this is why the view's fields
    // are not private.
    object.mPaymentManager = mPaymentManager.get();
    object.mRouteManager = mRouteManager.get();
  }
}
