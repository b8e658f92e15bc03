/*
 * Fills a LogoutModule's two Lazy fields and its AbstractModule members through the Dagger 1
 * binding protocol. attach asks the linker for a UserViewModel binding and a RouteManager binding
 * by string key, plus the base-class members binding. getDependencies reports all three as
 * members-injection dependencies. injectMembers assigns the Lazy handles to the module's fields
 * and then delegates the same object to the base binding.
 */
package com.base.consult.module;

import com.base.consult.navigation.RouteManager;
import com.base.consult.user.UserViewModel;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@linkplain javax.inject.Inject @Inject}-annotated fields and
 * constructors.
 */
public final class LogoutModule$$InjectAdapter extends Binding<LogoutModule>
    implements MembersInjector<LogoutModule> {
  private Binding<Lazy<UserViewModel>> mUserViewmodel;
  private Binding<Lazy<RouteManager>> mRouteManager;
  private Binding<AbstractModule> supertype;

  public LogoutModule$$InjectAdapter() {
    // The null provide key with a "members/" key marks a members-only binding, and false marks it
    // as not a singleton.
    super(null, "members/com.base.consult.module.LogoutModule", false, LogoutModule.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mUserViewmodel = (Binding<Lazy<UserViewModel>>) linker.requestBinding("dagger.Lazy<com.base.consult.user.UserViewModel>", LogoutModule.class, getClass().getClassLoader());
    mRouteManager = (Binding<Lazy<RouteManager>>) linker.requestBinding("dagger.Lazy<com.base.consult.navigation.RouteManager>", LogoutModule.class, getClass().getClassLoader());
    // mustHaveInjections is false, so AbstractModule needs no @Inject fields of its own. The
    // library flag is true, so the binding is not reported as unused.
    supertype = (Binding<AbstractModule>) linker.requestBinding("members/com.base.consult.module.AbstractModule", LogoutModule.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally get dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mUserViewmodel);
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to inject members on injectable objects.
   */
  @Override
  public void injectMembers(LogoutModule object) {
    // Only the Lazy wrappers are assigned here. UserViewModel and RouteManager are created at
    // their first get() in onUriHit.
    object.mUserViewmodel = mUserViewmodel.get();
    object.mRouteManager = mRouteManager.get();
    supertype.injectMembers(object);
  }
}
