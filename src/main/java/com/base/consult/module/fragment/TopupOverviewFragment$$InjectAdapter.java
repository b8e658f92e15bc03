/*
 * Builds and injects TopupOverviewFragment for the Dagger runtime. attach looks up the
 * TopUpViewmodel binding and the ConsultFragment members binding through the linker, and
 * getDependencies reports both as member-injection dependencies. injectMembers sets the view model
 * field and then hands the same object to the supertype binding, so the fields inherited from
 * ConsultFragment are filled too. attach must run before get or injectMembers, because both
 * binding fields stay null until then.
 */
package com.base.consult.module.fragment;

import com.base.consult.fragment.ConsultFragment;
import com.base.consult.module.viewmodel.TopUpViewmodel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TopupOverviewFragment$$InjectAdapter extends Binding<TopupOverviewFragment> implements Provider<TopupOverviewFragment>, MembersInjector<TopupOverviewFragment> {
  private Binding<TopUpViewmodel> mTopupViewmodel;
  private Binding<ConsultFragment> supertype;

  public TopupOverviewFragment$$InjectAdapter() {
    // The third argument is the singleton flag, so get builds a new fragment on every call.
    super(
      "com.base.consult.module.fragment.TopupOverviewFragment",
      "members/com.base.consult.module.fragment.TopupOverviewFragment",
      false,
      TopupOverviewFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mTopupViewmodel = (Binding<TopUpViewmodel>) linker.requestBinding("com.base.consult.module.viewmodel.TopUpViewmodel", TopupOverviewFragment.class, getClass().getClassLoader());
    supertype = (Binding<ConsultFragment>) linker.requestBinding("members/com.base.consult.fragment.ConsultFragment", TopupOverviewFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mTopupViewmodel);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TopupOverviewFragment get() {
    TopupOverviewFragment result = new TopupOverviewFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TopupOverviewFragment object) {
    object.mTopupViewmodel = mTopupViewmodel.get();
    supertype.injectMembers(object);
  }

}
