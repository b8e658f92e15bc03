package com.base.consult.payment;

import com.base.consult.fragment.ConsultFragment;
import com.base.consult.navigation.RouteManager;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding to the class members on {@code WebPaymentFragment}.
 * Note that this "injects members" (ie. fields and methods) but doesn't construct instances.
 */
public final class WebPaymentFragment$$InjectAdapter extends Binding<WebPaymentFragment> implements MembersInjector<WebPaymentFragment> {
  private Binding<RouteManager> mRouteManager;
  private Binding<PaymentManager> mPaymentManager;
  private Binding<OkHttpClient> mOkHttpClient;
  private Binding<ConsultFragment> supertype;

  public WebPaymentFragment$$InjectAdapter() {
    // The "members/" key means this binding fills fields on an existing instance and never
    // constructs one.
    super(null, "members/com.base.consult.payment.WebPaymentFragment", false, WebPaymentFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", WebPaymentFragment.class, getClass().getClassLoader());
    mPaymentManager = (Binding<PaymentManager>) linker.requestBinding("com.base.consult.payment.PaymentManager", WebPaymentFragment.class, getClass().getClassLoader());
    mOkHttpClient = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", WebPaymentFragment.class, getClass().getClassLoader());
    supertype = (Binding<ConsultFragment>) linker.requestBinding("members/com.base.consult.fragment.ConsultFragment", WebPaymentFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding's member dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(mPaymentManager);
    injectMembersBindings.add(mOkHttpClient);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any member fields on the given instance with
   * values appropriate for it.
   */
  @Override public void injectMembers(WebPaymentFragment object) {
    // Assigns fields directly, so they must not be private. The supertype is injected after this
    // class's fields.
    object.mRouteManager = mRouteManager.get();
    object.mPaymentManager = mPaymentManager.get();
    object.mOkHttpClient = mOkHttpClient.get();
    supertype.injectMembers(object);
  }

}
