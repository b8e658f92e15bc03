package com.base.consult.module.search;

import android.net.Uri;

/**
 * One entry in the search list, as returned by a module's search.
 */
public interface ISearchResult {

    /**
     * @return a description for this search result.
     */
    String getDescription();

    /**
     * @return the destination of this search result.
     */
    Uri getUri();
}
