package com.base.consult.app;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.obravia.android.core.helper2.HelperManager;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.services.crashlogging.CrashLoggingService;
import com.obravia.android.services.crashlogging.fabric.CrashlyticsService;
import com.obravia.android.services.logging.LoggingService;
import com.base.consult.BuildConfig;
import com.base.consult.BuildTypeExtensions;
import com.base.consult.core.model.TestingAnalyticsService;
import com.base.consult.data.dagger.providers.DaggerProvider;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.ModuleManager;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * The application: sets up the library helpers and services, and owns the Dagger object graph
 * that every screen, view and module injects itself from.
 */
public class ApplicationController extends Application {

    private static final String TAG = "base_application";

    /**
     * The graph of the main module, extended with the modules' own providers once the modules are
     * loaded.
     */
    private ObjectGraph mObjectGraph;

    @Inject
    protected ModuleManager mModuleManager;

    /**
     * The context must belong to this application, as every context in the app does.
     */
    @NonNull
    public static ApplicationController from(@NonNull Context context) {
        return (ApplicationController) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The database and the error logger read the context from here.
        HelperManager.init(this);
        registerServices();
        BuildTypeExtensions.apply(this);
        buildObjectGraph();
        initModules();
    }

    /**
     * Runs before the graph is built, because the providers log while they are made.
     */
    private void registerServices() {
        ServiceProvider.register(LoggingService.class, new LoggingService());

        TestingAnalyticsService analyticsService = new TestingAnalyticsService();
        analyticsService.init(this);
        ServiceProvider.register(AnalyticsService.class, analyticsService);

        // Crash logging stays off on debug build types.
        CrashlyticsService crashlyticsService = new CrashlyticsService(this, BuildConfig.BUILD_TYPE);
        crashlyticsService.start();
        ServiceProvider.register(CrashLoggingService.class, crashlyticsService);
    }

    private void buildObjectGraph() {
        // The graph is stored before the ModuleManager is first asked for: its constructor loads
        // the modules, and some of them inject themselves in their constructors.
        mObjectGraph = ObjectGraph.create(DaggerProvider.getProviders(this));
        mObjectGraph.inject(this);

        // Modules may bring their own providers; the graph is extended with all of them at once.
        List<Object> providers = new ArrayList<>();
        for (AbstractModule module : mModuleManager.getModules()) {
            Object[] moduleProviders = module.getDaggerProviders(this);
            if (moduleProviders != null) {
                Collections.addAll(providers, moduleProviders);
            }
        }
        ServiceProvider.get(LoggingService.class).log(TAG, providers.size() + " module providers added to the graph");
        mObjectGraph = mObjectGraph.plus(providers.toArray());
    }

    /**
     * Runs once the graph holds every module's providers, because modules inject themselves here.
     */
    private void initModules() {
        for (AbstractModule module : mModuleManager.getModules()) {
            module.init();
        }
    }

    /**
     * Fills the @Inject members of the given object. Its class must be in the injects list of one
     * of the graph's modules.
     */
    public void inject(Object object) {
        mObjectGraph.inject(object);
    }
}
