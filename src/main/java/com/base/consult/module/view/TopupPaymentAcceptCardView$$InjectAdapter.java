package com.base.consult.module.view;

import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;
import com.base.consult.view.cards.general.FlipableCard;
import com.base.consult.view.feed.FeedViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing field injections and non-application constructor
 * injections for {@code com.base.consult.module.view.TopupPaymentAcceptCardView}.
 */
public final class TopupPaymentAcceptCardView$$InjectAdapter extends Binding<TopupPaymentAcceptCardView>
    implements MembersInjector<TopupPaymentAcceptCardView> {
  private Binding<PaymentManager> mPaymentManager;
  private Binding<RouteManager> mRouteManager;
  private Binding<FeedViewModel> mFeedViewmodel;
  private Binding<FlipableCard> flipableCardBinding;

  public TopupPaymentAcceptCardView$$InjectAdapter() {
    // The "members/" key makes this a members-only binding that is not a singleton. It fills
    // fields on a view that already exists and never creates one.
    super(null, "members/com.base.consult.module.view.TopupPaymentAcceptCardView", false, TopupPaymentAcceptCardView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mPaymentManager = (Binding<PaymentManager>) linker.requestBinding("com.base.consult.payment.PaymentManager", TopupPaymentAcceptCardView.class, getClass().getClassLoader());
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", TopupPaymentAcceptCardView.class, getClass().getClassLoader());
    mFeedViewmodel = (Binding<FeedViewModel>) linker.requestBinding("com.base.consult.view.feed.FeedViewModel", TopupPaymentAcceptCardView.class, getClass().getClassLoader());
    // The superclass members are linked without requiring FlipableCard to declare any injections
    // of its own.
    flipableCardBinding = (Binding<FlipableCard>) linker.requestBinding("members/com.base.consult.view.cards.general.FlipableCard", TopupPaymentAcceptCardView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally gather a complete list of the transitive dependencies
   * for injection in this type.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPaymentManager);
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(mFeedViewmodel);
    injectMembersBindings.add(flipableCardBinding);
  }

  /**
   * Injects the injectable members of {@code object} with their values
   * according to the this type's dependency graph.
   */
  @Override public void injectMembers(TopupPaymentAcceptCardView object) {
    // Each get() reads from a binding resolved in attach(). attach() must have run before
    // injectMembers().
    object.mPaymentManager = mPaymentManager.get();
    object.mRouteManager = mRouteManager.get();
    object.mFeedViewmodel = mFeedViewmodel.get();
    // FlipableCard's fields are filled after this class's three fields.
    flipableCardBinding.injectMembers(object);
  }
}
