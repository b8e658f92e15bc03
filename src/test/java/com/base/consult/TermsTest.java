/*
 * Covers what happens after the terms screen. An unticked box keeps the user there. Without the
 * network permission, or when the network gives no number, accepting leads to login without a
 * token. With a number, the implicit login reaches the dashboard, and once logged in, the terms
 * can be opened from the drawer. Each test grants the network permission, or sets the fake API's
 * network number, before launch, because the choice is made when the terms are accepted.
 */
package com.base.consult;

import android.Manifest;
import android.widget.CheckBox;

import com.base.consult.activity.DashboardActivity;
import com.base.consult.activity.LoginActivity;
import com.base.consult.activity.TermsActivity;
import com.base.consult.data.api.TokenManager;
import com.base.consult.fragment.DashboardTermsFragment;
import com.base.consult.utils.AppPreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The terms on first start, the implicit login, and the terms read later. */
@RunWith(RobolectricTestRunner.class)
public class TermsTest extends AppTestBase {

    private void grantNetworkChange() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CHANGE_NETWORK_STATE);
    }

    @Test
    public void termsNotTickedStayOnTheTerms() {
        grantNetworkChange();
        launch();
        // The box is left unticked, so accepting only shows the not-accepted dialog.
        click(R.id.btn_accept);
        assertTrue(shows(app.getString(R.string.terms_dialog_not_accepted_android)));
        assertEquals(TermsActivity.class, follow().getClass());
        assertFalse(current.isFinishing());
        // The first-start flag stays set, so the next start would show the terms again.
        assertTrue(AppPreferenceManager.getInstance(app).isFirstTime());
    }

    @Test
    public void networkPermissionRefusedOpensTheLoginScreen() {
        // Without CHANGE_NETWORK_STATE, the implicit login is not attempted.
        launch();
        ((CheckBox) view(R.id.chk_terms)).setChecked(true);
        click(R.id.btn_accept);
        assertEquals(LoginActivity.class, follow().getClass());
        assertFalse(TokenManager.getInstance().hasToken());
        // Accepting the terms clears the first-start flag even when the login fails.
        assertFalse(AppPreferenceManager.getInstance(app).isFirstTime());
    }

    @Test
    public void tokenRefusedByTheNetworkOpensTheLoginScreen() {
        grantNetworkChange();
        // A null network number stands for a network that does not identify the phone, so no token
        // is issued.
        api.setNetworkMsisdn(null);
        launch();
        ((CheckBox) view(R.id.chk_terms)).setChecked(true);
        click(R.id.btn_accept);
        waitForActivity(LoginActivity.class);
        assertFalse(TokenManager.getInstance().hasToken());
        assertFalse(AppPreferenceManager.getInstance(app).isFirstTime());
    }

    @Test
    public void drawerTermsShowsTheTermsInTheDashboard() {
        loginAs("0470000001", "prepaid1");
        clickDrawerItem(R.string.menu_item_terms);
        assertTrue(content() instanceof DashboardTermsFragment);
    }

    @Test
    public void implicitLinkOnTheLoginScreenReachesTheFeed() {
        grantNetworkChange();
        api.setNetworkMsisdn("32470000002");
        assertEquals(LoginActivity.class, launchPastTheTerms().getClass());
        click(R.id.txt_implicit);
        waitForActivity(DashboardActivity.class);
        // The logged-in user's number is the one the network gave, read as a Long.
        assertEquals(Long.valueOf(32470000002L), me().getMsisdn());
    }
}
