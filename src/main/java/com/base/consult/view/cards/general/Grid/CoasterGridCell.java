/*
 * Base for one cell of the coaster grid, turning its position and preference into a background
 * drawable, a left divider and text colours. Its three child views are bound in onFinishInflate
 * and are optional, so each use checks for null. The grid calls setType when laying cells out and
 * setIsPreferred on later changes; both store the new state, then redraw through handleType and
 * handleTexts. Subclasses supply isPreferred, the starting preference read at layout.
 */
package com.base.consult.view.cards.general.Grid;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.obravia.android.device.ScreenUtils;
import com.base.consult.R;

public abstract class CoasterGridCell extends LinearLayout{
    private static final String TAG = "base_coaster_button";

    @InjectView(R.id.divider_left)
    @Optional
    View mDividerLeft;

    @InjectView(R.id.txt_value)
    @Optional
    TextView mTxtValue;

    @InjectView(R.id.txt_promotion)
    @Optional
    TextView mTxtPromotion;

    /**
     * Set by setType: left means column 0, bottom row means the last grid row, and mType picks the
     * background shape.
     */
    private Boolean mIsLeft = false;
    private Boolean mIsBottomRow = false;
    private BottomGridType mType = BottomGridType.NONE;
    private Boolean mIsPreferred = false;

    public enum BottomGridType{
        NONE,
        BOTTOM_LEFT,
        BOTTOM_MIDDLE,
        BOTTOM_RIGHT
    }

    /**
     * This constructor skips init, which only sets mIsPreferred to the false it already starts
     * with.
     */
    public CoasterGridCell(Context context) {
        super(context);
    }

    public CoasterGridCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CoasterGridCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        mIsPreferred = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    public void setType(BottomGridType type, boolean isPreferredAction, boolean isLeft, boolean isBottomRow) {
        this.mType = type;
        this.mIsBottomRow = isBottomRow;
        this.mIsLeft = isLeft;
        this.mIsPreferred = isPreferredAction;
        handleType();
        handleTexts();
    }

    public void setIsPreferred(boolean isPreferred){
        mIsPreferred = isPreferred;
        handleType();
        handleTexts();
    }

    public Boolean getIsPreferred() {
        return mIsPreferred;
    }

    /**
     * Both text views take the preferred colour when preferred and the unpreferred colour
     * otherwise; the inverted test for the promotion picks the same.
     */
    private void handleTexts(){
        if(mTxtValue != null){
            mTxtValue.setTextColor(getResources().getColor(mIsPreferred ? R.color.txt_grid_preferred : R.color.txt_grid_unpreferred));
        }
        if(mTxtPromotion != null){
            mTxtPromotion.setTextColor(getResources().getColor(!mIsPreferred ? R.color.txt_grid_unpreferred : R.color.txt_grid_preferred));
        }
    }

    private void handleType() {
        // One background per BottomGridType, each with an accent variant when preferred.
        switch (mType){
            case BOTTOM_LEFT:
                if(mIsPreferred){
                    setBackgroundResource(R.drawable.btn_coaster_bottom_left_accent_selector);
                } else {
                    setBackgroundResource(R.drawable.btn_coaster_bottom_left_selector);
                }
                break;
            case BOTTOM_RIGHT:
                if(mIsPreferred){
                    setBackgroundResource(R.drawable.btn_coaster_bottom_right_accent_selector);
                } else {
                    setBackgroundResource(R.drawable.btn_coaster_bottom_right_selector);
                }
                break;
            case BOTTOM_MIDDLE:
                if(mIsPreferred){
                    setBackgroundResource(R.drawable.btn_coaster_bottom_middle_accent_selector);
                } else {
                    setBackgroundResource(R.drawable.btn_coaster_bottom_middle_selector);
                }
                break;
            case NONE:
                if(mIsPreferred){
                    setBackgroundResource(R.drawable.color_bg_coaster_selector_accent);
                } else {
                    setBackgroundResource(R.drawable.color_bg_coaster_selector);
                }
                break;
        }

        if(mDividerLeft != null){
            // Column 0 has no cell to its left, so its divider is hidden.
            if(mIsLeft){
                mDividerLeft.setVisibility(View.GONE);
            } else {
                if(mIsBottomRow){
                    // The divider's layout params must be LinearLayout.LayoutParams for this cast;
                    // in the bottom row its bottom margin becomes 1dp in pixels.
                    LayoutParams p = (LayoutParams) mDividerLeft.getLayoutParams();
                    p.bottomMargin = (int) ScreenUtils.dp2px(getContext(), 1);
                }
            }
        }
    }

    /**
     * The starting preference passed to setType during layout; getIsPreferred reports the current
     * state instead.
     */
    public abstract Boolean isPreferred();
}
