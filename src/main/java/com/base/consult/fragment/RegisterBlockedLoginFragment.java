/*
 * Shows the registration card for a blocked login and records a "register" screen view each time
 * the view is created. The fragment's pause and resume are forwarded to the card. If the card is
 * flipped when the fragment pauses, isFromOutSideApp is set, and the next resume calls the
 * activity's onBackPressed to leave the screen.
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

public class RegisterBlockedLoginFragment extends ConsultFragment {

    @InjectView(R.id.card_register)
    RegisterUserCard mCardRegister;

    /**
     * Only onPause sets this, and nothing here clears it, so once it is set every later resume
     * goes back.
     */
    private boolean isFromOutSideApp = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public String getTitle(@NonNull Activity act) {

        // No title is supplied for this screen.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.fragment_register_login_blocked, container, false);

        ButterKnife.inject(this, v);
        AnalyticsService analytics = ServiceProvider.get(AnalyticsService.class);
        analytics.trackScreen("register");

        return v;
    }

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();

        mCardRegister.onResume();

        // This runs after the card has been resumed, so the card gets its resume call even when
        // the screen is about to be left.
        if(isFromOutSideApp) {

            Activity act = getConsultActivity();
            if(act != null)
                act.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        mCardRegister.onPause();

        // The flip is checked after the card has handled its own pause.
        if(mCardRegister.isFlipped())
            isFromOutSideApp = true;
    }
}
