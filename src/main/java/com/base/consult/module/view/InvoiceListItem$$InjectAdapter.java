package com.base.consult.module.view;

import com.base.consult.module.viewmodel.InvoiceViewmodel;
import com.base.consult.navigation.RouteManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<InvoiceListItem>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting InvoiceListItem's {@code @Inject} members
 * <li>Providing the type to Dagger as a {@code Binding<InvoiceListItem>}
 * </ul>
 */
public final class InvoiceListItem$$InjectAdapter extends Binding<InvoiceListItem>
    implements MembersInjector<InvoiceListItem> {
  private Binding<RouteManager> mRouteManager;
  private Binding<InvoiceViewmodel> mInvoiceViewmodel;

  /**
   * The provide key is null, so Dagger only injects members of an InvoiceListItem created by
   * inflation and never constructs one.
   */
  public InvoiceListItem$$InjectAdapter() {
    super(null, "members/com.base.consult.module.view.InvoiceListItem", false, InvoiceListItem.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified type names and must follow any rename or package move.
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", InvoiceListItem.class, getClass().getClassLoader());
    mInvoiceViewmodel = (Binding<InvoiceViewmodel>) linker.requestBinding("com.base.consult.module.viewmodel.InvoiceViewmodel", InvoiceListItem.class, getClass().getClassLoader());
  }

  /**
   * Used internally retrieve dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are member-injection dependencies only.
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(mInvoiceViewmodel);
  }

  /**
   * Used internally to inject dependencies into fields marked {@code @Inject}.
   */
  @Override
  public void injectMembers(InvoiceListItem object) {
    // Fields are assigned directly, which is why they must not be private.
    object.mRouteManager = mRouteManager.get();
    object.mInvoiceViewmodel = mInvoiceViewmodel.get();
  }
}
