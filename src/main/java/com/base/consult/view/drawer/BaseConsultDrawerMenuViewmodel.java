/*
 * Holds the drawer's menu items, gathered from the modules the module manager lists, together with
 * the adapter that shows them. getModuleAdapter must run before any refresh or click, because it
 * builds the list and the adapter those paths use. Each moduleNavigated event from the route
 * manager re-marks which items are highlighted, hands the list back to the adapter and fires
 * KEY_SELECTION_UPDATED with the list as the new value. A clicked index is checked against the
 * adapter, and that item's URI is passed to the route manager.
 */
package com.base.consult.view.drawer;

import android.content.Context;
import android.net.Uri;

import com.obravia.android.collections.observable.ArrayListObservable;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.obravia.android.viewmodel.BaseViewModel;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.ModuleManager;
import com.base.consult.navigation.RouteManager;
import com.base.consult.view.drawer.listitem.DrawerListItem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

public class BaseConsultDrawerMenuViewmodel extends BaseViewModel {

    private Context mContext;

    private static final String TAG = "base_menu";

    private RouteManager mRouteManager;

    private ModuleManager mModuleManager;

    private ArrayListObservable<DrawerListItem> menuItems;

    private ModuleAdapter<DrawerListItem> mAdapter;

    public static final String KEY_SELECTION_UPDATED = "selectionUpdated";

    public BaseConsultDrawerMenuViewmodel(final Context context,
                                          final ModuleManager moduleManager,
                                          final RouteManager routeManager) {

        this.mContext = context;
        this.mModuleManager = moduleManager;
        mRouteManager = routeManager;

        routeManager.addPropertyChangeListener("moduleNavigated", new PropertyChangeListener() {

            @Override
            public void propertyChange(final PropertyChangeEvent propertyChangeEvent) {
                refreshData();
            }
        });
    }

    /**
     * refreshModules returns the same list instance, so setCollection mainly makes the adapter
     * redraw the re-marked items.
     */
    private void refreshData() {
        menuItems = refreshModules(menuItems);
        mAdapter.setCollection(menuItems);

        firePropertyChanged(KEY_SELECTION_UPDATED, menuItems);
    }

    public ArrayListObservable<DrawerListItem> getMenuItems() {
        return menuItems;
    }

    /**
     * Flattens each module's menu array in module order, skipping modules that return null or an
     * empty array, and also replaces the menuItems field so getMenuItems returns this latest list.
     */
    private ArrayListObservable<DrawerListItem> getMenuModules() {

        final ArrayList<DrawerListItem> lstViewModels = new ArrayList<DrawerListItem>();
        for (final AbstractModule module : mModuleManager.getModules()) {

            final DrawerListItem[] items = module.getMenuItems();
            if (items == null || items.length <= 0)
                continue;

            for (final DrawerListItem item : items)
                lstViewModels.add(item);
        }

        menuItems = new ArrayListObservable<DrawerListItem>(lstViewModels);
        return menuItems;
    }

    /**
     * An item is highlighted exactly when its module's class equals the route manager's current
     * module type. Example: if the current type is class X, every item belonging to an X module is
     * flagged and all others are cleared.
     */
    private ArrayListObservable<DrawerListItem> refreshModules(final ArrayListObservable<DrawerListItem> viewModels) {
        for (final DrawerListItem model : viewModels)
            model.setIsHighlighted(model.getModule().getClass().equals(mRouteManager.getCurrentNavigatedModuleType()));

        return menuItems;
    }

    public ModuleAdapter getModuleAdapter() {
        mAdapter = new ModuleAdapter<DrawerListItem>(mContext, R.layout.view_menu_listitem, getMenuModules());
        return mAdapter;
    }

    public void navigateToMenuItem(final int index, final ConsultActivity act) {
        // Rejects negative indexes, which the menu sends for a header click (0 - 1 = -1), and
        // indexes at or past the adapter's count; both are logged and nothing is navigated.
        if (index >= mAdapter.getCount() || index < 0) {
            ServiceProvider.get(LoggingService.class).log(TAG, "You clicked on an item that is out of bound ??? Perhaps the items have updated and it isn't available anymore");
            return;
        }

        // A null URI is logged rather than navigated.
        final Uri uri = mAdapter.getItem(index).getUri();
        if (uri != null)
            mRouteManager.navigate(act, uri);
        else
            ServiceProvider.get(LoggingService.class).log(TAG, "Module binded to the menu is null ???");
    }
}
