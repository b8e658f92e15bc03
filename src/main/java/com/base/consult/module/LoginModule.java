/*
 * Sends the login URI to a separate LoginActivity and otherwise contributes nothing: no cards,
 * menu, settings, search, sync or providers. When it handles a URI it may finish the calling
 * activity, and it copies that activity's intent data onto the login intent.
 */
package com.base.consult.module;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.consult.activity.ConsultActivity;
import com.base.consult.activity.LoginActivity;
import com.base.consult.data.card.DbCard;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.navigation.INavigationObservable;
import com.base.consult.navigation.UriConstants;
import com.base.consult.navigation.model.PushModel;
import com.base.consult.utils.retrofit.RetroFitQueue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LoginModule extends AbstractModule {

    public LoginModule(Context mContext) {
        super(mContext);
    }

    @Override
    public void init() {
        // do nothing
    }

    @Override
    public void updateSync(final RetroFitQueue queue) {
        // do nothing
    }

    @Override
    public HashMap<Integer, Class<? extends DbCard>> getSupportedCardTypes() {
        return null;
    }

    @Override
    public boolean onUriHit(ConsultActivity act, String moduleName, boolean root, boolean newTask, List<String> paths, Map<String, String> arguments, Uri uri, @Nullable INavigationObservable observable, boolean isExternal) {
        // The name match ignores case. Any other module name returns false without touching act.
        if (moduleName.equalsIgnoreCase(getModuleName())) {
            // The intent uses the application context, so it does not depend on the activity that
            // is about to finish.
            Intent i = new Intent(getContext().getApplicationContext(), LoginActivity.class);

            // With root set, the calling activity is finished before LoginActivity starts, so it
            // does not stay beneath the login screen.
            if (root) {
                // finish current activity if root reach
                act.finish();
            }

            // add uri data to return after login
            if (act.getIntent() != null && act.getIntent().getData() != null) {
                // The data is copied only when both the intent and its data URI exist. Otherwise
                // LoginActivity starts with no data.
                i.setData(act.getIntent().getData());
            }

            act.startActivity(i);
            return true;
        }

        return false;
    }

    @Override
    public boolean onPushReceived(@NonNull Context context, @NonNull PushModel pushModel) {
        return false;
    }

    @Override
    public boolean hasMenuView() {
        return false;
    }

    @Override
    public String getModuleName() {
        return UriConstants.LOGIN_INDEX;
    }

    @Override
    public int getPriority() {
        // The priority is -1, below InvoiceModule's 2 and LogoutModule's 9999.
        return -1;
    }

    @Override
    public Object[] getDaggerProviders(final Context appContext) {
        // This returns an empty array, not null, for callers that iterate the providers.
        return new Object[0];
    }

    @Nullable
    @Override
    public View[] getSettingViews(@NotNull LayoutInflater inflater, @Nullable ViewGroup root) {
        return null;
    }

    @Nullable
    @Override
    public List<ISearchResult> getSearchResults(final String input) {
        return null;
    }
}
