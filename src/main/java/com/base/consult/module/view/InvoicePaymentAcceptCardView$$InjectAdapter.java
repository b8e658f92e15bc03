/*
 * Dagger binding that injects InvoicePaymentAcceptCardView's payment manager and feed view model.
 * It then delegates to the members binding of FlipableCard, so fields declared in the superclass
 * are injected as well. attach must run first to request all three bindings. getDependencies lists
 * them as members-injection dependencies. injectMembers sets the two own fields, then runs the
 * superclass binding on the same object.
 */
package com.base.consult.module.view;

import com.base.consult.payment.PaymentManager;
import com.base.consult.view.cards.general.FlipableCard;
import com.base.consult.view.feed.FeedViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} for members on {@link InvoicePaymentAcceptCardView}.
 */
public final class InvoicePaymentAcceptCardView$$InjectAdapter
    extends Binding<InvoicePaymentAcceptCardView>
    implements MembersInjector<InvoicePaymentAcceptCardView> {
  private Binding<PaymentManager> mPaymentManager;
  private Binding<FeedViewModel> mFeedViewmodel;
  private Binding<FlipableCard> supertype;

  public InvoicePaymentAcceptCardView$$InjectAdapter() {
    super(null, "members/com.base.consult.module.view.InvoicePaymentAcceptCardView", false, InvoicePaymentAcceptCardView.class);
  }

  @Override
  public void attach(Linker linker) {
    mPaymentManager = (Binding<PaymentManager>) linker.requestBinding("com.base.consult.payment.PaymentManager", InvoicePaymentAcceptCardView.class, getClass().getClassLoader());
    mFeedViewmodel = (Binding<FeedViewModel>) linker.requestBinding("com.base.consult.view.feed.FeedViewModel", InvoicePaymentAcceptCardView.class, getClass().getClassLoader());
    // Unlike the other two requests, this key starts with members/, which asks for field injection
    // into FlipableCard rather than for an instance of it.
    supertype = (Binding<FlipableCard>) linker.requestBinding("members/com.base.consult.view.cards.general.FlipableCard", InvoicePaymentAcceptCardView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPaymentManager);
    injectMembersBindings.add(mFeedViewmodel);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(InvoicePaymentAcceptCardView object) {
    object.mPaymentManager = mPaymentManager.get();
    object.mFeedViewmodel = mFeedViewmodel.get();
    // The superclass members are injected after this class's own fields.
    supertype.injectMembers(object);
  }
}
