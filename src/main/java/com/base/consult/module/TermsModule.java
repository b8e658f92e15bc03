/*
 * Opens the terms screen when the requested module name matches its own, ignoring case. Inside a
 * DashboardActivity it swaps in a terms fragment; from any other activity it starts TermsActivity.
 * It also adds a drawer menu entry for the terms URI and answers search queries from a
 * semicolon-separated string resource. Every match links to that same URI. Its priority of 9998
 * places it after the other modules shown.
 */
package com.base.consult.module;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.activity.DashboardActivity;
import com.base.consult.activity.TermsActivity;
import com.base.consult.data.card.DbCard;
import com.base.consult.fragment.DashboardTermsFragment;
import com.base.consult.module.search.BasicSearchResult;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.navigation.INavigationObservable;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.utils.retrofit.RetroFitQueue;
import com.base.consult.view.drawer.listitem.DrawerListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TermsModule extends AbstractModule {

    public TermsModule(Context context) {
        super(context);
    }

    @Override
    public void init() {

    }

    @Override
    public void updateSync(RetroFitQueue queue) {

    }

    @Override
    public HashMap<Integer, Class<? extends DbCard>> getSupportedCardTypes() {
        return null;
    }

    @Override
    public boolean onUriHit(ConsultActivity act, String module, boolean rooted, boolean isNewFlow, List<String> paths, Map<String, String> args, Uri incoming, @Nullable INavigationObservable observable, boolean isExternal) {
        boolean bHit = false;

        // Any other module name returns false, leaving the request unhandled.
        if (module.equalsIgnoreCase(getModuleName())) {
            Intent intent = new Intent(getContext().getApplicationContext(), TermsActivity.class);

            if(act instanceof DashboardActivity){
                DashboardActivity dba = (DashboardActivity)act;

                dba.replaceFragment(new DashboardTermsFragment(), true);
            }else{
                // When rooted, FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing
                // TermsActivity in the task instead of stacking a new one on top.
                if(rooted){
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                // Forwards the current activity's data URI to TermsActivity, but only when both
                // its intent and data are present; act must be non-null here.
                if(act.getIntent() != null && act.getIntent().getData() != null) {
                    intent.setData(act.getIntent().getData());

                }
                act.startActivity(intent);
            }

            bHit = true;
        }

        return bHit;
    }

    @Override
    public boolean hasMenuView() {
        return true;
    }

    @Override
    public String getModuleName() {
        return UriConstants.TERMS_INDEX;
    }

    @android.support.annotation.Nullable
    @Override
    public DrawerListItem[] getMenuItems() {
        return new DrawerListItem[]{
                new DrawerListItem(this,false,R.drawable.ic_menu_terms_selector,getContext().getString(R.string.menu_item_terms),UriBuilder.Builder(getContext()).setPaths(UriConstants.TERMS_INDEX).build()),

        };
    }

    @Override
    public int getPriority() {
        return 9998;
    }

    @Override
    public Object[] getDaggerProviders(Context appContext) {
        return new Object[0];
    }

    @Override
    @Nullable
    public View[] getSettingViews(@NotNull LayoutInflater inflater, @Nullable ViewGroup root) {
        return null;
    }

    @Nullable
    @Override
    public List<ISearchResult> getSearchResults(String query) {
        String searchEntriesString = getContext().getString(R.string.search_result_terms);
        // For example, "Terms;Privacy" gives two entries. A resource that is only ";" gives none,
        // because split drops trailing empty strings.
        String[] searchEntries = searchEntriesString.split(";");

        List<ISearchResult> results = null;

        // results stays null only when the split yields no entries; otherwise a list is returned,
        // which may be empty.
        if(searchEntries.length > 0){
            results = new ArrayList<>(searchEntries.length);
            for(String entry : searchEntries){
                // Only the entry is lowercased, so a query must already be lowercase to match:
                // "terms" finds "Terms of use", but "Terms" finds nothing.
                if(entry.toLowerCase().contains(query)){
                    results.add(new BasicSearchResult(UriBuilder.Builder(getContext()).setPaths(UriConstants.TERMS_INDEX).build(), entry));
                }
            }
        }

        return results;
    }
}
