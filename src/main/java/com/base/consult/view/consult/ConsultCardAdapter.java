/*
 * Adapts a collection of ConsultCards to a RecyclerView, with an optional extra view shown at
 * position 0. When that view is set, every adapter position from 1 up maps to collection index
 * position - 1, position 0 gets the footer view type, and the count grows by one. Each bound row
 * that has a drag image starts a drag in the superclass as soon as that image is touched.
 */
package com.base.consult.view.consult;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obravia.android.bindable.adapters.MovableBindableRecyclerViewAdapter;
import com.obravia.android.collections.observable.IObservableCollection;
import com.base.consult.R;
import com.base.consult.data.card.consult.ConsultCard;

import java.util.List;

public class ConsultCardAdapter extends MovableBindableRecyclerViewAdapter<ConsultCard> {
    private static final int VIEWTYPE_CARD = 0;
    private static final int VIEWTYPE_FOOTER = 1;

    private ConsultFooterView mFooterView;


    public ConsultCardAdapter(@NonNull Context context, @LayoutRes int defaultLayoutId,
                              @Nullable IObservableCollection<ConsultCard> collection,
                              @NonNull RecyclerView listView, @NonNull ConsultFooterView headerFooterView) {
        super(context, defaultLayoutId, collection, listView);
        this.mFooterView = headerFooterView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A final copy so the anonymous touch listener below can capture the holder.
        final RecyclerView.ViewHolder ref = viewHolder;

        if((position > 0) && (mFooterView != null)){
            // Example: with a footer and cards A, B, C, position 2 binds collection index 1, card
            // B.
            super.onBindViewHolder(viewHolder, position - 1);
        } else {
            super.onBindViewHolder(viewHolder, position);
        }
        View v = viewHolder.itemView.findViewById(R.id.img_consult_card_drag_image);
        if (v != null) {
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        startDrag(ref);
                    }
                    // Returning false leaves the touch event to the rest of the view hierarchy
                    // while the drag starts.
                    return false;
                }
            });
        }

    }

    public void setFooterView(ConsultFooterView footerView) {
        this.mFooterView = footerView;
        // Adding or removing the view shifts every position and the item count, so the whole list
        // is rebound.
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    protected View onCreateView(int viewType, @NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        if ((viewType == VIEWTYPE_FOOTER) && (mFooterView != null)) {
            // The single footer instance is returned as is rather than inflated.
            return mFooterView;
        } else {
            return super.onCreateView(viewType, inflater, viewGroup);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (mFooterView != null) {
            // With the footer present, position 0 gets no bind here; other positions pass to the
            // superclass unchanged.
            if (position > 0) {
                super.onBindViewHolder(holder, position, payloads);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0) && (mFooterView != null) ? VIEWTYPE_FOOTER : VIEWTYPE_CARD;
    }

    @Override
    public int getItemCount() {
        // A null collection yields 0 rows, footer included.
        return getCollection() != null ? getCollection().size() + ((mFooterView != null) ? 1 : 0) : 0;
    }
}
