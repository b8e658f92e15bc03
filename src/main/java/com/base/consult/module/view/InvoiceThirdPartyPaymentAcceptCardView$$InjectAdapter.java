/*
 * Supplies Dagger's members injection for the invoice acceptance card view. attach asks the linker
 * for bindings of the payment manager, the feed view model and the members of the FlipableCard
 * superclass. getDependencies reports all three as members-injection dependencies, and
 * injectMembers sets the two fields and then hands the same object to the superclass binding.
 * attach must run before injectMembers, because the three binding fields stay null until then.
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
 * Injection adapter which keeps references on injectable fields and injects them on demand.
 * Used by the Dagger dependency injection framework to set members annotated with @Inject.
 */
public final class InvoiceThirdPartyPaymentAcceptCardView$$InjectAdapter extends Binding<InvoiceThirdPartyPaymentAcceptCardView> implements MembersInjector<InvoiceThirdPartyPaymentAcceptCardView> {
  private Binding<FeedViewModel> mFeedViewmodel;

  private Binding<PaymentManager> mPaymentManager;

  private Binding<FlipableCard> flipableCardBinding;

  public InvoiceThirdPartyPaymentAcceptCardView$$InjectAdapter() {
    // The key starts with "members/" and no provide key is given, so this binding only fills
    // fields of a view that already exists and never constructs one.
    super(null, "members/com.base.consult.module.view.InvoiceThirdPartyPaymentAcceptCardView", false,
        InvoiceThirdPartyPaymentAcceptCardView.class);
  }    

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mPaymentManager = (Binding<PaymentManager>) linker.requestBinding("com.base.consult.payment.PaymentManager", InvoiceThirdPartyPaymentAcceptCardView.class, getClass().getClassLoader());            
    mFeedViewmodel = (Binding<FeedViewModel>) linker.requestBinding("com.base.consult.view.feed.FeedViewModel", InvoiceThirdPartyPaymentAcceptCardView.class, getClass().getClassLoader());
    // The false argument lets the FlipableCard members binding resolve even when that class
    // declares no injectable fields of its own.
    flipableCardBinding = (Binding<FlipableCard>) linker.requestBinding("members/com.base.consult.view.cards.general.FlipableCard", InvoiceThirdPartyPaymentAcceptCardView.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPaymentManager);      
    injectMembersBindings.add(mFeedViewmodel);
    injectMembersBindings.add(flipableCardBinding);
  }

  @Override public void injectMembers(InvoiceThirdPartyPaymentAcceptCardView object) {
    object.mPaymentManager = mPaymentManager.get();
    object.mFeedViewmodel = mFeedViewmodel.get();
    // Delegating last lets any injected fields declared on FlipableCard be set on the same
    // instance after the subclass fields.
    flipableCardBinding.injectMembers(object);
  }

}
