/*
 * Builds and fills an InvoiceOtherFragment for the Dagger object graph. The linker first calls
 * attach, which resolves a binding for each injected field and one for the ConsultFragment
 * members. getDependencies reports all of them as member dependencies. injectMembers then sets the
 * three fields and passes the object to the parent binding so inherited fields are filled too.
 * attach must run before get or injectMembers, because the binding fields stay null until then.
 */
package com.base.consult.module.fragments;

import com.base.consult.fragment.ConsultFragment;
import com.base.consult.navigation.RouteManager;
import com.base.consult.pay.PayViewmodel;
import com.base.consult.payment.PaymentManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger injector
 */
public final class InvoiceOtherFragment$$InjectAdapter extends Binding<InvoiceOtherFragment> implements Provider<InvoiceOtherFragment>, MembersInjector<InvoiceOtherFragment> {
  private Binding<PayViewmodel> mPayViewmodel;
  private Binding<RouteManager> mRouteManager;
  private Binding<PaymentManager> mPaymentManager;
  private Binding<ConsultFragment> supertype;

  public InvoiceOtherFragment$$InjectAdapter() {
    // The first key names the type as provided; the second, with the members/ prefix, names its
    // field injection.
    super("com.base.consult.module.fragments.InvoiceOtherFragment", "members/com.base.consult.module.fragments.InvoiceOtherFragment", false, InvoiceOtherFragment.class);
  }

  @Override public void attach(Linker linker) {
    mPayViewmodel = (Binding<PayViewmodel>) linker.requestBinding("com.base.consult.pay.PayViewmodel", InvoiceOtherFragment.class, getClass().getClassLoader());
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", InvoiceOtherFragment.class, getClass().getClassLoader());
    mPaymentManager = (Binding<PaymentManager>) linker.requestBinding("com.base.consult.payment.PaymentManager", InvoiceOtherFragment.class, getClass().getClassLoader());
    // Requested by the parent's members key, so only the parent's field injection is looked up,
    // not a way to construct it.
    supertype = (Binding<ConsultFragment>) linker.requestBinding("members/com.base.consult.fragment.ConsultFragment", InvoiceOtherFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPayViewmodel);
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(mPaymentManager);
    injectMembersBindings.add(supertype);
  }

  @Override public InvoiceOtherFragment get() {
    // Uses the no-argument constructor, since every dependency arrives through fields.
    InvoiceOtherFragment result = new InvoiceOtherFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(InvoiceOtherFragment object) {
    object.mPayViewmodel = mPayViewmodel.get();
    object.mRouteManager = mRouteManager.get();
    object.mPaymentManager = mPaymentManager.get();
    supertype.injectMembers(object);
  }

}
