/*
 * Immutable ISearchResult that pairs a destination Uri with its description and returns both
 * exactly as passed.
 */
package com.base.consult.module.search;

import android.net.Uri;

import org.jetbrains.annotations.Nullable;

public class BasicSearchResult implements ISearchResult {

  private String mDesc;
  private Uri mUri;

  public BasicSearchResult(Uri uri, String desc) {
    mUri = uri;
    mDesc = desc;
  }

  @Override
  @Nullable
  public String getDescription() {
    return mDesc;
  }

  @Override
  @Nullable
  public Uri getUri() {
    return mUri;
  }
}
