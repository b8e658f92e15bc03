/*
 * Gives application modules a shared base with no-op or empty defaults for every
 * IApplicationModule callback, so a subclass overrides only what it needs. It also holds the
 * module's optional configuration. Call loadConfiguration after construction, once getModuleName
 * returns the module's id. It matches that id against BuildConfig.MODULES_brand and stores the
 * matching entry. checkBoolFlag and isActive then read feature flags from that stored entry.
 */
package com.base.consult.module;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.consult.BuildConfig;
import com.base.consult.ModuleConfig;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.data.api.user.UserLoginModel;
import com.base.consult.data.card.DbCard;
import com.base.consult.data.user.User;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.navigation.INavigationObservable;
import com.base.consult.navigation.model.PushModel;
import com.base.consult.utils.retrofit.RetroFitQueue;
import com.base.consult.view.drawer.listitem.DrawerListItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is the abstract base module.
 */
public abstract class AbstractModule implements IApplicationModule {

    protected Context mContext;
    /**
     * Stays null until loadConfiguration finds a matching entry, and checkBoolFlag then treats
     * every flag as set.
     */
    private ModuleConfig mConfig;

    public AbstractModule(@NonNull Context context) {
        this.mContext = context;
    }

    /**
     * Declared final so subclasses cannot skip the lookup; they influence it only through
     * getModuleName.
     */
    public final void loadConfiguration()
    {
        String moduleName = getModuleName();

        if(moduleName != null)
        {
            for(ModuleConfig config : BuildConfig.MODULES_brand)
            {
                // The loop does not break, so if several entries match case-insensitively, the
                // last one is kept.
                if(moduleName.equalsIgnoreCase(config.id))
                    mConfig = config;
            }
        }
    }

    @Override
    public void init() {

    }

    /**
     * Without a loaded configuration every flag counts as set.
     */
    public boolean checkBoolFlag(@NonNull String key)
    {
        // With a loaded configuration, a flag is true only when the features map exists, contains
        // the key and maps it to true; a missing key gives false.
        if(mConfig != null)
            return mConfig.features != null && mConfig.features.containsKey(key) && (Boolean)mConfig.features.get(key);
        else return true;
    }

    public boolean isActive()
    {
        // A module whose getModuleName returns null never loads a configuration, so it always
        // reports itself active.
        return checkBoolFlag("active");
    }

    @NonNull
    public Context getContext() {
        return mContext;
    }

    public void clearData() {
        //Do nothing by default.
    }

    public boolean allowRefresh() {
        return false;
    }

    @Override
    public boolean hasMenuView() {
        return false;
    }

    @Nullable
    @Override
    public DrawerListItem[] getMenuItems() {
        return new DrawerListItem[0];
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void updateSync(RetroFitQueue queue) {

    }

    @Override
    public Object[] getDaggerProviders(Context appContext) {
        return new Object[0];
    }

    @Nullable
    @Override
    public List<ISearchResult> getSearchResults(@NonNull String input) {
        // Returns null rather than an empty list, so callers must handle null.
        return null;
    }

    @Nullable
    @Override
    public View[] getSettingViews(@NonNull LayoutInflater inflater, @Nullable ViewGroup cardView) {
        return new View[0];
    }

    @Nullable
    @Override
    public HashMap<Integer, Class<? extends DbCard>> getSupportedCardTypes() {
        return null;
    }

    @Override
    public String getModuleName() {
        // Null makes loadConfiguration skip the lookup entirely.
        return null;
    }

    @Override
    public boolean onUriHit(@Nullable ConsultActivity act, String module, boolean isBranded, boolean singleInstance, List<String> remainingcomponents, Map<String, String> arguments, Uri uri, @Nullable INavigationObservable observable, boolean isExternal) {
        return false;
    }

    @Override
    public boolean onPushReceived(@NonNull Context context, @NonNull PushModel pushData) {
        return false;
    }

    @Override
    public void onUserLoggedIn(@Nullable User oldUser, @NonNull UserLoginModel loginData) {

    }

    public void onLocaleChanged()
    {

    }
}
