/*
 * Registers the settings screen as an app module. It names itself with the SETTINGS constant,
 * offers a single drawer entry pointing at the settings root URI, and opens a SettingsFragment
 * whenever one of its URIs is hit. It has no initialization, sync work, card types, Dagger
 * providers, setting views or search results of its own, so those methods are empty or return
 * null.
 */
package com.base.consult.module.setting;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.data.card.DbCard;
import com.base.consult.fragment.SettingsFragment;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.navigation.INavigationObservable;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.utils.retrofit.RetroFitQueue;
import com.base.consult.view.drawer.listitem.DrawerListItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SettingsModule extends AbstractModule {

    public SettingsModule(Context mContext) {
        super(mContext);
    }

    @Override
    public void init() {

    }

    @Override
    public void updateSync(RetroFitQueue retroFitQueue) {

    }

    @Override
    public HashMap<Integer, Class<? extends DbCard>> getSupportedCardTypes() {
        // Null, not an empty map, is returned here, as it is from the other collection-returning
        // overrides below.
        return null;
    }

    @Override
    public boolean onUriHit(ConsultActivity act, String moduleName, boolean root, boolean newTask, List<String> paths, Map<String, String> arguments, Uri uri, @Nullable INavigationObservable observable, boolean isExternal) {
         // Every argument is ignored: any settings URI, whatever its paths or query arguments,
         // opens a fresh SettingsFragment and is reported as handled.
         act.navigateTo(new SettingsFragment(), true);
        return true;
    }

    @Override
    public boolean hasMenuView() {
        return true;
    }

    @Override
    public String getModuleName() {
        return UriConstants.SETTINGS;
    }

    @android.support.annotation.Nullable
    @Override
    public DrawerListItem[] getMenuItems() {
        // A new array is built on each call, and the item's target URI carries only the
        // SETTINGS_INDEX_ROOT path.
        return new DrawerListItem[] {
                new DrawerListItem(this, false, R.drawable.ic_menu_settings_selector, getContext().getString(R.string.menu_item_settings), UriBuilder.Builder(getContext()).setPaths(UriConstants.SETTINGS_INDEX_ROOT).build())
        };
    }

    @Override
    public int getPriority() {
        return 9997;
    }

    @Override
    public Object[] getDaggerProviders(Context ctx) {
        return null;
    }

    @Nullable
    @Override
    public View[] getSettingViews(@NotNull LayoutInflater inflater, @Nullable  ViewGroup root) {
        return null;
    }

    @Nullable
    @Override
    public List<ISearchResult> getSearchResults(String s) {
        return null;
    }
}
