/*
 * Dagger binding that builds FeedFragment instances and fills their injected fields. attach must
 * run before getDependencies, get or injectMembers, since it sets every binding field: one binding
 * per injected type, keyed by the type's full name, plus a members binding for ConsultFragment.
 * getDependencies reports all six as members-injection dependencies, and injectMembers copies each
 * binding's current value into the matching protected field of the fragment before it injects the
 * superclass members.
 */
package com.base.consult.fragment;

import com.base.consult.core.model.provider.DataProvider;
import com.base.consult.module.ModuleManager;
import com.base.consult.navigation.RouteManager;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.consult.ConsultViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binder that inject the fields and calls the ConsultFragment inject function
 */
public final class FeedFragment$$InjectAdapter extends Binding<FeedFragment> implements Provider<FeedFragment>, MembersInjector<FeedFragment> {
  private Binding<UserViewModel> mUserViewmodel;
  private Binding<ConsultViewModel> mConsultViewmodel;
  private Binding<RouteManager> mRouteManager;
  private Binding<ModuleManager> mModuleManager;
  private Binding<DataProvider> mDataProvider;
  private Binding<ConsultFragment> supertype;

  public FeedFragment$$InjectAdapter() {
    // Arguments are the provide key, the members key with its members/ prefix, a false singleton
    // flag so every get builds a new fragment, and the class that requires the binding.
    super("com.base.consult.fragment.FeedFragment", "members/com.base.consult.fragment.FeedFragment", false, FeedFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mUserViewmodel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", FeedFragment.class, getClass().getClassLoader());
    mConsultViewmodel = (Binding<ConsultViewModel>) linker.requestBinding("com.base.consult.view.consult.ConsultViewModel", FeedFragment.class, getClass().getClassLoader());
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", FeedFragment.class, getClass().getClassLoader());
    mModuleManager = (Binding<ModuleManager>) linker.requestBinding("com.base.consult.module.ModuleManager", FeedFragment.class, getClass().getClassLoader());
    mDataProvider = (Binding<DataProvider>) linker.requestBinding("com.base.consult.core.model.provider.DataProvider", FeedFragment.class, getClass().getClassLoader());
    // Requested by its members key because only the parent's fields are injected, not a parent
    // instance; the trailing flags mark it as not required to have injections of its own and as a
    // library binding.
    supertype = (Binding<ConsultFragment>) linker.requestBinding("members/com.base.consult.fragment.ConsultFragment", FeedFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mUserViewmodel);
    injectMembersBindings.add(mConsultViewmodel);
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(mModuleManager);
    injectMembersBindings.add(mDataProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FeedFragment get() {
    // Uses the no-argument constructor and then fills the fields, so a fragment from get is usable
    // only after injectMembers returns.
    FeedFragment result = new FeedFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FeedFragment object) {
    object.mUserViewmodel = mUserViewmodel.get();
    object.mConsultViewmodel = mConsultViewmodel.get();
    object.mRouteManager = mRouteManager.get();
    object.mModuleManager = mModuleManager.get();
    object.mDataProvider = mDataProvider.get();
    // The superclass members are injected last, after this class's own five fields.
    supertype.injectMembers(object);
  }
}
