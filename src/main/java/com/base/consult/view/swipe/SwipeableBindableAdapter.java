/*
 * Data-binding list adapter whose rows can be swiped to dismiss. getView lets the base adapter
 * create or recycle the row, then sets its touch listener according to isSwipeable. A completed
 * dismiss calls fireItemSwiped, which passes the view and its model to the listener given to
 * setSwipeListener.
 */
package com.base.consult.view.swipe;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.obravia.android.bindable.adapters.BindableViewAdapter;
import com.obravia.android.bindable.view.IBindableListViewItem;
import com.obravia.android.bindable.view.IBindableView;
import com.obravia.android.collections.observable.IObservableCollection;
import com.obravia.android.device.ScreenUtils;
import com.base.consult.view.swipe.util.SwipeDismissTouchListener;

/**
 * {@link BindableViewAdapter} which allows to swipe
 */
public class SwipeableBindableAdapter<T> extends BindableViewAdapter<T> {
    @Nullable
    private SwipeableObraviaListView.OnViewSwipedListener mSwipedListener;

    public SwipeableBindableAdapter(@NonNull Context context, @NonNull int viewId) {
        super(context, viewId);
    }

    public SwipeableBindableAdapter(@NonNull Context context,
                                    @NonNull int viewId,
                                    @Nullable IObservableCollection<T> models) {
        super(context, viewId, models);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);

        final T model = getItem(position);
        if (isSwipeable(position)) {
            // A new touch listener is made on every getView call and carries this position's
            // model, so a dismiss reports the model currently bound to the row.
            v.setOnTouchListener(new SwipeDismissTouchListener<>(v,
                    model,
                    new SwipeDismissTouchListener.OnDismissCallback<T>() {
                        @Override
                        public void onDismiss(View view, T token) {
                            fireItemSwiped(view, token);
                        }
                    }, getMinFlingVelocity()));
        } else {
            // Clearing is needed because a recycled convertView may still hold a listener from an
            // earlier swipeable position.
            v.setOnTouchListener(null);
        }

        return v;
    }

    /**
     * Called if an item was swiped
     * @param view
     * @param bindedData
     */
    private void fireItemSwiped(@NonNull View view,
                                T bindedData) {
        // With no listener set, the dismiss is dropped.
        if (mSwipedListener != null) {
            mSwipedListener.onViewSwiped(view, bindedData);
        }
    }

    /**
     * Converts 500 with ScreenUtils.dp2px and truncates the result to int. This is the minimum
     * fling speed handed to each touch listener.
     */
    private int getMinFlingVelocity() {
        return (int) ScreenUtils.dp2px(getContext(), 500.0F);
    }

    /**
     * Chooses by the row view's interface: IBindableView gets only the model, and
     * IBindableListViewItem also gets the position. A view that implements both takes the
     * IBindableView path, and a view that implements neither is left unbound.
     */
    @Override
    protected void bind(View view, T model, int pos) {
        if (view instanceof IBindableView) {
            ((IBindableView) view).bind(model);
        } else if (view instanceof IBindableListViewItem) {
            ((IBindableListViewItem) view).bind(model, pos);
        }
    }

    /**
     * This method can be overridden to allow only swiping in particular
     * cases. E.g. to allow undoing a swipe no swipe events should occur anymore
     *
     * @param position
     * @return
     */
    public boolean isSwipeable(int position) {
        return true;
    }

    /**
     * Sets the listener which is called when swiping an item
     *
     * @param listener
     */
    public void setSwipeListener(@Nullable SwipeableObraviaListView.OnViewSwipedListener<T> listener) {
        this.mSwipedListener = listener;
    }
}
