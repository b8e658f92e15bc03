/*
 * Payment method picker for third-party top-ups. On selection it starts from the fragment's own
 * uri and adds only the chosen type, instead of building a fresh path. The target therefore keeps
 * whatever path and arguments the caller supplied. Analytics uses the same screen name as the
 * regular picker.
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
import com.base.consult.payment.types.PaymentType;

import javax.inject.Inject;

import org.jetbrains.annotations.Nullable;

public class TopUpThirdPartyPaymentTypeFragment extends PaymentTypeFragment {

    @Inject
    protected RouteManager mRouteManager;

    public static TopUpThirdPartyPaymentTypeFragment getInstance(Uri uri) {
        TopUpThirdPartyPaymentTypeFragment output = new TopUpThirdPartyPaymentTypeFragment();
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
        // The injection that follows needs the activity attached and fills mRouteManager, which
        // onPaymentTypeSelected uses.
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
        // A uri carrying amount=10 becomes the same uri plus a type argument set to the picked
        // type's name. How an existing type argument is treated depends on UriBuilder.
        final UriBuilder builder = UriBuilder
                .Builder(getConsultActivity())
                .setUri(getUri())
                .setArguments("type", type.getName());
        mRouteManager.navigate(getConsultActivity(), builder.build());
    }
}
