package com.base.consult.module.view;

import com.base.consult.navigation.RouteManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing field injections and non-application constructor
 * injections for {@code com.base.consult.module.view.TopupSelectOtherHeader}.
 */
public final class TopupSelectOtherHeader$$InjectAdapter extends Binding<TopupSelectOtherHeader>
    implements MembersInjector<TopupSelectOtherHeader> {
  /**
   * Only RouteManager is injected. No parent members binding is linked here.
   */
  private Binding<RouteManager> mRouteManager;

  public TopupSelectOtherHeader$$InjectAdapter() {
    // Members-only key. The header is created by inflation, and this binding only fills the field
    // on an existing instance.
    super(null, "members/com.base.consult.module.view.TopupSelectOtherHeader", false, TopupSelectOtherHeader.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", TopupSelectOtherHeader.class, getClass().getClassLoader());
  }

  /**
   * Used internally gather a complete list of the transitive dependencies
   * for injection in this type.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mRouteManager);
  }

  /**
   * Injects the injectable members of {@code object} with their values
   * according to the this type's dependency graph.
   */
  @Override public void injectMembers(TopupSelectOtherHeader object) {
    // attach() must have linked mRouteManager before this runs, or get() has nothing to return.
    object.mRouteManager = mRouteManager.get();
  }
}
