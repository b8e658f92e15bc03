/*
 * Dagger adapter that injects the members of InvoiceNewCardView. attach looks up a binding for the
 * RouteManager field, plus the members binding of the CardView superclass, through the Linker.
 * getDependencies reports both so the graph can link them. injectMembers sets the field and then
 * delegates to the superclass binding. attach must run first, because both binding fields stay
 * null until it does.
 */
package com.base.consult.module.view;

import com.base.consult.navigation.RouteManager;
import com.base.consult.view.cards.general.CardView;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link InvoiceNewCardView}'s members.
 *
 */
public final class InvoiceNewCardView$$InjectAdapter extends Binding<InvoiceNewCardView>
  implements MembersInjector<InvoiceNewCardView> {
  private Binding<RouteManager> mRouteManager;
  private Binding<CardView> supertype;

  public InvoiceNewCardView$$InjectAdapter() {
    // The null provides key and the members/ key mean this binding only injects fields into an
    // existing instance; it never constructs one.
    super(null, "members/com.base.consult.module.view.InvoiceNewCardView", false, InvoiceNewCardView.class);
  }

  @Override public void attach(Linker linker) {
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", InvoiceNewCardView.class, getClass().getClassLoader());
    // The members/ key with mustHaveInjections set to false accepts CardView even if it declares
    // no injected fields of its own.
    supertype = (Binding<CardView>) linker.requestBinding("members/com.base.consult.view.cards.general.CardView", InvoiceNewCardView.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(InvoiceNewCardView object) {
    object.mRouteManager = mRouteManager.get();
    supertype.injectMembers(object);
  }

}
