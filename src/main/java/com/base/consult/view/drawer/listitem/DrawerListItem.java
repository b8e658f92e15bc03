/*
 * Holds the data for one drawer row: its module, a highlight flag, an icon resource id, a label
 * and the URI it stands for. Only the highlight flag can change after construction.
 */
package com.base.consult.view.drawer.listitem;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.base.consult.module.AbstractModule;

public class DrawerListItem {

    private AbstractModule mModule;
    private boolean mIsHighlighted;
    /**
     * DrawerListItemView treats 0 as no icon and hides the image.
     */
    private int mImageResourceId;
    private String mName;
    private Uri mUri;

    public DrawerListItem(AbstractModule module, boolean isHighlighted, int imageResourceId, String name, @NonNull Uri uri) {
        mModule = module;
        mIsHighlighted = isHighlighted;
        mImageResourceId = imageResourceId;
        mName = name;
        mUri = uri;
    }

    public AbstractModule getModule() {
        return mModule;
    }

    public boolean isHighlighted() {
        return mIsHighlighted;
    }

    public void setIsHighlighted(boolean isHighlighted) {
        mIsHighlighted = isHighlighted;
    }

    public int getImageResourceId() {
        return mImageResourceId;
    }

    public String getName() {
        return mName;
    }

    public Uri getUri() {
        return mUri;
    }
}
