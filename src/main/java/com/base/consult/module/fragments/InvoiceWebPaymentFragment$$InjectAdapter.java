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
 * A {@code dagger.internal.Binding} for {@link InvoiceWebPaymentFragment}.
 *
 * <p>This class implements {@link Provider} so that the binding can create new
 * instances of {@link InvoiceWebPaymentFragment}. Unlike {@code dagger.Lazy},
 * each call to {@code get()} always creates a new instance.
 *
 */
public final class InvoiceWebPaymentFragment$$InjectAdapter extends Binding<InvoiceWebPaymentFragment> implements Provider<InvoiceWebPaymentFragment>, MembersInjector<InvoiceWebPaymentFragment> {
  /**
   * All four bindings stay null until attach() has run, and injectMembers() dereferences each one.
   */
  private Binding<UserViewModel> mUserviewModel;
  private Binding<RouteManager> mRouteManager;
  private Binding<InvoiceViewmodel> mInvoiceviewModel;
  private Binding<WebPaymentFragment> supertype;

  public InvoiceWebPaymentFragment$$InjectAdapter() {
    // The members key covers field injection into an existing instance; false means the binding is
    // not a singleton, so every get() returns a new fragment.
    super("com.base.consult.module.fragments.InvoiceWebPaymentFragment", "members/com.base.consult.module.fragments.InvoiceWebPaymentFragment", false, InvoiceWebPaymentFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    mUserviewModel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", InvoiceWebPaymentFragment.class, getClass().getClassLoader());
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", InvoiceWebPaymentFragment.class, getClass().getClassLoader());
    mInvoiceviewModel = (Binding<InvoiceViewmodel>) linker.requestBinding("com.base.consult.module.viewmodel.InvoiceViewmodel", InvoiceWebPaymentFragment.class, getClass().getClassLoader());
    // Requested by its members key so the fields declared in WebPaymentFragment are filled as
    // well.
    supertype = (Binding<WebPaymentFragment>) linker.requestBinding("members/com.base.consult.payment.WebPaymentFragment", InvoiceWebPaymentFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve the transient dependencies of a binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is an injected field, so all go to the members set and getBindings is left
    // empty.
    injectMembersBindings.add(mUserviewModel);
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(mInvoiceviewModel);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to provide a value who's members will be injected.
   */
  @Override
  public InvoiceWebPaymentFragment get() {
    // A fragment made through getInstance() instead gets its fields only when onCreate calls
    // inject(this).
    InvoiceWebPaymentFragment result = new InvoiceWebPaymentFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject members on a value who's binding is owned by this.
   */
  @Override
  public void injectMembers(InvoiceWebPaymentFragment object) {
    object.mUserviewModel = mUserviewModel.get();
    object.mRouteManager = mRouteManager.get();
    object.mInvoiceviewModel = mInvoiceviewModel.get();
    // Without this call the fields declared in WebPaymentFragment would stay null.
    supertype.injectMembers(object);
  }

}
