package com.base.consult.view.consult;

import com.base.consult.user.UserViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Binding<ConsultUsageGaugeView> implementation which satisfies JIT injections of its
 * dependencies and injects the annotated fields of the specified class
 * ConsultUsageGaugeView.
 *
 * @generated
 */
public final class ConsultUsageGaugeView$$InjectAdapter extends Binding<ConsultUsageGaugeView>
	implements MembersInjector<ConsultUsageGaugeView> {
	private Binding<ConsultViewModel> mConsultViewmodel;
	private Binding<UserViewModel> mUserViewmodel;

	public ConsultUsageGaugeView$$InjectAdapter() {
		super(null, "members/com.base.consult.view.consult.ConsultUsageGaugeView", false, ConsultUsageGaugeView.class);
	}

	@Override
	public void attach(Linker linker) {
		mConsultViewmodel =
				(Binding<ConsultViewModel>)linker.requestBinding("com.base.consult.view.consult.ConsultViewModel",
						ConsultUsageGaugeView.class, getClass().getClassLoader());
		mUserViewmodel =
				(Binding<UserViewModel>)linker.requestBinding("com.base.consult.user.UserViewModel",
						ConsultUsageGaugeView.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(mConsultViewmodel);
		injectMembersBindings.add(mUserViewmodel);
	}

	@Override
	public void injectMembers(ConsultUsageGaugeView object) {
		object.mConsultViewmodel = mConsultViewmodel.get();
		object.mUserViewmodel = mUserViewmodel.get();
	}
}
