/*
 * Builds TopUpWebPaymentFragment instances and injects their fields, in the same way as the
 * third-party adapter. attach resolves bindings for the user view model, route manager, top-up
 * view model and the WebPaymentFragment members. getDependencies reports them to the graph. get
 * and injectMembers then copy values into a fragment, which works only after attach has run.
 */
package com.base.consult.module.fragment;

import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.WebPaymentFragment;
import com.base.consult.user.UserViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<TopUpWebPaymentFragment>} implementation which provides
 * instances of the fragment and injects its {@code @Inject} members.
 */
public final class TopUpWebPaymentFragment$$InjectAdapter extends Binding<TopUpWebPaymentFragment> implements Provider<TopUpWebPaymentFragment>, MembersInjector<TopUpWebPaymentFragment> {
  /**
   * These bindings are null until attach runs, and each get() call asks the binding for a value
   * again.
   */
  private Binding<UserViewModel> mUserviewModel;
  private Binding<RouteManager> mRouteManager;
  private Binding<TopUpViewmodel> mTopUpViewmodel;
  private Binding<WebPaymentFragment> supertype;

  public TopUpWebPaymentFragment$$InjectAdapter() {
    // Registers both the provide key and the "members/" key; false marks the binding as not a
    // singleton.
    super("com.base.consult.module.fragment.TopUpWebPaymentFragment", "members/com.base.consult.module.fragment.TopUpWebPaymentFragment", false, TopUpWebPaymentFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mUserviewModel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", TopUpWebPaymentFragment.class, getClass().getClassLoader());
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", TopUpWebPaymentFragment.class, getClass().getClassLoader());
    mTopUpViewmodel = (Binding<TopUpViewmodel>) linker.requestBinding("com.base.consult.module.viewmodel.TopUpViewmodel", TopUpWebPaymentFragment.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection into the WebPaymentFragment part of the
    // object.
    supertype = (Binding<WebPaymentFragment>) linker.requestBinding("members/com.base.consult.payment.WebPaymentFragment", TopUpWebPaymentFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for bindings/providers
   * according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding is listed as a members-injection dependency, and getBindings is left empty.
    injectMembersBindings.add(mUserviewModel);
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(mTopUpViewmodel);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TopUpWebPaymentFragment get() {
    // The fragment is built with no URI; callers that need one use getInstance.
    TopUpWebPaymentFragment result = new TopUpWebPaymentFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TopUpWebPaymentFragment object) {
    // Own fields are assigned before the superclass binding fills the inherited ones.
    object.mUserviewModel = mUserviewModel.get();
    object.mRouteManager = mRouteManager.get();
    object.mTopUpViewmodel = mTopUpViewmodel.get();
    supertype.injectMembers(object);
  }

}
