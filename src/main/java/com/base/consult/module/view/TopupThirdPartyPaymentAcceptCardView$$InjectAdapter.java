/*
 * Performs Dagger members injection for TopupThirdPartyPaymentAcceptCardView. attach asks the
 * Linker for one binding per injected field, plus a members binding for the FlipableCard
 * superclass. getDependencies reports all five as members-injection dependencies. injectMembers
 * then copies one instance from each field binding into the view and hands the rest to the
 * superclass binding. attach has to have run before injectMembers, because the binding fields stay
 * null until then.
 */
package com.base.consult.module.view;

import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.cards.general.FlipableCard;
import com.base.consult.view.feed.FeedViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link TopupThirdPartyPaymentAcceptCardView}.
 */
@SuppressWarnings("unchecked")
public final class TopupThirdPartyPaymentAcceptCardView$$InjectAdapter extends Binding<TopupThirdPartyPaymentAcceptCardView> implements MembersInjector<TopupThirdPartyPaymentAcceptCardView> {
  private Binding<PaymentManager>           mPaymentManager;
  private Binding<RouteManager>             mRouteManager;
  private Binding<FeedViewModel>            mFeedViewmodel;
  private Binding<UserViewModel>            mUserViewmodel;
  private Binding<FlipableCard>             supertype;

  public TopupThirdPartyPaymentAcceptCardView$$InjectAdapter() {
    // The null provide key means this binding can only fill the fields of an existing view, never
    // construct one. The members/ key and the class identify which type it serves, and false marks
    // it as not singleton.
    super(null, "members/com.base.consult.module.view.TopupThirdPartyPaymentAcceptCardView", false, com.base.consult.module.view.TopupThirdPartyPaymentAcceptCardView.class);
  }

  @Override
  public void attach(Linker linker) {
    mPaymentManager = (Binding<PaymentManager>) linker.requestBinding("com.base.consult.payment.PaymentManager", com.base.consult.module.view.TopupThirdPartyPaymentAcceptCardView.class, getClass().getClassLoader());
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", com.base.consult.module.view.TopupThirdPartyPaymentAcceptCardView.class, getClass().getClassLoader());
    mFeedViewmodel = (Binding<FeedViewModel>) linker.requestBinding("com.base.consult.view.feed.FeedViewModel", com.base.consult.module.view.TopupThirdPartyPaymentAcceptCardView.class, getClass().getClassLoader());
    mUserViewmodel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", com.base.consult.module.view.TopupThirdPartyPaymentAcceptCardView.class, getClass().getClassLoader());
    // The trailing false lets the superclass binding resolve even when FlipableCard declares no
    // injected members of its own.
    supertype = (Binding<FlipableCard>) linker.requestBinding("members/com.base.consult.view.cards.general.FlipableCard", com.base.consult.module.view.TopupThirdPartyPaymentAcceptCardView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes in the members set rather than getBindings, since none is needed to
    // construct the view.
    injectMembersBindings.add(mPaymentManager);
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(mFeedViewmodel);
    injectMembersBindings.add(mUserViewmodel);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(com.base.consult.module.view.TopupThirdPartyPaymentAcceptCardView object) {
    object.mPaymentManager = mPaymentManager.get();
    object.mRouteManager = mRouteManager.get();
    object.mFeedViewmodel = mFeedViewmodel.get();
    object.mUserViewmodel = mUserViewmodel.get();
    // This runs last, so FlipableCard's own injected fields are set after this class's four
    // fields.
    supertype.injectMembers(object);
  }

}
