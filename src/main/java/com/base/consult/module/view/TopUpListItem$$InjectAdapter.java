/*
 * Supplies the TopUpViewmodel dependency of TopUpListItem through Dagger's members injection. The
 * linker calls attach to resolve the viewmodel binding, getDependencies reports it so the graph
 * can validate it, and injectMembers then copies the binding's current instance into the item's
 * field, so attach must have run before injectMembers.
 */
package com.base.consult.module.view;

import com.base.consult.module.viewmodel.TopUpViewmodel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TopUpListItem$$InjectAdapter extends Binding<TopUpListItem> implements MembersInjector<TopUpListItem> {
  private Binding<com.base.consult.module.viewmodel.TopUpViewmodel> mTopupViewmodel;

  public TopUpListItem$$InjectAdapter() {
    // No provider key is passed because this binding only injects members; the key string
    // identifies the members binding and false marks it as not a singleton.
    super(null, "members/com.base.consult.module.view.TopUpListItem", false, com.base.consult.module.view.TopUpListItem.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The binding is requested by the viewmodel's class name, with TopUpListItem as the requester.
    mTopupViewmodel = (Binding<TopUpViewmodel>) linker.requestBinding("com.base.consult.module.viewmodel.TopUpViewmodel", com.base.consult.module.view.TopUpListItem.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mTopupViewmodel);
  }

  @Override
  public void injectMembers(com.base.consult.module.view.TopUpListItem object) {
    // Writes straight into the protected field, which is possible because this class lives in the
    // same package as TopUpListItem.
    object.mTopupViewmodel = mTopupViewmodel.get();
  }
}
