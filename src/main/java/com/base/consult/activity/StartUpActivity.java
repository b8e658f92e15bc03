/*
 * Picks the first screen at launch and then finishes, showing no layout of its own. After field
 * injection it routes a first-time user to the terms page, a user without a stored token to login,
 * and everyone else to the feed. Each route is built as a URI and handed to RouteManager. Its
 * fragment navigation methods do nothing.
 */
package com.base.consult.activity;

import android.net.Uri;
import android.os.Bundle;

import com.base.consult.app.ApplicationController;
import com.base.consult.data.api.TokenManager;
import com.base.consult.data.user.User;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.user.SyncUserTask;
import com.base.consult.utils.AppPreferenceManager;

import javax.inject.Inject;

/**
 * Start Activity of the App, handles first startup and token presence and chooses the first screen.
 */
public class StartUpActivity extends ConsultActivity {

    @Inject
    protected RouteManager mRouteModule;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before loadContent, which uses the injected mRouteModule.
        init();
        loadContent();
    }

    private void init() {
        ApplicationController controller = (ApplicationController) getApplication();
        controller.inject(this);
    }

    private void loadContent() {
        if (AppPreferenceManager.getInstance(getApplicationContext()).isFirstTime()) {
            Uri suggestedUri = UriBuilder.Builder(this)
                    .setPaths(UriConstants.TERMS_INDEX)
                    .build();
            mRouteModule.navigate(this, suggestedUri);
            // finish removes this activity from the back stack, so Back from the chosen screen
            // does not return here.
            finish();
        } else if (!TokenManager.getInstance().hasToken()) {
            Uri suggestedUri = new UriBuilder(this).setPaths(UriConstants.LOGIN_INDEX).build();
            mRouteModule.navigate(this, suggestedUri);
            finish();
            // Only the no-token path also starts a user sync task; finish just schedules the
            // activity's end, so this call still executes.
            new SyncUserTask(this, true).execute(new User[]{});
        } else {
            Uri suggestedUri = new UriBuilder(this).setPaths(UriConstants.FEED_INDEX).build();
            mRouteModule.navigate(this, suggestedUri);
            finish();
        }
    }

    @Override
    public void navigateTo(ConsultFragment fragment, boolean addToBackstack) { }

    @Override
    public void popBackStack() { }
}
