/*
 * Dagger binding for StartUpActivity. attach looks up the RouteManager binding and the members
 * binding of ConsultActivity, and getDependencies lists both as members dependencies.
 * injectMembers sets mRouteModule and then fills the superclass's fields. get constructs the
 * activity with its no-arg constructor and injects it; attach must have run first.
 */
package com.base.consult.activity;

import com.base.consult.navigation.RouteManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class StartUpActivity$$InjectAdapter extends Binding<StartUpActivity> implements Provider<StartUpActivity>, MembersInjector<StartUpActivity> {
    private Binding<RouteManager> mRouteModule;
    private Binding<ConsultActivity> supertype;

    public StartUpActivity$$InjectAdapter() {
        super("com.base.consult.activity.StartUpActivity", "members/com.base.consult.activity.StartUpActivity", false, StartUpActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        mRouteModule = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", StartUpActivity.class, getClass().getClassLoader());
        supertype = (Binding<ConsultActivity>) linker.requestBinding("members/com.base.consult.activity.ConsultActivity", StartUpActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both go in the members set, since the plain constructor needs nothing injected.
        injectMembersBindings.add(mRouteModule);
        injectMembersBindings.add(supertype);
    }

    @Override
    public StartUpActivity get() {
        StartUpActivity result = new StartUpActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(StartUpActivity object) {
        object.mRouteModule = mRouteModule.get();
        supertype.injectMembers(object);
    }
}
