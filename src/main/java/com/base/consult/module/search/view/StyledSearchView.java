/*
 * Restyles the support SearchView's input as soon as it is constructed. It finds the internal
 * search plate by its resource name, swaps the plate's background, pulls the text field outward
 * with negative margins, and sets the field's typeface, color and size. Any failure along the way
 * is swallowed, and the stock look stays.
 */
package com.base.consult.module.search.view;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obravia.android.device.ScreenUtils;
import com.obravia.android.text.TypefaceUtil;
import com.base.consult.R;

public class StyledSearchView extends SearchView {

    private LinearLayout searchPlate;

    public StyledSearchView(Context context) {
        super(context);
        styleEditText();
    }

    public StyledSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        styleEditText();
    }


    private View findViewById(View v, String id){
        return v.findViewById(v.getContext().getResources().getIdentifier(id, null, null));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onActionViewExpanded() {
        super.onActionViewExpanded();
    }

    private void styleEditText(){

        try {
            // getIdentifier returns 0 when the name is unknown, hence the id > 0 check.
            int id = getResources().getIdentifier("search_plate", "id", getContext().getPackageName());
            if(id > 0) {
                searchPlate = (LinearLayout) findViewById(id);
                if(searchPlate != null) {
                    searchPlate.setBackgroundResource(R.drawable.cpr_edit_text_holo_light);
                    // Assumes the plate's first child is the text field; any other layout throws a
                    // ClassCastException, which the catch below absorbs.
                    EditText txt = (EditText) searchPlate.getChildAt(0);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txt.getLayoutParams();
                    // A single converted pixel value is shared by the bottom, left and right
                    // margins, and the top margin keeps its value.
                    int negativeMargin = (int) ScreenUtils.dp2px(getContext(), -3);
                    params.bottomMargin = negativeMargin;
                    params.leftMargin = negativeMargin;
                    params.rightMargin = negativeMargin;
                    styleEditText(txt);
                }
            }
        } catch (Exception e){
            // keep the default styling
        }
    }

    private void styleEditText(EditText txt){
        TypefaceUtil.apply(txt, getContext().getResources().getString(R.string.font_opensans_regular));
        txt.setTextColor(getContext().getResources().getColor(R.color.black_smooth));
        // getDimension already returns pixels, so the size is set in pixel units to avoid scaling
        // it a second time.
        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_16));
    }
}
