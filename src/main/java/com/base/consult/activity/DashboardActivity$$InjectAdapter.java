/*
 * Binds DashboardActivity into a Dagger object graph. attach asks the linker for bindings of the
 * three injected types and for the members binding of ConsultActivity. getDependencies reports
 * those bindings so the graph can link them. injectMembers then copies one value from each binding
 * into the activity's fields and hands the object to the superclass binding. get builds the
 * activity with its no-arg constructor and injects it, and attach must have run first because the
 * binding fields are null until then.
 */
package com.base.consult.activity;

import com.base.consult.data.updater.CoreUpdater;
import com.base.consult.navigation.RouteManager;
import com.base.consult.user.UserViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DashboardActivity$$InjectAdapter extends Binding<DashboardActivity> implements Provider<DashboardActivity>, MembersInjector<DashboardActivity> {
    private Binding<UserViewModel> mUserViewmodel;
    private Binding<RouteManager> mRouteManager;
    private Binding<CoreUpdater> mCoreUpdater;
    private Binding<ConsultActivity> supertype;

    public DashboardActivity$$InjectAdapter() {
        // The first key names the provided type and the second the members-injection key; false
        // marks the binding as not a singleton.
        super("com.base.consult.activity.DashboardActivity", "members/com.base.consult.activity.DashboardActivity", false, DashboardActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        mUserViewmodel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", DashboardActivity.class, getClass().getClassLoader());
        mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", DashboardActivity.class, getClass().getClassLoader());
        mCoreUpdater = (Binding<CoreUpdater>) linker.requestBinding("com.base.consult.data.updater.CoreUpdater", DashboardActivity.class, getClass().getClassLoader());
        // Uses the members key rather than the provide key, because only ConsultActivity's fields
        // are filled here and no instance of it is built.
        supertype = (Binding<ConsultActivity>) linker.requestBinding("members/com.base.consult.activity.ConsultActivity", DashboardActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four go in the members set and none in the get set, since the activity comes from a
        // plain constructor that takes no injected arguments.
        injectMembersBindings.add(mUserViewmodel);
        injectMembersBindings.add(mRouteManager);
        injectMembersBindings.add(mCoreUpdater);
        injectMembersBindings.add(supertype);
    }

    @Override
    public DashboardActivity get() {
        DashboardActivity result = new DashboardActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DashboardActivity object) {
        object.mUserViewmodel = mUserViewmodel.get();
        object.mRouteManager = mRouteManager.get();
        object.mCoreUpdater = mCoreUpdater.get();
        // Superclass fields are filled after this class's own three.
        supertype.injectMembers(object);
    }
}
