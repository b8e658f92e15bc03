/*
 * Injects the fields of FeelGoodModule for Dagger 1 without constructing it. attach requests a
 * binding for Lazy FeelGoodViewmodel and the members binding of AbstractModule. getDependencies
 * lists both as members-injection dependencies. injectMembers sets the field and then lets the
 * superclass binding inject inherited members.
 */
package com.base.consult.module;

import com.base.consult.module.viewmodel.FeelGoodViewmodel;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FeelGoodModule$$InjectAdapter extends Binding<FeelGoodModule> implements MembersInjector<FeelGoodModule> {
  private Binding<Lazy<FeelGoodViewmodel>> mFeelGoodViewmodel;
  private Binding<AbstractModule> supertype;

  public FeelGoodModule$$InjectAdapter() {
    // With no provide key, Dagger can only inject members into an existing FeelGoodModule, not
    // create one.
    super(null, "members/com.base.consult.module.FeelGoodModule", false, FeelGoodModule.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mFeelGoodViewmodel = (Binding<Lazy<FeelGoodViewmodel>>) linker.requestBinding("dagger.Lazy<com.base.consult.module.viewmodel.FeelGoodViewmodel>", FeelGoodModule.class, getClass().getClassLoader());
    // The final flags ask for the superclass members binding without insisting it has injectable
    // members.
    supertype = (Binding<AbstractModule>) linker.requestBinding("members/com.base.consult.module.AbstractModule", FeelGoodModule.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mFeelGoodViewmodel);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(FeelGoodModule object) {
    // The Lazy itself is stored, so the view model is resolved only on the first get call.
    object.mFeelGoodViewmodel = mFeelGoodViewmodel.get();
    supertype.injectMembers(object);
  }

}
