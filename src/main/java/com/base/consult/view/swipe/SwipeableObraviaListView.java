/*
 * ListView that passes row swipes from its adapter on to one listener of its own. setAdapter
 * checks whether the adapter, or the base adapter inside a BaseAdapterDecorator, is a
 * SwipeableBindableAdapter and, if so, installs a forwarding listener on it. The forwarder reads
 * mSwipeListener when each swipe happens, so setSwipeListener may be called before or after
 * setAdapter.
 */
package com.base.consult.view.swipe;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nhaarman.listviewanimations.BaseAdapterDecorator;

/**
 * List-View allowing to swipe elements
 */
public class SwipeableObraviaListView extends ListView {
    private OnViewSwipedListener mSwipeListener;

    public SwipeableObraviaListView(Context context) {
        super(context);
    }

    public SwipeableObraviaListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SwipeableObraviaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing null stops forwarding, but the adapter keeps its forwarder.
     */
    public void setSwipeListener(OnViewSwipedListener listener) {
        mSwipeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);

        // if this is one of our databinding adapters, add support for swiping
        if (adapter instanceof SwipeableBindableAdapter) {
            // This replaces any swipe listener previously set on this adapter.
            addSwipeListener((SwipeableBindableAdapter) adapter);
        } else if (adapter instanceof BaseAdapterDecorator &&
                ((BaseAdapterDecorator)adapter).getDecoratedBaseAdapter() instanceof SwipeableBindableAdapter) {
            // the user uses a decorated adapter. Listen to the base adapter anyway
            addSwipeListener((SwipeableBindableAdapter) ((BaseAdapterDecorator)adapter).getDecoratedBaseAdapter());
        }
    }

    /**
     * Adds the swipe listener to the given adapter
     * @param adapter
     */
    private void addSwipeListener(SwipeableBindableAdapter adapter) {
        // The forwarder is untyped, so obj arrives as whatever model the adapter bound to the row.
        adapter.setSwipeListener(new OnViewSwipedListener() {
            @Override
            public void onViewSwiped(@NonNull View view, @NonNull Object obj) {
                if (mSwipeListener != null) {
                    mSwipeListener.onViewSwiped(view, obj);
                }
            }
        });
    }

    /**
     * Only delegates to ListView, but declares the method public so that code outside the view can
     * read the scroll offset.
     */
    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    /**
     * T is the model type bound to the swiped row.
     */
    public interface OnViewSwipedListener<T> {
        void onViewSwiped(@NonNull View view, @NonNull T bindedData);

    }
}
