/*
 * Supplies Dagger's members-injection binding for TopUpModule. attach asks the Linker for the
 * three Lazy bindings and for the AbstractModule members binding, and getDependencies reports all
 * four as members-injection dependencies. injectMembers copies the Lazy wrappers into the module's
 * fields, then hands the same object to the supertype binding. attach must run before
 * injectMembers, because the binding fields stay null until then.
 */
package com.base.consult.module;

import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.user.UserViewModel;
import com.base.consult.utils.CallPreferenceManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TopUpModule$$InjectAdapter extends Binding<TopUpModule> implements MembersInjector<TopUpModule>
{
    private Binding<Lazy<UserViewModel>> mUserViewmodel;
    private Binding<Lazy<TopUpViewmodel>> mTopupViewmodel;
    private Binding<Lazy<CallPreferenceManager>> mCallPreferenceManager;
    private Binding<AbstractModule> supertype;

    public TopUpModule$$InjectAdapter()
    {
        // The provide key is null and the key starts with members/, so this binding only fills
        // fields of an existing TopUpModule; the false argument marks it as not a singleton.
        super(null, "members/com.base.consult.module.TopUpModule", false, TopUpModule.class);
    }

    @Override
    public void attach(Linker pLinker)
    {
        mUserViewmodel = (Binding<Lazy<UserViewModel>>) pLinker.requestBinding("dagger.Lazy<com.base.consult.user.UserViewModel>", TopUpModule.class, getClass().getClassLoader());
        mTopupViewmodel = (Binding<Lazy<TopUpViewmodel>>) pLinker.requestBinding("dagger.Lazy<com.base.consult.module.viewmodel.TopUpViewmodel>", TopUpModule.class, getClass().getClassLoader());
        mCallPreferenceManager = (Binding<Lazy<CallPreferenceManager>>) pLinker.requestBinding("dagger.Lazy<com.base.consult.utils.CallPreferenceManager>", TopUpModule.class, getClass().getClassLoader());
        // The extra false, true arguments let the AbstractModule members binding exist without
        // @Inject fields and look it up as a library binding.
        supertype = (Binding<AbstractModule>) pLinker.requestBinding("members/com.base.consult.module.AbstractModule", TopUpModule.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> pGetBindings, Set<Binding<?>> pInjectMembersBindings)
    {
        pInjectMembersBindings.add(mUserViewmodel);
        pInjectMembersBindings.add(mTopupViewmodel);
        pInjectMembersBindings.add(mCallPreferenceManager);
        pInjectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(TopUpModule pObject)
    {
        // Each get() returns a Lazy wrapper, so the view models and the preference manager are not
        // built until the module calls get() on its field.
        pObject.mUserViewmodel = mUserViewmodel.get();
        pObject.mTopupViewmodel = mTopupViewmodel.get();
        pObject.mCallPreferenceManager = mCallPreferenceManager.get();
        // Supertype injection runs after the subclass fields have been set.
        supertype.injectMembers(pObject);
    }
}
