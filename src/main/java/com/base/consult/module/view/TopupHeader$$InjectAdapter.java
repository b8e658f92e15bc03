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
 * A binding that injects the members of TopupHeader.
 */
public final class TopupHeader$$InjectAdapter extends Binding<TopupHeader> implements MembersInjector<TopupHeader> {
    private Binding<TopUpViewmodel> mTopUpViewmodel;
    private Binding<RouteManager> mRouteManager;
    private Binding<PaymentManager> mPaymentManager;
    private Binding<FlipableCard> flipableCardBinding;

    /**
     * Creates a members binding for TopupHeader.
     */
    public TopupHeader$$InjectAdapter()
    {
        // A members-only binding with no provide key. It injects a TopupHeader created by
        // inflation and never creates one itself.
        super(null, "members/com.base.consult.module.view.TopupHeader", false, TopupHeader.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependencies.
     */
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker)
    {
        mTopUpViewmodel = (Binding<TopUpViewmodel>) linker.requestBinding("com.base.consult.module.viewmodel.TopUpViewmodel", TopupHeader.class, getClass().getClassLoader());
        mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", TopupHeader.class, getClass().getClassLoader());
        mPaymentManager = (Binding<PaymentManager>) linker.requestBinding("com.base.consult.payment.PaymentManager", TopupHeader.class, getClass().getClassLoader());
        // The supertype is requested without requiring @Inject fields on FlipableCard.
        flipableCardBinding = (Binding<FlipableCard>) linker.requestBinding("members/com.base.consult.view.cards.general.FlipableCard", TopupHeader.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information,
     * such as for cyclical graphs.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // All four are members dependencies, none of them constructor dependencies.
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
    public void injectMembers(TopupHeader object)
    {
        // Own fields first, then the supertype. Keep this in step with the @Inject fields of
        // TopupHeader.
        object.mTopUpViewmodel = mTopUpViewmodel.get();
        object.mRouteManager = mRouteManager.get();
        object.mPaymentManager = mPaymentManager.get();
        flipableCardBinding.injectMembers(object);
    }
}
