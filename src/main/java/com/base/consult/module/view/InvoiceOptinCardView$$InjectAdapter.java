/*
 * Dagger adapter that injects the members of InvoiceOptinCardView. attach resolves bindings for
 * RouteManager, UserViewModel and InvoiceViewmodel, plus the members binding of the FlipableCard
 * superclass. getDependencies declares all four as members-injection dependencies so the graph can
 * link them. injectMembers assigns the three fields from their bindings and then lets the
 * superclass binding fill the inherited fields. attach has to run first; until it does, every
 * binding field is null.
 */
package com.base.consult.module.view;

import com.base.consult.module.viewmodel.InvoiceViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.cards.general.FlipableCard;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link InvoiceOptinCardView}'s members.
 *
 */
public final class InvoiceOptinCardView$$InjectAdapter extends Binding<InvoiceOptinCardView>
  implements MembersInjector<InvoiceOptinCardView> {
  private Binding<RouteManager> mRouteManager;
  private Binding<UserViewModel> mUserViewModel;
  private Binding<InvoiceViewmodel> mInvoiceViewmodel;
  private Binding<FlipableCard> supertype;

  public InvoiceOptinCardView$$InjectAdapter() {
    // The null provides key and the members/ key make this a field-injection-only binding for
    // existing InvoiceOptinCardView instances.
    super(null, "members/com.base.consult.module.view.InvoiceOptinCardView", false, InvoiceOptinCardView.class);
  }

  @Override public void attach(Linker linker) {
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", InvoiceOptinCardView.class, getClass().getClassLoader());
    mUserViewModel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", InvoiceOptinCardView.class, getClass().getClassLoader());
    mInvoiceViewmodel = (Binding<InvoiceViewmodel>) linker.requestBinding("com.base.consult.module.viewmodel.InvoiceViewmodel", InvoiceOptinCardView.class, getClass().getClassLoader());
    // The members/ key with mustHaveInjections set to false accepts FlipableCard even if it
    // declares no injected fields of its own.
    supertype = (Binding<FlipableCard>) linker.requestBinding("members/com.base.consult.view.cards.general.FlipableCard", InvoiceOptinCardView.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(mUserViewModel);
    injectMembersBindings.add(mInvoiceViewmodel);
    injectMembersBindings.add(supertype);
  }

  /**
   * Each get() returns whatever its bound provider yields, so whether several cards share one view
   * model depends on that binding's scope.
   */
  @Override public void injectMembers(InvoiceOptinCardView object) {
    object.mRouteManager = mRouteManager.get();
    object.mUserViewModel = mUserViewModel.get();
    object.mInvoiceViewmodel = mInvoiceViewmodel.get();
    // Runs after this class's own fields are set, so fields that FlipableCard injects are filled
    // last.
    supertype.injectMembers(object);
  }

}
