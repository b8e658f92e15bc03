/*
 * Injects the RouteManager dependency into a SearchResultListitem's mRouteManager field through
 * Dagger's Binding API: attach resolves the binding from the linker, getDependencies reports it,
 * and injectMembers copies its value into the target, so attach must run before injectMembers.
 */
package com.base.consult.module.search.view;

import com.base.consult.navigation.RouteManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SearchResultListitem$$InjectAdapter extends Binding<SearchResultListitem> implements MembersInjector<SearchResultListitem> {
  /**
   * Stays null until attach has run.
   */
  private Binding<RouteManager> mRouteManager;

  public SearchResultListitem$$InjectAdapter() {
    super(null, "members/com.base.consult.module.search.view.SearchResultListitem", false, SearchResultListitem.class);
  }

  @Override
  public void attach(Linker linker) {
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", SearchResultListitem.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mRouteManager);
  }

  @Override
  public void injectMembers(SearchResultListitem object) {
    object.mRouteManager = mRouteManager.get();
  }

}
