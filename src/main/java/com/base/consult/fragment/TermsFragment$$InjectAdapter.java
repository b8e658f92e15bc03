/*
 * Dagger binding that creates TermsFragment instances and fills their injected fields. attach must
 * be called first, because the later methods read only the bindings it stores. It asks the Linker
 * for the route manager, the two view models and the ConsultFragment member injector.
 * getDependencies hands these to the graph, and get or injectMembers then pull one value from
 * each.
 */
package com.base.consult.fragment;

import com.base.consult.navigation.RouteManager;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.consult.ConsultViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TermsFragment$$InjectAdapter extends Binding<TermsFragment> implements Provider<TermsFragment>, MembersInjector<TermsFragment> {
  private Binding<RouteManager> mRouteManager;
  private Binding<UserViewModel> mUserViewmodel;
  private Binding<ConsultViewModel> mConsultViewmodel;
  private Binding<ConsultFragment> supertype;

  public TermsFragment$$InjectAdapter() {
    // The first key serves providing a new fragment, the second injecting into an existing one;
    // false marks the binding as not a singleton.
    super("com.base.consult.fragment.TermsFragment", "members/com.base.consult.fragment.TermsFragment", false, TermsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", TermsFragment.class, getClass().getClassLoader());
    mUserViewmodel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", TermsFragment.class, getClass().getClassLoader());
    mConsultViewmodel = (Binding<ConsultViewModel>) linker.requestBinding("com.base.consult.view.consult.ConsultViewModel", TermsFragment.class, getClass().getClassLoader());
    supertype = (Binding<ConsultFragment>) linker.requestBinding("members/com.base.consult.fragment.ConsultFragment", TermsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go in the member set and none in the get set, because get builds the fragment with
    // its no-argument constructor.
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(mUserViewmodel);
    injectMembersBindings.add(mConsultViewmodel);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TermsFragment get() {
    TermsFragment result = new TermsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TermsFragment object) {
    object.mRouteManager = mRouteManager.get();
    object.mUserViewmodel = mUserViewmodel.get();
    object.mConsultViewmodel = mConsultViewmodel.get();
    // Runs after this class's own fields so ConsultFragment fills the fields it declares on the
    // same object.
    supertype.injectMembers(object);
  }

}
