package com.base.consult.module.view;

import com.base.consult.module.ModuleManager;
import com.base.consult.module.viewmodel.InvoiceViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.user.UserViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<InvoiceList>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting InvoiceList's {@code @Inject} members
 * <li>Providing the type to Dagger as a {@code Binding<InvoiceList>}
 * </ul>
 */
public final class InvoiceList$$InjectAdapter extends Binding<InvoiceList>
    implements MembersInjector<InvoiceList> {
  private Binding<InvoiceViewmodel> mInvoiceViewmodel;
  private Binding<UserViewModel> mUserViewmodel;
  private Binding<RouteManager> mRouteManager;
  private Binding<ModuleManager> mModuleManager;

  /**
   * The provide key is null, so Dagger only injects members of an InvoiceList created by layout
   * inflation and never constructs one.
   */
  public InvoiceList$$InjectAdapter() {
    super(null, "members/com.base.consult.module.view.InvoiceList", false, InvoiceList.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified type names, so they must follow any rename or package move of these
    // classes.
    mInvoiceViewmodel = (Binding<InvoiceViewmodel>) linker.requestBinding("com.base.consult.module.viewmodel.InvoiceViewmodel", InvoiceList.class, getClass().getClassLoader());
    mUserViewmodel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", InvoiceList.class, getClass().getClassLoader());
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", InvoiceList.class, getClass().getClassLoader());
    mModuleManager = (Binding<ModuleManager>) linker.requestBinding("com.base.consult.module.ModuleManager", InvoiceList.class, getClass().getClassLoader());
  }

  /**
   * Used internally retrieve dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are member-injection dependencies; nothing is needed for construction.
    injectMembersBindings.add(mInvoiceViewmodel);
    injectMembersBindings.add(mUserViewmodel);
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(mModuleManager);
  }

  /**
   * Used internally to inject dependencies into fields marked {@code @Inject}.
   */
  @Override
  public void injectMembers(InvoiceList object) {
    // Each get() may or may not return a shared instance, depending on how the type is bound.
    object.mInvoiceViewmodel = mInvoiceViewmodel.get();
    object.mUserViewmodel = mUserViewmodel.get();
    object.mRouteManager = mRouteManager.get();
    object.mModuleManager = mModuleManager.get();
  }
}
