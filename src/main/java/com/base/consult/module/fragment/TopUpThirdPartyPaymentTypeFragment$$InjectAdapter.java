/*
 * Lets the Dagger 1 object graph create and fill TopUpThirdPartyPaymentTypeFragment. attach runs
 * first and resolves the RouteManager binding plus the members binding of PaymentTypeFragment.
 * getDependencies reports both as needed only for field injection. get builds a fresh fragment
 * through the no-arg constructor on each call and then injects it.
 */
package com.base.consult.module.fragment;

import com.base.consult.fragment.PaymentTypeFragment;
import com.base.consult.navigation.RouteManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection adapter
 */
public final class TopUpThirdPartyPaymentTypeFragment$$InjectAdapter extends Binding<TopUpThirdPartyPaymentTypeFragment> implements Provider<TopUpThirdPartyPaymentTypeFragment>, MembersInjector<TopUpThirdPartyPaymentTypeFragment> {
    private Binding<RouteManager> mRouteManager;
    private Binding<PaymentTypeFragment> supertype;

    public TopUpThirdPartyPaymentTypeFragment$$InjectAdapter() {
        super("com.base.consult.module.fragment.TopUpThirdPartyPaymentTypeFragment", "members/com.base.consult.module.fragment.TopUpThirdPartyPaymentTypeFragment", false, TopUpThirdPartyPaymentTypeFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", TopUpThirdPartyPaymentTypeFragment.class, getClass().getClassLoader());
        // The superclass binding is requested by its members/ key, so it fills only
        // PaymentTypeFragment fields on the object given and never creates an instance.
        supertype = (Binding<PaymentTypeFragment>) linker.requestBinding("members/com.base.consult.fragment.PaymentTypeFragment", TopUpThirdPartyPaymentTypeFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mRouteManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public TopUpThirdPartyPaymentTypeFragment get() {
        TopUpThirdPartyPaymentTypeFragment result = new TopUpThirdPartyPaymentTypeFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(TopUpThirdPartyPaymentTypeFragment object) {
        // mRouteManager takes a value from its binding on each call. Whether that value is a
        // shared instance depends on how RouteManager is bound.
        object.mRouteManager = mRouteManager.get();
        supertype.injectMembers(object);
    }
}
