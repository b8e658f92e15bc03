/*
 * Draws a pressed-state foreground over a host View: a half-transparent StateListDrawable below
 * Lollipop, a RippleDrawable from Lollipop on. The host calls construct from its constructor and
 * forwards its layout, size, drawable-state, hotspot and draw callbacks here; the drawing and
 * state callbacks do nothing unless the defaultStatesEnabled attribute was true. Bounds are held
 * in mForegroundBounds and pushed to the drawable only inside draw when mForegroundBoundsChanged
 * is set, so layout and tint changes take effect on the next draw.
 */
package com.obravia.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.obravia.android.core.R;

public class DefaultButtonStatesImpl {
    private final View mChild;
    /**
     * Null until setTint runs, which happens only when the feature is enabled.
     */
    private Drawable mForegroundDrawable;
    private boolean mEnabled;

    /**
     * Set whenever the drawable's bounds must be reapplied before the next draw.
     */
    private boolean mForegroundBoundsChanged = false;
    private final Rect mForegroundBounds = new Rect();

    public DefaultButtonStatesImpl(@NonNull View child) {
        mChild = child;
    }

    /**
     * Call ObraViaButton constructor method to set default options
     * required to enable appDefaultStates and tint
     * @param context context
     * @param attrs attribute set
     */
    public void construct(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray a = null;
        try {
            // Values are read by position in this array: index 0 is the enabled flag (default
            // false), index 1 the tint (default dark gray).
            a = context.obtainStyledAttributes(attrs, new int[]{R.attr.defaultStatesEnabled, R.attr.defaultStatesTint});
            mEnabled = a.getBoolean(0, false);

            // Returning here still runs the finally block, so the TypedArray is recycled either
            // way.
            if (!mEnabled)
                return;

            // No bounds flag is needed here because onLayout and onSizeChanged set it once the
            // view is measured.
            setTint(a.getColor(1, Color.DKGRAY), false);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    private void setTint(@ColorInt int color, boolean update) {
        if (mForegroundDrawable != null) {
            // Detaching the old drawable stops it from invalidating the host after it is replaced.
            mForegroundDrawable.setCallback(null);
            mForegroundDrawable = null;
        }

        // half transparent tint for the pressed state
        final int transparent = Color.argb(128, Color.red(color), Color.green(color), Color.blue(color));

        // Below Lollipop only the pressed state has a drawable, so nothing is drawn in any other
        // state; from Honeycomb it fades out over 250 ms on release.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            StateListDrawable stateDrawable = new StateListDrawable();
            Drawable pressedDrawable;

            pressedDrawable = new ColorDrawable(transparent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                stateDrawable.setExitFadeDuration(250);

            stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            mForegroundDrawable = stateDrawable;
        } else {
            // The ripple uses the full, opaque tint and the host's current background as content,
            // so a background set later is not picked up until the tint is set again.
            mForegroundDrawable = new RippleDrawable(ColorStateList.valueOf(color), null, mChild.getBackground());
        }

        // The callback lets the drawable invalidate the host; verifyDrawable must accept it for
        // that to work.
        mForegroundDrawable.setCallback(mChild);

        // A freshly created drawable has empty bounds, so after a tint change the next draw must
        // apply the stored bounds.
        if (update) {
            mForegroundBoundsChanged = true;
        }
    }

    /**
     * Sets the tint color of the widget
     * @param accentColor accent color of the tint
     */
    public void setAccentColor(@ColorInt int accentColor) {
        setTint(accentColor, true);
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Bounds are local to the view: left 10 and right 110 give a width of 100 starting at 0.
        mForegroundBounds.set(0, 0, right - left, bottom - top);
        mForegroundBoundsChanged = true;
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        mForegroundBounds.set(0, 0, w, h);
        mForegroundBoundsChanged = true;
    }

    public void drawableStateChanged() {
        if (mEnabled && mForegroundDrawable != null) {
            final int[] state = mChild.getDrawableState();
            boolean isDisabled = false;

            for(int s : state) {
                if(s == android.R.attr.state_enabled)
                    isDisabled = true;
            }

            // Passing the host's full state array lets the drawable show its pressed look or start
            // its ripple.
            mForegroundDrawable.setState(state);

            if(mChild.getBackground() != null) {
                if(!isDisabled) {
                    // The filter multiplies each channel by 0xFF, leaving it unchanged, then adds
                    // 0x44, so a 0x20 channel becomes 0x64, with results capped at 0xFF.
                    mChild.getBackground().setColorFilter(new LightingColorFilter(0xFFFFFFFF, 0x444444));
                } else {
                    mChild.getBackground().setColorFilter(null);
                }
            }

            mChild.invalidate();
        }
    }

    public boolean verifyDrawable(Drawable who) {
        // The host View lets only drawables it verifies schedule or invalidate; this accepts just
        // the foreground.
        return who == mForegroundDrawable;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void drawableHotspotChanged(float x, float y) {
        // setHotspot exists only from API 21; it makes the ripple start at the touch point.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mEnabled && mForegroundDrawable != null)
                mForegroundDrawable.setHotspot(x, y);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void jumpDrawablesToCurrentState() {
        // Skips any running state animation, such as the exit fade, to the final look.
        if (mEnabled && mForegroundDrawable != null)
            mForegroundDrawable.jumpToCurrentState();
    }

    public void draw(@NonNull Canvas canvas) {
        if (mEnabled && mForegroundDrawable != null) {
            // Bounds are applied once per change rather than on every frame.
            if (mForegroundBoundsChanged) {
                mForegroundBoundsChanged = false;
                mForegroundDrawable.setBounds(mForegroundBounds);
            }

            mForegroundDrawable.draw(canvas);
        }
    }
}
