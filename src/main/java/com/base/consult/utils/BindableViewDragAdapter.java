/*
 * List adapter that inflates one layout per row and passes each row's item to the row view, when
 * that view implements one of two binding interfaces. It also lets the drag-and-drop list swap
 * rows. The adapter keeps its own collection reference, and getCount, getItem, swapItems and bind
 * all read it, so the list shows whatever that reference holds. getView reuses recycled rows and
 * calls bind for every position.
 */
package com.base.consult.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obravia.android.bindable.view.IBindableListViewItem;
import com.obravia.android.bindable.view.IBindableView;
import com.nhaarman.listviewanimations.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BindableViewDragAdapter<T> extends ArrayAdapter<T> {

    protected List<T> collection;

    protected Context context;

    protected LayoutInflater layoutInflater;

    protected int viewId;

    public BindableViewDragAdapter(Context context, int viewId){
        // Starts with no collection, so getCount reports 0 until setCollection supplies one.
        this(context, viewId, null);
    }

    public BindableViewDragAdapter(Context context, int viewId, List<T> col){
        super(col);
        this.context = context;
        this.collection = col;
        this.viewId = viewId;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return collection != null ? collection.size() : 0;
    }

    /**
     * A null collection or an out-of-range position gives null instead of throwing.
     */
    @Override
    public T getItem(int position) {
        if(collection != null && position >= 0 && position < collection.size()){
            return collection.get(position);
        }
        else
        {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so two rows that are swapped trade ids.
        return position;
    }

    @Override
    public void swapItems(final int positionOne, final int positionTwo) {
        Collections.swap(collection, positionOne, positionTwo);
        // Notifies after swapping so the list redraws the rows in their new order.
        notifyDataSetChanged();
    }

    /**
     * @return the complete collection
     */
    public List<T> getCollection() {
        return collection;
    }

    /**
     * Sets the given Collection
     * @param tArrayList
     * @param updateAdapter
     */
    public void setCollection(ArrayList<T> tArrayList, final boolean updateAdapter){
        this.collection = tArrayList;
        if (updateAdapter){
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent for its layout params but not attached, because the list
            // attaches the returned row itself.
            convertView = layoutInflater.inflate(viewId, parent, false);
        }
        bind(convertView, position);

        return convertView;
    }

    protected void bind(final View view, final int position)
    {
        // IBindableView is tried first, so a view implementing both gets only the item; a view
        // implementing neither is left unbound.
        if(view instanceof IBindableView)
        {
            final IBindableView bindable = (IBindableView) view;
            bindable.bind(collection.get(position));
        }
        else if(view instanceof IBindableListViewItem)
        {
            final IBindableListViewItem bindable = (IBindableListViewItem) view;
            bindable.bind(collection.get(position), position);
        }
    }
}
