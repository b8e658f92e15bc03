/*
 * Top-level top-up screen whose whole view is a TopupList inflated from a layout. It reports the
 * "topup" screen to analytics on each start and names TopUpModule as its module. It passes back
 * presses to the list so the list answers first.
 */
package com.base.consult.module.fragment;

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
import com.base.consult.module.TopUpModule;
import com.base.consult.module.view.TopupList;

import org.jetbrains.annotations.Nullable;

public class TopUpFragment extends ConsultFragment {
    private TopupList mTopupList;

    /**
     * Only calls through to the superclass.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public String getTitle(@NonNull Activity act) {
        return act.getString(R.string.topup_list_overview_title);
    }

    @Override
    public void onStart() {
        super.onStart();
        ServiceProvider.get(AnalyticsService.class).trackScreen("topup");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topup_main, container, false);
        // The layout's root must be a TopupList; any other root type makes this cast throw
        // ClassCastException.
        mTopupList = (TopupList) view;
        return view;
    }

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return TopUpModule.class;
    }

    @Override
    public boolean onBackPressed() {
        // Before onCreateView runs the list is null, so the superclass decides. After that, the
        // list's answer is returned as is.
        return mTopupList != null ? mTopupList.onBackPressed() : super.onBackPressed();
    }

}
