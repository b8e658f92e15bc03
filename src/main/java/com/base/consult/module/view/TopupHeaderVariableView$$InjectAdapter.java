/*
 * Dagger member injection for TopupHeaderVariableView: supplies its PaymentManager and
 * RouteManager fields. attach looks up both bindings by class-name key through the linker.
 * getDependencies reports them as member-injection dependencies so the graph links them.
 * injectMembers then writes each binding's get() into the view's fields, so attach has to run
 * before injectMembers.
 */
package com.base.consult.module.view;

import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TopupHeaderVariableView$$InjectAdapter extends Binding<TopupHeaderVariableView> implements MembersInjector<TopupHeaderVariableView> {
  private Binding<PaymentManager> mPaymentManager;
  private Binding<RouteManager> mRouteManager;

  public TopupHeaderVariableView$$InjectAdapter() {
    // The null provide key makes this binding inject members only, never construct the view; false
    // marks it as not a singleton.
    super(null, "members/com.base.consult.module.view.TopupHeaderVariableView", false, com.base.consult.module.view.TopupHeaderVariableView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mPaymentManager = (Binding<PaymentManager>) linker.requestBinding("com.base.consult.payment.PaymentManager", com.base.consult.module.view.TopupHeaderVariableView.class, getClass().getClassLoader());
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", com.base.consult.module.view.TopupHeaderVariableView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPaymentManager);
    injectMembersBindings.add(mRouteManager);
  }

  @Override
  public void injectMembers(TopupHeaderVariableView object) {
    object.mPaymentManager = mPaymentManager.get();
    object.mRouteManager = mRouteManager.get();
  }
}
