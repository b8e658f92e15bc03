package com.obravia.android.bindable.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obravia.android.bindable.view.IBindableListViewItem;
import com.obravia.android.bindable.view.IBindableView;
import com.obravia.android.collections.observable.IObservableCollection;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Adapter that inflates a layout per item and binds the item to it. The row view must implement
 * {@link IBindableView} or {@link IBindableListViewItem}; any other view is left unbound. A null
 * collection counts as empty.
 */
public class BindableViewAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final int mViewLayoutId;

    @Nullable
    private IObservableCollection<T> mCollection;

    /**
     * Layout each row view was inflated from, so a recycled view of another layout is not reused.
     */
    private final Map<View, Integer> mInflatedLayouts = new WeakHashMap<>();

    public BindableViewAdapter(@NonNull Context context, int viewLayoutId) {
        this(context, viewLayoutId, null);
    }

    public BindableViewAdapter(@NonNull Context context, int viewLayoutId, @Nullable IObservableCollection<T> collection) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mViewLayoutId = viewLayoutId;
        mCollection = collection;
    }

    @Override
    public int getCount() {
        return mCollection != null ? mCollection.size() : 0;
    }

    /**
     * Returns null without a collection or for a position out of range.
     */
    @Override
    @Nullable
    public T getItem(int position) {
        if (mCollection != null && position >= 0 && position < mCollection.size()) {
            return mCollection.getItem(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final T model = getItem(position);
        final Integer layoutId = getLayoutId(model);

        View view = convertView;
        if (view == null || !layoutId.equals(mInflatedLayouts.get(view))) {
            view = mInflater.inflate(layoutId, parent, false);
            mInflatedLayouts.put(view, layoutId);
        }
        bind(view, model, position);
        return view;
    }

    /**
     * Binds the model to the view: as {@link IBindableView} first, else as
     * {@link IBindableListViewItem}.
     */
    @SuppressWarnings("unchecked")
    protected void bind(View view, T model, int pos) {
        if (view instanceof IBindableView) {
            ((IBindableView<T>) view).bind(model);
        } else if (view instanceof IBindableListViewItem) {
            ((IBindableListViewItem<T>) view).bind(model, pos);
        }
    }

    /**
     * The layout to inflate for the model; by default the one given to the constructor.
     */
    public Integer getLayoutId(@Nullable T model) {
        return mViewLayoutId;
    }

    /**
     * Replaces the collection. The caller notifies the adapter.
     */
    public void setCollection(@Nullable IObservableCollection<T> collection) {
        mCollection = collection;
    }

    @Nullable
    public IObservableCollection<T> getCollection() {
        return mCollection;
    }

    public Context getContext() {
        return mContext;
    }
}
