/*
 * A multi-layout bindable adapter for CprCard items that only forwards its arguments to the
 * superclass constructors and adds no behaviour of its own.
 */
package com.base.consult.view.feed;

import android.content.Context;

import com.obravia.android.bindable.adapters.MultipleBindableViewAdapter;
import com.obravia.android.collections.observable.IObservableCollection;
import com.base.consult.data.card.CprCard;

import java.util.HashMap;

public class BindableFeedAdapter extends MultipleBindableViewAdapter<CprCard> {

    public BindableFeedAdapter(Context context, HashMap<Integer, Integer> typedLayouts) {
        super(context, typedLayouts);
    }

    /**
     * Same as the two-argument form, but it also hands the superclass an observable collection of
     * cards to bind from the start.
     */
    public BindableFeedAdapter(Context context, HashMap<Integer, Integer> typedLayouts, IObservableCollection<CprCard> initialData) {
        super(context, typedLayouts, initialData);
    }
}
