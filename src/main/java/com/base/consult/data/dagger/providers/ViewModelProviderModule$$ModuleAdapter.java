/*
 * Registers each provider method of ViewModelProviderModule with a Dagger 1 object graph without
 * using reflection. getBindings adds one ProvidesBinding per method, keyed by the provided type's
 * qualified name, and each nested adapter forwards get() to the matching method on the single
 * module instance. Dagger drives every adapter in a fixed order: construction in getBindings, then
 * attach to resolve dependency bindings through the Linker, then getDependencies for graph
 * validation, and only then get(). Adapters with dependencies hold Binding fields that stay null
 * until attach runs. Every binding is marked singleton and library, so the graph builds each
 * object once and accepts bindings that no injection point uses.
 */
package com.base.consult.data.dagger.providers;

import android.content.Context;

import com.base.consult.core.model.api.IBitlyService;
import com.base.consult.core.model.provider.DataProvider;
import com.base.consult.data.api.consult.IConsultService;
import com.base.consult.data.api.dataguard.IDataguardService;
import com.base.consult.data.api.pay.IPayService;
import com.base.consult.data.api.reload.IReloadService;
import com.base.consult.data.api.user.IUserService;
import com.base.consult.data.api.util.SwitchableEndpoint;
import com.base.consult.data.dataguard.DataGuardViewmodel;
import com.base.consult.data.updater.CoreUpdater;
import com.base.consult.module.ModuleManager;
import com.base.consult.navigation.RouteManager;
import com.base.consult.pay.PayViewmodel;
import com.base.consult.payment.PaymentManager;
import com.base.consult.reload.ReloadViewmodel;
import com.base.consult.roaming.RoamingViewmodel;
import com.base.consult.sms.receiver.SmsViewModel;
import com.base.consult.user.UserViewModel;
import com.base.consult.utils.CallPreferenceManager;
import com.base.consult.utils.viewmodel.AppUpdateViewmodel;
import com.base.consult.view.consult.ConsultViewModel;
import com.base.consult.view.drawer.BaseConsultDrawerMenuViewmodel;
import com.base.consult.view.drawer.header.MenuHeaderViewModel;
import com.base.consult.view.feed.FeedViewModel;
import com.squareup.okhttp.OkHttpClient;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link ViewModelProviderModule}.
 */
public final class ViewModelProviderModule$$ModuleAdapter extends ModuleAdapter<ViewModelProviderModule> {
  /**
   * Each entry is a members-injection key: the "members/" prefix followed by a class name. The
   * graph accepts inject calls for these classes on this module's behalf. Keep this list in step
   * with the injects array on ViewModelProviderModule, since both describe the same set of
   * classes.
   */
  private static final String[] INJECTS = { "members/com.base.consult.fragment.FeedFragment", "members/com.base.consult.app.ApplicationController", "members/com.base.consult.activity.StartUpActivity", "members/com.base.consult.login.view.LoginFragment", "members/com.base.consult.activity.DashboardActivity", "members/com.base.consult.view.consult.ConsultView", "members/com.base.consult.activity.LoginActivity", "members/com.base.consult.activity.TermsActivity", "members/com.base.consult.fragment.TermsFragment", "members/com.base.consult.view.feed.FeedView", "members/com.base.consult.view.drawer.BaseConsultDrawerMenu", "members/com.base.consult.view.drawer.header.MenuHeaderView", "members/com.base.consult.module.LogoutModule", "members/com.base.consult.view.consult.ConsultUserView", "members/com.base.consult.view.consult.ConsultUsageGaugeView", "members/com.base.consult.fragment.PaymentTypeFragment", "members/com.base.consult.payment.WebPaymentFragment", "members/com.base.consult.fragment.PaymentTypeFragment", "members/com.base.consult.data.database.repo.DbCardRepo", "members/com.base.consult.view.consult.ConsultFooterView", "members/com.base.consult.view.cards.general.FlipableCard", "members/com.base.consult.module.TutorialModule", "members/com.base.consult.module.view.InvoiceNewCardView", "members/com.base.consult.module.search.fragment.SearchResultFragment", "members/com.base.consult.module.search.view.SearchResultListitem", "members/com.base.consult.fragment.SettingsFragment", "members/com.base.consult.view.cards.tutorial.view.SettingsTutorialCardview", "members/com.base.consult.view.cards.register.RegisterUserCard", "members/com.base.consult.sms.receiver.TextSMSReceiver", "members/com.base.consult.view.other.RoamingBanner", "members/com.base.consult.view.feed.FeedEmptyView", "members/com.base.consult.module.FeedModule", "members/com.base.consult.core.model.service.WearableDataReceiver", "members/com.base.consult.locale.LocaleChangedBroadcastReceiver", "members/com.base.consult.activity.WebActivity", "members/com.base.consult.activity.RoutingActivity", };
  /**
   * Empty, so this graph fills no class's static fields.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * Empty, so adding this module to a graph brings in no other modules.
   */
  private static final Class<?>[] INCLUDES = {
  };

  public ViewModelProviderModule$$ModuleAdapter() {
    // The arguments, in order, are the module class, the injectable keys, the static injections,
    // overrides = false, the includes, complete = false and library = true. With complete = false,
    // validation does not require every dependency to resolve within this module alone. With
    // overrides = false, these bindings do not replace bindings from other modules.
    super(ViewModelProviderModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public void getBindings(BindingsGroup map, ViewModelProviderModule module) {
    map.contributeProvidesBinding("android.content.Context", new ProvideAppContextProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.okhttp.OkHttpClient", new ProvideOkHttpClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.view.feed.FeedViewModel", new ProvideFeedViewModelProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.module.ModuleManager", new ProvideModuleManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.navigation.RouteManager", new ProvideRouteManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.data.updater.CoreUpdater", new ProvideCoreUpdaterProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.core.model.provider.DataProvider", new ProvideDataProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.user.UserViewModel", new ProvideUserViewModelProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.view.consult.ConsultViewModel", new ProvideConsultViewmodelProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.data.dataguard.DataGuardViewmodel", new ProvideDataGuardViewmodelProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.data.api.dataguard.IDataguardService", new ProvideDataGuardServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.view.drawer.BaseConsultDrawerMenuViewmodel", new ProvideMenuViewmodelProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.view.drawer.header.MenuHeaderViewModel", new ProvideMenuHeaderViewmodelProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.reload.ReloadViewmodel", new ProvideReloadViewmodelProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.data.api.user.IUserService", new ProviceUserServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.data.api.consult.IConsultService", new ProvideConsultServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.data.api.reload.IReloadService", new ProvideReloadServiceProvidesAdapter(module));
    // This is the unqualified RestAdapter key. The five service adapters request exactly this key,
    // so they all share the one adapter built on the switchable endpoint.
    map.contributeProvidesBinding("retrofit.RestAdapter", new ProvideRestAdapterProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.data.api.util.SwitchableEndpoint", new ProvideApiEndpointProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.payment.PaymentManager", new ProvidePaymentManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.utils.CallPreferenceManager", new ProviceCallPrefManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.sms.receiver.SmsViewModel", new ProvideSmsViewmodelProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.data.api.pay.IPayService", new ProvidePayServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.pay.PayViewmodel", new ProvidePayViewmodelProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.roaming.RoamingViewmodel", new ProvideRoamingViewmodelProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.utils.viewmodel.AppUpdateViewmodel", new ProvideAppUpdateViewmodelProvidesAdapter(module));
    // The Named prefix makes this key and the next distinct from the plain RestAdapter key, so
    // three RestAdapter singletons coexist and each consumer picks one by its qualifier.
    map.contributeProvidesBinding("@javax.inject.Named(value=mock)/retrofit.RestAdapter", new GetMockAdapterProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=bitly)/retrofit.RestAdapter", new GetBitlyAdapterProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.core.model.api.IBitlyService", new ProvideBitlyServiceProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideAppContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    /**
     * The module whose provider method get() calls; it is set once in the constructor.
     */
    private final ViewModelProviderModule module;

    public ProvideAppContextProvidesAdapter(ViewModelProviderModule module) {
      // The arguments are the provided key, singleton = true, the module class named as the
      // requirer, and the provider method name. Because singleton is true, the linker caches the
      // first get() result and later requests receive that same object.
      super("android.content.Context", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideAppContext");
      this.module = module;
      // Library bindings are not reported as unused when the graph is validated.
      setLibrary(true);
    }

    @Override
    public Context get() {
      // This provider has no dependencies, so the inherited attach and getDependencies, which do
      // nothing, are kept.
      return module.provideAppContext();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideOkHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient>
      implements Provider<OkHttpClient> {
    private final ViewModelProviderModule module;

    public ProvideOkHttpClientProvidesAdapter(ViewModelProviderModule module) {
      // No adapter in this class requests OkHttpClient, so this binding is reached only when an
      // injected class or the graph asks for it directly.
      super("com.squareup.okhttp.OkHttpClient", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideOkHttpClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public OkHttpClient get() {
      return module.provideOkHttpClient();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideFeedViewModelProvidesAdapter extends ProvidesBinding<FeedViewModel>
      implements Provider<FeedViewModel> {
    private final ViewModelProviderModule module;
    /**
     * Set by attach; calling get() before attach fails with a NullPointerException on this field.
     */
    private Binding<ModuleManager> moduleManager;

    public ProvideFeedViewModelProvidesAdapter(ViewModelProviderModule module) {
      super("com.base.consult.view.feed.FeedViewModel", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideFeedViewModel");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The key string must match the key registered in getBindings exactly. The module class is
      // passed as the requirer so that a missing binding is reported against it, and the class
      // loader is used to load the binding for the key.
      moduleManager = (Binding<ModuleManager>) linker.requestBinding("com.base.consult.module.ModuleManager", ViewModelProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Only provision dependencies are reported. injectMembersBindings stays untouched because
      // the provider method receives its inputs as arguments, not through injected fields.
      getBindings.add(moduleManager);
    }

    @Override
    public FeedViewModel get() {
      // The ModuleManager binding is a singleton, so FeedViewModel, RouteManager, the drawer menu
      // view model and the other consumers all receive the same ModuleManager.
      return module.provideFeedViewModel(moduleManager.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideModuleManagerProvidesAdapter extends ProvidesBinding<ModuleManager>
      implements Provider<ModuleManager> {
    private final ViewModelProviderModule module;

    public ProvideModuleManagerProvidesAdapter(ViewModelProviderModule module) {
      super("com.base.consult.module.ModuleManager", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideModuleManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ModuleManager get() {
      // ModuleManager has no dependencies, so it can be created first in any chain. FeedViewModel,
      // RouteManager, CoreUpdater, DataProvider and the drawer menu view model all request it.
      return module.provideModuleManager();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideRouteManagerProvidesAdapter extends ProvidesBinding<RouteManager>
      implements Provider<RouteManager> {
    private final ViewModelProviderModule module;
    private Binding<ModuleManager> moduleManager;

    public ProvideRouteManagerProvidesAdapter(ViewModelProviderModule module) {
      super("com.base.consult.navigation.RouteManager", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideRouteManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      moduleManager = (Binding<ModuleManager>) linker.requestBinding("com.base.consult.module.ModuleManager", ViewModelProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(moduleManager);
    }

    @Override
    public RouteManager get() {
      // The drawer menu and menu header view models both request this key, so they share the
      // RouteManager returned here.
      return module.provideRouteManager(moduleManager.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideCoreUpdaterProvidesAdapter extends ProvidesBinding<CoreUpdater>
      implements Provider<CoreUpdater> {
    private final ViewModelProviderModule module;
    private Binding<ModuleManager> moduleManager;
    private Binding<UserViewModel> userViewmodel;
    private Binding<ConsultViewModel> consultViewmodel;
    /**
     * Each of the four dependencies is resolved in attach and unwrapped in get in the order listed
     * here.
     */
    private Binding<FeedViewModel> feedViewModel;

    public ProvideCoreUpdaterProvidesAdapter(ViewModelProviderModule module) {
      super("com.base.consult.data.updater.CoreUpdater", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideCoreUpdater");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      moduleManager = (Binding<ModuleManager>) linker.requestBinding("com.base.consult.module.ModuleManager", ViewModelProviderModule.class, getClass().getClassLoader());
      userViewmodel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", ViewModelProviderModule.class, getClass().getClassLoader());
      consultViewmodel = (Binding<ConsultViewModel>) linker.requestBinding("com.base.consult.view.consult.ConsultViewModel", ViewModelProviderModule.class, getClass().getClassLoader());
      feedViewModel = (Binding<FeedViewModel>) linker.requestBinding("com.base.consult.view.feed.FeedViewModel", ViewModelProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(moduleManager);
      getBindings.add(userViewmodel);
      getBindings.add(consultViewmodel);
      getBindings.add(feedViewModel);
    }

    @Override
    public CoreUpdater get() {
      // Java evaluates the arguments left to right. On the first call, with nothing cached,
      // ModuleManager is created first. For UserViewModel, SwitchableEndpoint, RestAdapter and
      // IUserService are built next, then CallPreferenceManager and PaymentManager, and only then
      // UserViewModel itself. ConsultViewModel and FeedViewModel follow. Singletons that already
      // exist are simply returned.
      return module.provideCoreUpdater(moduleManager.get(), userViewmodel.get(), consultViewmodel.get(), feedViewModel.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideDataProviderProvidesAdapter extends ProvidesBinding<DataProvider>
      implements Provider<DataProvider> {
    private final ViewModelProviderModule module;
    private Binding<UserViewModel> userViewModel;
    private Binding<ConsultViewModel> consultViewmodel;
    private Binding<DataGuardViewmodel> dataGuardViewmodel;
    /**
     * As with CoreUpdater, each field resolves to a shared singleton, so DataProvider sees the
     * same view model instances as every other consumer.
     */
    private Binding<ModuleManager> moduleManager;

    public ProvideDataProviderProvidesAdapter(ViewModelProviderModule module) {
      super("com.base.consult.core.model.provider.DataProvider", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideDataProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      userViewModel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", ViewModelProviderModule.class, getClass().getClassLoader());
      consultViewmodel = (Binding<ConsultViewModel>) linker.requestBinding("com.base.consult.view.consult.ConsultViewModel", ViewModelProviderModule.class, getClass().getClassLoader());
      dataGuardViewmodel = (Binding<DataGuardViewmodel>) linker.requestBinding("com.base.consult.data.dataguard.DataGuardViewmodel", ViewModelProviderModule.class, getClass().getClassLoader());
      moduleManager = (Binding<ModuleManager>) linker.requestBinding("com.base.consult.module.ModuleManager", ViewModelProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(userViewModel);
      getBindings.add(consultViewmodel);
      getBindings.add(dataGuardViewmodel);
      getBindings.add(moduleManager);
    }

    @Override
    public DataProvider get() {
      // The creation order matches the arguments. If nothing exists yet, the UserViewModel chain
      // is built first, then ConsultViewModel, then DataGuardViewmodel, then ModuleManager.
      return module.provideDataProvider(userViewModel.get(), consultViewmodel.get(), dataGuardViewmodel.get(), moduleManager.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideUserViewModelProvidesAdapter extends ProvidesBinding<UserViewModel>
      implements Provider<UserViewModel> {
    private final ViewModelProviderModule module;
    private Binding<IUserService> userService;
    private Binding<SwitchableEndpoint> endpoint;
    private Binding<CallPreferenceManager> callPreferenceManager;
    /**
     * PaymentManager is resolved directly here, while the PaymentManager adapter takes
     * UserViewModel only through Lazy. That asymmetry keeps the two providers from calling each
     * other endlessly.
     */
    private Binding<PaymentManager> paymentManager;

    public ProvideUserViewModelProvidesAdapter(ViewModelProviderModule module) {
      super("com.base.consult.user.UserViewModel", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideUserViewModel");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      userService = (Binding<IUserService>) linker.requestBinding("com.base.consult.data.api.user.IUserService", ViewModelProviderModule.class, getClass().getClassLoader());
      endpoint = (Binding<SwitchableEndpoint>) linker.requestBinding("com.base.consult.data.api.util.SwitchableEndpoint", ViewModelProviderModule.class, getClass().getClassLoader());
      callPreferenceManager = (Binding<CallPreferenceManager>) linker.requestBinding("com.base.consult.utils.CallPreferenceManager", ViewModelProviderModule.class, getClass().getClassLoader());
      paymentManager = (Binding<PaymentManager>) linker.requestBinding("com.base.consult.payment.PaymentManager", ViewModelProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(userService);
      getBindings.add(endpoint);
      getBindings.add(callPreferenceManager);
      getBindings.add(paymentManager);
    }

    @Override
    public UserViewModel get() {
      // paymentManager.get() builds PaymentManager with a Lazy wrapper. It therefore returns
      // without asking for UserViewModel, which is still being constructed at this point.
      return module.provideUserViewModel(userService.get(), endpoint.get(), callPreferenceManager.get(), paymentManager.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideConsultViewmodelProvidesAdapter extends ProvidesBinding<ConsultViewModel>
      implements Provider<ConsultViewModel> {
    private final ViewModelProviderModule module;
    private Binding<UserViewModel> userViewmodel;
    private Binding<IConsultService> consultService;
    private Binding<CallPreferenceManager> callPreferenceManager;
    private Binding<FeedViewModel> feedViewModel;
    /**
     * Requested as Lazy rather than directly, because DataGuardViewmodel's own provider requests
     * ConsultViewModel. If each requested the other directly, the first get() would recurse
     * without end.
     */
    private Binding<Lazy<DataGuardViewmodel>> dataGuardViewmodel;

    public ProvideConsultViewmodelProvidesAdapter(ViewModelProviderModule module) {
      super("com.base.consult.view.consult.ConsultViewModel", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideConsultViewmodel");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      userViewmodel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", ViewModelProviderModule.class, getClass().getClassLoader());
      consultService = (Binding<IConsultService>) linker.requestBinding("com.base.consult.data.api.consult.IConsultService", ViewModelProviderModule.class, getClass().getClassLoader());
      callPreferenceManager = (Binding<CallPreferenceManager>) linker.requestBinding("com.base.consult.utils.CallPreferenceManager", ViewModelProviderModule.class, getClass().getClassLoader());
      feedViewModel = (Binding<FeedViewModel>) linker.requestBinding("com.base.consult.view.feed.FeedViewModel", ViewModelProviderModule.class, getClass().getClassLoader());
      // The "dagger.Lazy<...>" key makes the linker supply a deferred wrapper over the
      // DataGuardViewmodel binding instead of that binding itself.
      dataGuardViewmodel = (Binding<Lazy<DataGuardViewmodel>>) linker.requestBinding("dagger.Lazy<com.base.consult.data.dataguard.DataGuardViewmodel>", ViewModelProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(userViewmodel);
      getBindings.add(consultService);
      getBindings.add(callPreferenceManager);
      getBindings.add(feedViewModel);
      getBindings.add(dataGuardViewmodel);
    }

    @Override
    public ConsultViewModel get() {
      // dataGuardViewmodel.get() hands over the Lazy wrapper, not the view model.
      // DataGuardViewmodel is built only when code calls get() on that wrapper.
      return module.provideConsultViewmodel(userViewmodel.get(), consultService.get(), callPreferenceManager.get(), feedViewModel.get(), dataGuardViewmodel.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideDataGuardViewmodelProvidesAdapter extends ProvidesBinding<DataGuardViewmodel>
      implements Provider<DataGuardViewmodel> {
    private final ViewModelProviderModule module;
    private Binding<IDataguardService> dataguardService;
    /**
     * This direct ConsultViewModel request is one side of the cycle that the Lazy in the
     * ConsultViewModel adapter breaks.
     */
    private Binding<ConsultViewModel> consultViemwmodel;
    private Binding<CallPreferenceManager> callPreferenceManager;

    public ProvideDataGuardViewmodelProvidesAdapter(ViewModelProviderModule module) {
      super("com.base.consult.data.dataguard.DataGuardViewmodel", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideDataGuardViewmodel");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      dataguardService = (Binding<IDataguardService>) linker.requestBinding("com.base.consult.data.api.dataguard.IDataguardService", ViewModelProviderModule.class, getClass().getClassLoader());
      consultViemwmodel = (Binding<ConsultViewModel>) linker.requestBinding("com.base.consult.view.consult.ConsultViewModel", ViewModelProviderModule.class, getClass().getClassLoader());
      callPreferenceManager = (Binding<CallPreferenceManager>) linker.requestBinding("com.base.consult.utils.CallPreferenceManager", ViewModelProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(dataguardService);
      getBindings.add(consultViemwmodel);
      getBindings.add(callPreferenceManager);
    }

    @Override
    public DataGuardViewmodel get() {
      // Suppose DataGuardViewmodel is requested before ConsultViewModel exists. Then
      // consultViemwmodel.get() builds ConsultViewModel first. ConsultViewModel only stores a Lazy
      // for this type, so construction does not come back here.
      return module.provideDataGuardViewmodel(dataguardService.get(), consultViemwmodel.get(), callPreferenceManager.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideDataGuardServiceProvidesAdapter extends ProvidesBinding<IDataguardService>
      implements Provider<IDataguardService> {
    private final ViewModelProviderModule module;
    private Binding<RestAdapter> adapter;

    public ProvideDataGuardServiceProvidesAdapter(ViewModelProviderModule module) {
      super("com.base.consult.data.api.dataguard.IDataguardService", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideDataGuardService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      adapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ViewModelProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(adapter);
    }

    @Override
    public IDataguardService get() {
      // The service is created from the shared unqualified RestAdapter, so its calls use the
      // switchable endpoint and the common header interceptor.
      return module.provideDataGuardService(adapter.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideMenuViewmodelProvidesAdapter extends ProvidesBinding<BaseConsultDrawerMenuViewmodel>
      implements Provider<BaseConsultDrawerMenuViewmodel> {
    private final ViewModelProviderModule module;
    private Binding<ModuleManager> moduleManager;
    /**
     * Both fields resolve to the singletons shared with FeedViewModel and MenuHeaderViewModel.
     */
    private Binding<RouteManager> routeManager;

    public ProvideMenuViewmodelProvidesAdapter(ViewModelProviderModule module) {
      super("com.base.consult.view.drawer.BaseConsultDrawerMenuViewmodel", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideMenuViewmodel");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      moduleManager = (Binding<ModuleManager>) linker.requestBinding("com.base.consult.module.ModuleManager", ViewModelProviderModule.class, getClass().getClassLoader());
      routeManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", ViewModelProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(moduleManager);
      getBindings.add(routeManager);
    }

    @Override
    public BaseConsultDrawerMenuViewmodel get() {
      return module.provideMenuViewmodel(moduleManager.get(), routeManager.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideMenuHeaderViewmodelProvidesAdapter extends ProvidesBinding<MenuHeaderViewModel>
      implements Provider<MenuHeaderViewModel> {
    private final ViewModelProviderModule module;
    private Binding<UserViewModel> userViewModel;
    private Binding<RouteManager> routeManager;

    public ProvideMenuHeaderViewmodelProvidesAdapter(ViewModelProviderModule module) {
      super("com.base.consult.view.drawer.header.MenuHeaderViewModel", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideMenuHeaderViewmodel");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      userViewModel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", ViewModelProviderModule.class, getClass().getClassLoader());
      routeManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", ViewModelProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(userViewModel);
      getBindings.add(routeManager);
    }

    @Override
    public MenuHeaderViewModel get() {
      // This is the same UserViewModel that DataProvider and CoreUpdater receive. Creating the
      // header view model first therefore triggers the whole UserViewModel chain, including the
      // endpoint, RestAdapter and PaymentManager.
      return module.provideMenuHeaderViewmodel(userViewModel.get(), routeManager.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideReloadViewmodelProvidesAdapter extends ProvidesBinding<ReloadViewmodel>
      implements Provider<ReloadViewmodel> {
    private final ViewModelProviderModule module;
    private Binding<IReloadService> reloadService;

    public ProvideReloadViewmodelProvidesAdapter(ViewModelProviderModule module) {
      super("com.base.consult.reload.ReloadViewmodel", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideReloadViewmodel");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      reloadService = (Binding<IReloadService>) linker.requestBinding("com.base.consult.data.api.reload.IReloadService", ViewModelProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(reloadService);
    }

    @Override
    public ReloadViewmodel get() {
      // IReloadService comes from the shared RestAdapter, so creating ReloadViewmodel first also
      // creates SwitchableEndpoint and the plain RestAdapter.
      return module.provideReloadViewmodel(reloadService.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProviceUserServiceProvidesAdapter extends ProvidesBinding<IUserService>
      implements Provider<IUserService> {
    private final ViewModelProviderModule module;
    private Binding<RestAdapter> adapter;

    public ProviceUserServiceProvidesAdapter(ViewModelProviderModule module) {
      // The method name string matches the module's provider method exactly as it is spelled
      // there.
      super("com.base.consult.data.api.user.IUserService", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "proviceUserService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      adapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ViewModelProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(adapter);
    }

    @Override
    public IUserService get() {
      return module.proviceUserService(adapter.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideConsultServiceProvidesAdapter extends ProvidesBinding<IConsultService>
      implements Provider<IConsultService> {
    private final ViewModelProviderModule module;
    private Binding<RestAdapter> adapter;

    public ProvideConsultServiceProvidesAdapter(ViewModelProviderModule module) {
      super("com.base.consult.data.api.consult.IConsultService", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideConsultService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      adapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ViewModelProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(adapter);
    }

    @Override
    public IConsultService get() {
      return module.provideConsultService(adapter.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideReloadServiceProvidesAdapter extends ProvidesBinding<IReloadService>
      implements Provider<IReloadService> {
    private final ViewModelProviderModule module;
    private Binding<RestAdapter> adapter;

    public ProvideReloadServiceProvidesAdapter(ViewModelProviderModule module) {
      super("com.base.consult.data.api.reload.IReloadService", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideReloadService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      adapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ViewModelProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(adapter);
    }

    @Override
    public IReloadService get() {
      return module.provideReloadService(adapter.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideRestAdapterProvidesAdapter extends ProvidesBinding<RestAdapter>
      implements Provider<RestAdapter> {
    private final ViewModelProviderModule module;
    /**
     * Resolved in attach to the SwitchableEndpoint singleton.
     */
    private Binding<SwitchableEndpoint> endpoint;

    public ProvideRestAdapterProvidesAdapter(ViewModelProviderModule module) {
      super("retrofit.RestAdapter", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideRestAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      endpoint = (Binding<SwitchableEndpoint>) linker.requestBinding("com.base.consult.data.api.util.SwitchableEndpoint", ViewModelProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(endpoint);
    }

    @Override
    public RestAdapter get() {
      // The endpoint passed here is the SwitchableEndpoint singleton that UserViewModel also
      // receives, so both hold the same object.
      return module.provideRestAdapter(endpoint.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideApiEndpointProvidesAdapter extends ProvidesBinding<SwitchableEndpoint>
      implements Provider<SwitchableEndpoint> {
    private final ViewModelProviderModule module;

    public ProvideApiEndpointProvidesAdapter(ViewModelProviderModule module) {
      super("com.base.consult.data.api.util.SwitchableEndpoint", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideApiEndpoint");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public SwitchableEndpoint get() {
      // This provider has no dependencies and builds the endpoint from configuration inside the
      // module method. It is the root of every chain that uses the plain RestAdapter key.
      return module.provideApiEndpoint();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvidePaymentManagerProvidesAdapter extends ProvidesBinding<PaymentManager>
      implements Provider<PaymentManager> {
    private final ViewModelProviderModule module;
    /**
     * Holds a binding for the Lazy wrapper, not for UserViewModel itself.
     */
    private Binding<Lazy<UserViewModel>> userViewModelLazy;

    public ProvidePaymentManagerProvidesAdapter(ViewModelProviderModule module) {
      super("com.base.consult.payment.PaymentManager", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "providePaymentManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The linker resolves this key through the UserViewModel binding but defers calling it until
      // the wrapper's get() is used.
      userViewModelLazy = (Binding<Lazy<UserViewModel>>) linker.requestBinding("dagger.Lazy<com.base.consult.user.UserViewModel>", ViewModelProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(userViewModelLazy);
    }

    @Override
    public PaymentManager get() {
      // The wrapper itself is passed on. PaymentManager obtains a UserViewModel only when it calls
      // get() on it, and after the first call the Lazy returns the same instance.
      return module.providePaymentManager(userViewModelLazy.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProviceCallPrefManagerProvidesAdapter extends ProvidesBinding<CallPreferenceManager>
      implements Provider<CallPreferenceManager> {
    private final ViewModelProviderModule module;

    public ProviceCallPrefManagerProvidesAdapter(ViewModelProviderModule module) {
      super("com.base.consult.utils.CallPreferenceManager", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "proviceCallPrefManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public CallPreferenceManager get() {
      // CallPreferenceManager has no dependencies. UserViewModel, ConsultViewModel and
      // DataGuardViewmodel all receive this one instance.
      return module.proviceCallPrefManager();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideSmsViewmodelProvidesAdapter extends ProvidesBinding<SmsViewModel>
      implements Provider<SmsViewModel> {
    private final ViewModelProviderModule module;

    public ProvideSmsViewmodelProvidesAdapter(ViewModelProviderModule module) {
      super("com.base.consult.sms.receiver.SmsViewModel", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideSmsViewmodel");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public SmsViewModel get() {
      // No dependencies beyond the module's own Context.
      return module.provideSmsViewmodel();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvidePayServiceProvidesAdapter extends ProvidesBinding<IPayService>
      implements Provider<IPayService> {
    private final ViewModelProviderModule module;
    private Binding<RestAdapter> adapter;

    public ProvidePayServiceProvidesAdapter(ViewModelProviderModule module) {
      super("com.base.consult.data.api.pay.IPayService", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "providePayService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      adapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ViewModelProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(adapter);
    }

    @Override
    public IPayService get() {
      // IPayService is the fifth service created from the plain RestAdapter, so it shares the
      // endpoint and headers of the other four.
      return module.providePayService(adapter.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvidePayViewmodelProvidesAdapter extends ProvidesBinding<PayViewmodel>
      implements Provider<PayViewmodel> {
    private final ViewModelProviderModule module;
    private Binding<IPayService> payService;

    public ProvidePayViewmodelProvidesAdapter(ViewModelProviderModule module) {
      super("com.base.consult.pay.PayViewmodel", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "providePayViewmodel");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      payService = (Binding<IPayService>) linker.requestBinding("com.base.consult.data.api.pay.IPayService", ViewModelProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(payService);
    }

    @Override
    public PayViewmodel get() {
      // The first call builds the chain SwitchableEndpoint, then RestAdapter, then IPayService,
      // then PayViewmodel.
      return module.providePayViewmodel(payService.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideRoamingViewmodelProvidesAdapter extends ProvidesBinding<RoamingViewmodel>
      implements Provider<RoamingViewmodel> {
    private final ViewModelProviderModule module;

    public ProvideRoamingViewmodelProvidesAdapter(ViewModelProviderModule module) {
      super("com.base.consult.roaming.RoamingViewmodel", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideRoamingViewmodel");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public RoamingViewmodel get() {
      // No dependencies beyond the module's own Context.
      return module.provideRoamingViewmodel();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideAppUpdateViewmodelProvidesAdapter extends ProvidesBinding<AppUpdateViewmodel>
      implements Provider<AppUpdateViewmodel> {
    private final ViewModelProviderModule module;
    private Binding<FeedViewModel> feedViewModel;

    public ProvideAppUpdateViewmodelProvidesAdapter(ViewModelProviderModule module) {
      super("com.base.consult.utils.viewmodel.AppUpdateViewmodel", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideAppUpdateViewmodel");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      feedViewModel = (Binding<FeedViewModel>) linker.requestBinding("com.base.consult.view.feed.FeedViewModel", ViewModelProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(feedViewModel);
    }

    @Override
    public AppUpdateViewmodel get() {
      // AppUpdateViewmodel shares the FeedViewModel singleton with CoreUpdater and
      // ConsultViewModel.
      return module.provideAppUpdateViewmodel(feedViewModel.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class GetMockAdapterProvidesAdapter extends ProvidesBinding<RestAdapter>
      implements Provider<RestAdapter> {
    private final ViewModelProviderModule module;
    private Binding<SwitchableEndpoint> endpoint;

    public GetMockAdapterProvidesAdapter(ViewModelProviderModule module) {
      super("@javax.inject.Named(value=mock)/retrofit.RestAdapter", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "getMockAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requesting the endpoint makes the SwitchableEndpoint binding a declared dependency of this
      // binding for graph validation.
      endpoint = (Binding<SwitchableEndpoint>) linker.requestBinding("com.base.consult.data.api.util.SwitchableEndpoint", ViewModelProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(endpoint);
    }

    @Override
    public RestAdapter get() {
      // Produces a separate singleton, cached under the Named("mock") key, apart from the plain
      // RestAdapter.
      return module.getMockAdapter(endpoint.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class GetBitlyAdapterProvidesAdapter extends ProvidesBinding<RestAdapter>
      implements Provider<RestAdapter> {
    private final ViewModelProviderModule module;

    public GetBitlyAdapterProvidesAdapter(ViewModelProviderModule module) {
      // The qualified key has no dependencies, so no attach override is needed.
      super("@javax.inject.Named(value=bitly)/retrofit.RestAdapter", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "getBitlyAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public RestAdapter get() {
      return module.getBitlyAdapter();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideBitlyServiceProvidesAdapter extends ProvidesBinding<IBitlyService>
      implements Provider<IBitlyService> {
    private final ViewModelProviderModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideBitlyServiceProvidesAdapter(ViewModelProviderModule module) {
      super("com.base.consult.core.model.api.IBitlyService", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideBitlyService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the bitly-qualified key rather than the plain RestAdapter, so IBitlyService talks
      // to its own endpoint without the shared header interceptor.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("@javax.inject.Named(value=bitly)/retrofit.RestAdapter", ViewModelProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override
    public IBitlyService get() {
      return module.provideBitlyService(restAdapter.get());
    }
  }
}
