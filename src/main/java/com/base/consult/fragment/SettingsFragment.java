/*
 * Settings screen that asks each module from the ModuleManager for its setting views, stacks them
 * in one LinearLayout inside a scroll view, and appends a version footer. Injection happens in
 * onAttach, so mModuleManager is set before onCreateView inflates the layout, binds the views and
 * calls loadData. Each view creation also tracks a "settings" screen view.
 */
package com.base.consult.fragment;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.ModuleManager;
import com.base.consult.module.setting.SettingsModule;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SettingsFragment extends ConsultFragment {

    /**
     * Root of the inflated layout; the cast in onCreateView requires the layout's root to be a
     * ScrollView.
     */
    private ScrollView mScroll;

    @InjectView(R.id.lin_setting_cards)
    LinearLayout mLinSettingCards;

    @Inject
    protected ModuleManager mModuleManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ((ApplicationController) activity.getApplicationContext()).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mScroll = (ScrollView) inflater.inflate(R.layout.fragment_settings, container, false);

        ButterKnife.inject(this, mScroll);

        loadData(inflater);

        AnalyticsService analytics = ServiceProvider.get(AnalyticsService.class);
        analytics.trackScreen("settings");

        return mScroll;
    }

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return SettingsModule.class;
    }

    private void loadData(LayoutInflater inflater) {

        Activity act = getActivity();
        if (act != null) {

            final LayoutInflater mInflater = LayoutInflater.from(act);

            View[] views;
            // Module views are appended in the order getModules returns the modules. A module that
            // returns null adds nothing.
            for (AbstractModule module : mModuleManager.getModules()) {

                // The container is handed to each module, and the views it returns are then added
                // to that container here.
                views = module.getSettingViews(mInflater, mLinSettingCards);

                if (views != null) {
                    for (View v : views) {
                        mLinSettingCards.addView(v);
                    }
                }
            }

            // Called after the loop so the footer is the last child. It uses the inflater passed
            // to onCreateView, while module views use one built from the activity.
            addVersionFooter(act, inflater);
        }
    }

    private void addVersionFooter(@NotNull Activity act, @NotNull LayoutInflater inflater) {

        // Inflated with attachToRoot false, so it is added only once the version text is set.
        ObraviaTextView txtFooter = (ObraviaTextView) inflater.inflate(R.layout.settings_version, mLinSettingCards, false);
        PackageInfo pInfo;
        try {
            // If the lookup throws NameNotFoundException, the empty catch leaves the footer out
            // and the screen shows only the module views.
            pInfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
            txtFooter.setText("V"+pInfo.versionName);
            mLinSettingCards.addView(txtFooter);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    @Override
    @Nullable
    public String getTitle(@NonNull Activity act) {
        return act.getString(R.string.settings_title);
    }
}
