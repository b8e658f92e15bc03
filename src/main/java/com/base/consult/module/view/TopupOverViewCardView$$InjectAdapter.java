/*
 * Adapts TopupOverViewCardView to Dagger's members injection: attach resolves a RouteManager and a
 * TopUpViewmodel binding, getDependencies reports both, and injectMembers assigns their instances
 * to the view's fields. attach must run before injectMembers. Unlike the header view's adapter, no
 * superclass binding is requested.
 */
package com.base.consult.module.view;

import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.navigation.RouteManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TopupOverViewCardView$$InjectAdapter extends Binding<TopupOverViewCardView> implements MembersInjector<TopupOverViewCardView> {
  private Binding<RouteManager> mRouteManager;
  private Binding<TopUpViewmodel> mTopUpViewmodel;

  public TopupOverViewCardView$$InjectAdapter() {
    // A null provide key makes this a members-only, non-singleton binding that fills an existing
    // view rather than creating one.
    super(null, "members/com.base.consult.module.view.TopupOverViewCardView", false, com.base.consult.module.view.TopupOverViewCardView.class);
  }

  @Override
  public void attach(Linker linker) {
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", com.base.consult.module.view.TopupOverViewCardView.class, getClass().getClassLoader());
    mTopUpViewmodel = (Binding<TopUpViewmodel>) linker.requestBinding("com.base.consult.module.viewmodel.TopUpViewmodel", com.base.consult.module.view.TopupOverViewCardView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(mTopUpViewmodel);
  }

  @Override
  public void injectMembers(TopupOverViewCardView object) {
    object.mRouteManager = mRouteManager.get();
    object.mTopUpViewmodel = mTopUpViewmodel.get();
  }

}
