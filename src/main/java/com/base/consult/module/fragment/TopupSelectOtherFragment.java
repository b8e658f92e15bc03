/*
 * Reuses the contact picker for topping up another person's number. When a normalised number is
 * picked, it builds a third-party top-up URI that carries the number as the msisdn argument, and
 * then navigates there through the injected RouteManager. onCreate injects that RouteManager after
 * the superclass has been created, and onStart logs the contact-list screen view to analytics.
 */
package com.base.consult.module.fragment;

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
import com.base.consult.module.TopUpModule;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TopupSelectOtherFragment extends SelectContactFragment {
    @Inject
    protected RouteManager mRouteManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection follows super.onCreate, so mRouteManager is set before any number can be
        // selected.
        super.onCreate(savedInstanceState);
        ((ApplicationController)getConsultActivity().getApplicationContext()).inject(this);
    }

    @Nullable
    @Override
    public String getTitle(@NonNull Activity act) {
        return act.getString(R.string.topup_other_title);
    }

    @Override
    public void onNumberSelected(@NotNull String normalizedPhoneNumber) {
        Activity act = getActivity();
        // getActivity is null while the fragment is detached, and in that case the selection is
        // dropped without navigating.
        if (act != null) {
            Uri uri = UriBuilder.Builder(act)
                    .setPaths(UriConstants.TOPUP_THIRDPARTY)
                    .setArguments("msisdn", normalizedPhoneNumber)
                    .build();
            // The cast assumes the host activity is a ConsultActivity. Any other host fails here
            // with a ClassCastException.
            mRouteManager.navigate((ConsultActivity) act, uri);
        }
    }

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return TopUpModule.class;
    }

    @Override
    public void onStart() {
        super.onStart();

        ServiceProvider.get(AnalyticsService.class).trackScreen("topup/other/contactlist");
    }
}
