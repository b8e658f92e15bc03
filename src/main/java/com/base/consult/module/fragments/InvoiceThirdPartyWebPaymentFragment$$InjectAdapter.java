package com.base.consult.module.fragments;

import com.base.consult.module.viewmodel.InvoiceViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.WebPaymentFragment;
import com.base.consult.user.UserViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} for {@link InvoiceThirdPartyWebPaymentFragment}.
 *
 * <p>This class implements {@link Provider} so that the binding can create new
 * instances of {@link InvoiceThirdPartyWebPaymentFragment}. Unlike {@code dagger.Lazy},
 * each call to {@code get()} always creates a new instance.
 *
 */
public final class InvoiceThirdPartyWebPaymentFragment$$InjectAdapter extends Binding<InvoiceThirdPartyWebPaymentFragment> implements Provider<InvoiceThirdPartyWebPaymentFragment>, MembersInjector<InvoiceThirdPartyWebPaymentFragment> {
  /**
   * All four bindings are null until attach() runs, and injectMembers() dereferences each one.
   */
  private Binding<UserViewModel> mUserviewModel;
  private Binding<RouteManager> mRouteManager;
  private Binding<InvoiceViewmodel> mInvoiceViewmodel;
  private Binding<WebPaymentFragment> supertype;

  public InvoiceThirdPartyWebPaymentFragment$$InjectAdapter() {
    // The members key is used for injecting fields into an instance that already exists; false
    // marks the binding as not a singleton.
    super("com.base.consult.module.fragments.InvoiceThirdPartyWebPaymentFragment", "members/com.base.consult.module.fragments.InvoiceThirdPartyWebPaymentFragment", false, InvoiceThirdPartyWebPaymentFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    mUserviewModel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", InvoiceThirdPartyWebPaymentFragment.class, getClass().getClassLoader());
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", InvoiceThirdPartyWebPaymentFragment.class, getClass().getClassLoader());
    mInvoiceViewmodel = (Binding<InvoiceViewmodel>) linker.requestBinding("com.base.consult.module.viewmodel.InvoiceViewmodel", InvoiceThirdPartyWebPaymentFragment.class, getClass().getClassLoader());
    // Requested by its members key so the fields declared in WebPaymentFragment are injected too.
    supertype = (Binding<WebPaymentFragment>) linker.requestBinding("members/com.base.consult.payment.WebPaymentFragment", InvoiceThirdPartyWebPaymentFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve the transient dependencies of a binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is a field, so all go to the members set and none to getBindings.
    injectMembersBindings.add(mUserviewModel);
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(mInvoiceViewmodel);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to provide a value who's members will be injected.
   */
  @Override
  public InvoiceThirdPartyWebPaymentFragment get() {
    // A fresh fragment is built and injected here; one made through getInstance() gets its fields
    // only when onCreate calls inject(this).
    InvoiceThirdPartyWebPaymentFragment result = new InvoiceThirdPartyWebPaymentFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject members on a value who's binding is owned by this.
   */
  @Override
  public void injectMembers(InvoiceThirdPartyWebPaymentFragment object) {
    object.mUserviewModel = mUserviewModel.get();
    object.mRouteManager = mRouteManager.get();
    object.mInvoiceViewmodel = mInvoiceViewmodel.get();
    // Without this call the fields declared in WebPaymentFragment would stay null.
    supertype.injectMembers(object);
  }

}
