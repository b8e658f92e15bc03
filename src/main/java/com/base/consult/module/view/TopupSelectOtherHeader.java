/*
 * A header for choosing another number to top up. The application graph supplies a RouteManager,
 * child views are bound after inflation, and two click listeners route to the third-party top-up
 * screen. Continue validates the typed number, rewrites it into international form and passes it
 * as the msisdn argument. Search opens the same route with an empty msisdn, and both listeners
 * hide the keyboard before navigating.
 */
package com.base.consult.module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.input.KeyboardUtils;
import com.obravia.android.widget.ObraviaButton;
import com.obravia.android.widget.ObraviaEditText;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;

import javax.inject.Inject;

/**
 * Layout item for the top of the other number tab.
 * It holds the phone number field, the search button and the continue button
 * that navigates on with the entered number.
 */
public class TopupSelectOtherHeader extends FrameLayout {

    @Inject
    RouteManager mRouteManager;

    @InjectView(R.id.txt_phonenumber)
    ObraviaEditText mTxtPhonenumber;

    @InjectView(R.id.img_search)
    ImageView mImgSearch;

    @InjectView(R.id.btn_continue)
    ObraviaButton mBtnContinue;

    public TopupSelectOtherHeader(Context context) {
        super(context);
    }

    public TopupSelectOtherHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TopupSelectOtherHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Initialization of the TopupSelectOtherHeader.
     * Injecting into this view.
     */
    private void init() {
        // The application context must be an ApplicationController or this cast throws; inject
        // sets mRouteManager.
        ApplicationController app = (ApplicationController) getContext().getApplicationContext();
        app.inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        // The listeners need the bound button and image, so binding must come first.
        loadListeners();
    }

    /**
     * Method to add the listeners to the views.
     */
    private void loadListeners() {
        mBtnContinue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An entry that fails the field's own validation is ignored, and no navigation
                // happens.
                if (mTxtPhonenumber.validate()) {
                    ConsultActivity act = (ConsultActivity) getContext();
                    if (act != null) {
                        // Whitespace at both ends is trimmed before the length check.
                        String phoneNumber = mTxtPhonenumber.getText().toString().trim();
                        // A number of one character or less is dropped silently. For an input of
                        // "0123", the leading 0 is removed and "32" is prepended, giving "32123".
                        if (phoneNumber.length() > 1) {
                            // replace the leading digit with the country code
                            phoneNumber = "32" + phoneNumber.substring(1, phoneNumber.length());
                            // The rewritten number is passed as the msisdn argument of the
                            // third-party top-up route.
                            Uri uri = UriBuilder.Builder(act).setPaths(UriConstants.TOPUP_THIRDPARTY).setArguments("msisdn", phoneNumber).build();
                            KeyboardUtils.hideKeyboard(act, mTxtPhonenumber);
                            mRouteManager.navigate(act, uri);
                        }
                    }
                }

            }
        });
        mImgSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same cast as in the continue listener, so the view must be hosted in a
                // ConsultActivity.
                ConsultActivity act = (ConsultActivity) getContext();
                if (act != null) {
                    KeyboardUtils.hideKeyboard(getContext(), mTxtPhonenumber);
                    // An empty msisdn is passed here, unlike continue, which sends the rewritten
                    // number.
                    mRouteManager.navigate(act, UriBuilder.Builder(getContext()).setPaths(UriConstants.TOPUP_THIRDPARTY).setArguments("msisdn", "").build());
                }
            }
        });
    }


}
