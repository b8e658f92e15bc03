/*
 * Lets the Dagger object graph build and fill a RequestTopupFragment. attach resolves two
 * bindings: one for RouteManager and one for the members of the parent ConsultFragment.
 * getDependencies reports both as members-injection dependencies. injectMembers sets the
 * fragment's own field and then hands the object to the parent binding so inherited fields are
 * filled too. get creates a fresh fragment and runs the same member injection.
 */
package com.base.consult.topup.request.view;

import com.base.consult.fragment.ConsultFragment;
import com.base.consult.navigation.RouteManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RequestTopupFragment$$InjectAdapter extends Binding<RequestTopupFragment>
        implements Provider<RequestTopupFragment>, MembersInjector<RequestTopupFragment> {
    private Binding<RouteManager> mRouteManager;
    private Binding<ConsultFragment> supertype;

    public RequestTopupFragment$$InjectAdapter() {
        super("com.base.consult.topup.request.view.RequestTopupFragment", "members/com.base.consult.topup.request.view.RequestTopupFragment", false, RequestTopupFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", RequestTopupFragment.class, getClass().getClassLoader());
        // The "members/" key asks for the parent type's member injector rather than a provider of
        // a ConsultFragment instance.
        supertype = (Binding<ConsultFragment>) linker.requestBinding("members/com.base.consult.fragment.ConsultFragment", RequestTopupFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mRouteManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public RequestTopupFragment get() {
        RequestTopupFragment result = new RequestTopupFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(RequestTopupFragment object) {
        // Both bindings are null until attach has run, so injection must come after linking.
        object.mRouteManager = mRouteManager.get();
        supertype.injectMembers(object);
    }
}
