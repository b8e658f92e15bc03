package com.base.consult.login.presenter;

import android.support.annotation.NonNull;

import com.base.consult.core.presenter.CorePresenter;
import com.base.consult.login.view.LoginView;

/**
 * Presenter of the login screen. The login itself runs in the view; the presenter only supplies
 * the accounts offered for prefilling the form.
 */
public class LoginPresenter extends CorePresenter<LoginView> {

    @Override
    protected void onViewAttached(@NonNull LoginView view) {
        super.onViewAttached(view);

        // This build offers no prefill accounts, so the view hides its suggestion list.
        view.showLoginSuggestions(null);
    }
}
