package com.base.consult.module.view;

import com.base.consult.module.viewmodel.InvoiceViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.cards.general.CardView;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding<InvoiceHeader>} implementation which satisfies Dagger's required API for compile-time generated
 * injection.
 */
public final class InvoiceHeader$$InjectAdapter extends Binding<InvoiceHeader> implements MembersInjector<InvoiceHeader> {
  private Binding<UserViewModel> mUserviewmodel;
  private Binding<InvoiceViewmodel> mInvoiceViewmodel;
  private Binding<RouteManager> mRouteManager;
  private Binding<PaymentManager> mPaymentManager;
  private Binding<CardView> supertype;

  public InvoiceHeader$$InjectAdapter() {
    // A null provide key makes this binding usable only for injecting members into an existing
    // InvoiceHeader, never for creating one. false marks it as not a singleton.
    super(null, "members/com.base.consult.module.view.InvoiceHeader", false, InvoiceHeader.class);
  }

  /**
   * Used internally to link bindings/providers together at run time according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mUserviewmodel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", InvoiceHeader.class, getClass().getClassLoader());
    mInvoiceViewmodel = (Binding<InvoiceViewmodel>) linker.requestBinding("com.base.consult.module.viewmodel.InvoiceViewmodel", InvoiceHeader.class, getClass().getClassLoader());
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", InvoiceHeader.class, getClass().getClassLoader());
    mPaymentManager = (Binding<PaymentManager>) linker.requestBinding("com.base.consult.payment.PaymentManager", InvoiceHeader.class, getClass().getClassLoader());
    // A members binding for CardView, so the superclass's @Inject fields get filled as well. false
    // means CardView is not required to declare any.
    supertype = (Binding<CardView>) linker.requestBinding("members/com.base.consult.view.cards.general.CardView", InvoiceHeader.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical graphs.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five are members dependencies. None is a provide-time dependency, since this binding
    // never constructs the view.
    injectMembersBindings.add(mUserviewmodel);
    injectMembersBindings.add(mInvoiceViewmodel);
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(mPaymentManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any member fields annotated with  or (@Inject annotation) found in the the given instance, using the given injector to
   * resolve requested dependencies.
   *
   * @param object The instance in which to inject members. 
   */
  @Override
  public void injectMembers(InvoiceHeader object) {
    // init reads mUserviewmodel right after this call, so this field must be set whenever the view
    // is injected.
    object.mUserviewmodel = mUserviewmodel.get();
    object.mInvoiceViewmodel = mInvoiceViewmodel.get();
    object.mRouteManager = mRouteManager.get();
    object.mPaymentManager = mPaymentManager.get();
    // Own fields first, then CardView's fields on the same instance.
    supertype.injectMembers(object);
  }
}
