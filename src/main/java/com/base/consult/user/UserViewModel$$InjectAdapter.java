/*
 * Injects the fields of an existing UserViewModel instance using Dagger's runtime Binding and
 * Linker classes. attach resolves one binding for each of the four injected fields, plus the
 * members binding of BaseViewModel. getDependencies reports all five bindings so the graph can
 * check them. injectMembers copies each value into the instance and then hands the instance to the
 * supertype binding, so BaseViewModel's own injected fields are filled too. attach must run before
 * injectMembers, because the binding fields stay null until then.
 */
package com.base.consult.user;

import com.obravia.android.viewmodel.BaseViewModel;
import com.base.consult.module.ModuleManager;
import com.base.consult.module.viewmodel.FeelGoodViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.utils.viewmodel.AppUpdateViewmodel;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UserViewModel$$InjectAdapter extends Binding<UserViewModel> implements MembersInjector<UserViewModel> {
  private Binding<Lazy<RouteManager>> mRouteManager;
  private Binding<Lazy<FeelGoodViewmodel>> mFeelGoodViewmodel;
  private Binding<Lazy<AppUpdateViewmodel>> mAppUpdateViewmodel;
  private Binding<ModuleManager> mModuleManager;
  private Binding<BaseViewModel> supertype;

  public UserViewModel$$InjectAdapter() {
    // The provide key is null and only a "members/" key is given, so this binding injects
    // instances that already exist and never constructs one; false means it is not a singleton.
    super(null, "members/com.base.consult.user.UserViewModel", false, UserViewModel.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mRouteManager = (Binding<Lazy<RouteManager>>) linker.requestBinding("dagger.Lazy<com.base.consult.navigation.RouteManager>", UserViewModel.class, getClass().getClassLoader());
    mFeelGoodViewmodel = (Binding<Lazy<FeelGoodViewmodel>>) linker.requestBinding("dagger.Lazy<com.base.consult.module.viewmodel.FeelGoodViewmodel>", UserViewModel.class, getClass().getClassLoader());
    mAppUpdateViewmodel = (Binding<Lazy<AppUpdateViewmodel>>) linker.requestBinding("dagger.Lazy<com.base.consult.utils.viewmodel.AppUpdateViewmodel>", UserViewModel.class, getClass().getClassLoader());
    mModuleManager = (Binding<ModuleManager>) linker.requestBinding("com.base.consult.module.ModuleManager", UserViewModel.class, getClass().getClassLoader());
    // Unlike the field bindings, this one requests the members binding of the superclass, which
    // injectMembers uses to fill BaseViewModel's fields.
    supertype = (Binding<BaseViewModel>) linker.requestBinding("members/com.obravia.android.viewmodel.BaseViewModel", UserViewModel.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(mFeelGoodViewmodel);
    injectMembersBindings.add(mAppUpdateViewmodel);
    injectMembersBindings.add(mModuleManager);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(UserViewModel object) {
    // The three Lazy bindings hand over dagger.Lazy wrappers, so RouteManager and the two view
    // models are built only when get() is first called on the field.
    object.mRouteManager = mRouteManager.get();
    object.mFeelGoodViewmodel = mFeelGoodViewmodel.get();
    object.mAppUpdateViewmodel = mAppUpdateViewmodel.get();
    object.mModuleManager = mModuleManager.get();
    supertype.injectMembers(object);
  }

}
