/*
 * Wraps any BaseAdapter in the library's swing-in-from-bottom animation adapter, adding no
 * behaviour of its own.
 */
package com.base.consult.view.feed;

import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

public class AnimatedFeedAdapter extends SwingBottomInAnimationAdapter {

    public AnimatedFeedAdapter (BaseAdapter baseAdapter) {
        super(baseAdapter);
    }
}
