/*
 * Supplies the feed screen as an application module. It adds a drawer entry, card types for empty
 * consult data and for app updates, search hits drawn from a string resource, and navigation to
 * DashboardActivity. init injects a Lazy AppUpdateViewmodel through ApplicationController. Each
 * sync pass asks that view model to check whether the app was updated. onUriHit claims only URIs
 * whose module equals FEED_INDEX.
 */
package com.base.consult.module;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.activity.DashboardActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.card.DbCard;
import com.base.consult.module.search.BasicSearchResult;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.navigation.INavigationObservable;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.utils.retrofit.RetroFitQueue;
import com.base.consult.utils.viewmodel.AppUpdateViewmodel;
import com.base.consult.view.ViewConstants;
import com.base.consult.view.cards.Consult.NoConsultCard;
import com.base.consult.view.cards.Consult.NoFirstInvoiceConsultCard;
import com.base.consult.view.cards.appupdate.AppUpdateCard;
import com.base.consult.view.drawer.listitem.DrawerListItem;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class FeedModule extends AbstractModule {

    public FeedModule(Context context) {
        super(context);
    }

    @Inject
    protected Lazy<AppUpdateViewmodel> mAppUpdateViewmodel;

    @Override
    public void init() {
        ((ApplicationController)getContext().getApplicationContext()).inject(this);
    }

    @Override
    public void updateSync(RetroFitQueue queue) {
        // The queue is ignored; the update check runs directly rather than as a queued call.
        mAppUpdateViewmodel.get().checkIfAppUpdated();
    }

    @Nullable
    @Override
    public HashMap<Integer, Class<? extends DbCard>> getSupportedCardTypes() {
        // Builds a new anonymous HashMap subclass on each call, mapping three card view constants
        // to their card classes.
        return new HashMap<Integer, Class<? extends DbCard>>(){{

            put(ViewConstants.CARD_CONSULT_NO_DATA, NoConsultCard.class);
            put(ViewConstants.CARD_CONSULT_NO_FIRST_INVOICE, NoFirstInvoiceConsultCard.class);
            put(ViewConstants.CARD_APP_UPDATE_AVAILABLE, AppUpdateCard.class);
        }};
    }

    @Override
    public boolean onUriHit(@Nullable ConsultActivity act, String module, boolean isBranded, boolean singleInstance, List<String> remainingcomponents, Map<String, String> arguments, Uri uri, @Nullable INavigationObservable observable, boolean isExternal) {
        boolean handled = false;

        // Any other module name falls through and returns false, so other modules can handle it.
        if (module.equals(getModuleName())) {
            // In single-instance mode the dashboard is always started fresh, carrying over the
            // calling activity's intent data URI if it has one.
            if(singleInstance) {
                Intent dashboard = new Intent(mContext.getApplicationContext(), DashboardActivity.class);

                if (act != null && act.getIntent() != null && act.getIntent().getData() != null)
                    dashboard.setData(act.getIntent().getData());

                if(act != null)
                    act.startActivity(dashboard);
                else {
                    // Starting an activity from the application context rather than an activity
                    // requires FLAG_ACTIVITY_NEW_TASK.
                    dashboard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(dashboard);
                }
            }
            else
            {
                // When the dashboard is already showing, it returns to its home state instead of
                // launching again.
                if(act instanceof DashboardActivity)
                {
                    DashboardActivity dashboardActivity = (DashboardActivity)act;

                    dashboardActivity.popBackstackToHome();
                }
                else
                {
                    Intent dashboard = new Intent(mContext.getApplicationContext(), DashboardActivity.class);

                    if (act != null && act.getIntent() != null && act.getIntent().getData() != null)
                        dashboard.setData(act.getIntent().getData());

                    if(act != null) {
                        act.startActivity(dashboard);
                        // The calling activity is finished so the dashboard replaces it rather
                        // than stacking on top.
                        act.finish();
                    }
                    else {
                        dashboard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(dashboard);
                    }
                }
            }

            // Set for every matching URI, whichever branch ran.
            handled = true;
        }

        return handled;
    }

    @Override
    public boolean hasMenuView() {
        return true;
    }

    @Override
    public String getModuleName() {
        return UriConstants.FEED_INDEX;
    }

    @Nullable
    @Override
    public DrawerListItem[] getMenuItems() {
        return new DrawerListItem[]{
                new DrawerListItem(this,
                        false,
                        R.drawable.ic_menu_feed_selector, getContext().getString(R.string.menu_item_feed),
                        UriBuilder.Builder(getContext()).setPaths(UriConstants.FEED_INDEX).build())
        };
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public Object[] getDaggerProviders(Context c)
    {
        return new Object[0];
    }

    @Nullable
    @Override
    public View[] getSettingViews(@NonNull LayoutInflater inflater, @Nullable ViewGroup cardView) {
        return null;
    }

    @Override
    public List<ISearchResult> getSearchResults(String input) {
        // Stays null only when the resource splits into no terms, e.g. a value made only of
        // semicolons; an empty resource string still yields one empty term.
        List<ISearchResult> results = null;

        String[] termsArray = getContext().getString(R.string.search_result_feed).split(";");

        if(termsArray.length > 0) {
            results = new ArrayList<>(termsArray.length);
            for (String term : termsArray) {
                // Only the term is lower-cased, so the input is expected in lower case; e.g. terms
                // "Feed;News" with input "new" match "News", while "New" matches nothing. An empty
                // input matches every term.
                if (term.toLowerCase().contains(input)) {
                    // Every hit links to the same feed index URI and differs only in its label.
                    results.add(new BasicSearchResult(UriBuilder.Builder(getContext()).setPaths(UriConstants.FEED_INDEX).build(), term));
                }
            }
        }

        return results;
    }
}
