/*
 * Keeps user-facing bounds in mMinimum and mMaximum and gives the inherited bar only their
 * difference, converting through the Compat accessors and a listener the bar installs on itself. A
 * client listener is stored instead of being passed up, and the internal listener forwards each
 * event with progress shifted by the minimum. Cue points, once set, switch to a custom progress
 * drawable and are drawn in onDraw as short coloured marks on a track line broken around each
 * mark, before the inherited drawing runs.
 */
package com.obravia.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.obravia.android.core.R;
import com.obravia.android.device.ScreenUtils;

/**
 * SeekBar with a settable minimum. The inherited bar runs from 0 to (max − min), and getMax gives
 * that range; the values set and the Compat ones are shifted by mMinimum. Cue marks are drawn only
 * on API 21+.
 */
public class ObraviaSeekBar extends AppCompatSeekBar {

    /**
     * User-facing bounds; the inherited bar's max always holds mMaximum minus mMinimum after
     * setMin or setMax.
     */
    private int mMinimum = 0;
    private int mMaximum = 0;
    private OnSeekBarChangeListener mSeekBarChangeListener;
    /**
     * Cue positions in user-facing units, drawn in array order.
     */
    private Integer[] mCuePoints;
    private Paint mCuePaint;
    private float mCueWidth;
    private float mCueMargin;
    /**
     * Track paint; it and mCuePaint stay null until setCuePoints runs on API 21+, so the colour
     * setters do nothing before that.
     */
    private Paint mPaint;

    public ObraviaSeekBar(Context context) {
        super(context);
        init();
    }

    public ObraviaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ObraviaSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Captures the inherited default max before any setMin so the range can be recomputed
        // later.
        mMaximum = super.getMax();
        // forward events with progress shifted by the minimum
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mSeekBarChangeListener != null) {
                    mSeekBarChangeListener.onProgressChanged(seekBar, mMinimum + progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mSeekBarChangeListener != null) {
                    mSeekBarChangeListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mSeekBarChangeListener != null) {
                    mSeekBarChangeListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    public void setProgressBackgroundColor(int color) {
        if (mPaint != null) {
            mPaint.setColor(color);
            invalidate();
        }
    }

    public void setCueColor(int color) {
        if (mCuePaint != null) {
            mCuePaint.setColor(color);
            invalidate();
        }
    }

    public void setCueWidth(float cueWidthPx) {
        mCueWidth = cueWidthPx;
        invalidate();
    }

    public void setCueMargins(float cueMarginPx) {
        mCueMargin = cueMarginPx;
        invalidate();
    }

    /**
     * initCuePoint runs on every call and recreates both paints and the 5 dp cue width, so colour
     * and width setters must be called after this.
     */
    public void setCuePoints(@Nullable  Integer[] cuePoints) {
        initCuePoint();
        mCuePoints = cuePoints;
        invalidate();
    }

    private void initCuePoint() {
        if (isLollipopPlus()) {
            // Replaces the progress drawable with the library's seekbar drawable for cue display.
            Drawable normalDrawable = getResources().getDrawable(R.drawable.obravia_seekbar, getContext().getTheme());
            setProgressDrawable(normalDrawable);
            mCueWidth = ScreenUtils.dp2px(getContext(), 5f);
            mPaint = new Paint();
            mPaint.setColor(0xFF808080);
            mPaint.setStrokeWidth(ScreenUtils.dp2px(getContext(), 2f));
            mCuePaint = new Paint();
            mCuePaint.setColor(0xFFEAA712);
            mCuePaint.setStrokeWidth(ScreenUtils.dp2px(getContext(), 2f));
        }
    }

    private boolean isLollipopPlus() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    public synchronized void setProgress(int progress) {
        // Takes the internal 0-based value unchanged; setProgressCompat takes a user-facing value.
        super.setProgress(progress);
    }

    public synchronized void setProgressCompat(int progress) {
        // With minimum 10, a user value of 25 becomes internal progress 15.
        setProgress(progress - mMinimum);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        // Only stored; the listener installed in init stays on the bar and forwards to this one.
        mSeekBarChangeListener = l;
    }

    @Override
    public synchronized void setMax(int max) {
        // With minimum 10, setMax(50) gives the bar an internal max of 40.
        super.setMax(max - mMinimum);
        mMaximum = max;
    }

    @Override
    public void setMin(int min) {
        // Both setters recompute from the stored other bound, so setMin(10) and setMax(50) give 40
        // in either order; the inherited minimum is left untouched, so the bar stays 0-based.
        mMinimum = min;
        super.setMax(mMaximum - min);
    }

    public int getProgressCompat() {
        // Internal progress 15 with minimum 10 returns 25.
        return super.getProgress() + mMinimum;
    }

    @Override
    public synchronized int getMax() {
        // The inherited bar places the thumb and maps touches with this, against its own 0-based
        // progress, so it gets the internal range as well.
        return super.getMax();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The API check also guarantees the paints exist, since points are set only through
        // setCuePoints, which creates them on API 21+.
        if (mCuePoints != null && mCuePoints.length > 0 && isLollipopPlus()) {
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            int center = getHeight() / 2;

            float startX = getPaddingLeft();
            // Each cue takes its own width plus a margin on both sides out of the track line.
            float fullCueWidth = mCueWidth + mCueMargin * 2;

            // Alpha 85 of 255 draws the track and cues at about one third opacity when disabled.
            mPaint.setAlpha(isEnabled() ? 255 : 85);
            mCuePaint.setAlpha(isEnabled() ? 255 : 85);

            if(mCuePoints != null) {
                for (int cuePoint : mCuePoints) {
                    float cueProgressPoint = (float) (cuePoint);
                    // With range 0 to 100, cue 25 and content width 400, progress is 0.25 and
                    // centerX is left padding plus 100; with cue width 10 and margin 2 the track
                    // stops 7 px before the centre and the mark runs from 5 px before to 5 px
                    // after it.
                    float progress = (cueProgressPoint - mMinimum) / (mMaximum - mMinimum);

                    float centerX = getPaddingLeft() + (width * progress);
                    float stopX = centerX - (fullCueWidth / 2);
                    canvas.drawLine(startX, center, stopX, center, mPaint);

                    // The next track segment resumes after this cue's gap, so segments join up
                    // only when points are in ascending order.
                    startX = stopX + fullCueWidth;
                    float cueStartX = centerX - (mCueWidth / 2);
                    float cueStopX = cueStartX + mCueWidth;
                    canvas.drawLine(cueStartX, center, cueStopX, center, mCuePaint);
                }
            }

            // Final track segment runs from the last gap to the right edge of the content area.
            float stopX = getWidth() - getPaddingRight();
            canvas.drawLine(startX, center, stopX, center, mPaint);
        }

        // Drawing the inherited bar afterwards puts its progress drawable and thumb over the cue
        // lines.
        super.onDraw(canvas);
    }
}
