/*
 * Builds and fills a TopupOtherFragment for Dagger's runtime graph. attach looks up bindings for
 * the three injected fields and for the ConsultFragment members. getDependencies reports them so
 * the linker can check the graph, and get or injectMembers then copy one instance from each
 * binding into the fragment. attach has to run before get or injectMembers, because the binding
 * fields stay null until then.
 */
package com.base.consult.module.fragment;

import com.base.consult.fragment.ConsultFragment;
import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;
import com.base.consult.reload.ReloadViewmodel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TopupOtherFragment$$InjectAdapter extends Binding<TopupOtherFragment> implements Provider<TopupOtherFragment>, MembersInjector<TopupOtherFragment> {
  private Binding<ReloadViewmodel> mReloadViewmodel;
  private Binding<RouteManager> mRouteManager;
  private Binding<PaymentManager> mPaymentManager;
  private Binding<ConsultFragment> supertype;

  public TopupOtherFragment$$InjectAdapter() {
    // The first key is the provide key and the second the members-injection key; false marks the
    // binding as not a singleton.
    super("com.base.consult.module.fragment.TopupOtherFragment", "members/com.base.consult.module.fragment.TopupOtherFragment", false, TopupOtherFragment.class);
  }

  @Override public void attach(Linker linker) {
    mReloadViewmodel = (Binding<ReloadViewmodel>) linker.requestBinding("com.base.consult.reload.ReloadViewmodel", TopupOtherFragment.class, getClass().getClassLoader());
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", TopupOtherFragment.class, getClass().getClassLoader());
    mPaymentManager = (Binding<PaymentManager>) linker.requestBinding("com.base.consult.payment.PaymentManager", TopupOtherFragment.class, getClass().getClassLoader());
    // The members key pulls in injection of fields declared on ConsultFragment; the false flag
    // means ConsultFragment need not declare any injected fields for this lookup to succeed.
    supertype = (Binding<ConsultFragment>) linker.requestBinding("members/com.base.consult.fragment.ConsultFragment", TopupOtherFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are members-injection dependencies; getBindings is left empty since the fragment is
    // built with its no-argument constructor.
    injectMembersBindings.add(mReloadViewmodel);
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(mPaymentManager);
    injectMembersBindings.add(supertype);
  }

  @Override public TopupOtherFragment get() {
    TopupOtherFragment result = new TopupOtherFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(TopupOtherFragment object) {
    object.mReloadViewmodel = mReloadViewmodel.get();
    object.mRouteManager = mRouteManager.get();
    object.mPaymentManager = mPaymentManager.get();
    // Superclass fields are filled after this class's own three fields.
    supertype.injectMembers(object);
  }

}
