/*
 * Shows this frame layout only while the injected roaming view model reports roaming, and hides it
 * otherwise. Construction injects the view model, builds one listener and applies the current
 * state. Attaching to a window subscribes that listener to "roamingStateChanged" and detaching
 * unsubscribes it, so updates arrive only while attached.
 */
package com.base.consult.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.base.consult.app.ApplicationController;
import com.base.consult.roaming.RoamingViewmodel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.inject.Inject;

/**
 * Non-dismissable banner that appears if the user is roaming
 */
public class RoamingBanner extends FrameLayout {
    @Inject
    protected RoamingViewmodel mRoamingViewmodel;

    private PropertyChangeListener mRoamingStateListener;

    /**
     * This constructor calls init, so the view model is injected and the listener is created.
     */
    public RoamingBanner(Context context) {
        super(context);
        init(context);
    }

    public RoamingBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoamingBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Must run in every constructor before the view model is used. The cast needs the application
     * context to be an ApplicationController, and injection fills mRoamingViewmodel, which the
     * initial state check reads.
     */
    private void init(Context context) {
        ((ApplicationController) context.getApplicationContext()).inject(this);

        // One listener instance is kept, so the removal on detach matches the object added on
        // attach.
        mRoamingStateListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                onRoamingStateChanged((Boolean) event.getNewValue());
            }
        };

        onRoamingStateChanged(mRoamingViewmodel.isRoaming());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        mRoamingViewmodel.addPropertyChangeListener("roamingStateChanged", mRoamingStateListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        mRoamingViewmodel.removePropertyChangeListener("roamingStateChanged", mRoamingStateListener);
    }

    /**
     * Visibility is changed inside a posted Runnable so it runs on the UI thread, whichever thread
     * fired the event. GONE also takes the banner out of layout.
     */
    private void onRoamingStateChanged(final Boolean isRoaming) {
        post(new Runnable() {
            @Override
            public void run() {
                if (isRoaming) {
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                }
            }
        });
    }
}
