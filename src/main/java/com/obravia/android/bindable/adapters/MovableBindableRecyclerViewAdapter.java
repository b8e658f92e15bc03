/*
 * Reorders the adapter's collection while the user drags a row. The ItemTouchHelper built in the
 * constructor reports the drag's start, each step and the drop to the inner callback. The callback
 * records the start position, moves items through moveItem, and ends with onDragEnded. The two
 * drag fields carry state between these calls and are reset to NO_POSITION after every drop, so
 * one drag's positions never reach the next.
 */
package com.obravia.android.bindable.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.obravia.android.collections.observable.ArrayListObservable;
import com.obravia.android.collections.observable.IObservableCollection;

/**
 * {@link BindableRecycleViewAdapter} whose items can be dragged up and down the given
 * RecyclerView. A drag is started with {@link #startDrag(RecyclerView.ViewHolder)}. Each step of a
 * drag moves the item in the collection, which must therefore be an {@link ArrayListObservable};
 * other collections are not reordered. Adapter positions are taken as collection indexes.
 */
public class MovableBindableRecyclerViewAdapter<T> extends BindableRecycleViewAdapter<T> {

    /**
     * Told once per drag, on drop, when the item ended at another position. The collection already
     * has the new order.
     */
    public interface ItemDragListener<T> {
        void onItemDragged(T element, int posFrom, int posTo);
    }

    /**
     * Attached once to the RecyclerView given to the constructor; startDrag hands view holders to
     * it.
     */
    private final ItemTouchHelper mItemTouchHelper;

    @Nullable
    private ItemDragListener<T> mItemDragListener;

    /**
     * Position where the current drag began; NO_POSITION outside a drag.
     */
    private int mDragFrom = RecyclerView.NO_POSITION;
    /**
     * Latest position the dragged item was moved to; starts equal to mDragFrom, so a drag with no
     * step reports nothing.
     */
    private int mDragTo = RecyclerView.NO_POSITION;

    public MovableBindableRecyclerViewAdapter(@NonNull Context context, @LayoutRes int layoutId,
                                              @Nullable IObservableCollection<T> collection,
                                              @NonNull RecyclerView recyclerView) {
        super(context, layoutId, collection);
        mItemTouchHelper = new ItemTouchHelper(new DragCallback());
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public void startDrag(@NonNull RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    public void setItemDraglistener(@Nullable ItemDragListener<T> listener) {
        mItemDragListener = listener;
    }

    /**
     * Returns false and changes nothing when the collection is not an ArrayListObservable or
     * either index is out of range. For example, moving from 2 to 0 in [A, B, C] gives [C, A, B],
     * calls notifyItemMoved(2, 0) and sets mDragTo to 0.
     */
    private boolean moveItem(int from, int to) {
        final IObservableCollection<T> collection = getCollection();
        if (!(collection instanceof ArrayListObservable) || from < 0 || to < 0
                || from >= collection.size() || to >= collection.size()) {
            return false;
        }
        ((ArrayListObservable<T>) collection).move(from, to);
        notifyItemMoved(from, to);
        // Only the latest target is kept, so a drag across several rows, e.g. 1 to 2 to 3, ends
        // with mDragFrom 1 and mDragTo 3.
        mDragTo = to;
        return true;
    }

    private void onDragEnded() {
        final IObservableCollection<T> collection = getCollection();
        // The range check rereads the current collection, so nothing is reported if the collection
        // was replaced or shrank during the drag.
        if (mItemDragListener != null && mDragFrom != mDragTo && collection != null
                && mDragTo >= 0 && mDragTo < collection.size()) {
            mItemDragListener.onItemDragged(collection.getItem(mDragTo), mDragFrom, mDragTo);
        }
        // The reset runs whether or not a listener was told.
        mDragFrom = RecyclerView.NO_POSITION;
        mDragTo = RecyclerView.NO_POSITION;
    }

    private class DragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Vertical drags only; the swipe flags are 0.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        /**
         * Drags start only through startDrag.
         */
        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // Only the start of a drag records positions; other states and a null holder leave the
            // fields alone.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                mDragFrom = viewHolder.getAdapterPosition();
                mDragTo = mDragFrom;
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // Positions are read from the holders at each step, so they already include the
            // earlier steps of the same drag.
            return moveItem(source.getAdapterPosition(), target.getAdapterPosition());
        }

        /**
         * Left empty because swiping is disabled.
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Runs when the interaction with the item ends, after the base class has reset the
            // view; this is where the drop is reported.
            onDragEnded();
        }
    }
}
