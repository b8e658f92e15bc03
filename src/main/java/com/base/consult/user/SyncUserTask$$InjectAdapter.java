/*
 * Gives Dagger member injection for SyncUserTask. attach looks up the ConsultViewModel binding,
 * getDependencies lists it, and injectMembers copies an instance into the task's field. The null
 * provide key in the constructor means the graph cannot create the task itself; it only fills
 * tasks built elsewhere, as the SyncUserTask constructor does.
 */
package com.base.consult.user;

import com.base.consult.view.consult.ConsultViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SyncUserTask$$InjectAdapter extends Binding<SyncUserTask> implements MembersInjector<SyncUserTask> {
    private Binding<ConsultViewModel> mConsultViewModel;

    public SyncUserTask$$InjectAdapter() {
        super(null, "members/com.base.consult.user.SyncUserTask", false, SyncUserTask.class);
    }

    @Override
    public void attach(Linker linker) {
        mConsultViewModel = (Binding<ConsultViewModel>) linker.requestBinding("com.base.consult.view.consult.ConsultViewModel", SyncUserTask.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mConsultViewModel);
    }

    @Override
    public void injectMembers(SyncUserTask object) {
        object.mConsultViewModel = mConsultViewModel.get();
    }

}
