/*
 * Supplies TopUpPaymentTypeFragment instances and fills their injected fields for the Dagger 1
 * graph. attach must be called first, because it looks up a RouteManager binding and a members
 * binding for the PaymentTypeFragment superclass. Both are read by get and injectMembers. get uses
 * the public no-arg constructor and then injects members. injectMembers sets mRouteManager before
 * handing the same object to the superclass binding, so inherited fields are filled too.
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
public final class TopUpPaymentTypeFragment$$InjectAdapter extends Binding<TopUpPaymentTypeFragment> implements Provider<TopUpPaymentTypeFragment>, MembersInjector<TopUpPaymentTypeFragment> {
    private Binding<RouteManager> mRouteManager;
    private Binding<PaymentTypeFragment> supertype;

    public TopUpPaymentTypeFragment$$InjectAdapter() {
        // The first key asks for the fragment itself and the members/ key for field injection
        // only. false marks the binding as not a singleton, so each get builds a new fragment.
        super("com.base.consult.module.fragment.TopUpPaymentTypeFragment", "members/com.base.consult.module.fragment.TopUpPaymentTypeFragment", false, TopUpPaymentTypeFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", TopUpPaymentTypeFragment.class, getClass().getClassLoader());
        supertype = (Binding<PaymentTypeFragment>) linker.requestBinding("members/com.base.consult.fragment.PaymentTypeFragment", TopUpPaymentTypeFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mRouteManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public TopUpPaymentTypeFragment get() {
        TopUpPaymentTypeFragment result = new TopUpPaymentTypeFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(TopUpPaymentTypeFragment object) {
        object.mRouteManager = mRouteManager.get();
        supertype.injectMembers(object);
    }
}
