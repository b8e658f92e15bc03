/*
 * Shows the payment-type choice for a third-party invoice payment and turns the user's pick into
 * navigation. getInstance stores the incoming URI and onCreate injects the route manager through
 * the application. onStart reports the screen to analytics, and a selection hands a rebuilt URI to
 * the route manager.
 */
package com.base.consult.module.fragments;

import android.net.Uri;
import android.os.Bundle;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.base.consult.app.ApplicationController;
import com.base.consult.fragment.PaymentTypeFragment;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.payment.types.PaymentType;

import javax.inject.Inject;

public class InvoiceThirdPartyPaymentTypeFragment extends PaymentTypeFragment {

    @Inject protected RouteManager mRouteManager;

    public static InvoiceThirdPartyPaymentTypeFragment getInstance(Uri uri) {
        InvoiceThirdPartyPaymentTypeFragment output = new InvoiceThirdPartyPaymentTypeFragment();
        output.setUri(uri);
        return output;
    }

    @Override public void onStart() {
        super.onStart();
        ServiceProvider.get(AnalyticsService.class).trackScreen("invoices/paymentselector");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ApplicationController) getActivity().getApplicationContext()).inject(this);
    }

    @Override
    public void onPaymentTypeSelected(PaymentType type) {
        // Starts from the stored URI and adds the type name under "type", the key the web payment
        // fragments read from their URI. mRouteManager is only set once onCreate has run.
        UriBuilder builder = UriBuilder.Builder(getConsultActivity())
                .setUri(getUri())
                .setArguments("type", type.getName());
        mRouteManager.navigate(getConsultActivity(), builder.build());
    }
}
