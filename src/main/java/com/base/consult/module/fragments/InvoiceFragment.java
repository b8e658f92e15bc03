/*
 * Shows the invoice list screen. It inflates a fixed layout and does no view binding or data
 * loading of its own. It reports the screen to analytics each time it starts, takes its title from
 * a string resource and ties itself to the invoice module.
 */
package com.base.consult.module.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.base.consult.R;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.InvoiceModule;

import org.jetbrains.annotations.Nullable;

public class InvoiceFragment extends ConsultFragment {

    public InvoiceFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public String getTitle(@NonNull Activity act) {
        return act.getString(R.string.invoice_list_title);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return to this screen, so the same screen name is
        // tracked once per start.
        ServiceProvider.get(AnalyticsService.class).trackScreen("invoices");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_invoice_main, container, false);
        return v;
    }

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return InvoiceModule.class;
    }
}
