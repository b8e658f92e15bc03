/*
 * Registers InvoiceProvider's two provider methods with Dagger's object graph, so IInvoiceService
 * and InvoiceViewmodel can be looked up by their fully qualified class-name keys. getBindings
 * hands the graph one binding per type. Each binding resolves its own dependencies in attach and
 * reports them in getDependencies so the graph can check them. Only then does get() call the
 * matching InvoiceProvider method. The view-model binding depends on the IInvoiceService binding
 * registered beside it, plus five other types that this module does not provide.
 */
package com.base.consult.module.data;

import com.base.consult.module.viewmodel.InvoiceViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;
import com.base.consult.user.UserViewModel;
import com.base.consult.utils.CallPreferenceManager;
import com.base.consult.view.feed.FeedViewModel;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * A manifest of {@code @Provides} methods for InvoiceProvider.
 */
public final class InvoiceProvider$$ModuleAdapter extends ModuleAdapter<InvoiceProvider> {
  private static final String[] INJECTS = { "members/com.base.consult.module.InvoiceModule", "members/com.base.consult.module.view.InvoiceList", "members/com.base.consult.module.view.InvoiceHeader", "members/com.base.consult.module.view.InvoiceListItem", "members/com.base.consult.module.fragments.InvoiceWebPaymentFragment", "members/com.base.consult.module.fragments.InvoicePaymentTypeFragment", "members/com.base.consult.module.view.InvoicePaymentAcceptCardView", "members/com.base.consult.module.view.InvoiceSelectOtherHeader", "members/com.base.consult.module.fragments.InvoiceSelectOtherFragment", "members/com.base.consult.module.fragments.InvoiceOtherFragment", "members/com.base.consult.module.fragments.InvoiceOtherFragment", "members/com.base.consult.module.view.InvoiceHeaderVariableView", "members/com.base.consult.module.fragments.InvoiceThirdPartyPaymentTypeFragment", "members/com.base.consult.module.fragments.InvoiceThirdPartyWebPaymentFragment", "members/com.base.consult.module.fragments.InvoiceOtherValidationFragment", "members/com.base.consult.module.view.InvoiceThirdPartyPaymentAcceptCardView", "members/com.base.consult.module.view.InvoiceOverViewCardView", "members/com.base.consult.module.fragments.InvoiceOverviewFragment", "members/com.base.consult.module.view.InvoiceOptinCardView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public InvoiceProvider$$ModuleAdapter() {
    // The flags are overrides=false, complete=false and library=true, matching the annotation. The
    // graph therefore accepts dependencies this module cannot satisfy itself, and does not report
    // bindings here that nothing uses.
    super(InvoiceProvider.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public void getBindings(BindingsGroup map, InvoiceProvider module) {
    // The keys are fully qualified type names; any lookup of IInvoiceService or InvoiceViewmodel
    // in the graph is answered by these two adapters.
    map.contributeProvidesBinding("com.base.consult.module.data.IInvoiceService", new ProvideInvoiceServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.module.viewmodel.InvoiceViewmodel", new ProviceInvoiceViewModelProvidesAdapter(module));
  }

  /**
   * Binding for InvoiceViewmodel that forwards to InvoiceProvider.proviceInvoiceViewModel, using
   * whatever instances the graph supplies for its six parameters.
   */
  public static final class ProviceInvoiceViewModelProvidesAdapter extends ProvidesBinding<InvoiceViewmodel> implements Provider<InvoiceViewmodel> {
    private final InvoiceProvider module;
    private Binding<IInvoiceService> invoiceService;
    private Binding<RouteManager> routeManager;
    private Binding<FeedViewModel> feedViewModel;
    private Binding<CallPreferenceManager> callPreferenceManager;
    private Binding<PaymentManager> paymentManager;
    private Binding<UserViewModel> userViewModel;

    public ProviceInvoiceViewModelProvidesAdapter(InvoiceProvider module) {
      // The true argument marks the binding as singleton, reflecting @Singleton, so the graph
      // reuses the first instance that get() returns.
      super("com.base.consult.module.viewmodel.InvoiceViewmodel", true, "com.base.consult.module.data.InvoiceProvider", "proviceInvoiceViewModel");
      this.module = module;
      // Marked as a library binding, so the graph does not report it when nothing depends on it.
      setLibrary(true);
    }

    /**
     * Must run before get(): until the linker resolves them, the six dependency fields are null.
     */
    @Override public void attach(Linker linker) {
      invoiceService = (Binding<IInvoiceService>) linker.requestBinding("com.base.consult.module.data.IInvoiceService", InvoiceProvider.class, getClass().getClassLoader());
      routeManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", InvoiceProvider.class, getClass().getClassLoader());
      feedViewModel = (Binding<FeedViewModel>) linker.requestBinding("com.base.consult.view.feed.FeedViewModel", InvoiceProvider.class, getClass().getClassLoader());
      callPreferenceManager = (Binding<CallPreferenceManager>) linker.requestBinding("com.base.consult.utils.CallPreferenceManager", InvoiceProvider.class, getClass().getClassLoader());
      paymentManager = (Binding<PaymentManager>) linker.requestBinding("com.base.consult.payment.PaymentManager", InvoiceProvider.class, getClass().getClassLoader());
      userViewModel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", InvoiceProvider.class, getClass().getClassLoader());
    }

    /**
     * Lists the six bindings as dependencies needed by get(); injectMembersBindings is left
     * untouched because a provider method has no injected fields.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(invoiceService);
      getBindings.add(routeManager);
      getBindings.add(feedViewModel);
      getBindings.add(callPreferenceManager);
      getBindings.add(paymentManager);
      getBindings.add(userViewModel);
    }

    @Override public InvoiceViewmodel get() {
      // Arguments are passed in the same order as the provider method's parameters; each
      // dependency's get() builds or reuses that object according to its own binding's scope.
      return module.proviceInvoiceViewModel(invoiceService.get(), routeManager.get(), feedViewModel.get(), callPreferenceManager.get(), paymentManager.get(), userViewModel.get());
    }
  }

  /**
   * Binding for IInvoiceService that forwards to provideInvoiceService and needs only a
   * RestAdapter from the graph.
   */
  public static final class ProvideInvoiceServiceProvidesAdapter extends ProvidesBinding<IInvoiceService> implements Provider<IInvoiceService> {
    private final InvoiceProvider module;
    private Binding<RestAdapter> restAdapter;

    public ProvideInvoiceServiceProvidesAdapter(InvoiceProvider module) {
      super("com.base.consult.module.data.IInvoiceService", true, "com.base.consult.module.data.InvoiceProvider", "provideInvoiceService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // No binding for RestAdapter is contributed by this module, so another module in the same
      // graph has to supply it.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", InvoiceProvider.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public IInvoiceService get() {
      return module.provideInvoiceService(restAdapter.get());
    }
  }
}
