/*
 * Exposes the three provider methods of TopUpProvider to a Dagger 1 object graph as keyed
 * bindings. getBindings registers one ProvidesBinding per provided type; during linking each
 * binding's attach asks the Linker for its inputs by key string, and getDependencies reports those
 * inputs so the graph can check them. get then calls the module method with the resolved
 * instances. attach must run before get, because the Binding fields stay null until then.
 */
package com.base.consult.module.data;

import com.base.consult.core.model.api.IBitlyService;
import com.base.consult.module.config.TopupConfigManager;
import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.feed.FeedViewModel;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import retrofit.RestAdapter;

@SuppressWarnings("ALL")
public final class TopUpProvider$$ModuleAdapter extends ModuleAdapter<TopUpProvider> {

  /**
   * Each "members/" key names a class whose members the graph may inject; the list matches the
   * injects array of the module annotation on TopUpProvider.
   */
  private static final String[] INJECTS = { "members/com.base.consult.module.TopUpModule", "members/com.base.consult.module.view.TopupList", "members/com.base.consult.module.view.TopupHeader", "members/com.base.consult.module.fragment.TopUpPaymentTypeFragment", "members/com.base.consult.module.fragment.TopUpWebPaymentFragment", "members/com.base.consult.module.view.TopupHeaderVariableView", "members/com.base.consult.module.view.TopupPaymentAcceptCardView", "members/com.base.consult.module.view.TopUpListItem", "members/com.base.consult.module.view.TopupSelectOtherHeader", "members/com.base.consult.module.fragment.TopupSelectOtherFragment", "members/com.base.consult.module.fragment.TopupOtherFragment", "members/com.base.consult.module.view.TopupOtherHeaderView", "members/com.base.consult.module.fragment.TopUpThirdPartyWebPaymentFragment", "members/com.base.consult.module.fragment.TopUpThirdPartyPaymentTypeFragment", "members/com.base.consult.module.view.TopupThirdPartyPaymentAcceptCardView", "members/com.base.consult.module.fragment.TopupOtherValidationFragment", "members/com.base.consult.module.view.SettingsConfigThresholdsCardView", "members/com.base.consult.user.UserViewModel", "members/com.base.consult.module.view.TopupFeedLowCreditView", "members/com.base.consult.module.view.FeedSettingsConfigThresholdsCardView", "members/com.base.consult.module.view.FeedExpireCardview", "members/com.base.consult.module.view.TopUpListItem", "members/com.base.consult.module.view.TopupOverViewCardView", "members/com.base.consult.module.fragment.TopupOverviewFragment", "members/com.base.consult.topup.request.view.RequestTopupSectionCard", "members/com.base.consult.topup.request.view.RequestTopupFragment", "members/com.base.consult.topup.request.presenter.RequestTopupPresenter", "members/com.base.consult.topup.request.view.AmountPickerView", "members/com.base.consult.user.SyncUserTask", };
  /**
   * Empty: the module requests no static field injection.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  /**
   * Empty: the module includes no other modules.
   */
  private static final Class<?>[] INCLUDES = {  };

  public TopUpProvider$$ModuleAdapter() {
    // The flags after the arrays mean: not an overriding module, not complete, and a library
    // module. They match complete = false and library = true on the annotation, so inputs such as
    // UserViewModel or RestAdapter may come from other modules.
    super(TopUpProvider.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  /**
   * The key strings must equal the ones passed to requestBinding. For example, TopUpViewmodel's
   * attach requests the TopupConfigManager and ITopUpService keys that the other two adapters
   * register here.
   */
  @Override public void getBindings(BindingsGroup map, TopUpProvider module) {
    map.contributeProvidesBinding("com.base.consult.module.viewmodel.TopUpViewmodel", new ProvideTopUpViewmodelProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.module.config.TopupConfigManager", new ProvideTopupConfigManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.module.data.ITopUpService", new ProvideTopupServiceProvidesAdapter(module));
  }

  /**
   * Binds TopUpViewmodel to provideTopUpViewmodel; it needs seven other bindings, which are
   * resolved in attach.
   */
  public static final class ProvideTopUpViewmodelProvidesAdapter extends ProvidesBinding<TopUpViewmodel> implements Provider<TopUpViewmodel> {
    private final TopUpProvider module;
    /**
     * This field and the six below stay null until attach runs.
     */
    private Binding<UserViewModel> userviewmodel;
    private Binding<FeedViewModel> feedViewModel;
    private Binding<RouteManager> routeManager;
    private Binding<TopupConfigManager> configManager;
    private Binding<PaymentManager> paymentManager;
    private Binding<ITopUpService> topUpService;
    private Binding<IBitlyService> bitlyService;

    public ProvideTopUpViewmodelProvidesAdapter(TopUpProvider module) {
      // The arguments are the provided key, singleton = true (matching @Singleton on the module
      // method), the module class name and the method name.
      super("com.base.consult.module.viewmodel.TopUpViewmodel", true, "com.base.consult.module.data.TopUpProvider", "provideTopUpViewmodel");
      this.module = module;
      // Library bindings are not reported as errors when nothing in the graph uses them.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // TopUpProvider.class is passed as the class that requires the binding. The class loader is
      // the one used to load the requested type.
      userviewmodel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", TopUpProvider.class, getClass().getClassLoader());
      feedViewModel = (Binding<FeedViewModel>) linker.requestBinding("com.base.consult.view.feed.FeedViewModel", TopUpProvider.class, getClass().getClassLoader());
      routeManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", TopUpProvider.class, getClass().getClassLoader());
      configManager = (Binding<TopupConfigManager>) linker.requestBinding("com.base.consult.module.config.TopupConfigManager", TopUpProvider.class, getClass().getClassLoader());
      paymentManager = (Binding<PaymentManager>) linker.requestBinding("com.base.consult.payment.PaymentManager", TopUpProvider.class, getClass().getClassLoader());
      topUpService = (Binding<ITopUpService>) linker.requestBinding("com.base.consult.module.data.ITopUpService", TopUpProvider.class, getClass().getClassLoader());
      bitlyService = (Binding<IBitlyService>) linker.requestBinding("com.base.consult.core.model.api.IBitlyService", TopUpProvider.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(userviewmodel);
      getBindings.add(feedViewModel);
      getBindings.add(routeManager);
      getBindings.add(configManager);
      getBindings.add(paymentManager);
      getBindings.add(topUpService);
      getBindings.add(bitlyService);
    }

    @Override
    public TopUpViewmodel get() {
      // The argument order must match the parameter order of provideTopUpViewmodel. Each get()
      // resolves through its own binding, so singletons such as TopupConfigManager come back as
      // the shared instance.
      return module.provideTopUpViewmodel(userviewmodel.get(), feedViewModel.get(), routeManager.get(), configManager.get(), paymentManager.get(), topUpService.get(), bitlyService.get());
    }
  }

  /**
   * Binds TopupConfigManager. It has no inputs, so it overrides neither attach nor
   * getDependencies.
   */
  public static final class ProvideTopupConfigManagerProvidesAdapter extends ProvidesBinding<TopupConfigManager> implements Provider<TopupConfigManager> {
    private final TopUpProvider module;

    public ProvideTopupConfigManagerProvidesAdapter(TopUpProvider module) {
      super("com.base.consult.module.config.TopupConfigManager", true, "com.base.consult.module.data.TopUpProvider", "provideTopupConfigManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public TopupConfigManager get() {
      // The module method builds the manager from the context held by the module.
      return module.provideTopupConfigManager();
    }
  }

  /**
   * Binds ITopUpService to provideTopupService; its only input is the RestAdapter binding supplied
   * by another module.
   */
  public static final class ProvideTopupServiceProvidesAdapter extends ProvidesBinding<ITopUpService> implements Provider<ITopUpService> {
    private final TopUpProvider module;
    private Binding<RestAdapter> restAdapter;

    public ProvideTopupServiceProvidesAdapter(TopUpProvider module) {
      super("com.base.consult.module.data.ITopUpService", true, "com.base.consult.module.data.TopUpProvider", "provideTopupService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The RestAdapter key must be bound elsewhere in the graph, or linking fails.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", TopUpProvider.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override
    public ITopUpService get() {
      // The RestAdapter's get() runs at each call, but the singleton flag makes the graph keep one
      // service instance.
      return module.provideTopupService(restAdapter.get());
    }
  }
}
