/*
 * Creates and fills FeelGoodCard instances for the Dagger 1 object graph. attach must run before
 * get or injectMembers, since it looks up the two bindings they read: one for the card's
 * FeelGoodViewmodel field and one for the fields of its DbCard supertype. get builds a card with
 * the no-arg constructor and then injects it. injectMembers sets the subclass field and then
 * passes the same object to the supertype binding.
 */
package com.base.consult.module.data.model;

import com.base.consult.data.card.DbCard;
import com.base.consult.module.viewmodel.FeelGoodViewmodel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection adapter
 */
public final class FeelGoodCard$$InjectAdapter extends Binding<FeelGoodCard> implements Provider<FeelGoodCard>, MembersInjector<FeelGoodCard> {
    private Binding<FeelGoodViewmodel> mFeelGoodViewmodel;
    private Binding<DbCard> supertype;

    public FeelGoodCard$$InjectAdapter() {
        super("com.base.consult.module.data.model.FeelGoodCard", "members/com.base.consult.module.data.model.FeelGoodCard", false, FeelGoodCard.class);
    }

    @Override
    public void attach(Linker linker) {
        mFeelGoodViewmodel = (Binding<FeelGoodViewmodel>) linker.requestBinding("com.base.consult.module.viewmodel.FeelGoodViewmodel", FeelGoodCard.class, getClass().getClassLoader());
        supertype = (Binding<DbCard>) linker.requestBinding("members/com.base.consult.data.card.DbCard", FeelGoodCard.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings go into the members set and not the get set, because the card's
        // constructor takes no arguments and they are used only to fill fields.
        injectMembersBindings.add(mFeelGoodViewmodel);
        injectMembersBindings.add(supertype);
    }

    @Override
    public FeelGoodCard get() {
        FeelGoodCard result = new FeelGoodCard();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FeelGoodCard object) {
        object.mFeelGoodViewmodel = mFeelGoodViewmodel.get();
        supertype.injectMembers(object);
    }
}
