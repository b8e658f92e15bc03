/*
 * Payment-type picker for paying an invoice. It injects its RouteManager in onCreate and logs the
 * screen on each start. When a type is chosen, it builds a route to the invoice amount-type path
 * carrying the amount from its own Uri and the chosen type's name, then navigates there.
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
import com.base.consult.navigation.UriConstants;
import com.base.consult.payment.types.PaymentType;
import com.base.consult.utils.UriUtils;

import java.util.Map;

import javax.inject.Inject;

public class InvoicePaymentTypeFragment extends PaymentTypeFragment {

    @Inject
    protected RouteManager mRouteManager;

    public static InvoicePaymentTypeFragment getInstance(final Uri uri) {
        // Storing the incoming Uri matters because onPaymentTypeSelected later reads the amount
        // parameter from it.
        final InvoicePaymentTypeFragment output = new InvoicePaymentTypeFragment();
        output.setUri(uri);
        return output;
    }

    @Override
    public void onStart() {
        super.onStart();
        ServiceProvider.get(AnalyticsService.class).trackScreen("invoices/paymentselector");
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((ApplicationController) getActivity().getApplicationContext()).inject(this);
    }

    @Override
    public void onPaymentTypeSelected(PaymentType type) {

        final String path = UriConstants.INVOICE_PAYINVOICE_AMOUNT_TYPE;
        // The amount is forwarded exactly as it appears in the incoming Uri, without parsing or
        // checking.
        final Map<String, String> paramaters = UriUtils.getParameters(getUri());

        final Uri uri = UriBuilder.Builder(getConsultActivity())
                .setPaths(path)
                .setArguments("amount", paramaters.get("amount"))
                .setArguments("type", type.getName())
                .build();

        // mRouteManager is set only by the injection in onCreate, so a selection must come after
        // that point.
        mRouteManager.navigate(getConsultActivity(), uri);
    }
}
