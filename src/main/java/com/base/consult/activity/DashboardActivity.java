/*
 * Main screen: it holds one ConsultFragment in the feed_fragment container next to a navigation
 * drawer. onCreate binds the views and then runs init, which injects fields, starts module
 * updates, refreshes user info, builds the drawer toggle and shows the feed if the container is
 * empty. After that it registers a back stack listener and routes any URI in the launch intent.
 * Fragments are swapped through replaceFragment, and each back stack change tells RouteManager the
 * current module and refreshes the toolbar title and drawer indicator.
 */
package com.base.consult.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.services.logging.LoggingService;
import com.obravia.android.text.SpannableStringBuilder;
import com.obravia.android.text.StringUtil;
import com.base.consult.R;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.api.error.ErrorResponse;
import com.base.consult.data.api.user.UserCallback;
import com.base.consult.data.updater.CoreUpdater;
import com.base.consult.event.GlobalBus;
import com.base.consult.event.InvalidDataEvent;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.fragment.FeedFragment;
import com.base.consult.module.FeedModule;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.payment.WebPaymentFragment;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.drawer.BaseConsultDrawerMenu;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DashboardActivity extends ConsultActivity {

    /**
     * Used only as the log tag in replaceFragment.
     */
    private static final String TAG = "base_dasboard";
    @Inject
    protected CoreUpdater mCoreUpdater;
    @Inject
    protected UserViewModel mUserViewmodel;
    @InjectView(R.id.drawer)
    protected DrawerLayout mDrawer;
    @Inject
    protected RouteManager mRouteManager;
    @InjectView(R.id.lst_navigationdrawer)
    BaseConsultDrawerMenu mLstNavigationdrawer;
    /**
     * Created in loadDrawer during onCreate; onPostCreate, onConfigurationChanged,
     * onOptionsItemSelected and requestNavigationUpdate all dereference it, so they rely on init
     * having run.
     */
    private ActionBarDrawerToggle mDrawertoggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Views must be bound before init, because loadDrawer and closeDrawer use mDrawer and
        // mLstNavigationdrawer.
        ButterKnife.inject(this);
        init();
        loadListeners();

        // Runs after init, so the drawer and the default feed fragment exist before the launch URI
        // is routed on top of them.
        if (getIntent() != null && getIntent().getData() != null) {
            handleUri(getIntent().getData());
        }
    }

    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull Uri targetUri) {
        Intent result = new Intent(context, DashboardActivity.class);
        result.setData(targetUri);
        return result;
    }

    private void handleUri(@NotNull Uri uri) {
        ServiceProvider.get(LoggingService.class).log(this, "Handling new Uri: " + uri.toString());

        // A WebPaymentFragment in the content slot receives the URI itself; every other case,
        // including an empty container, goes to RouteManager.
        ConsultFragment currentfragment = getContentFragment();
        if (currentfragment != null && currentfragment instanceof WebPaymentFragment) {
            ((WebPaymentFragment) currentfragment).onNewIntent(uri, this);
        } else {
            mRouteManager.navigate(this, uri, null, true);
        }
        // Clears the data on the intent held by getIntent(), so a later onCreate with that same
        // intent does not route the URI again.
        getIntent().setData(null);
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Handled exactly as at launch; a new intent with no data is ignored.
        if (newIntent != null && newIntent.getData() != null) {
            handleUri(newIntent.getData());
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState matches the toggle icon to the drawer's state after the instance state has
        // been restored.
        mDrawertoggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawertoggle.onConfigurationChanged(newConfig);
    }

    private void init() {
        ((ApplicationController) getApplicationContext()).inject(this);
        mCoreUpdater.startUpdatingAllModules();
        // A forbidden or wrong-password result sends the user to the login root, and an invalid
        // result posts InvalidDataEvent on the global bus; success, unknown failure, timeout, 410
        // and JSON errors do nothing here.
        mUserViewmodel.updateUserInfo(new UserCallback() {
            @Override
            public void onLoginSuccess() {
            }

            @Override
            public void onLoginFailedUnknown() {
            }

            @Override
            public void onLoginForbidden() {
                Uri suggestedUri = UriBuilder.Builder(DashboardActivity.this).setPaths(UriConstants.LOGIN_INDEX_ROOT).build();
                mRouteManager.navigate(DashboardActivity.this, suggestedUri);
            }

            @Override
            public void onLoginPasswordIncorrect() {
                Uri suggestedUri = UriBuilder.Builder(DashboardActivity.this).setPaths(UriConstants.LOGIN_INDEX_ROOT).build();
                mRouteManager.navigate(DashboardActivity.this, suggestedUri);
            }

            @Override
            public void onInvalid() {
                GlobalBus.getInstance().post(new InvalidDataEvent());
            }

            @Override
            public void onTimeOut() {

            }

            @Override
            public void on410() {

            }

            @Override
            public void onJsonError(@NotNull ErrorResponse response) {

            }
        }, null);

        loadDrawer();
        restoreFragments();
    }

    private void restoreFragments() {
        Fragment currentFragment = getContentFragment();
        // The feed is added only when the container is empty, so a fragment restored after
        // re-creation is kept.
        if (currentFragment == null) {
            replaceFragment(new FeedFragment(), false);
            // The router is told directly, because loadListeners has not run yet and this replace
            // is not put on the back stack.
            mRouteManager.updateNavigatedModule(FeedModule.class);
        }
    }

    private void loadListeners() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Each push or pop makes the new top fragment's module current and refreshes the
                // title and drawer indicator.
                mRouteManager.updateNavigatedModule(getContentFragment().getModuleType());
                invalidateToolbar();
            }
        });
    }

    @Nullable
    public ConsultFragment getContentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.feed_fragment);
        // Casts whatever sits in the container to ConsultFragment; returns null when the container
        // is empty.
        return fragment != null ? (ConsultFragment) fragment : null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidateToolbar();
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: an open drawer closes first; otherwise the fragment may
        // consume it by returning true; only after that does the default back run.
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            ConsultFragment currentFragment = getContentFragment();
            if (currentFragment == null || !currentFragment.onBackPressed()) {
                super.onBackPressed();
            }
        }
    }

    private void loadDrawer() {
        mDrawertoggle = new ActionBarDrawerToggle(this, mDrawer, R.string.open_drawer, R.string.close_drawer);
        mDrawer.addDrawerListener(mDrawertoggle);
        mDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                AnalyticsService service = ServiceProvider.get(AnalyticsService.class);
                service.trackScreen("menu");
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

        });
        mDrawer.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While the drawer indicator is on, the toggle consumes the home button; once
        // requestNavigationUpdate turns it off because the fragment can go back, home falls
        // through and acts as back.
        if (mDrawertoggle.onOptionsItemSelected(item)) {
            return true;
        }

        if (item.getItemId() == android.R.id.home) {
            ConsultFragment currentFragment = getContentFragment();
            if (currentFragment != null && currentFragment.canGoBack()) {
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean replaceFragment(ConsultFragment newFragment, Boolean addToStack) {
        boolean result;
        ConsultFragment current = getContentFragment();
        // If current is an instance of the new fragment's class (subclasses included), the drawer
        // only closes and false is returned, so picking the screen already shown adds no
        // transaction.
        if (current != null && newFragment != null && newFragment.getClass().isInstance(current)) {
            closeDrawer();
            result = false;
        } else if (newFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction trans = fm.beginTransaction();
            // The simple class name serves as both the fragment tag and the back stack entry name.
            trans.replace(R.id.feed_fragment, newFragment, newFragment.getClass().getSimpleName());
            if (addToStack) {
                trans.addToBackStack(newFragment.getClass().getSimpleName());
            }
            // commit is asynchronous, so getContentFragment keeps returning the old fragment until
            // the transaction executes.
            trans.commit();
            closeDrawer();
            result = true;
        } else {
            // A null fragment is logged and reported as false, and the drawer still closes.
            ServiceProvider.get(LoggingService.class).log(TAG, "Can't replace fragment if fragment is null");
            closeDrawer();
            result = false;
        }
        return result;
    }

    private void requestTitleUpdate() {
        ConsultFragment fragment = getContentFragment();
        if (fragment != null) {
            String base = fragment.getTitle(this);
            if (base != null) {
                // The title is lower-cased and passed through StringUtil.ucfirst, then set in the
                // title font; a null title leaves the current one in place.
                SpannableStringBuilder builder = new SpannableStringBuilder(this, StringUtil.ucfirst(base.toLowerCase()));
                builder.setTypeface(R.string.title_font);
                setTitle(builder.build());
            }
        }
    }

    private void requestNavigationUpdate() {
        boolean homeAsUp = false;
        ConsultFragment fragment = getContentFragment();
        if (fragment != null) {
            // A fragment that can go back turns the drawer icon off so home shows as up; with no
            // fragment the drawer icon stays on.
            homeAsUp = fragment.canGoBack();
        }
        mDrawertoggle.setDrawerIndicatorEnabled(!homeAsUp);
    }

    private void invalidateToolbar() {
        requestTitleUpdate();
        requestNavigationUpdate();
    }

    private void closeDrawer() {
        if (mDrawer.isDrawerOpen(mLstNavigationdrawer)) {
            mDrawer.closeDrawer(mLstNavigationdrawer);
        }
    }

    /**
     * Runs pending transactions first so entries committed just before are counted, then pops
     * every entry inclusively, leaving the fragment that was in the container before the first
     * stacked replace.
     */
    public void popBackstackToHome() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            fm.executePendingTransactions();
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } catch (IllegalStateException e) {
            // state already saved; nothing to pop
        }

        // Reached even when popping threw, so the drawer closes in every case.
        closeDrawer();
    }

    public void enableDrawer(Boolean enable) {
        if (enable) {
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public void navigateTo(ConsultFragment fragment, boolean addToBackStack) {
        // Ignored once the activity is finishing, so no transaction is committed on a closing
        // activity.
        if (!isFinishing()) {
            replaceFragment(fragment, addToBackStack);
        }
    }

    @Override
    public void popBackStack() {
        if (!isFinishing()) {
            FragmentManager manager = getSupportFragmentManager();
            // Pops a single entry asynchronously; the back stack listener then updates the module
            // and toolbar.
            manager.popBackStack();
        }
    }

    private boolean isDrawerOpen() {
        // Checks only the navigation menu's drawer view.
        return mDrawer.isDrawerOpen(mLstNavigationdrawer);
    }
}
