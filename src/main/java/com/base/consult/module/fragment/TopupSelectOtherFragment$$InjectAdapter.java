/*
 * Builds and injects TopupSelectOtherFragment for the Dagger runtime. attach looks up the
 * RouteManager binding and the SelectContactFragment members binding, and getDependencies reports
 * both as member-injection dependencies. injectMembers sets mRouteManager and then lets the
 * supertype binding fill the inherited fields. get makes a new fragment with the no-argument
 * constructor and injects it. attach must come first, because both bindings are null until the
 * linker has resolved them.
 */
package com.base.consult.module.fragment;

import com.base.consult.contactpicker.SelectContactFragment;
import com.base.consult.navigation.RouteManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TopupSelectOtherFragment$$InjectAdapter extends Binding<TopupSelectOtherFragment> implements Provider<TopupSelectOtherFragment>, MembersInjector<TopupSelectOtherFragment> {
  private Binding<RouteManager> mRouteManager;
  private Binding<SelectContactFragment> supertype;

  /**
   * The false singleton flag means each get call returns a new instance.
   */
  public TopupSelectOtherFragment$$InjectAdapter() {
    super(
      "com.base.consult.module.fragment.TopupSelectOtherFragment",
      "members/com.base.consult.module.fragment.TopupSelectOtherFragment",
      false,
      TopupSelectOtherFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", TopupSelectOtherFragment.class, getClass().getClassLoader());
    supertype = (Binding<SelectContactFragment>) linker.requestBinding("members/com.base.consult.contactpicker.SelectContactFragment", TopupSelectOtherFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TopupSelectOtherFragment get() {
    TopupSelectOtherFragment result = new TopupSelectOtherFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TopupSelectOtherFragment object) {
    // The subclass field is set first, and the supertype's members are injected afterwards.
    object.mRouteManager = mRouteManager.get();
    supertype.injectMembers(object);
  }

}
