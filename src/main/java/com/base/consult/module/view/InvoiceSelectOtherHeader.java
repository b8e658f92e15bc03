/*
 * Header that lets the user enter a phone number or open a search, both leading to the invoice
 * third-party route. The two constructors that take attributes inject the route manager.
 * onFinishInflate binds the field, search icon and continue button, then installs the click
 * listeners. Continue validates the field, rewrites the number and navigates with it as the msisdn
 * argument. Search navigates with an empty msisdn. Both hide the keyboard before navigating.
 */
package com.base.consult.module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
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

public class InvoiceSelectOtherHeader extends FrameLayout {

    @Inject
    RouteManager mRouteManager;

    @InjectView(R.id.txt_phonenumber)
    ObraviaEditText mTxtPhonenumber;

    @InjectView(R.id.img_search)
    ImageView mImgSearch;

    @InjectView(R.id.btn_continue)
    ObraviaButton mBtnContinue;


    public InvoiceSelectOtherHeader(Context context) {
        super(context);
    }

    public InvoiceSelectOtherHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    @TargetApi(11)
    public InvoiceSelectOtherHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }


    private void init() {
        ((ApplicationController) getContext().getApplicationContext()).inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);

        loadListeners();
    }

    private void loadListeners() {
        mBtnContinue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTxtPhonenumber.validate()) {
                    // Casts the context directly to ConsultActivity, without unwrapping a
                    // ContextWrapper.
                    ConsultActivity act = (ConsultActivity) getContext();
                    if (act != null) {
                        String phoneNumber = mTxtPhonenumber.getText().toString().trim();
                        // After trimming, inputs of one character or less are ignored, so
                        // navigation needs at least two characters.
                        if (phoneNumber.length() > 1) {
                            // Replace the leading digit with the country code
                            phoneNumber = "32"+phoneNumber.substring(1, phoneNumber.length());
                            // The first character is dropped whatever it is. For example, input "
                            // 0412 " trims to "0412" and is sent as msisdn "32412".
                            Uri uri = UriBuilder.Builder(act).setPaths(UriConstants.INVOICE_THIRD_PARTY).setArguments("msisdn", phoneNumber).build();
                            // The keyboard is hidden before the route changes, using the activity
                            // and the phone field.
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
                ConsultActivity act = (ConsultActivity) getContext();
                if (act != null) {
                    KeyboardUtils.hideKeyboard(getContext(), mTxtPhonenumber);
                    // The search path skips validation and passes msisdn as an empty string.
                    mRouteManager.navigate(act, UriBuilder.Builder(getContext()).setPaths(UriConstants.INVOICE_THIRD_PARTY).setArguments("msisdn", "").build());
                }
            }
        });

    }
}
