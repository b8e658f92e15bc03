/*
 * Fills in FeedView's injected FeedViewModel field. attach resolves the binding by the view
 * model's class name, getDependencies declares it, and injectMembers assigns the current instance
 * to the view. attach has to be called first.
 */
package com.base.consult.view.feed;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} that injects {@link FeedView}'s members.
 */
public final class FeedView$$InjectAdapter extends Binding<FeedView>
    implements MembersInjector<FeedView> {
  private Binding<FeedViewModel> mFeedViewmodel;

  /** Constructor */
  public FeedView$$InjectAdapter() {
    // Members-only binding for FeedView: no provide key and not a singleton.
    super(null, "members/com.base.consult.view.feed.FeedView", false, FeedView.class);
  }

  /** {@inheritDoc} */
  @Override public void attach(Linker linker) {
    mFeedViewmodel = (Binding<FeedViewModel>)linker.requestBinding("com.base.consult.view.feed.FeedViewModel", FeedView.class, getClass().getClassLoader());
  }

  /** {@inheritDoc} */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mFeedViewmodel);
  }

  /** {@inheritDoc} */
  @Override public void injectMembers(FeedView object) {
    // Reads whatever the FeedViewModel binding supplies at the moment of injection.
    object.mFeedViewmodel = mFeedViewmodel.get();
  }
}
