/*
 * Provides member injection for ConsultUserView through dagger's Binding API. attach asks the
 * Linker for the two view-model bindings, and getDependencies reports them as member-injection
 * dependencies. injectMembers then copies each binding's instance into the matching view field, so
 * attach has to run before injectMembers.
 */
package com.base.consult.view.consult;

import com.base.consult.user.UserViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ConsultUserView$$InjectAdapter extends Binding<ConsultUserView> implements MembersInjector<ConsultUserView> {

  private Binding<ConsultViewModel> mConsultViewmodel;
  private Binding<UserViewModel> mUserViewModel;

  public ConsultUserView$$InjectAdapter() {
    // The null provide key and the members key make this binding serve member injection only, and
    // false marks it as not a singleton.
    super(null, "members/com.base.consult.view.consult.ConsultUserView", false, ConsultUserView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mConsultViewmodel = (Binding<ConsultViewModel>) linker.requestBinding("com.base.consult.view.consult.ConsultViewModel", ConsultUserView.class, getClass().getClassLoader());
    mUserViewModel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", ConsultUserView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mConsultViewmodel);
    injectMembersBindings.add(mUserViewModel);
  }

  @Override
  public void injectMembers(ConsultUserView object) {
    object.mConsultViewmodel = mConsultViewmodel.get();
    object.mUserViewModel = mUserViewModel.get();
  }

}
