/*
 * Dagger member injection for TopupList, which needs four dependencies: TopUpViewmodel,
 * UserViewModel, RouteManager and ModuleManager. attach resolves each by its class-name key
 * through the linker, with TopupList as the requiring class. getDependencies reports all four so
 * the graph can link them before use. injectMembers copies each binding's instance into the list's
 * protected fields.
 */
package com.base.consult.module.view;

import com.base.consult.module.ModuleManager;
import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.user.UserViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TopupList$$InjectAdapter extends Binding<TopupList> implements MembersInjector<TopupList> {
  private Binding<ModuleManager> mModuleManager;
  private Binding<TopUpViewmodel> mTopUpViewmodel;
  private Binding<UserViewModel> mUserViewmodel;
  private Binding<RouteManager> mRouteManager;

  public TopupList$$InjectAdapter() {
    // The null provide key means this binding only fills fields of an existing TopupList; false
    // marks it as not a singleton.
    super(null, "members/com.base.consult.module.view.TopupList", false, com.base.consult.module.view.TopupList.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mTopUpViewmodel = (Binding<TopUpViewmodel>) linker.requestBinding("com.base.consult.module.viewmodel.TopUpViewmodel", com.base.consult.module.view.TopupList.class, getClass().getClassLoader());
    mUserViewmodel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", com.base.consult.module.view.TopupList.class, getClass().getClassLoader());
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", com.base.consult.module.view.TopupList.class, getClass().getClassLoader());
    mModuleManager = (Binding<ModuleManager>) linker.requestBinding("com.base.consult.module.ModuleManager", com.base.consult.module.view.TopupList.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mTopUpViewmodel);
    injectMembersBindings.add(mUserViewmodel);
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(mModuleManager);
  }

  @Override
  public void injectMembers(TopupList object) {
    // Each get() asks the linked binding for an instance; whether that instance is shared depends
    // on how that type is provided.
    object.mTopUpViewmodel = mTopUpViewmodel.get();
    object.mUserViewmodel = mUserViewmodel.get();
    object.mRouteManager = mRouteManager.get();
    object.mModuleManager = mModuleManager.get();
  }
}
