package com.base.consult.module.search.adapter;

import android.content.Context;

import com.obravia.android.bindable.adapters.BindableViewAdapter;
import com.obravia.android.collections.observable.IObservableCollection;
import com.base.consult.module.search.ISearchResult;

/**
 * Custom {@link BindableViewAdapter} for search result items.
 */
public class SearchAdapter extends BindableViewAdapter<ISearchResult> {
  /**
   * Create an {@link BindableViewAdapter} for {@link ISearchResult} objects.
   *
   * @param context  a context, will be used to create and instantiate views.
   * @param viewLyId the layout that should be used to render the items of this collection.
   */
  public SearchAdapter(Context context, int viewLyId) {
    // No collection is bound here. The search fragment supplies one through setCollection on every
    // search, including an empty one for blank queries.
    super(context, viewLyId);
  }

  /**
   * Create an {@link BindableViewAdapter} that will contain a list of {@link
   * ISearchResult}
   * objects defined in the provided {@link IObservableCollection}.
   *
   * @param context    a context, will be used to create and instantiate views.
   * @param viewLyId   the layout that should be used to render the items of this collection.
   * @param collection a reference to a collection containing data to display.
   */
  public SearchAdapter(Context context, int viewLyId,
                       IObservableCollection<ISearchResult> collection) {
    // Shows the items of the given collection; the caller keeps the reference and may change its
    // contents.
    super(context, viewLyId, collection);
  }
}
