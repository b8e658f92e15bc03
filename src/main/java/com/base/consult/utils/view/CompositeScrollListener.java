package com.base.consult.utils.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView takes one scroll listener; this one hands every scroll event on to all listeners
 * added to it, in the order they were added.
 */
public class CompositeScrollListener extends RecyclerView.OnScrollListener {

    private final List<RecyclerView.OnScrollListener> mListeners = new ArrayList<>();

    public void addListener(@NonNull RecyclerView.OnScrollListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        for (RecyclerView.OnScrollListener listener : mListeners) {
            listener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        for (RecyclerView.OnScrollListener listener : mListeners) {
            listener.onScrolled(recyclerView, dx, dy);
        }
    }
}
