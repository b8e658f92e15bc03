/*
 * Extends the AppCompat button by handing its layout, size, drawable-state, hotspot, jump and draw
 * callbacks to a DefaultButtonStatesImpl built in init. Every override runs the button's own
 * behaviour first and the helper's second, and skips the helper until init has set it.
 */
package com.obravia.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Button with the pressed foreground of DefaultButtonStatesImpl, switched on by the
 * defaultStatesEnabled and defaultStatesTint attributes.
 */
public class ObraviaButton extends AppCompatButton {

    // Null while the super constructor runs, which already calls some of the forwarded methods.
    private DefaultButtonStatesImpl mDefaultStates;

    public ObraviaButton(Context context) {
        super(context);
        init(context, null);
    }

    public ObraviaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ObraviaButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Runs only once super(...) has returned, so callbacks the super constructor fires never reach
     * the helper; construct gets the same attrs as the button, which are null for the code-only
     * constructor.
     */
    private void init(Context context, AttributeSet attrs) {
        mDefaultStates = new DefaultButtonStatesImpl(this);
        mDefaultStates.construct(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mDefaultStates != null) {
            mDefaultStates.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mDefaultStates != null) {
            mDefaultStates.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    protected void drawableStateChanged() {
        // The helper sees the new state only after super has applied it to the button's own
        // drawables.
        super.drawableStateChanged();
        if (mDefaultStates != null) {
            mDefaultStates.drawableStateChanged();
        }
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        // A drawable the helper claims also counts as the view's own, which View checks before
        // redrawing when that drawable is invalidated; the button's own answer is asked first and
        // short-circuits the helper.
        return super.verifyDrawable(who) || (mDefaultStates != null && mDefaultStates.verifyDrawable(who));
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (mDefaultStates != null) {
            mDefaultStates.drawableHotspotChanged(x, y);
        }
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (mDefaultStates != null) {
            mDefaultStates.jumpDrawablesToCurrentState();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // the foreground goes over the button
        if (mDefaultStates != null) {
            mDefaultStates.draw(canvas);
        }
    }
}
