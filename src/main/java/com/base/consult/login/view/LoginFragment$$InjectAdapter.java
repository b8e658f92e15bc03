/*
 * Dagger binding that creates LoginFragment and fills its injected fields. The linker first calls
 * attach, which looks up one binding per field by its key. getDependencies then reports all of
 * them as members-injection dependencies. After that, get or injectMembers can run. injectMembers
 * reads a value from each field's binding and finally passes the object to the ConsultFragment
 * members binding, so the superclass's fields are filled as well.
 */
package com.base.consult.login.view;

import com.base.consult.fragment.ConsultFragment;
import com.base.consult.navigation.RouteManager;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.consult.ConsultViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LoginFragment$$InjectAdapter extends Binding<LoginFragment> implements Provider<LoginFragment>, MembersInjector<LoginFragment> {
    private Binding<UserViewModel> mUserViewmodel;
    private Binding<RouteManager> mRouteManager;
    private Binding<ConsultViewModel> mConsultViewmodel;
    private Binding<ConsultFragment> supertype;

    public LoginFragment$$InjectAdapter() {
        // The first key is the provider key and the second is the members-injection key. false
        // marks the binding as non-singleton, so every get() builds a new fragment.
        super("com.base.consult.login.view.LoginFragment", "members/com.base.consult.login.view.LoginFragment", false, LoginFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each lookup uses LoginFragment.class as the requester and this adapter's class loader.
        mUserViewmodel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", LoginFragment.class, getClass().getClassLoader());
        mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", LoginFragment.class, getClass().getClassLoader());
        mConsultViewmodel = (Binding<ConsultViewModel>) linker.requestBinding("com.base.consult.view.consult.ConsultViewModel", LoginFragment.class, getClass().getClassLoader());
        // The "members/" key asks only for field injection of the superclass, not a way to
        // construct it. The trailing false lets that binding exist even if ConsultFragment
        // declares no injected fields.
        supertype = (Binding<ConsultFragment>) linker.requestBinding("members/com.base.consult.fragment.ConsultFragment", LoginFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding goes in the members set and none in the get set, because the fragment's
        // constructor takes no arguments.
        injectMembersBindings.add(mUserViewmodel);
        injectMembersBindings.add(mRouteManager);
        injectMembersBindings.add(mConsultViewmodel);
        injectMembersBindings.add(supertype);
    }

    @Override
    public LoginFragment get() {
        LoginFragment result = new LoginFragment();
        // Valid only after attach has run, because the field bindings are null until then.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LoginFragment object) {
        object.mUserViewmodel = mUserViewmodel.get();
        object.mRouteManager = mRouteManager.get();
        object.mConsultViewmodel = mConsultViewmodel.get();
        // The superclass members are injected last, after this class's own three fields.
        supertype.injectMembers(object);
    }

}
