/*
 * Fills in FeedEmptyView's injected ConsultViewModel field for the dependency-injection graph.
 * attach looks up the ConsultViewModel binding by its class-name key, getDependencies reports that
 * binding as a members dependency, and injectMembers copies its current value into the view.
 * attach must run before injectMembers, because the binding field stays null until the linker
 * supplies it.
 */
package com.base.consult.view.feed;

import com.base.consult.view.consult.ConsultViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} that injects {@link FeedEmptyView}'s members.
 */
public final class FeedEmptyView$$InjectAdapter extends Binding<FeedEmptyView>
    implements MembersInjector<FeedEmptyView> {
  private Binding<ConsultViewModel> mConsultViewmodel;

  /** Constructor */
  public FeedEmptyView$$InjectAdapter() {
    // No provide key (null), the members key for FeedEmptyView, and false for non-singleton, since
    // this binding only injects fields into an existing view.
    super(null, "members/com.base.consult.view.feed.FeedEmptyView", false, FeedEmptyView.class);
  }

  /** {@inheritDoc} */
  @Override public void attach(Linker linker) {
    mConsultViewmodel = (Binding<ConsultViewModel>)linker.requestBinding("com.base.consult.view.consult.ConsultViewModel", FeedEmptyView.class, getClass().getClassLoader());
  }

  /** {@inheritDoc} */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mConsultViewmodel);
  }

  /** {@inheritDoc} */
  @Override public void injectMembers(FeedEmptyView object) {
    object.mConsultViewmodel = mConsultViewmodel.get();
  }
}
