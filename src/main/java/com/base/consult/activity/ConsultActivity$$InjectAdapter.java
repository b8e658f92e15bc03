/*
 * Fills a ConsultActivity's injected fields: attach resolves the needed bindings by key,
 * getDependencies reports them, and injectMembers sets the user view model and then runs
 * CoreActivity's own field injection.
 */
package com.base.consult.activity;

import com.base.consult.core.view.CoreActivity;
import com.base.consult.user.UserViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ConsultActivity$$InjectAdapter extends Binding<ConsultActivity> implements MembersInjector<ConsultActivity> {
  private Binding<UserViewModel> mUserViewmodel;
  private Binding<CoreActivity> supertype;

  public ConsultActivity$$InjectAdapter() {
    super(null, "members/com.base.consult.activity.ConsultActivity", false, ConsultActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // attach must run before injectMembers, because both binding fields stay null until then.
    mUserViewmodel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", ConsultActivity.class, getClass().getClassLoader());
    // The members/ prefix requests the injector for CoreActivity's fields, not a CoreActivity
    // instance.
    supertype = (Binding<CoreActivity>) linker.requestBinding("members/com.base.consult.core.view.CoreActivity", ConsultActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mUserViewmodel);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ConsultActivity object) {
    object.mUserViewmodel = mUserViewmodel.get();
    // Runs after the activity's own field is set, so fields declared in CoreActivity are filled
    // too.
    supertype.injectMembers(object);
  }
}
