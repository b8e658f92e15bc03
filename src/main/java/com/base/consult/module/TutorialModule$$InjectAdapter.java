/*
 * Provides Dagger's members-injection binding for TutorialModule. attach looks up the Lazy
 * FeedViewModel and RouteManager bindings plus the AbstractModule members binding, and
 * getDependencies lists all three. injectMembers writes the two Lazy wrappers into the module's
 * fields, then lets the supertype binding inject the rest. attach has to run first, because the
 * binding fields start out null.
 */
package com.base.consult.module;

import com.base.consult.navigation.RouteManager;
import com.base.consult.view.feed.FeedViewModel;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TutorialModule$$InjectAdapter extends Binding<TutorialModule> implements MembersInjector<TutorialModule>
{
    private Binding<Lazy<FeedViewModel>> mFeedViewmodel;
    private Binding<Lazy<RouteManager>> mRouteManager;
    private Binding<AbstractModule> supertype;

    public TutorialModule$$InjectAdapter()
    {
        // A members-only key with no provide key; the false argument means not a singleton.
        super(null, "members/com.base.consult.module.TutorialModule", false, TutorialModule.class);
    }

    @Override
    public void attach(Linker pLinker)
    {
        mFeedViewmodel = (Binding<Lazy<FeedViewModel>>) pLinker.requestBinding("dagger.Lazy<com.base.consult.view.feed.FeedViewModel>", TutorialModule.class, getClass().getClassLoader());
        mRouteManager = (Binding<Lazy<RouteManager>>) pLinker.requestBinding("dagger.Lazy<com.base.consult.navigation.RouteManager>", TutorialModule.class, getClass().getClassLoader());
        // With false, true, the AbstractModule binding may have no @Inject fields and is looked up
        // as a library binding.
        supertype = (Binding<AbstractModule>) pLinker.requestBinding("members/com.base.consult.module.AbstractModule", TutorialModule.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> pGetBindings, Set<Binding<?>> pInjectMembersBindings)
    {
        pInjectMembersBindings.add(mFeedViewmodel);
        pInjectMembersBindings.add(mRouteManager);
        pInjectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(TutorialModule pObject)
    {
        pObject.mFeedViewmodel = mFeedViewmodel.get();
        pObject.mRouteManager = mRouteManager.get();
        // Subclass fields are set before the supertype's.
        supertype.injectMembers(pObject);
    }
}
