/*
 * Specifies the callbacks each application module implements; AbstractModule supplies defaults for
 * all of them. A module is initialised, reports its menu items, priority and name, and contributes
 * sync work, Dagger providers, search hits, settings views and card types. It also reacts to
 * navigation URIs, push messages and user logins.
 */
package com.base.consult.module;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public interface IApplicationModule {

    void init();

    boolean allowRefresh();

    boolean hasMenuView();

    /**
     * May return null or an empty array when the module has no drawer entries.
     */
    @Nullable
    DrawerListItem[] getMenuItems();

    int getPriority();

    /**
     * A null name leaves AbstractModule without configuration, so all its feature flags read as
     * set.
     */
    @Nullable
    String getModuleName();

    /**
     * Receives the shared queue; implementations may enqueue calls or work directly.
     */
    void updateSync(RetroFitQueue queue);

    @Nullable
    Object[] getDaggerProviders(Context c);

    @Nullable
    List<ISearchResult> getSearchResults(@NonNull String input);

    @Nullable
    View[] getSettingViews(@NonNull LayoutInflater inflater, @Nullable ViewGroup cardView);

    @Nullable
    HashMap<Integer, Class<? extends DbCard>> getSupportedCardTypes();

    /**
     * Returning true marks the URI as handled by this module.
     */
    boolean onUriHit(@Nullable ConsultActivity act, String module, boolean isBranded, boolean singleInstance, List<String> remainingcomponents, Map<String, String> arguments, Uri uri, @Nullable INavigationObservable observable, boolean isExternal);

    /**
     * Returns whether the module handled the push payload.
     */
    boolean onPushReceived(@NonNull Context context, @NonNull PushModel pushData);

    /**
     * oldUser is null when no user was logged in before this login.
     */
    void onUserLoggedIn(@Nullable User oldUser, @NonNull UserLoginModel loginData);
}
