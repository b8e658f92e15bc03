/*
 * Defines the module contract: setup, refresh, drawer-menu data, priority and name, sync, Dagger
 * providers, search, settings views, card types and URI handling. The menu is described by three
 * separate getters for image, URI and name. IApplicationModule instead returns drawer items and
 * adds push and login callbacks.
 */
package com.base.consult.module;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.consult.activity.ConsultActivity;
import com.base.consult.data.card.DbCard;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.navigation.INavigationObservable;
import com.base.consult.utils.retrofit.RetroFitQueue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IAbstractModule {

    void init();

    boolean allowRefresh();

    boolean hasMenuView();

    /**
     * The three menu getters together describe one drawer entry and are only meaningful when
     * hasMenuView returns true.
     */
    int getMenuImageResourceId();

    Uri getMenuUri();

    String getMenuName();

    int getPriority();

    String getModuleName();

    void updateSync(RetroFitQueue queue);

    Object[] getDaggerProviders(Context c);

    @Nullable
    List<ISearchResult> getSearchResults(@NotNull String input);

    @Nullable
    View[] getSettingViews(@NotNull LayoutInflater inflater, @Nullable ViewGroup cardView);

    @Nullable
    HashMap<Integer, Class<? extends DbCard>> getSupportedCardTypes();



    /**
     * Returns whether this module consumed the navigation; act and observable may be null.
     */
    boolean onUriHit(@Nullable ConsultActivity act, String module, boolean isBranded, boolean singleInstance, List<String> remainingcomponents, Map<String, String> arguments, Uri uri, @Nullable INavigationObservable observable, boolean isExternal);
}
