/*
 * Builds and fills an InvoiceOtherValidationFragment for the Dagger object graph, with
 * PayViewmodel as its only own dependency. attach resolves the PayViewmodel binding and the
 * ConsultFragment members binding. getDependencies reports both as member dependencies.
 * injectMembers sets the field, then passes the object to the parent binding for inherited fields.
 * attach must run first, or both bindings are still null.
 */
package com.base.consult.module.fragments;

import com.base.consult.fragment.ConsultFragment;
import com.base.consult.pay.PayViewmodel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger injector
 */
public final class InvoiceOtherValidationFragment$$InjectAdapter extends Binding<InvoiceOtherValidationFragment> implements Provider<InvoiceOtherValidationFragment>, MembersInjector<InvoiceOtherValidationFragment> {
  private Binding<PayViewmodel> mPayViewmodel;
  private Binding<ConsultFragment> supertype;

  public InvoiceOtherValidationFragment$$InjectAdapter() {
    super("com.base.consult.module.fragments.InvoiceOtherValidationFragment", "members/com.base.consult.module.fragments.InvoiceOtherValidationFragment", false, InvoiceOtherValidationFragment.class);
  }

  @Override public void attach(Linker linker) {
    mPayViewmodel = (Binding<PayViewmodel>) linker.requestBinding("com.base.consult.pay.PayViewmodel", InvoiceOtherValidationFragment.class, getClass().getClassLoader());
    supertype = (Binding<ConsultFragment>) linker.requestBinding("members/com.base.consult.fragment.ConsultFragment", InvoiceOtherValidationFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPayViewmodel);
    injectMembersBindings.add(supertype);
  }

  @Override public InvoiceOtherValidationFragment get() {
    // Created with the no-argument constructor and then filled through its fields, since no
    // constructor takes dependencies.
    InvoiceOtherValidationFragment result = new InvoiceOtherValidationFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(InvoiceOtherValidationFragment object) {
    object.mPayViewmodel = mPayViewmodel.get();
    supertype.injectMembers(object);
  }

}
