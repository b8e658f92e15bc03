package com.base.consult.utils.animations;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns the view it runs on half a turn around its vertical axis, like a card being turned over.
 * Half way, when the view stands edge-on, the front face is hidden and the back face shown.
 * With repeat mode {@link Animation#REVERSE} it turns the card back instead: the front face comes
 * back and the back face is hidden. The repeat count stays 0, so the repeat mode only picks the
 * direction.
 */
public class FlipAnimation extends Animation {

    private static final long DURATION = 500;

    private final View mFront;
    private final View mBack;

    private final Camera mCamera = new Camera();
    private float mCenterX;
    private float mCenterY;

    public FlipAnimation(@NonNull View front, @NonNull View back) {
        mFront = front;
        mBack = back;
        setDuration(DURATION);
        // The end state is set through the faces' visibility, so the view is left untransformed.
        setFillAfter(false);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCenterX = width / 2f;
        mCenterY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final boolean flipBack = getRepeatMode() == REVERSE;

        float degrees = 180f * interpolatedTime;
        if (interpolatedTime >= 0.5f) {
            // The second half shows the other face, turned from edge-on back to flat.
            degrees -= 180f;
            mFront.setVisibility(flipBack ? View.VISIBLE : View.GONE);
            mBack.setVisibility(flipBack ? View.GONE : View.VISIBLE);
        }
        // Turning back goes the other way round.
        if (flipBack) {
            degrees = -degrees;
        }

        final Matrix matrix = t.getMatrix();
        mCamera.save();
        mCamera.rotateY(degrees);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // Rotate around the centre of the view rather than its left edge.
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
