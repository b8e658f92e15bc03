package com.base.consult.view.other;

import com.base.consult.roaming.RoamingViewmodel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Provides Dagger members injection for fields of the {@code 
 * RoamingBanner} class.
 *
 * <p>This class is built by Dagger's code generation mechanism and should not be referenced by application
 * code.
 */
public final class RoamingBanner$$InjectAdapter extends Binding<RoamingBanner> implements MembersInjector<RoamingBanner> {
  private Binding<RoamingViewmodel> mRoamingViewmodel;

  public RoamingBanner$$InjectAdapter() {
    // Only a members key is given, so this binding fills fields of an existing RoamingBanner and
    // never constructs one.
    super(null, "members/com.base.consult.view.other.RoamingBanner", false, com.base.consult.view.other.RoamingBanner.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key is the fully qualified class name and must match how RoamingViewmodel is bound.
    mRoamingViewmodel = (Binding<RoamingViewmodel>) linker.requestBinding("com.base.consult.roaming.RoamingViewmodel", com.base.consult.view.other.RoamingBanner.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mRoamingViewmodel);
  }

  @Override
  public void injectMembers(RoamingBanner object) {
    // The field must stay non-private for this same-package assignment.
    object.mRoamingViewmodel = mRoamingViewmodel.get();
  }

}
