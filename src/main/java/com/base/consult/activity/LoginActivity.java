package com.base.consult.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.base.consult.R;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.login.view.LoginFragment;

/**
 * Hosts the login screen and the register, forgot-password and blocked-login screens that it
 * pushes on the back stack, one at a time in R.id.fragment_container.
 */
public class LoginActivity extends ConsultActivity {

    /**
     * The Uri this activity was started with: LoginModule passes on the page that was asked for,
     * to return to after login. Null when there is none.
     */
    @Nullable
    private Uri mReturnUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mReturnUri = getIntent() != null ? getIntent().getData() : null;

        // After recreation the fragment manager has already restored the shown fragment and its
        // back stack, so the login screen is only added on a fresh start. It goes outside the back
        // stack, so back from it leaves the activity.
        if (savedInstanceState == null) {
            navigateTo(new LoginFragment(), false);
        }
    }

    @Override
    public void navigateTo(ConsultFragment fragment, boolean addToBackStack) {
        // Navigation requests are dropped once the activity is finishing.
        if (!isFinishing()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction trans = fm.beginTransaction();
            // The simple class name serves as both the fragment tag and the back stack entry name.
            trans.replace(R.id.fragment_container, fragment, fragment.getClass().getSimpleName());
            if (addToBackStack) {
                trans.addToBackStack(fragment.getClass().getSimpleName());
            }
            trans.commit();
        }
    }

    @Override
    public void popBackStack() {
        if (!isFinishing()) {
            getSupportFragmentManager().popBackStack();
        }
    }
}
