/*
 * Dagger binding that creates SearchResultFragment instances and fills their injected fields.
 * attach must run first, because it looks up the ModuleManager binding and the ConsultFragment
 * members injector, and both fields stay null until then. get builds a fragment with the
 * no-argument constructor and hands it to injectMembers, which sets mModuleManager and then lets
 * the ConsultFragment injector fill the inherited fields.
 */
package com.base.consult.module.search.fragment;

import com.base.consult.fragment.ConsultFragment;
import com.base.consult.module.ModuleManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that provides and injects {@link SearchResultFragment}.
 */
public final class SearchResultFragment$$InjectAdapter extends Binding<SearchResultFragment>
    implements Provider<SearchResultFragment>, MembersInjector<SearchResultFragment> {
  private Binding<ModuleManager> mModuleManager;
  private Binding<ConsultFragment> supertype;

  public SearchResultFragment$$InjectAdapter() {
    // Takes the provide key, the "members/" key for field injection, false meaning the binding is
    // not a singleton, and the class that requires it.
    super("com.base.consult.module.search.fragment.SearchResultFragment", "members/com.base.consult.module.search.fragment.SearchResultFragment", false, SearchResultFragment.class);
  }

  @Override public void attach(Linker linker) {
    mModuleManager = (Binding<ModuleManager>) linker.requestBinding("com.base.consult.module.ModuleManager", SearchResultFragment.class, getClass().getClassLoader());
    supertype = (Binding<ConsultFragment>) linker.requestBinding("members/com.base.consult.fragment.ConsultFragment", SearchResultFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both lookups serve field injection; get needs nothing beyond them.
    injectMembersBindings.add(mModuleManager);
    injectMembersBindings.add(supertype);
  }

  @Override public SearchResultFragment get() {
    SearchResultFragment result = new SearchResultFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SearchResultFragment object) {
    // Direct assignment works because the field is protected and this class is in the same
    // package.
    object.mModuleManager = mModuleManager.get();
    supertype.injectMembers(object);
  }

}
