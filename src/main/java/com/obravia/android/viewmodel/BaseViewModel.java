package com.obravia.android.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Base of the view models: named property change events over PropertyChangeSupport. Events are
 * fired synchronously on the caller's thread, except through firePropertyChangedOnMain.
 */
public abstract class BaseViewModel {

    private final PropertyChangeSupport mChangeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(@NonNull String propertyName, @NonNull PropertyChangeListener listener) {
        mChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(@NonNull String propertyName, @NonNull PropertyChangeListener listener) {
        mChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Fires with a null old value, so listeners are called even when the new value is null too.
     */
    public void firePropertyChanged(@NonNull String propertyName, @Nullable Object newValue) {
        firePropertyChanged(propertyName, null, newValue);
    }

    /**
     * Fires unless old and new value are equal and non-null.
     */
    public void firePropertyChanged(@NonNull String propertyName, @Nullable Object oldValue, @Nullable Object newValue) {
        mChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * Posts the event to the main looper, so listeners run on the main thread.
     */
    public void firePropertyChangedOnMain(@NonNull final String propertyName, @Nullable final Object newValue) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                firePropertyChanged(propertyName, newValue);
            }
        });
    }
}
