/*
 * Registers the FeelGoodProvider module with Dagger's object graph. The adapter's constructor
 * passes the module's injects list and flags, newModule creates the module instance, and
 * getBindings contributes two provider bindings under their type keys. Each nested adapter
 * requests its dependencies from the Linker in attach and lists them as constructor-style
 * dependencies. In get, it resolves each one and calls the matching module method. The
 * IFeelgoodService binding contributed here also satisfies the service dependency of the
 * FeelGoodViewmodel binding.
 */
package com.base.consult.module.viewmodel;

import android.content.Context;

import com.base.consult.module.api.IFeelgoodService;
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
 * A manager for a specific module's static graph.
 */
@SuppressWarnings("unchecked")
public final class FeelGoodProvider$$ModuleAdapter extends ModuleAdapter<FeelGoodProvider> {
  /**
   * Keys of the classes this module may inject as roots, in the members/ form Dagger uses for
   * members injection.
   */
  private static final String[] INJECTS = { "members/com.base.consult.module.FeelGoodModule", "members/com.base.consult.fragment.FeedFragment", "members/com.base.consult.module.view.FeelGoodCardView", "members/com.base.consult.module.data.model.FeelGoodCard",  };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {   };

  public FeelGoodProvider$$ModuleAdapter() {
    // The arguments mirror the @Module annotation: no overrides and no includes. complete is
    // false, so unresolved dependencies may come from other modules. library is true, so unused
    // bindings are not reported.
    super(FeelGoodProvider.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public FeelGoodProvider newModule() {
    return new FeelGoodProvider();
  }

  @Override
  public void getBindings(BindingsGroup map, FeelGoodProvider module) {
    // Each binding is stored under the fully qualified type name that dependents request in
    // attach.
    map.contributeProvidesBinding("com.base.consult.module.viewmodel.FeelGoodViewmodel", new ProvideFeelGoodViewmodelProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.module.api.IFeelgoodService", new ProvideFeelGoodServiceProvidesAdapter(module));
  }

  /**
   * A provider for {@link com.base.consult.module.viewmodel.FeelGoodViewmodel com.base.consult.module.viewmodel.FeelGoodViewmodel}.
   */
  public static final class ProvideFeelGoodViewmodelProvidesAdapter extends ProvidesBinding<FeelGoodViewmodel> implements Provider<FeelGoodViewmodel> {
    private final FeelGoodProvider module;
    private Binding<Context> context;
    private Binding<UserViewModel> userViewModel;
    private Binding<FeedViewModel> feedViewModel;
    private Binding<CallPreferenceManager> callManager;
    private Binding<IFeelgoodService> feelgoodService;

    public ProvideFeelGoodViewmodelProvidesAdapter(FeelGoodProvider module) {
      // true marks the binding as singleton, matching @Singleton on the module method. The last
      // two arguments name the module class and the method it calls.
      super("com.base.consult.module.viewmodel.FeelGoodViewmodel", true, "com.base.consult.module.viewmodel.FeelGoodProvider", "provideFeelGoodViewmodel");
      this.module = module;
      // Library mode keeps the graph from flagging this binding if nothing uses it.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", com.base.consult.module.viewmodel.FeelGoodProvider.class, getClass().getClassLoader());
      userViewModel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", com.base.consult.module.viewmodel.FeelGoodProvider.class, getClass().getClassLoader());
      feedViewModel = (Binding<FeedViewModel>) linker.requestBinding("com.base.consult.view.feed.FeedViewModel", com.base.consult.module.viewmodel.FeelGoodProvider.class, getClass().getClassLoader());
      callManager = (Binding<CallPreferenceManager>) linker.requestBinding("com.base.consult.utils.CallPreferenceManager", com.base.consult.module.viewmodel.FeelGoodProvider.class, getClass().getClassLoader());
      feelgoodService = (Binding<IFeelgoodService>) linker.requestBinding("com.base.consult.module.api.IFeelgoodService", com.base.consult.module.viewmodel.FeelGoodProvider.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // All five are listed as get bindings because get passes them as arguments to the provider
      // method.
      getBindings.add(context);
      getBindings.add(userViewModel);
      getBindings.add(feedViewModel);
      getBindings.add(callManager);
      getBindings.add(feelgoodService);
    }

    @Override
    public FeelGoodViewmodel get() {
      // Each call resolves the five dependencies and builds a new FeelGoodViewmodel. One shared
      // instance results only because the binding is singleton.
      return module.provideFeelGoodViewmodel(context.get(), userViewModel.get(), feedViewModel.get(), callManager.get(), feelgoodService.get());
    }
  }

  /**
   * A provider for {@link com.base.consult.module.api.IFeelgoodService com.base.consult.module.api.IFeelgoodService}.
   */
  public static final class ProvideFeelGoodServiceProvidesAdapter extends ProvidesBinding<IFeelgoodService> implements Provider<IFeelgoodService> {
    private final FeelGoodProvider module;
    private Binding<RestAdapter> restAdapter;

    public ProvideFeelGoodServiceProvidesAdapter(FeelGoodProvider module) {
      super("com.base.consult.module.api.IFeelgoodService", true, "com.base.consult.module.viewmodel.FeelGoodProvider", "provideFeelGoodService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The RestAdapter must be bound elsewhere in the graph, since this module provides none.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", com.base.consult.module.viewmodel.FeelGoodProvider.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override
    public IFeelgoodService get() {
      // Delegates to provideFeelGoodService, which asks the RestAdapter for an implementation of
      // the interface.
      return module.provideFeelGoodService(restAdapter.get());
    }
  }
}
