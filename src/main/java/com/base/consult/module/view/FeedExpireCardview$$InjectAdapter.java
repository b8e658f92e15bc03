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
 * A <code>{@link dagger.internal.Binding}</code> implementation which injects the members
 * of {@link com.base.consult.module.view.FeedExpireCardview}.
 */
public final class FeedExpireCardview$$InjectAdapter extends Binding<FeedExpireCardview>
    implements MembersInjector<FeedExpireCardview> {
        /**
         * Each binding fills the field of the same name. Those fields therefore must not be
         * private, since they are assigned directly.
         */
        private Binding<TopUpViewmodel> mTopUpViewmodel;
        private Binding<RouteManager> mRouteManager;
        private Binding<PaymentManager> mPaymentManager;
        private Binding<FlipableCard> supertype;

        /**
        * Creates a new injector for the members of {@link com.base.consult.module.view.FeedExpireCardview}.
        */
        public FeedExpireCardview$$InjectAdapter() {
            // No provide key and no singleton; this binding only injects members of an existing
            // instance.
            super(null, "members/com.base.consult.module.view.FeedExpireCardview", false, FeedExpireCardview.class);
        }

        /**
        * Attach method. Requests the bindings of all dependencies from the linker.
        *
        * @param linker
        *        the linker
        */
@Override
    public void attach(Linker linker) {
        // Keys are fully qualified class names and must match the declared field types.
        mTopUpViewmodel = (Binding<TopUpViewmodel>) linker.requestBinding("com.base.consult.module.viewmodel.TopUpViewmodel", FeedExpireCardview.class, getClass().getClassLoader());
        mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", FeedExpireCardview.class, getClass().getClassLoader());
        mPaymentManager = (Binding<PaymentManager>) linker.requestBinding("com.base.consult.payment.PaymentManager", FeedExpireCardview.class, getClass().getClassLoader());
        // FlipableCard members are requested as a library binding that need not have injections of
        // its own.
        supertype = (Binding<FlipableCard>) linker.requestBinding("members/com.base.consult.view.cards.general.FlipableCard", FeedExpireCardview.class, getClass().getClassLoader(), false, true);
        }

        /**
        * Adds all {@link dagger.internal.Binding} objects that have to
        * be linked together for member injection.
        */
@Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four are needed only to inject members; no getBindings entries exist because nothing
        // is constructor-injected.
        injectMembersBindings.add(mTopUpViewmodel);
        injectMembersBindings.add(mRouteManager);
        injectMembersBindings.add(mPaymentManager);
        injectMembersBindings.add(supertype);
        }

        /**
        * Injects any member fields on the given object.
        */
@Override
    public void injectMembers(FeedExpireCardview object) {
        // Own fields are set first, then the superclass's members are injected into the same
        // object.
        object.mTopUpViewmodel = mTopUpViewmodel.get();
        object.mRouteManager = mRouteManager.get();
        object.mPaymentManager = mPaymentManager.get();
        supertype.injectMembers(object);
        }

}
