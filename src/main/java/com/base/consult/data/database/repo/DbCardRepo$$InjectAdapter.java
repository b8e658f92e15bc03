package com.base.consult.data.database.repo;

import com.obravia.android.orm.base.BaseRepository;
import com.base.consult.module.ModuleManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing field injection for a type.
 *
 * <p>Also injects the members of the super class.
 */
public final class DbCardRepo$$InjectAdapter extends Binding<DbCardRepo> implements MembersInjector<DbCardRepo> {
  private Binding<Lazy<ModuleManager>> mModuleManager;
  private Binding<BaseRepository> supertype;

  public DbCardRepo$$InjectAdapter() {
    // This is a members-only binding, so DbCardRepo is constructed elsewhere and then passed to
    // injectMembers.
    super(null, "members/com.base.consult.data.database.repo.DbCardRepo", false, DbCardRepo.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mModuleManager = (Binding<Lazy<ModuleManager>>) linker.requestBinding("dagger.Lazy<com.base.consult.module.ModuleManager>", DbCardRepo.class, getClass().getClassLoader());
    // Requests the superclass members binding, so BaseRepository fields are injected too.
    supertype = (Binding<BaseRepository>) linker.requestBinding("members/com.obravia.android.orm.base.BaseRepository", DbCardRepo.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally gather dependencies for this adapter.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mModuleManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any member fields on the given object.
   */
  @Override public void injectMembers(DbCardRepo object) {
    // Stores the Lazy itself, so ModuleManager is created at its first get(), not during
    // injection. Own fields are set before the superclass members.
    object.mModuleManager = mModuleManager.get();
    supertype.injectMembers(object);
  }

}
