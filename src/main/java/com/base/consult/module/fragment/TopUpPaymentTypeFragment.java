/*
 * Payment method picker for a top-up. It is created with a uri from which it later reads the
 * amount and promotion, and it reports its screen to analytics on start. When the user picks a
 * type, it builds a new uri to the pay-amount-type route that keeps amount and promotion and adds
 * the type name. It then hands that uri to the injected RouteManager. Injection happens in
 * onCreate through the application, so mRouteManager is filled from onCreate onward.
 */
package com.base.consult.module.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.base.consult.R;
import com.base.consult.app.ApplicationController;
import com.base.consult.fragment.PaymentTypeFragment;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.payment.types.PaymentType;
import com.base.consult.utils.UriUtils;

import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.Nullable;

public class TopUpPaymentTypeFragment extends PaymentTypeFragment {

    @Inject
    protected RouteManager mRouteManager;

    /**
     * The uri is kept through setUri and read back through getUri when a type is selected.
     */
    public static TopUpPaymentTypeFragment getInstance(Uri uri) {
        TopUpPaymentTypeFragment output = new TopUpPaymentTypeFragment();
        output.setUri(uri);
        return output;
    }

    @Override
    public void onStart() {
        super.onStart();
        ServiceProvider.get(AnalyticsService.class).trackScreen("topup/paymentselector");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getActivity must be non-null for the injection that follows, and the cast requires the
        // application object to be an ApplicationController.
        super.onCreate(savedInstanceState);
        ((ApplicationController) getActivity().getApplicationContext()).inject(this);
    }

    @Nullable
    @Override
    public String getTitle(@NonNull Activity act) {
        return act.getString(R.string.payments_title_options);
    }

    @Override
    public void onPaymentTypeSelected(PaymentType type) {
        final String path = UriConstants.TOPUP_INDEX_PAY_AMOUNT_TYPE;
        // If the uri lacks amount or promotion, get returns null for that key and null is passed
        // to setArguments as is.
        final Map<String, String> paramaters = UriUtils.getParameters(getUri());
        final Uri uri = UriBuilder
                .Builder(getConsultActivity())
                .setPaths(path)
                .setArguments("amount", paramaters.get("amount"))
                .setArguments("type", type.getName())
                .setArguments("promotion", paramaters.get("promotion"))
                .build();
        // Navigation uses the injected RouteManager, so this needs onCreate to have run first.
        mRouteManager.navigate(getConsultActivity(), uri);
    }
}
