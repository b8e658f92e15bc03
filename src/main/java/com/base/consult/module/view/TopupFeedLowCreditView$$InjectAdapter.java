/*
 * Links a TopupFeedLowCreditView to the object graph and fills its three @Inject fields. attach
 * must run first. It resolves bindings by key for the view model, route manager and payment
 * manager, plus a members binding for the FlipableCard supertype. getDependencies reports all four
 * so the graph can check them. injectMembers then copies each provided instance into the view and
 * hands the same object to the supertype binding, so the fields declared in FlipableCard are
 * filled too.
 */
package com.base.consult.module.view;

import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;
import com.base.consult.view.cards.general.FlipableCard;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding that injects the members of TopupFeedLowCreditView.
 */
public final class TopupFeedLowCreditView$$InjectAdapter extends Binding<TopupFeedLowCreditView> implements MembersInjector<TopupFeedLowCreditView> {
    /**
     * These four stay null until attach runs, and injectMembers dereferences them, so calling it
     * earlier fails with a NullPointerException.
     */
    private Binding<TopUpViewmodel> mTopUpViewmodel;
    private Binding<RouteManager> mRouteManager;
    private Binding<PaymentManager> mPaymentManager;
    private Binding<FlipableCard> flipableCardBinding;

    /**
     * Creates a members binding for TopupFeedLowCreditView.
     */
    public TopupFeedLowCreditView$$InjectAdapter()
    {
        // A null provide key means this binding only injects members into a view that already
        // exists and never constructs one; the false flag marks it as not a singleton.
        super(null, "members/com.base.consult.module.view.TopupFeedLowCreditView", false, TopupFeedLowCreditView.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependencies.
     */
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker)
    {
        mTopUpViewmodel = (Binding<TopUpViewmodel>) linker.requestBinding("com.base.consult.module.viewmodel.TopUpViewmodel", TopupFeedLowCreditView.class, getClass().getClassLoader());
        mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", TopupFeedLowCreditView.class, getClass().getClassLoader());
        mPaymentManager = (Binding<PaymentManager>) linker.requestBinding("com.base.consult.payment.PaymentManager", TopupFeedLowCreditView.class, getClass().getClassLoader());
        // Requested under the members/ key of FlipableCard, so it injects the supertype's fields
        // rather than providing a FlipableCard instance.
        flipableCardBinding = (Binding<FlipableCard>) linker.requestBinding("members/com.base.consult.view.cards.general.FlipableCard", TopupFeedLowCreditView.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information,
     * such as for cyclical graphs.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(mTopUpViewmodel);
        injectMembersBindings.add(mRouteManager);
        injectMembersBindings.add(mPaymentManager);
        injectMembersBindings.add(flipableCardBinding);
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * then injects its supertype.
     */
    @Override
    public void injectMembers(TopupFeedLowCreditView object)
    {
        object.mTopUpViewmodel = mTopUpViewmodel.get();
        object.mRouteManager = mRouteManager.get();
        object.mPaymentManager = mPaymentManager.get();
        flipableCardBinding.injectMembers(object);
    }
}
