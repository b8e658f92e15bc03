package com.obravia.android.bindable.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obravia.android.bindable.view.IBindableListViewItem;
import com.obravia.android.bindable.view.IBindableView;
import com.obravia.android.collections.observable.IObservableCollection;

/**
 * RecyclerView adapter that inflates one layout per item and binds the item to it. The item view
 * must implement {@link IBindableView} or {@link IBindableListViewItem}; any other view is left
 * unbound. A null collection counts as empty.
 */
public class BindableRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Hears clicks on item views, with the adapter position of the clicked item.
     */
    public interface ItemClickListener<V extends View> {
        void onItemClicked(@NonNull V view, int position);
    }

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final int mLayoutId;

    @Nullable
    private IObservableCollection<T> mCollection;

    @Nullable
    private ItemClickListener<? extends View> mItemClickListener;

    public BindableRecycleViewAdapter(@NonNull Context context, @LayoutRes int layoutId,
                                      @Nullable IObservableCollection<T> collection) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mCollection = collection;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindableViewHolder(onCreateView(viewType, mInflater, parent));
    }

    /**
     * Creates the item view for a view type; by default the constructor's layout.
     */
    @NonNull
    protected View onCreateView(int viewType, @NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return inflater.inflate(mLayoutId, viewGroup, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mCollection == null || position < 0 || position >= mCollection.size()) {
            return;
        }
        bind(holder.itemView, mCollection.getItem(position), position);

        if (mItemClickListener != null) {
            final RecyclerView.ViewHolder clickedHolder = holder;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fireItemClicked(v, clickedHolder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mCollection != null ? mCollection.size() : 0;
    }

    @SuppressWarnings("unchecked")
    private void bind(View view, T model, int position) {
        if (view instanceof IBindableView) {
            ((IBindableView<T>) view).bind(model);
        } else if (view instanceof IBindableListViewItem) {
            ((IBindableListViewItem<T>) view).bind(model, position);
        }
    }

    @SuppressWarnings("unchecked")
    private void fireItemClicked(View view, int position) {
        if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
            ((ItemClickListener<View>) mItemClickListener).onItemClicked(view, position);
        }
    }

    /**
     * The listener gets the item view as V, so every item view must be a V.
     */
    public <V extends View> void setItemClickListener(@Nullable ItemClickListener<V> listener) {
        mItemClickListener = listener;
    }

    /**
     * Replaces the collection. The caller notifies the adapter.
     */
    public void setCollection(@Nullable IObservableCollection<T> collection) {
        setCollection(collection, false);
    }

    public void setCollection(@Nullable IObservableCollection<T> collection, boolean notify) {
        mCollection = collection;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Nullable
    public IObservableCollection<T> getCollection() {
        return mCollection;
    }

    public Context getContext() {
        return mContext;
    }

    private static class BindableViewHolder extends RecyclerView.ViewHolder {
        BindableViewHolder(View itemView) {
            super(itemView);
        }
    }
}
