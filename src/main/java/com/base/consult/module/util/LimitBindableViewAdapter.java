/*
 * Caps a bindable list at a set number of rows and, when more items exist, adds one load-more row
 * after them. Clicking that row calls showAll, which lifts the cap for good and refreshes the
 * list. getCount, getItemViewType and getView test the same condition, so they agree on where that
 * row sits.
 */
package com.base.consult.module.util;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.obravia.android.bindable.adapters.BindableViewAdapter;

public class LimitBindableViewAdapter<T> extends BindableViewAdapter<T> {

    private boolean mShowAll = false;
    private int mLoadMoreResource;
    private int mLimit = 3;

    public LimitBindableViewAdapter(@NonNull Context context, int limit, @LayoutRes int loadMoreResource, @NonNull int viewId) {
        super(context, viewId);
        mLimit = limit;
        mLoadMoreResource = loadMoreResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result;

        if(!mShowAll && position == mLimit){
            // load-more view
            result = View.inflate(getContext(), mLoadMoreResource, null);
            result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAll();
                }
            });
        } else {
            result = super.getView(position, convertView, parent);
        }

        return result;
    }

    @Override
    public int getViewTypeCount() {
        // one extra type for the load-more row
        return super.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(!mShowAll && position == mLimit){
            // The extra type takes the index just past the parent's types: with one parent type,
            // items use 0 and the load-more row uses 1.
            return super.getViewTypeCount();
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getCount() {
        int superCount = super.getCount();

        int count = superCount;
        // With 10 items and a limit of 3, this returns 4: positions 0 to 2 hold items and position
        // 3 holds the load-more row. With 3 or fewer items, no load-more row appears.
        if(!mShowAll && count > mLimit){
            // the limited items plus one slot for the load-more view
            count = mLimit+1;
        }

        return count;
    }

    public void showAll(){
        mShowAll = true;
        notifyDataSetChanged();
    }
}
