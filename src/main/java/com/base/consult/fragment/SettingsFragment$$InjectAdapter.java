/*
 * Dagger binding for SettingsFragment that can both build the fragment and inject it. get creates
 * a new instance with the no-argument constructor and runs injectMembers. injectMembers sets
 * mModuleManager and then lets the ConsultFragment binding fill the inherited fields. attach must
 * resolve both bindings through the Linker before get or injectMembers is called.
 */
package com.base.consult.fragment;

import com.base.consult.module.ModuleManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SettingsFragment$$InjectAdapter extends Binding<SettingsFragment> implements Provider<SettingsFragment>, MembersInjector<SettingsFragment> {
  private Binding<ModuleManager> mModuleManager;
  private Binding<ConsultFragment> supertype;

  public SettingsFragment$$InjectAdapter() {
    // Unlike a members-only binding, the non-null first key lets this binding provide
    // SettingsFragment instances as well as inject them.
    super("com.base.consult.fragment.SettingsFragment", "members/com.base.consult.fragment.SettingsFragment", false, SettingsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mModuleManager = (Binding<ModuleManager>) linker.requestBinding("com.base.consult.module.ModuleManager", SettingsFragment.class, getClass().getClassLoader());
    supertype = (Binding<ConsultFragment>) linker.requestBinding("members/com.base.consult.fragment.ConsultFragment", SettingsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mModuleManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SettingsFragment get() {
    SettingsFragment result = new SettingsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingsFragment object) {
    object.mModuleManager = mModuleManager.get();
    supertype.injectMembers(object);
  }

}
