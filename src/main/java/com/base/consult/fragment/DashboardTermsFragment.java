/*
 * Shows the terms screen as a plain inflated layout, with no view binding or injection. It reports
 * the terms screen to analytics each time the fragment starts, links itself to TermsModule through
 * getModuleType, and reads its toolbar title from a string resource of the hosting activity.
 */
package com.base.consult.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.base.consult.R;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.TermsModule;

/**
 * The type Dashboard terms fragment.
 * <p/>
 * This fragment shows the terms view
 */
public class DashboardTermsFragment extends ConsultFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        View v = inflater.inflate(R.layout.fragment_dashboard_terms, container, false);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not once per creation, so coming back to this screen is counted as
        // a new screen view.
        ServiceProvider.get(AnalyticsService.class).trackScreen("terms");
    }

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return TermsModule.class;
    }

    @Override
    @Nullable
    public String getTitle(@NonNull Activity act) {
        return act.getString(R.string.terms_title);
    }
}
