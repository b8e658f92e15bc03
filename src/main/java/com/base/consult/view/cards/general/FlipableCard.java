/*
 * Provides a card with front and back views supplied by subclasses. flip toggles the flipped flag
 * and runs one shared FlipAnimation, built from those views, on a container view. The container is
 * the card itself unless one was passed earlier. The repeat mode depends on whether the front is
 * currently gone. Both sides get hardware layers before the flip and again when it ends, and an
 * optional caller listener is forwarded each callback.
 */
package com.base.consult.view.cards.general;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.obravia.android.graphics.LayerTypeUtils;
import com.base.consult.utils.animations.FlipAnimation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class FlipableCard extends CardView {

    /**
     * The flag is toggled when flip is called, before the animation runs, so it names the side
     * being flipped to.
     */
    private Boolean mIsFlipped = false;
    private FlipAnimation mFlipAnimation;
    private View mFlipContainer;

    public enum FlipState {
        FRONT,
        BACK
    }

    public FlipableCard(Context context) {
        super(context);
    }

    public FlipableCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlipableCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }

    public abstract View getFront();

    public abstract View getBack();

    public abstract boolean onBackPressed();

    public void flip() {
        // The container from any earlier flip(View) call is reused; otherwise the card flips
        // itself.
        if (mFlipContainer == null) {
            mFlipContainer = this;
        }
        flip(mFlipContainer);
    }

    public void flip(@NotNull View flipContainer) {
        flip(flipContainer, null);
    }

    public void flip(@NotNull View flipContainer, @Nullable final Animation.AnimationListener listener) {
        mFlipContainer = flipContainer;
        mIsFlipped = !mIsFlipped;
        // The animation is built once from the first front and back views. getFront and getBack
        // should keep returning those views. Each flip sets its own listener on it.
        if (mFlipAnimation == null) {
            mFlipAnimation = new FlipAnimation(getFront(), getBack());
        }
        // Each flip replaces the listener, so an earlier flip's listener no longer fires if that
        // flip is still running.
        mFlipAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LayerTypeUtils.setLayerType(getFront(), View.LAYER_TYPE_HARDWARE, null);
                LayerTypeUtils.setLayerType(getBack(), View.LAYER_TYPE_HARDWARE, null);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }
        });
        // reverse the animation when the back side is showing
        if (getFront().getVisibility() == View.GONE) {
            mFlipAnimation.setRepeatMode(Animation.REVERSE);
        } else {
            mFlipAnimation.setRepeatMode(-1);
        }
        LayerTypeUtils.setLayerType(getFront(), View.LAYER_TYPE_HARDWARE, null);
        LayerTypeUtils.setLayerType(getBack(), View.LAYER_TYPE_HARDWARE, null);
        flipContainer.startAnimation(mFlipAnimation);
    }

    public Boolean isFlipped() {
        return mIsFlipped;
    }
}
