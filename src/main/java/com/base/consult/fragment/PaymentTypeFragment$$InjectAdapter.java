/*
 * Binds PaymentTypeFragment's members through Dagger. The Linker calls attach, which looks up the
 * payment manager, the route manager and the ConsultFragment member binding by their string keys.
 * getDependencies reports those three bindings. injectMembers then fills the two fields and passes
 * the object on to the supertype binding. attach must run before injectMembers, because the
 * binding fields stay null until then.
 */
package com.base.consult.fragment;

import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PaymentTypeFragment$$InjectAdapter extends Binding<PaymentTypeFragment> implements MembersInjector<PaymentTypeFragment> {
  private Binding<PaymentManager> mPaymentManager;
  private Binding<RouteManager> mRouteManager;
  private Binding<ConsultFragment> supertype;

  public PaymentTypeFragment$$InjectAdapter() {
    // The provide key is null, so this binding can only inject members into an existing fragment
    // and never constructs one. PaymentTypeFragment is abstract in any case.
    super(null, "members/com.base.consult.fragment.PaymentTypeFragment", false, PaymentTypeFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mPaymentManager = (Binding<PaymentManager>) linker.requestBinding("com.base.consult.payment.PaymentManager", PaymentTypeFragment.class, getClass().getClassLoader());
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", PaymentTypeFragment.class, getClass().getClassLoader());
    supertype = (Binding<ConsultFragment>) linker.requestBinding("members/com.base.consult.fragment.ConsultFragment", PaymentTypeFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPaymentManager);
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(PaymentTypeFragment object) {
    object.mPaymentManager = mPaymentManager.get();
    object.mRouteManager = mRouteManager.get();
    // Delegating last lets the ConsultFragment binding fill the inherited fields after this
    // subclass's own fields are set.
    supertype.injectMembers(object);
  }

}
