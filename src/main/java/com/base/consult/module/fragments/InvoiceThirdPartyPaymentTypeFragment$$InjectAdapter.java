package com.base.consult.module.fragments;

import com.base.consult.fragment.PaymentTypeFragment;
import com.base.consult.navigation.RouteManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} for {@link InvoiceThirdPartyPaymentTypeFragment}.
 *
 * <p>This class implements {@link Provider} so that the binding can create new
 * instances of {@link InvoiceThirdPartyPaymentTypeFragment}. Unlike {@code dagger.Lazy},
 * each call to {@code get()} always creates a new instance.
 *
 */
public final class InvoiceThirdPartyPaymentTypeFragment$$InjectAdapter extends Binding<InvoiceThirdPartyPaymentTypeFragment> implements Provider<InvoiceThirdPartyPaymentTypeFragment>, MembersInjector<InvoiceThirdPartyPaymentTypeFragment> {
  /**
   * Both bindings stay null until attach() runs, so get() and injectMembers() must not be called
   * before linking.
   */
  private Binding<RouteManager> mRouteManager;
  private Binding<PaymentTypeFragment> supertype;

  public InvoiceThirdPartyPaymentTypeFragment$$InjectAdapter() {
    // The first key names the provided type and the members key names injection into an existing
    // instance; false marks the binding as not a singleton, so each get() yields a new fragment.
    super("com.base.consult.module.fragments.InvoiceThirdPartyPaymentTypeFragment", "members/com.base.consult.module.fragments.InvoiceThirdPartyPaymentTypeFragment", false, InvoiceThirdPartyPaymentTypeFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", InvoiceThirdPartyPaymentTypeFragment.class, getClass().getClassLoader());
    // Requested by its members key so the fields declared in PaymentTypeFragment are injected as
    // well.
    supertype = (Binding<PaymentTypeFragment>) linker.requestBinding("members/com.base.consult.fragment.PaymentTypeFragment", InvoiceThirdPartyPaymentTypeFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve the transient dependencies of a binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go to the members set only, because the fragment is built through its no-arg
    // constructor and needs nothing for construction.
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to provide a value who's members will be injected.
   */
  @Override
  public InvoiceThirdPartyPaymentTypeFragment get() {
    InvoiceThirdPartyPaymentTypeFragment result = new InvoiceThirdPartyPaymentTypeFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject members on a value who's binding is owned by this.
   */
  @Override
  public void injectMembers(InvoiceThirdPartyPaymentTypeFragment object) {
    object.mRouteManager = mRouteManager.get();
    // Without this call the fields declared in PaymentTypeFragment would stay null.
    supertype.injectMembers(object);
  }

}
