/*
 * Creates and fills a TopupOtherValidationFragment for Dagger's runtime graph. attach resolves the
 * ReloadViewmodel binding and the members binding for ConsultFragment, and getDependencies lists
 * both as members-injection dependencies. injectMembers sets mReloadViewmodel and then lets the
 * superclass binding fill inherited fields. The bindings stay null until attach runs, so get and
 * injectMembers depend on it.
 */
package com.base.consult.module.fragment;

import com.base.consult.fragment.ConsultFragment;
import com.base.consult.reload.ReloadViewmodel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TopupOtherValidationFragment$$InjectAdapter extends Binding<TopupOtherValidationFragment> implements Provider<TopupOtherValidationFragment>, MembersInjector<TopupOtherValidationFragment> {
  private Binding<ReloadViewmodel> mReloadViewmodel;
  private Binding<ConsultFragment> supertype;

  public TopupOtherValidationFragment$$InjectAdapter() {
    super("com.base.consult.module.fragment.TopupOtherValidationFragment", "members/com.base.consult.module.fragment.TopupOtherValidationFragment", false, TopupOtherValidationFragment.class);
  }

  @Override public void attach(Linker linker) {
    mReloadViewmodel = (Binding<ReloadViewmodel>) linker.requestBinding("com.base.consult.reload.ReloadViewmodel", TopupOtherValidationFragment.class, getClass().getClassLoader());
    // The false flag means ConsultFragment need not declare injected fields for this lookup to
    // succeed.
    supertype = (Binding<ConsultFragment>) linker.requestBinding("members/com.base.consult.fragment.ConsultFragment", TopupOtherValidationFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings stays empty because the no-argument constructor needs nothing; all wiring is
    // field injection.
    injectMembersBindings.add(mReloadViewmodel);
    injectMembersBindings.add(supertype);
  }

  @Override public TopupOtherValidationFragment get() {
    TopupOtherValidationFragment result = new TopupOtherValidationFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(TopupOtherValidationFragment object) {
    object.mReloadViewmodel = mReloadViewmodel.get();
    supertype.injectMembers(object);
  }

}
