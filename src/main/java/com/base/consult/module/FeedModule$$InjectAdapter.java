/*
 * Injects the fields of FeedModule for Dagger 1 without constructing it. attach resolves two
 * bindings: a Lazy AppUpdateViewmodel and the members of AbstractModule. getDependencies reports
 * both bindings as members-injection dependencies. injectMembers then assigns the field and
 * delegates to the superclass binding.
 */
package com.base.consult.module;

import com.base.consult.utils.viewmodel.AppUpdateViewmodel;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FeedModule$$InjectAdapter extends Binding<FeedModule> implements MembersInjector<FeedModule> {
  private Binding<Lazy<AppUpdateViewmodel>> mAppUpdateViewmodel;
  private Binding<AbstractModule> supertype;

  public FeedModule$$InjectAdapter() {
    // The null provide key makes this binding usable only for members injection, not for creating
    // FeedModule instances.
    super(null, "members/com.base.consult.module.FeedModule", false, FeedModule.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mAppUpdateViewmodel = (Binding<Lazy<AppUpdateViewmodel>>) linker.requestBinding("dagger.Lazy<com.base.consult.utils.viewmodel.AppUpdateViewmodel>", FeedModule.class, getClass().getClassLoader());
    // The trailing flags request the superclass binding without requiring it to have injectable
    // members.
    supertype = (Binding<AbstractModule>) linker.requestBinding("members/com.base.consult.module.AbstractModule", FeedModule.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mAppUpdateViewmodel);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(FeedModule object) {
    // The subclass field is set first, then members declared in AbstractModule are injected.
    object.mAppUpdateViewmodel = mAppUpdateViewmodel.get();
    supertype.injectMembers(object);
  }

}
