/*
 * Routes app URIs and push messages to registered modules, and records which module was last
 * navigated to. navigate takes the URI host as the module name and reads the "root" and "newTask"
 * query flags. trackUri reports any utm analytics keys and strips them. The URI then goes to each
 * module with a matching name until one accepts it. The accepting module's class is stored in
 * mCurrentNavigatedModuleType, and a KEY_MODULE_NAVIGATED property change is fired.
 * updateNavigatedModule writes the same field and fires the same event.
 */
package com.base.consult.navigation;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.services.logging.LoggingService;
import com.obravia.android.viewmodel.BaseViewModel;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.FeedModule;
import com.base.consult.module.ModuleManager;
import com.base.consult.navigation.model.PushModel;
import com.base.consult.utils.UriUtils;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RouteManager extends BaseViewModel {

    private static final String TAG = "base_navigation";
    public static final String KEY_MODULE_NAVIGATED = "moduleNavigated";
    private ModuleManager mModuleManager;
    private Context mContext;

    private static final String ANALYTICS_UTM_SOURCE = "utm_source";
    private static final String ANALYTICS_UTM_CAMPAIGN = "utm_campaign";
    private static final String ANALYTICS_UTM_MEDIUM = "utm_medium";

    /**
     * Null until a module accepts a URI or updateNavigatedModule is called.
     */
    private Class<? extends AbstractModule> mCurrentNavigatedModuleType;

    public RouteManager(Context context, ModuleManager moduleManager) {
        mContext = context;
        mModuleManager = moduleManager;
    }

    /**
     * Returns true only when a module with a matching name returns true from onUriHit, and that
     * first module ends the loop. parameterMap is read from the original uri, so it still holds
     * any utm keys; the path segments and URI passed on come from trackedUri. Example:
     * "<scheme>://feed?root=1" gives host "feed" and showAsRoot true.
     */
    public boolean navigate(@Nullable ConsultActivity act, @NotNull Uri uri, @Nullable INavigationObservable observable, boolean isExternal) {

        String moduleName = uri.getHost();
        Map<String, String> parameterMap = UriUtils.getParameters(uri);

        boolean showAsRoot = getParameterBool(parameterMap, "root");
        boolean newTask = getParameterBool(parameterMap, "newTask");

        boolean routeResult = false;
        // Runs before matching, so the analytics event is sent even when no module responds.
        Uri trackedUri = trackUri(uri); // tracking analytics for the Uri

        for (AbstractModule module : mModuleManager.getModules()) {
            String selectedModuleName = module.getModuleName();
            // Modules with a null name are skipped, which keeps the equals call below from
            // failing.
            if (selectedModuleName != null) {
                if (module.getModuleName().equals(moduleName)) {
                    boolean uriHitInModule = module.onUriHit(
                            act,
                            moduleName,
                            showAsRoot,
                            newTask,
                            trackedUri.getPathSegments(),
                            parameterMap,
                            trackedUri,
                            observable, isExternal);
                    if (uriHitInModule) {
                        routeResult = true;
                        mCurrentNavigatedModuleType = module.getClass();
                        // Listeners receive the accepting module instance as the new value.
                        firePropertyChanged(KEY_MODULE_NAVIGATED, module);
                        break;
                    }
                }
            }
        }

        if (!routeResult) {
            ServiceProvider.get(LoggingService.class).log(TAG, "No one responded to uri: " + trackedUri.toString());
        }

        return routeResult;
    }

    @NotNull
    private Uri trackUri(@NotNull Uri uri) {
        Map<String, String> arguments = UriUtils.getParameters(uri);
        if (arguments.containsKey(ANALYTICS_UTM_SOURCE)
                && arguments.containsKey(ANALYTICS_UTM_CAMPAIGN)
                && arguments.containsKey(ANALYTICS_UTM_MEDIUM)) {
            UriBuilder builder = UriBuilder.Builder(mContext).setUri(uri);

            ServiceProvider.get(AnalyticsService.class).trackEvent(arguments.get(ANALYTICS_UTM_SOURCE),
                    arguments.get(ANALYTICS_UTM_CAMPAIGN),
                    arguments.get(ANALYTICS_UTM_MEDIUM), 1L);

            ServiceProvider.get(LoggingService.class).log(TAG, "Routing logged an analytics events: "
                    + ANALYTICS_UTM_SOURCE + " -> " + arguments.get(ANALYTICS_UTM_SOURCE)
                    + " " + ANALYTICS_UTM_CAMPAIGN + " -> " + arguments.get(ANALYTICS_UTM_CAMPAIGN)
                    + " " + ANALYTICS_UTM_MEDIUM + " -> " + arguments.get(ANALYTICS_UTM_MEDIUM));

            builder.removeArgument(ANALYTICS_UTM_CAMPAIGN);
            builder.removeArgument(ANALYTICS_UTM_SOURCE);
            builder.removeArgument(ANALYTICS_UTM_MEDIUM);
            uri = builder.build();
        }
        return uri;
    }

    /**
     * Shorthand with no observer and isExternal false.
     */
    public boolean navigate(@Nullable ConsultActivity act, @NotNull Uri uri) {
        return navigate(act, uri, null);
    }

    public boolean navigate(@Nullable ConsultActivity act, @NotNull Uri uri, @Nullable INavigationObservable observable) {
        return navigate(act, uri, observable, false);
    }

    /**
     * Offers the push to each module in order and stops at the first one whose onPushReceived
     * returns true. Returns false when none accept, including when there are no modules.
     */
    public boolean routePushMessage(@NonNull Context context, @NonNull PushModel pushModel) {
        boolean routed = false;
        for (AbstractModule module : mModuleManager.getModules()) {
            if (module.onPushReceived(context, pushModel)) {
                routed = true;
                break;
            }
        }
        return routed;
    }

    /**
     * Only the exact strings "1" or "true" count as true; a missing key or any other value gives
     * false.
     */
    private boolean getParameterBool(Map<String, String> map, String key) {
        boolean result = false;
        if (map.containsKey(key)) {
            String rootValue = map.get(key);
            result = rootValue.equals("1") || rootValue.equals("true");
        }
        return result;
    }

    /**
     * A null argument stores FeedModule.class, but the event still carries the argument as given,
     * which may be null. The event value here is a Class, whereas navigate sends a module
     * instance.
     */
    public void updateNavigatedModule(Class<? extends AbstractModule> module) {
        if (module != null) mCurrentNavigatedModuleType = module;
        else mCurrentNavigatedModuleType = FeedModule.class;
        firePropertyChanged(KEY_MODULE_NAVIGATED, module);
    }

    @Nullable
    public Class<? extends AbstractModule> getCurrentNavigatedModuleType() {
        return mCurrentNavigatedModuleType;
    }
}
