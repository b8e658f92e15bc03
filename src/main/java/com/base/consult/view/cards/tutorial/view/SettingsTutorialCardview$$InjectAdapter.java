/*
 * Dagger members-injection binding for SettingsTutorialCardview. attach asks the linker for a
 * RouteManager binding and for the members binding of CardView, and getDependencies reports both
 * of them. injectMembers then sets mRouteManager and lets the CardView binding fill the inherited
 * fields. attach must run before injectMembers, because both binding fields stay null until it
 * does.
 */
package com.base.consult.view.cards.tutorial.view;

import com.base.consult.navigation.RouteManager;
import com.base.consult.view.cards.general.CardView;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * dagger adapter for {@link SettingsTutorialCardview}
 *
 */
public final class SettingsTutorialCardview$$InjectAdapter extends Binding<SettingsTutorialCardview> implements MembersInjector<SettingsTutorialCardview> {
    private Binding<RouteManager> mRouteManager;
    private Binding<CardView> supertype;

    public SettingsTutorialCardview$$InjectAdapter() {
        // The provide key is null and the key carries the "members/" prefix, so this binding only
        // injects fields into an existing view and never creates one.
        super(null, "members/com.base.consult.view.cards.tutorial.view.SettingsTutorialCardview", false, SettingsTutorialCardview.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", SettingsTutorialCardview.class, getClass().getClassLoader());
        supertype = (Binding<CardView>) linker.requestBinding("members/com.base.consult.view.cards.general.CardView", SettingsTutorialCardview.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mRouteManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(SettingsTutorialCardview object) {
        // The own field is set first, then the supertype binding injects the fields declared in
        // CardView on the same object.
        object.mRouteManager = mRouteManager.get();
        supertype.injectMembers(object);
    }

}
