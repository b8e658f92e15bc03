/*
 * Adds a drawer entry that logs the user out and handles the logout URI. Handling replaces the
 * stored token with an empty string, records an analytics event, finishes the current activity and
 * routes to the login URI through RouteManager. Unlike InvoiceModule, injection happens in the
 * constructor, so both Lazy fields are ready as soon as the module exists and init has nothing to
 * do.
 */
package com.base.consult.module;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.card.DbCard;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.navigation.INavigationObservable;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.user.UserViewModel;
import com.base.consult.utils.retrofit.RetroFitQueue;
import com.base.consult.view.drawer.listitem.DrawerListItem;

import dagger.Lazy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LogoutModule extends AbstractModule {

    /**
     * The user viewmodel.
     */
    @Inject protected Lazy<UserViewModel> mUserViewmodel;
    /**
     * RouteManager is used only for navigating to the login URI after the token is cleared.
     */
    @Inject protected Lazy<RouteManager> mRouteManager;

    public LogoutModule(Context mContext) {
        // Injection follows the base constructor. The cast requires the context's application
        // context to be the ApplicationController, or a ClassCastException results.
        super(mContext);

        // init daggered viewmodel
        ((ApplicationController)mContext.getApplicationContext()).inject(this);
    }

    @Override
    public void init() {
        // do nothing
    }

    @Override
    public void updateSync(final RetroFitQueue queue) {
        // do nothing
    }

    @Override
    public HashMap<Integer, Class<? extends DbCard>> getSupportedCardTypes() {
        return null;
    }

    @Override
    public boolean onUriHit(ConsultActivity act, String moduleName, boolean root, boolean newTask, List<String> paths, Map<String, String> arguments, Uri uri, @Nullable INavigationObservable observable, boolean isExternal) {
        // The match is case-sensitive, unlike LoginModule's equalsIgnoreCase. The login URI is
        // built from act before act is finished.
        if (moduleName.equals(getModuleName())) {
            // uri to login page
            Uri loginUri = UriBuilder.Builder(act).setPaths(UriConstants.LOGIN_INDEX).build();

            // invalidate the current token
            mUserViewmodel.get().setToken("");

            // track logout event
            ServiceProvider.get(AnalyticsService.class).trackEvent("general", "logout");

            // finish only schedules the activity's end, so act can still be passed to navigate on
            // the next line to open the login route.
            act.finish();

            mRouteManager.get().navigate(act, loginUri);
            return true;
        }

        return false;
    }

    @Override
    public boolean hasMenuView() {
        // This is always true, even when the module is inactive, unlike InvoiceModule, which ties
        // it to isActive.
        return true;
    }

    @Override
    public String getModuleName() {
        return UriConstants.LOGOUT;
    }

    @Override
    @android.support.annotation.Nullable
    public DrawerListItem[] getMenuItems() {
        return new DrawerListItem[]{
                new DrawerListItem(
                        this,
                        false,
                        R.drawable.ic_menu_logout_selector,
                        getContext().getString(R.string.menu_item_logout),
                        UriBuilder.Builder(getContext()).setPaths(UriConstants.LOGOUT).build())
        };
    }

    @Override
    public int getPriority() {
        // 9999 is the largest priority of the three modules shown.
        return 9999;
    }

    @Override
    public Object[] getDaggerProviders(final Context appContext) {
        return new Object[0];
    }

    @Nullable
    @Override
    public View[] getSettingViews(@NotNull LayoutInflater inflater, @Nullable ViewGroup root) {
        return null;
    }

    @Nullable
    @Override
    public List<ISearchResult> getSearchResults(final String input) {
        return null;
    }
}
