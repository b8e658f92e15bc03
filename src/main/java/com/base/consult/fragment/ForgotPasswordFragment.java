/*
 * Hosts the forgot-password card. onCreateView inflates the layout, binds the card through
 * ButterKnife and reports the screen to analytics, and the fragment then forwards its resume and
 * pause callbacks to the card. It has no toolbar title and no module type, returning null for
 * both.
 */
package com.base.consult.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.base.consult.R;
import com.base.consult.module.AbstractModule;
import com.base.consult.view.cards.register.RegisterUserCard;

import org.jetbrains.annotations.Nullable;

/**
 * Fragment hosting the forgot password card.
 */
public class ForgotPasswordFragment extends ConsultFragment {

    @InjectView(R.id.card_forgot_pass)
    RegisterUserCard mCardRegister;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    @Nullable
    public String getTitle(@NonNull Activity act) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_forgot_pass, container, false);
        ButterKnife.inject(this, v);
        // Tracked under the register screen name, and only when the view is created, not on every
        // start.
        ServiceProvider.get(AnalyticsService.class).trackScreen("register");
        return v;
    }

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mCardRegister is bound in onCreateView, which the fragment lifecycle runs before
        // onResume, so the card is set by the time it is forwarded here.
        mCardRegister.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mCardRegister.onPause();
    }
}
