/*
 * Adapter for drawer items built on the bindable view adapter. It changes two things: it always
 * reports itself as not empty, and it notifies a data change after every new collection, so the
 * list redraws when the view model swaps or re-marks its items.
 */
package com.base.consult.view.drawer;

import android.content.Context;

import com.obravia.android.bindable.adapters.BindableViewAdapter;
import com.obravia.android.collections.observable.IObservableCollection;
import com.base.consult.view.drawer.listitem.DrawerListItem;

/**
 * Module adapter
 * <p/>
 * Binds the drawer menu items to their list views.
 */
public class ModuleAdapter<DrawerListItemViewModel> extends BindableViewAdapter<DrawerListItem> {

    public ModuleAdapter(final Context context, final int viewId) {
        super(context, viewId);
    }

    public ModuleAdapter(final Context context, final int viewId, final IObservableCollection<DrawerListItem> collection) {
        super(context, viewId, collection);
    }

    @Override
    public boolean isEmpty() {
        // Never report this adapter as empty.
        return false;
    }

    @Override
    public void setCollection(final IObservableCollection<DrawerListItem> collection) {
        super.setCollection(collection);

        // The explicit notify means rows rebind even when the same collection instance is passed
        // in again, as refreshData does.
        notifyDataSetChanged();
    }
}
