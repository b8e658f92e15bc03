/*
 * Answers navigation by opening a search result screen with an empty query, and adds a drawer menu
 * entry whose URI uses the path "search", the same string getModuleName returns. It supplies no
 * card types, sync work, settings views or search results of its own, and sorts at priority 6.
 */
package com.base.consult.module;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.data.card.DbCard;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.module.search.fragment.SearchResultFragment;
import com.base.consult.navigation.INavigationObservable;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.utils.retrofit.RetroFitQueue;
import com.base.consult.view.drawer.listitem.DrawerListItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SearchModule extends AbstractModule
{
    public static final String TAG = "base_search";

    public SearchModule(Context context) {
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

        // Paths and args are ignored, so the screen always opens with an empty query; act must be
        // non-null because navigateTo is called on it.
        SearchResultFragment fr = SearchResultFragment.getInstance("");

        act.navigateTo(fr,true);
        return true;
    }

    @Override
    public boolean hasMenuView() {
        return true;
    }

    @Override
    public String getModuleName() {
        return "search";
    }

    @android.support.annotation.Nullable
    @Override
    public DrawerListItem[] getMenuItems() {
        return new DrawerListItem[]{
                new DrawerListItem(this,false,R.drawable.ic_menu_search_selector,getContext().getString(R.string.menu_item_search), UriBuilder.Builder(getContext()).setPaths("search").build()),
        };
    }

    @Override
    public int getPriority() {
        return 6;
    }

    @Override
    public Object[] getDaggerProviders(Context appContext) {
        return new Object[0];
    }

    @Override
    @Nullable
    public View[] getSettingViews(@NotNull LayoutInflater inflater, @Nullable ViewGroup root) {
        // Returns null where OutModule returns an empty array, so callers of getSettingViews must
        // handle both.
        return null;
    }

    @Override
    public List<ISearchResult> getSearchResults(String query) {
        return null;
    }

}
