/*
 * Dagger 1 binding that creates and fills an InvoiceOverviewFragment. attach asks the linker for
 * the view-model binding and for ConsultFragment's members binding. getDependencies reports both
 * as member-injection needs. injectMembers sets the view-model field, then hands the object to the
 * superclass injector. get builds a fresh fragment with the no-argument constructor and injects
 * it. attach must run first, since both binding fields are null until then.
 */
package com.base.consult.module.fragments;

import com.base.consult.fragment.ConsultFragment;
import com.base.consult.module.viewmodel.InvoiceViewmodel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class InvoiceOverviewFragment$$InjectAdapter extends Binding<InvoiceOverviewFragment> implements Provider<InvoiceOverviewFragment>, MembersInjector<InvoiceOverviewFragment> {
  private Binding<InvoiceViewmodel> mInvoiceViewmodel;
  private Binding<ConsultFragment> supertype;

  public InvoiceOverviewFragment$$InjectAdapter() {
    // The first key names the provided type and the second its member injection; false marks the
    // binding as not a singleton, so every get call makes a new fragment.
    super("com.base.consult.module.fragments.InvoiceOverviewFragment", "members/com.base.consult.module.fragments.InvoiceOverviewFragment", false, InvoiceOverviewFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mInvoiceViewmodel = (Binding<InvoiceViewmodel>)linker.requestBinding("com.base.consult.module.viewmodel.InvoiceViewmodel", InvoiceOverviewFragment.class, getClass().getClassLoader());
    // Requested as a members-only binding; the false flag lets ConsultFragment have no injected
    // fields of its own.
    supertype = (Binding<ConsultFragment>)linker.requestBinding("members/com.base.consult.fragment.ConsultFragment", InvoiceOverviewFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mInvoiceViewmodel);
    injectMembersBindings.add(supertype);
  }

  @Override
  public InvoiceOverviewFragment get() {
    InvoiceOverviewFragment result = new InvoiceOverviewFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(InvoiceOverviewFragment object) {
    object.mInvoiceViewmodel = mInvoiceViewmodel.get();
    // Passing the same object on lets inherited @Inject fields of ConsultFragment be filled as
    // well.
    supertype.injectMembers(object);
  }

}
