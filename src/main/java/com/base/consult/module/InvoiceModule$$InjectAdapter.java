/*
 * Fills an InvoiceModule's injected fields, and those of its AbstractModule base, through the
 * Dagger 1 binding protocol. The linker first calls attach, which resolves each dependency from
 * its string key. getDependencies then reports those bindings as members-injection dependencies.
 * injectMembers then copies the resolved Lazy handles into the module's fields and hands the
 * object to the AbstractModule binding so that inherited fields get filled as well.
 */
package com.base.consult.module;

import com.base.consult.module.viewmodel.InvoiceViewmodel;
import com.base.consult.user.UserViewModel;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@linkplain javax.inject.Inject @Inject}-annotated fields and
 * constructors.
 */
public final class InvoiceModule$$InjectAdapter extends Binding<InvoiceModule>
    implements MembersInjector<InvoiceModule> {
  private Binding<Lazy<InvoiceViewmodel>> mInvoiceViewmodel;
  private Binding<Lazy<UserViewModel>> mUserviemodel;
  private Binding<AbstractModule> supertype;

  public InvoiceModule$$InjectAdapter() {
    // A null provide key together with a "members/" key makes this a members-only binding, and
    // false marks it as not a singleton.
    super(null, "members/com.base.consult.module.InvoiceModule", false, InvoiceModule.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mInvoiceViewmodel = (Binding<Lazy<InvoiceViewmodel>>) linker.requestBinding("dagger.Lazy<com.base.consult.module.viewmodel.InvoiceViewmodel>", InvoiceModule.class, getClass().getClassLoader());
    mUserviemodel = (Binding<Lazy<UserViewModel>>) linker.requestBinding("dagger.Lazy<com.base.consult.user.UserViewModel>", InvoiceModule.class, getClass().getClassLoader());
    // Here mustHaveInjections is false, so AbstractModule may lack @Inject members of its own. The
    // library flag is true, so the linker does not report this binding as unused.
    supertype = (Binding<AbstractModule>) linker.requestBinding("members/com.base.consult.module.AbstractModule", InvoiceModule.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally get dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mInvoiceViewmodel);
    injectMembersBindings.add(mUserviemodel);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to inject members on injectable objects.
   */
  @Override
  public void injectMembers(InvoiceModule object) {
    // The fields receive Lazy wrappers, so each view model is created only when the module first
    // calls get() on it.
    object.mInvoiceViewmodel = mInvoiceViewmodel.get();
    object.mUserviemodel = mUserviemodel.get();
    supertype.injectMembers(object);
  }
}
