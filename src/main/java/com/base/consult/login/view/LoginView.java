/*
 * Declares the view side of a login screen, which provides its Context and shows login
 * suggestions.
 */
package com.base.consult.login.view;

import android.content.Context;
import android.support.annotation.Nullable;

import com.base.consult.login.model.LoginSuggestion;

import java.util.List;

public interface LoginView {

   Context getContext();


    void showLoginSuggestions(@Nullable List<LoginSuggestion> suggestions);

}
