/*
 * Drives the login screen end to end under Robolectric, from typing a number and password to the
 * session's end. Each test types credentials through submit or loginAs, then waits for the
 * dashboard, a message, a fragment or a started intent. It then checks the token held by
 * TokenManager, the logged-in user and the consult cards stored through DatabaseManager. Tests
 * that need a later call to reach the api, rather than a cached answer, first clear the stored
 * call times with timePasses. Marking the api as retired, before a refresh or before a login,
 * leads into the update dialog path.
 */
package com.base.consult;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.base.consult.activity.DashboardActivity;
import com.base.consult.activity.LoginActivity;
import com.base.consult.data.api.TokenManager;
import com.base.consult.data.api.user.UserCallback;
import com.base.consult.data.card.consult.ConsultCard;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.data.database.repo.ConsultCardRepo;
import com.base.consult.fragment.RegisterBlockedLoginFragment;
import com.base.consult.user.UserViewModel;
import com.base.consult.utils.CallPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in with number and password, log out, and the session's end. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    @Test
    public void localNumberLogsInToTheFeed() {
        // The number is typed with a leading zero; the check below expects it stored as
        // 32470000001, the zero replaced by 32.
        submit("0470000001", "prepaid1");
        // Kept before waiting because current moves to the dashboard once that starts, and the
        // login activity itself must be checked as finishing.
        Activity login = current;
        waitForActivity(DashboardActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(Long.valueOf(32470000001L), me().getMsisdn());
        assertTrue(TokenManager.getInstance().hasToken());
        // The SMS card only exists if the consult data for this subscriber were loaded and stored
        // after login.
        assertTrue(cardTitles().contains("SMS"));
    }

    @Test
    public void wrongPasswordShowsWrongCredentials() {
        submit("0470000001", "wrong");
        waitForMessage("The phone number or password is not correct.");
        assertFalse(TokenManager.getInstance().hasToken());
        // After the refused login the continue button is enabled again, so the user can retry.
        assertTrue(view(R.id.btn_continue).isEnabled());
    }

    @Test
    public void blockedSubscriberOpensTheBlockedLoginScreen() {
        submit("0470000003", "blocked3");
        // Polls the fragment container because the blocked screen replaces the form inside the
        // same LoginActivity rather than starting a new activity.
        waitUntil("blocked login screen", new Callable<Boolean>() {
            @Override public Boolean call() {
                return ((LoginActivity) current).getSupportFragmentManager()
                        .findFragmentById(R.id.fragment_container) instanceof RegisterBlockedLoginFragment;
            }
        });
        assertFalse(TokenManager.getInstance().hasToken());
    }

    @Test
    public void otherForbiddenShowsTheMessageAndOnOtherNetworkTheOtherNetworkPage() {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // With this SIM operator the forbidden answer only shows the message and starts nothing,
        // as the null check below confirms.
        shadowOf(telephony).setSimOperator("20620");
        submit("0470000006", "ported6");
        waitForMessage("This phone number cannot log in to this app.");
        assertNull(nextStarted());

        // Changing the SIM operator before the second tap makes the same forbidden answer open the
        // other_network_url page in a viewer instead.
        shadowOf(telephony).setSimOperator("20610");
        click(R.id.btn_continue);
        Intent page = waitForStarted(Intent.ACTION_VIEW);
        assertEquals(app.getString(R.string.other_network_url), page.getDataString());
    }

    @Test
    public void emptyNumberOrPasswordIsRefusedBeforeAnyCall() {
        // An empty number sets an error on the number field and leaves the button usable.
        submit("", "prepaid1");
        assertNotNull(((EditText) view(R.id.txt_login_phone_number)).getError());
        assertTrue(view(R.id.btn_continue).isEnabled());

        // A password of only spaces counts as empty: the number field's earlier error is cleared
        // and the password field gets one instead.
        submit("0470000001", "  ");
        assertNull(((EditText) view(R.id.txt_login_phone_number)).getError());
        assertNotNull(((EditText) view(R.id.txt_login_pass)).getError());
        assertTrue(view(R.id.btn_continue).isEnabled());
        // Neither attempt started an activity or stored a user, so validation stops both before
        // any request.
        assertNull(nextStarted());
        assertNull(me());
    }

    @Test
    public void logoutKeepsTheDataUntilAnotherNumberLogsIn() {
        loginAs("0470000001", "prepaid1");
        clickDrawerItem(R.string.menu_item_logout);
        assertEquals(LoginActivity.class, follow().getClass());
        assertFalse(TokenManager.getInstance().hasToken());
        // Logout drops only the token; the stored cards stay until another number logs in, as the
        // second half of the test shows.
        assertTrue(cardTitles().contains("SMS"));

        // Types directly instead of using submit, because current is already the login screen that
        // follow returned.
        type(R.id.txt_login_phone_number, "0470000004");
        type(R.id.txt_login_pass, "postpaid4");
        click(R.id.btn_continue);
        waitForActivity(DashboardActivity.class);
        assertEquals(Long.valueOf(32470000004L), me().getMsisdn());
        // The new subscriber's cards replaced the previous one's, so the SMS card is gone.
        assertFalse(cardTitles().contains("SMS"));
    }

    @Test
    public void unauthorizedCallLaterOpensTheLoginScreen() throws Exception {
        loginAs("0470000001", "prepaid1");
        restartStandIn();
        // timePasses makes the refresh reach the api rather than a cache; the test expects that
        // answer, after restartStandIn, to finish the dashboard and open login.
        timePasses();
        Activity dashboard = current;
        shadowOf(dashboard).clickMenuItem(R.id.action_refresh);
        waitForActivity(LoginActivity.class);
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void retiredApiShowsTheUpdateDialogThatOpensTheStore() {
        loginAs("0470000001", "prepaid1");
        // Retires the application id cpr-android, the same id WebActivity sends as
        // X-Application-Id.
        api.setRetired("cpr-android", true);
        timePasses();
        shadowOf(current).clickMenuItem(R.id.action_refresh);
        waitUntil("update dialog", new Callable<Boolean>() {
            @Override public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog cannot be cancelled and still shows after the store opens, so a retired app
        // stays blocked behind it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent store = waitForStarted(Intent.ACTION_VIEW);
        // The store link is the market scheme followed by the play_store_app_url string.
        assertEquals("market://details?id=" + app.getString(R.string.play_store_app_url), store.getDataString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void retiredApiAtLoginShowsTheUpdateDialogAndNoOtherError() {
        api.setRetired("cpr-android", true);
        submit("0470000001", "prepaid1");
        waitUntil("update dialog", new Callable<Boolean>() {
            @Override public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        // An extra idle gives any second error from the same failed login the chance to appear
        // before the check that none did.
        idle();
        assertFalse(shows(app.getString(R.string.api_error_unknown)));
        assertTrue(view(R.id.btn_continue).isEnabled());
    }

    @Test
    public void userUpdateAskedForWhileOneRunsStillAnswersItsCaller() throws Exception {
        loginAs("0470000001", "prepaid1");
        timePasses();
        // Reads the dashboard's private view model by reflection so the test can call it directly;
        // renaming mUserViewmodel breaks this line.
        Field field = DashboardActivity.class.getDeclaredField("mUserViewmodel");
        field.setAccessible(true);
        UserViewModel users = (UserViewModel) field.get(current);
        final List<String> heard = new ArrayList<>();
        // The proxy records each callback method's name; whatever add returns, the handler returns
        // null, so no full UserCallback implementation is needed.
        UserCallback caller = (UserCallback) Proxy.newProxyInstance(UserCallback.class.getClassLoader(),
                new Class<?>[]{UserCallback.class}, (proxy, method, args) -> heard.add(method.getName()) ? null : null);

        // As a login's own update finds the one that a refresh started just before.
        users.updateUserInfo(null);
        // This second update starts while the first is still running, and the wait below requires
        // it still to call onLoginSuccess on its own caller.
        users.updateUserInfo(caller, null);
        waitUntil("the caller answered", () -> heard.contains("onLoginSuccess"));
    }

    /** Long enough for every cached call to be due again. */
    private void timePasses() {
        // Works by clearing the stored call times, not by moving any clock.
        new CallPreferenceManager(app).clear();
    }

    /** On the login screen (terms accepted before), types the number and password and continues. */
    private void submit(String number, String password) {
        // Launches only when no activity is running, so one test can submit twice on the same
        // screen.
        if (current == null) launchPastTheTerms();
        type(R.id.txt_login_phone_number, number);
        type(R.id.txt_login_pass, password);
        click(R.id.btn_continue);
    }

    /**
     * Waits until shows finds the text.
     */
    private void waitForMessage(final String text) {
        waitUntil(text, new Callable<Boolean>() {
            @Override public Boolean call() {
                return shows(text);
            }
        });
    }

    private Intent waitForStarted(final String action) {
        // A one-element array carries the match out of the anonymous Callable, whose captured
        // locals must be effectively final.
        final Intent[] started = new Intent[1];
        waitUntil(action + " started", new Callable<Boolean>() {
            @Override public Boolean call() {
                Intent next = nextStarted();
                // Drains started intents until one has the wanted action; the skipped ones are
                // consumed and no longer returned by nextStarted.
                while (next != null && !action.equals(next.getAction())) {
                    next = nextStarted();
                }
                started[0] = next;
                return next != null;
            }
        });
        return started[0];
    }

    private List<String> cardTitles() {
        List<String> titles = new ArrayList<>();
        // Reads the cards from the database rather than from a screen, so it also works after
        // logout, when no feed is shown.
        ConsultCardRepo cards = (ConsultCardRepo) DatabaseManager.getInstance().getRepository(ConsultCard.class);
        for (ConsultCard card : cards.findAll()) {
            titles.add(card.getTitle());
        }
        return titles;
    }
}
