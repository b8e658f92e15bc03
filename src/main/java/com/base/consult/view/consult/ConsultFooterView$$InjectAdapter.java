package com.base.consult.view.consult;

import com.base.consult.utils.CallPreferenceManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Binding<ConsultFooterView> implementation which satisfies JIT injections of its
 * dependencies and injects the annotated fields of the specified class
 * ConsultFooterView.
 *
 * @generated
 */
public final class ConsultFooterView$$InjectAdapter extends Binding<ConsultFooterView>
        implements MembersInjector<ConsultFooterView> {
    private Binding<CallPreferenceManager> mCallPreferenceManager;

    public ConsultFooterView$$InjectAdapter() {
        super(null, "members/com.base.consult.view.consult.ConsultFooterView", false, ConsultFooterView.class);
    }

    @Override
    public void attach(Linker linker) {
        mCallPreferenceManager =
                (Binding<CallPreferenceManager>)linker.requestBinding("com.base.consult.utils.CallPreferenceManager",
                        ConsultFooterView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mCallPreferenceManager);
    }

    @Override
    public void injectMembers(ConsultFooterView object) {
        object.mCallPreferenceManager = mCallPreferenceManager.get();
    }
}
