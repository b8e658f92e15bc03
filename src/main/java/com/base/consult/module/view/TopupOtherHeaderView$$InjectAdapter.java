/*
 * Adapts TopupOtherHeaderView to Dagger's members injection so that a TopUpViewmodel, a
 * RouteManager and a PaymentManager are filled into its fields. The Linker calls attach first to
 * resolve one binding per field, plus the members binding of the FlipableCard superclass.
 * getDependencies then reports all four bindings as members-injection dependencies. injectMembers
 * copies each binding's instance into the view and finally lets the superclass binding fill the
 * inherited fields, so it may only run after attach has set the bindings.
 */
package com.base.consult.module.view;

import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;
import com.base.consult.view.cards.general.FlipableCard;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TopupOtherHeaderView$$InjectAdapter extends Binding<TopupOtherHeaderView> implements MembersInjector<TopupOtherHeaderView> {
  private Binding<TopUpViewmodel> mTopUpViewmodel;
  private Binding<RouteManager> mRouteManager;
  private Binding<PaymentManager> mPaymentManager;
  private Binding<FlipableCard> supertype;

  public TopupOtherHeaderView$$InjectAdapter() {
    // The provide key is null and the members key starts with "members/". This binding can
    // therefore only inject into an existing instance and never constructs one, and it is not a
    // singleton.
    super(null, "members/com.base.consult.module.view.TopupOtherHeaderView", false, com.base.consult.module.view.TopupOtherHeaderView.class);
  }

  @Override
  public void attach(Linker linker) {
    mTopUpViewmodel = (Binding<TopUpViewmodel>) linker.requestBinding("com.base.consult.module.viewmodel.TopUpViewmodel", com.base.consult.module.view.TopupOtherHeaderView.class, getClass().getClassLoader());
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", com.base.consult.module.view.TopupOtherHeaderView.class, getClass().getClassLoader());
    mPaymentManager = (Binding<PaymentManager>) linker.requestBinding("com.base.consult.payment.PaymentManager", com.base.consult.module.view.TopupOtherHeaderView.class, getClass().getClassLoader());
    // The superclass members binding is requested with mustHaveInjections false and library true.
    // It links even if FlipableCard declares no injected fields of its own.
    supertype = (Binding<FlipableCard>) linker.requestBinding("members/com.base.consult.view.cards.general.FlipableCard", com.base.consult.module.view.TopupOtherHeaderView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mTopUpViewmodel);
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(mPaymentManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(TopupOtherHeaderView object) {
    object.mTopUpViewmodel = mTopUpViewmodel.get();
    object.mRouteManager = mRouteManager.get();
    object.mPaymentManager = mPaymentManager.get();
    // Inherited fields are filled after the subclass fields, through the superclass's own binding.
    supertype.injectMembers(object);
  }

}
