package com.base.consult.module.view;

import com.base.consult.module.viewmodel.FeelGoodViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.view.cards.general.CardView;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding<FeelGoodCardView>} implementation which satisfies Dagger's required API for compile-time generated
 * injection.
 */
public final class FeelGoodCardView$$InjectAdapter extends Binding<FeelGoodCardView> implements MembersInjector<FeelGoodCardView> {
  private Binding<FeelGoodViewmodel> mFeelGoodViewmodel;
  private Binding<RouteManager> mRouteManager;
  private Binding<CardView> supertype;

  public FeelGoodCardView$$InjectAdapter() {
    // A null provide key means this binding can only inject members into an existing view, not
    // create one. false marks it as not a singleton.
    super(null, "members/com.base.consult.module.view.FeelGoodCardView", false, FeelGoodCardView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mFeelGoodViewmodel = (Binding<FeelGoodViewmodel>) linker.requestBinding("com.base.consult.module.viewmodel.FeelGoodViewmodel", FeelGoodCardView.class, getClass().getClassLoader());
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", FeelGoodCardView.class, getClass().getClassLoader());
    // A members binding for CardView, so its @Inject fields get filled too. false allows CardView
    // to have none.
    supertype = (Binding<CardView>) linker.requestBinding("members/com.base.consult.view.cards.general.CardView", FeelGoodCardView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical graphs.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into injectMembersBindings because they are used only when injecting members.
    injectMembersBindings.add(mFeelGoodViewmodel);
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any member fields annotated with  or (@Inject annotation) found in the the given instance, using the given injector to
   * resolve requested dependencies.
   *
   * @param object The instance in which to inject members. 
   */
  @Override
  public void injectMembers(FeelGoodCardView object) {
    object.mFeelGoodViewmodel = mFeelGoodViewmodel.get();
    object.mRouteManager = mRouteManager.get();
    // Own fields first, then CardView's fields on the same instance.
    supertype.injectMembers(object);
  }
}
