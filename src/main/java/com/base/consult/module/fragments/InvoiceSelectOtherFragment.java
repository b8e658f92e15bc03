/*
 * Contact picker for choosing another person's number for an invoice. It injects its RouteManager
 * in onCreate, supplies its title and the invoice module, and logs the screen on each start. A
 * selected phone number becomes a route to the third-party invoice path.
 */
package com.base.consult.module.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.contactpicker.SelectContactFragment;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.InvoiceModule;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class InvoiceSelectOtherFragment extends SelectContactFragment {

    @Inject
    protected RouteManager mRouteManager;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ApplicationController) getConsultActivity().getApplicationContext()).inject(this);
    }

    @Nullable
    @Override
    public String getTitle(@NonNull Activity act) {
        return act.getString(R.string.invoice_other_title);
    }

    @Override
    public void onNumberSelected(@NotNull String normalizedPhoneNumber) {
        final Activity act = getActivity();
        // A null activity means the fragment is detached, so the selection is dropped without
        // navigating.
        if (act != null) {
            // Every plus sign and any leading or trailing whitespace are removed before the number
            // becomes the msisdn argument; for example, +31612345678 becomes 31612345678.
            final Uri uri = UriBuilder.Builder(act)
                    .setPaths(UriConstants.INVOICE_THIRD_PARTY)
                    .setArguments("msisdn", normalizedPhoneNumber.replace("+", "").trim())
                    .build();

            // The cast assumes the host is a ConsultActivity; any other activity type throws
            // ClassCastException.
            mRouteManager.navigate((ConsultActivity) act, uri);
        }
    }

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return InvoiceModule.class;
    }

    @Override
    public void onStart() {
        super.onStart();
        ServiceProvider.get(AnalyticsService.class).trackScreen("invoice/other/contactlist");
    }
}
