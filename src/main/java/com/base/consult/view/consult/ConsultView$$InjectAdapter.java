/*
 * Supplies a ConsultView with its three view models through Dagger's member injection. attach must
 * run first: it asks the Linker for one binding per field, keyed by the full class name.
 * getDependencies reports those bindings so the object graph can resolve them. injectMembers then
 * copies each binding's value into the matching field of the given view.
 */
package com.base.consult.view.consult;

import com.base.consult.data.dataguard.DataGuardViewmodel;
import com.base.consult.user.UserViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Auto-generated class
 */
public final class ConsultView$$InjectAdapter extends Binding<ConsultView> implements MembersInjector<ConsultView> {
    private Binding<ConsultViewModel> mConsultViewmodel;
    private Binding<DataGuardViewmodel> mDataGuardViewmodel;
    private Binding<UserViewModel> mUserViewModel;

    public ConsultView$$InjectAdapter() {
        // The null provide key makes this binding usable only for injecting members, never for
        // providing a ConsultView; the members key and the class tie it to ConsultView.
        super(null, "members/com.base.consult.view.consult.ConsultView", false, com.base.consult.view.consult.ConsultView.class);
    }

    @Override
    public void attach(Linker linker) {
        mConsultViewmodel = (Binding<ConsultViewModel>) linker.requestBinding("com.base.consult.view.consult.ConsultViewModel", com.base.consult.view.consult.ConsultView.class, getClass().getClassLoader());
        mDataGuardViewmodel = (Binding<DataGuardViewmodel>) linker.requestBinding("com.base.consult.data.dataguard.DataGuardViewmodel", com.base.consult.view.consult.ConsultView.class, getClass().getClassLoader());
        mUserViewModel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", com.base.consult.view.consult.ConsultView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mConsultViewmodel);
        injectMembersBindings.add(mDataGuardViewmodel);
        injectMembersBindings.add(mUserViewModel);
    }

    @Override
    public void injectMembers(com.base.consult.view.consult.ConsultView object) {
        // Each get() relies on attach having filled the binding field; called before attach, these
        // lines throw NullPointerException.
        object.mConsultViewmodel = mConsultViewmodel.get();
        object.mDataGuardViewmodel = mDataGuardViewmodel.get();
        object.mUserViewModel = mUserViewModel.get();
    }
}
