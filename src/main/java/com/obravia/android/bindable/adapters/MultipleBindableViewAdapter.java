package com.obravia.android.bindable.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obravia.android.collections.observable.IObservableCollection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * {@link BindableViewAdapter} whose items pick their layout by view type: the
 * {@link IBindable#getViewType()} of an item is looked up in the typed layouts, and each view type
 * gets its own recycled views.
 */
public class MultipleBindableViewAdapter<T> extends BindableViewAdapter<T> {

    private final HashMap<Integer, Integer> mTypedLayouts;

    /**
     * The view types in a fixed order; an item's adapter view type is its index here.
     */
    private final List<Integer> mViewTypes;

    public MultipleBindableViewAdapter(@NonNull Context context, @NonNull HashMap<Integer, Integer> typedLayouts) {
        this(context, typedLayouts, null);
    }

    public MultipleBindableViewAdapter(@NonNull Context context, @NonNull HashMap<Integer, Integer> typedLayouts,
                                       @Nullable IObservableCollection<T> collection) {
        super(context, 0, collection);
        mTypedLayouts = typedLayouts;
        mViewTypes = new ArrayList<>(typedLayouts.keySet());
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, mViewTypes.size());
    }

    @Override
    public int getItemViewType(int position) {
        final int index = mViewTypes.indexOf(getViewType(getItem(position)));
        return index >= 0 ? index : IGNORE_ITEM_VIEW_TYPE;
    }

    /**
     * The layout mapped to the model's view type, or null when the type has none.
     */
    @Override
    public Integer getLayoutId(@Nullable T model) {
        return mTypedLayouts.get(getViewType(model));
    }

    @Nullable
    private static Integer getViewType(@Nullable Object model) {
        return model instanceof IBindable ? ((IBindable) model).getViewType() : null;
    }
}
