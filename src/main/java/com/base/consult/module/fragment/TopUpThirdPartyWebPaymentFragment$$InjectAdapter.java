/*
 * Creates TopUpThirdPartyWebPaymentFragment instances and fills their injected fields for the
 * dependency graph. The linker first calls attach to resolve one binding per injected field, plus
 * a members binding for WebPaymentFragment. getDependencies then reports these bindings. After
 * that, get or injectMembers can copy the values into a fragment. The binding fields stay null
 * until attach has run, so injection depends on that order.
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
 * A {@code Binding<TopUpThirdPartyWebPaymentFragment>} implementation which provides
 * instances of the fragment and injects its {@code @Inject} members.
 */
public final class TopUpThirdPartyWebPaymentFragment$$InjectAdapter extends Binding<TopUpThirdPartyWebPaymentFragment> implements Provider<TopUpThirdPartyWebPaymentFragment>, MembersInjector<TopUpThirdPartyWebPaymentFragment> {
  /**
   * Each of these is resolved by key in attach and read on every injection, so a new instance is
   * fetched from the binding each time.
   */
  private Binding<UserViewModel> mUserviewModel;
  private Binding<RouteManager> mRouteManager;
  private Binding<TopUpViewmodel> mTopUpViewmodel;
  private Binding<WebPaymentFragment> supertype;

  public TopUpThirdPartyWebPaymentFragment$$InjectAdapter() {
    // The first key provides the fragment and the "members/" key injects an existing one; false
    // marks this binding as not a singleton.
    super("com.base.consult.module.fragment.TopUpThirdPartyWebPaymentFragment", "members/com.base.consult.module.fragment.TopUpThirdPartyWebPaymentFragment", false, TopUpThirdPartyWebPaymentFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mUserviewModel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", TopUpThirdPartyWebPaymentFragment.class, getClass().getClassLoader());
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", TopUpThirdPartyWebPaymentFragment.class, getClass().getClassLoader());
    mTopUpViewmodel = (Binding<TopUpViewmodel>) linker.requestBinding("com.base.consult.module.viewmodel.TopUpViewmodel", TopUpThirdPartyWebPaymentFragment.class, getClass().getClassLoader());
    // The "members/" key requests only field injection for the superclass, not a way to construct
    // a WebPaymentFragment.
    supertype = (Binding<WebPaymentFragment>) linker.requestBinding("members/com.base.consult.payment.WebPaymentFragment", TopUpThirdPartyWebPaymentFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for bindings/providers
   * according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four bindings go into injectMembersBindings and none into getBindings, because this
    // adapter uses them only when filling fields.
    injectMembersBindings.add(mUserviewModel);
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(mTopUpViewmodel);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TopUpThirdPartyWebPaymentFragment get() {
    // The no-argument constructor leaves the URI unset, unlike the fragment's getInstance factory.
    TopUpThirdPartyWebPaymentFragment result = new TopUpThirdPartyWebPaymentFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TopUpThirdPartyWebPaymentFragment object) {
    // Subclass fields are filled first; the superclass binding then injects the fields
    // WebPaymentFragment declares.
    object.mUserviewModel = mUserviewModel.get();
    object.mRouteManager = mRouteManager.get();
    object.mTopUpViewmodel = mTopUpViewmodel.get();
    supertype.injectMembers(object);
  }

}
