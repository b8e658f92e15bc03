/*
 * Provides a base card view that animates its own height changes. onMeasure records a first
 * measured height as a baseline. When a later measure differs, it keeps reporting the old height
 * and calls animateSizeChange, which moves the layout-params height frame by frame and, at the
 * end, restores wrap_content or a fixed height and clears the baseline. setHeight starts the same
 * animation from outside with a caller listener. When resize animation is disabled, measuring
 * passes straight through and explicit heights are applied at once.
 */
package com.base.consult.view.cards.general;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obravia.android.graphics.LayerTypeUtils;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.base.consult.activity.ConsultActivity;

import org.jetbrains.annotations.Nullable;

/**
 * Base for all cards
 */
public class CardView extends FrameLayout {

    // The TAG of this object, for logging
    private static final String TAG = "base_card";

    private int mLayoutParamsHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    /**
     * The height measured before the current change. Null means the next measure records a fresh
     * baseline; it is cleared when a size animation ends.
     */
    private Integer mInitialHeight = null;
    /**
     * True from the size animation's start callback until the end of its end callback. While true,
     * onMeasure passes straight through and animateSizeChange starts nothing.
     */
    private boolean mIsAnimating = false;
    /**
     * The listener from the last setHeight call. It is never cleared, so animations started later
     * from onMeasure also notify it.
     */
    private Animation.AnimationListener mAnimationListener;

    /**
     * If this is set to false, size changes are applied directly instead of being animated
     */
    private boolean mResizeAnimationAllowed = true;

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // During an animation the per-frame heights must be measured as set; with animation
        // disabled, sizes simply follow content.
        if (mIsAnimating || !isResizeAnimationAllowed()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The first measure after construction or after an animation only records the baseline.
        if (mInitialHeight == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            mInitialHeight = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Example: with a baseline of 200 px and content now measuring 320 px, this pass
            // reports 200 and animates from 200 to 320, finishing at wrap_content.
            if (getMeasuredHeight() != mInitialHeight) {
                if (mIsAnimating) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                } else {
                    // keep the previous height and animate towards the newly measured one
                    int height = getMeasuredHeight();
                    // Reporting the old height for this pass keeps the card from jumping to its
                    // new size before the animation begins.
                    setMeasuredDimension(getMeasuredWidth(), mInitialHeight);

                    int width = getMeasuredWidth();
                    animateSizeChange(width, height, width, mInitialHeight, true);
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mLayoutParamsHeight = getLayoutParams().height;
    }

    private void animateSizeChange(int w, int h, int oldw, int oldh, final boolean wrapContentAfterAnimation) {
        // This branch is reached through setHeight; the height is applied at once, with no
        // listener callbacks.
        if (!mResizeAnimationAllowed) {
            getLayoutParams().height = wrapContentAfterAnimation ? LinearLayout.LayoutParams.WRAP_CONTENT : h;
            requestLayout();
            return;
        }
        // A request made while a size animation runs is ignored rather than queued.
        if (!mIsAnimating) {
            final int targetHeight = h;
            final int diff = h - oldh;
            Animation sizeAnimation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    if (mIsAnimating) {
                        // At interpolatedTime 0.5, going from 200 to 320 gives 200 + 120 * 0.5 =
                        // 260 px.
                        getLayoutParams().height = (int) (oldh + diff * interpolatedTime);
                        requestLayout();
                    }
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            // The duration in milliseconds equals the starting height in dp, so 300 px on a
            // density-2 screen lasts 150 ms, whatever the distance travelled.
            sizeAnimation.setDuration((int) (oldh / getContext().getResources().getDisplayMetrics().density));
            sizeAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            sizeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mIsAnimating = true;
                    if (mAnimationListener != null) {
                        mAnimationListener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (wrapContentAfterAnimation) {
                        getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    } else {
                        getLayoutParams().height = targetHeight;
                    }
                    // Clearing the baseline makes the next measure record the settled height
                    // instead of animating back towards the old one.
                    mInitialHeight = null;
                    // The hardware layer used during the animation is replaced by a software layer
                    // once it ends.
                    LayerTypeUtils.setLayerType(CardView.this, View.LAYER_TYPE_SOFTWARE, null);
                    if (mAnimationListener != null) {
                        mAnimationListener.onAnimationEnd(animation);
                    }
                    // This is cleared only after the caller's listener has run, so a setHeight
                    // made from that listener's onAnimationEnd is ignored.
                    mIsAnimating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (mAnimationListener != null) {
                        mAnimationListener.onAnimationRepeat(animation);
                    }
                }
            });
            // When another animation is still running, the size animation starts after it ends.
            // Setting this listener replaces any listener that animation already had.
            if (getAnimation() != null && !getAnimation().hasEnded()) {
                getAnimation().setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        CardView.this.invalidate();
                        LayerTypeUtils.setLayerType(CardView.this, View.LAYER_TYPE_HARDWARE, null);
                        CardView.this.startAnimation(sizeAnimation);
                        ServiceProvider.get(LoggingService.class).log(this, "Starting stacked animation");
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            } else {
                LayerTypeUtils.setLayerType(CardView.this, View.LAYER_TYPE_HARDWARE, null);
                this.startAnimation(sizeAnimation);
            }
        }
    }

    /**
     * The animation starts from the currently measured size. The listener is kept for later
     * animations as well.
     */
    public void setHeight(int height, Animation.AnimationListener animationListener, boolean wrapContentAfterAnimation) {
        mAnimationListener = animationListener;
        animateSizeChange(getMeasuredWidth(), height, getMeasuredWidth(), getMeasuredHeight(), wrapContentAfterAnimation);
    }

    @Nullable
    public ConsultActivity getConsultActivity() {
        // Only one level of ContextWrapper is unwrapped; any other context gives null.
        Context originalActivity = getContext();
        if (originalActivity != null) {
            if (originalActivity instanceof ConsultActivity) {
                return (ConsultActivity) originalActivity;
            } else {
                if (originalActivity instanceof ContextWrapper) {
                    originalActivity = ((ContextWrapper) originalActivity).getBaseContext();
                }
                if (originalActivity instanceof ConsultActivity) {
                    return (ConsultActivity) originalActivity;
                }
            }
        }
        return null;
    }


    public boolean isResizeAnimationAllowed() {
        return mResizeAnimationAllowed;
    }

    public void setResizeAnimationAllowed(boolean resizeAnimationAllowed) {
        mResizeAnimationAllowed = resizeAnimationAllowed;
    }
}
