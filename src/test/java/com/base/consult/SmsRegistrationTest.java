/*
 * Drives the SMS password flows under Robolectric: each test launches the app, fills the password
 * form and reads the outgoing text from the shadow SmsManager. It then plays the network by firing
 * that text's sent PendingIntent and broadcasting replies built by deliverPdu, first from 8576 and
 * then from 1911. Each test checks which screen, dialog or card face follows. phoneWithSim runs
 * before each test so the app starts on the login screen with telephony, permissions and an empty
 * record of sent texts. smsEvents listens on the receiver's view model directly to test which
 * senders and wordings the app accepts.
 */
package com.base.consult;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.base.consult.activity.DashboardActivity;
import com.base.consult.activity.LoginActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.fragment.FeedFragment;
import com.base.consult.fragment.ForgotPasswordFragment;
import com.base.consult.fragment.RegisterBlockedLoginFragment;
import com.base.consult.fragment.RegisterFragment;
import com.base.consult.login.view.LoginFragment;
import com.base.consult.sms.receiver.SmsViewModel;
import com.base.consult.sms.receiver.TextSMSReceiver;
import com.base.consult.utils.AppPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Register, forgot password and re-register after a blocked login: a password asked by SMS from the
 * login screen, the replies delivered to the app as incoming texts.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsRegistrationTest extends AppTestBase {

    private static final String PASSWORD = "n3wSecret";

    @Before
    public void phoneWithSim() {
        // A phone with a ready SIM, past its first start, the texts and mobile data allowed.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // SEND_SMS lets the app send the request text;
        // nothingIsSentWithoutThePermissionOrAReadySim denies it again for its own case.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.SEND_SMS, Manifest.permission.CHANGE_NETWORK_STATE);
        // Without this, launch() would open the terms first, as StartUpTest shows; with it, the
        // first test can assert LoginActivity.
        AppPreferenceManager.getInstance(app).setIsFirstTime(false);
        // The shadow keeps the last sent text, so it is cleared first: the assertNull checks
        // further down then see only texts the test itself caused.
        sms().clearLastSentTextMessageParams();
    }

    @Test
    public void registerByTextReachesTheFeed() throws Exception {
        assertEquals(LoginActivity.class, launch().getClass());
        click(R.id.txt_register_new_user);
        assertTrue(screen() instanceof RegisterFragment);

        // requestPassword already asserts the 8576 destination; the next lines check the request
        // body, "LOGIN " followed by the password.
        TextSmsParams request = requestPassword(PASSWORD);
        assertEquals("8576", request.getDestinationAddress());
        assertEquals("LOGIN " + PASSWORD, request.getText());
        sent(request);
        // After the network reports the text as sent, the card shows its back face.
        assertEquals(View.VISIBLE, view(R.id.back).getVisibility());

        // The 8576 reply is only an intermediate step, and any wording from that number counts, as
        // onlyTheOperatorNumbersAreHeard shows; the 1911 text decides the outcome.
        receive("8576", "Reply OK to set your new password");
        receive("1911", text(Locale.ENGLISH, R.string.register_sms_success));
        waitForActivity(DashboardActivity.class);
        assertTrue(content() instanceof FeedFragment);
        assertFalse(AppPreferenceManager.getInstance(app).isFirstTime());
    }

    @Test
    public void forgotPasswordWithoutMobileDataEndsOnTheLoginPage() throws Exception {
        launch();
        // A null network info for TYPE_MOBILE leaves the phone without mobile data for the rest of
        // the flow.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        click(R.id.txt_forgot_pass);
        assertTrue(screen() instanceof ForgotPasswordFragment);

        TextSmsParams request = requestPassword(PASSWORD);
        assertEquals("LOGIN " + PASSWORD, request.getText());
        sent(request);
        // The progress mask is split into five equal parts; for a mask 500 px wide, part is 100.
        int part = view(R.id.mask_progress).getMeasuredWidth() / 5;
        // If the view were not measured, part would be 0 and the width check below would pass as 0
        // == 0, so a real width is required first.
        assertTrue(part > 0);
        receive("8576", "Reply OK to set your new password");
        // After the 8576 reply the bar covers three parts; with the example above, 300 px.
        assertEquals(3 * part, view(R.id.progress).getLayoutParams().width);

        receive("1911", text(Locale.ENGLISH, R.string.register_sms_success));
        waitForActivity(LoginActivity.class);
        assertTrue(screen() instanceof LoginFragment);
    }

    @Test
    public void blockedLoginReRegistersByTextAndARefusalShowsTheInvalidNumber() throws Exception {
        launch();
        // This number and password are expected to get a blocked login, which sends the user to
        // the re-register screen.
        type(R.id.txt_login_phone_number, "0470000003");
        type(R.id.txt_login_pass, "blocked3");
        click(R.id.btn_continue);
        waitUntil("blocked-login screen", () -> screen() instanceof RegisterBlockedLoginFragment);

        TextSmsParams request = requestPassword(PASSWORD);
        assertEquals("LOGIN " + PASSWORD, request.getText());
        sent(request);
        receive("8576", "Reply OK to set your new password");
        // A failure text from 1911 ends the re-registration.
        receive("1911", text(Locale.ENGLISH, R.string.register_sms_fail));

        // A refusal shows the invalid-number dialog, turns the card back to its form side and
        // enables continue again.
        assertTrue(shows(app.getString(R.string.explicit_login_dialog_invalid_number)));
        assertEquals(View.VISIBLE, view(R.id.card_front).getVisibility());
        assertTrue(view(R.id.btn_continue).isEnabled());
    }

    @Test
    public void passwordsMustBeGivenAndMatch() {
        launch();
        click(R.id.txt_register_new_user);

        click(R.id.btn_continue);
        // Continuing with empty fields puts a required-field error on the password field.
        assertEquals(app.getString(R.string.validation_required), ((TextView) view(R.id.txt_login_pass)).getError().toString());

        type(R.id.txt_login_pass, PASSWORD);
        type(R.id.txt_login_pass_confirm, PASSWORD + "x");
        click(R.id.btn_continue);
        assertTrue(shows(app.getString(R.string.request_pass_unmatched_password)));
        // A mismatched confirmation is rejected before any text is sent.
        assertNull(sms().getLastSentTextMessageParams());
    }

    @Test
    public void aTextTheNetworkDoesNotSendCanBeAskedAgain() throws Exception {
        launch();
        click(R.id.txt_register_new_user);
        // The result code RESULT_ERROR_NO_SERVICE takes the place of RESULT_OK here, so the app
        // sees a text the network could not send.
        requestPassword(PASSWORD).getSentIntent().send(app, SmsManager.RESULT_ERROR_NO_SERVICE, null);
        idle();
        // The app reports the failed request and keeps the form side of the card, so the user can
        // ask again.
        assertTrue(shows(app.getString(R.string.request_pass_failed)));
        assertEquals(View.VISIBLE, view(R.id.card_front).getVisibility());

        // The second request turns the card once: a refusal then brings the form back.
        sent(requestPassword(PASSWORD));
        assertEquals(View.VISIBLE, view(R.id.back).getVisibility());
        receive("1911", text(Locale.ENGLISH, R.string.register_sms_fail));
        assertTrue(shows(app.getString(R.string.explicit_login_dialog_invalid_number)));
        assertEquals(View.VISIBLE, view(R.id.card_front).getVisibility());
    }

    @Test
    public void nothingIsSentWithoutThePermissionOrAReadySim() {
        // The permission is denied before launch, so the first continue must stop at the
        // permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.SEND_SMS);
        launch();
        click(R.id.txt_register_new_user);
        type(R.id.txt_login_pass, PASSWORD);
        type(R.id.txt_login_pass_confirm, PASSWORD);
        click(R.id.btn_continue);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The permission text is looked up inside the dialog's own decor view, not the activity's.
        assertTrue(shows(dialog.getWindow().getDecorView(), app.getString(R.string.permission_required_register_sms_body)));
        dialog.dismiss();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        // With the permission back, an absent SIM is the next thing that blocks sending.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        click(R.id.btn_continue);
        assertTrue(shows(app.getString(R.string.request_pass_unavailable)));
        assertNull(sms().getLastSentTextMessageParams());
    }

    @Test
    public void onlyTheOperatorNumbersAreHeard() {
        // The listeners are attached before any text arrives, so every accepted text leaves an
        // entry in events.
        List<String> events = smsEvents();
        String success = text(Locale.ENGLISH, R.string.register_sms_success);
        String failure = text(Locale.ENGLISH, R.string.register_sms_fail);

        // Near misses of the two numbers: another mobile number, 1911 with an extra digit, 1911
        // short one digit and 8576 short one digit. None of them may produce an event.
        receive("0470000009", success);
        receive("19110", failure);
        receive("191", success);
        receive("857", "Reply OK to set your new password");
        assertEquals(Collections.emptyList(), events);

        // From 8576 any text is the next step, a failure text too.
        receive("8576", failure);
        // A text from 8576 sets the temp property, whatever it says.
        assertEquals(Collections.singletonList("registrationTempReceived=true"), events);
    }

    @Test
    public void repliesFrom1911AreReadInEachLanguage() {
        List<String> events = smsEvents();
        // The same three replies are tried in English, Dutch and French, each read from that
        // locale's resources.
        for (Locale locale : new Locale[]{Locale.ENGLISH, new Locale("nl"), Locale.FRENCH}) {
            // Extra words around the success text still count as success.
            receive("1911", "BASE: " + text(locale, R.string.register_sms_success) + ".");
            // Upper case does not hide a failure text.
            receive("1911", text(locale, R.string.register_sms_fail).toUpperCase(locale));
            // The invalid-phone wording is also read as a failure.
            receive("1911", "BASE: " + text(locale, R.string.register_sms_fail_invalid_phone));
            assertEquals(locale.toString(), Arrays.asList("registrationSmsReceived=true",
                    "registrationSmsReceived=false", "registrationSmsReceived=false"), events);
            // The list is cleared so each locale is compared against only its own three events.
            events.clear();
        }
        // A 1911 text that matches none of the wordings produces no event.
        receive("1911", "Your balance is EUR 5");
        assertEquals(Collections.emptyList(), events);
    }

    // --- the steps a person takes, and the phone network

    /** What the app's SmsViewModel hears from TextSMSReceiver, as "property=value". */
    private List<String> smsEvents() {
        // The list is filled by listener callbacks, so callers keep the reference and read it
        // after each receive().
        final List<String> events = new ArrayList<>();
        try {
            // The receiver is only built to get at its injected view model; events arrive only if
            // the receiver that handles the broadcast notifies this same model.
            TextSMSReceiver receiver = new TextSMSReceiver();
            ((ApplicationController) app).inject(receiver);
            // The field is private, so it is read by reflection under its declared name.
            Field field = TextSMSReceiver.class.getDeclaredField("mSmsViewmodel");
            field.setAccessible(true);
            SmsViewModel model = (SmsViewModel) field.get(receiver);
            // The two keys give the final result and the intermediate step from 8576.
            for (String key : new String[]{SmsViewModel.KEY_REGISTRATION_SMS_RECEIVED, SmsViewModel.KEY_REGISTRATION_SMS_TEMP_RECEIVED}) {
                // Each change is stored as name=value, for example "registrationSmsReceived=true",
                // the strings the tests compare against.
                model.addPropertyChangeListener(key, e -> events.add(e.getPropertyName() + "=" + e.getNewValue()));
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError so the test fails without declaring a
            // checked exception.
            throw new AssertionError(e);
        }
        return events;
    }

    /** Types the new password twice and continues; returns the text the app sent. */
    private TextSmsParams requestPassword(String password) {
        type(R.id.txt_login_pass, password);
        type(R.id.txt_login_pass_confirm, password);
        click(R.id.btn_continue);
        // If the app sent nothing, this is null and the next line throws, which fails the calling
        // test.
        TextSmsParams request = sms().getLastSentTextMessageParams();
        assertEquals("8576", request.getDestinationAddress());
        return request;
    }

    /** The network reports the text as sent. */
    private void sent(TextSmsParams request) throws Exception {
        // The sentIntent is the PendingIntent the app gave SmsManager; sending it with RESULT_OK
        // gives the app the result code of a text that was sent.
        request.getSentIntent().send(app, Activity.RESULT_OK, null);
        idle();
    }

    private ShadowSmsManager sms() {
        return shadowOf(SmsManager.getDefault());
    }

    private Object screen() {
        // The cast only holds while LoginActivity is current; the login, register, forgot-password
        // and blocked screens all sit in its fragment_container.
        return ((LoginActivity) current).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private String text(Locale locale, int id) {
        // The configuration is copied, so the app's own locale is left unchanged; with
        // Locale.FRENCH the French string comes back whatever the device language.
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.setLocale(locale);
        Context localized = app.createConfigurationContext(config);
        return localized.getString(id);
    }

    /** Delivers an incoming text as the phone does: an SMS_RECEIVED broadcast with its pdus. */
    private void receive(String from, String text) {
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The pdus extra holds one raw PDU per message part; here each text is a single part.
        intent.putExtra("pdus", new Object[]{deliverPdu(from, text)});
        // The format extra tells the platform's SMS parser to read the PDU as a 3GPP (GSM)
        // message.
        intent.putExtra("format", "3gpp");
        app.sendBroadcast(intent);
        idle();
    }

    /** GSM 03.40 SMS-DELIVER: no SMSC, numeric sender, UCS-2 text (70 characters at most). */
    static byte[] deliverPdu(String from, String text) {
        // UCS-2 text is two bytes per character, so "Hi" gives 4 body bytes and 70 characters give
        // 140.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // Sender digits are packed two to a byte, so an odd count is padded with F: "191" becomes
        // "191F".
        String digits = from.length() % 2 == 0 ? from : from + "F";
        // Four header bytes come before the address and ten after it (protocol id, coding, seven
        // time-stamp bytes, length). From "8576" with "Hi", that is 4 + 2 + 10 + 4 = 20 bytes.
        byte[] pdu = new byte[4 + digits.length() / 2 + 10 + body.length];
        int i = 0;
        pdu[i++] = 0x00;                      // no SMSC address
        pdu[i++] = 0x04;                      // SMS-DELIVER, no more messages
        // The length byte counts the real digits, not the pad: 3 for "191", even though it takes
        // two bytes.
        pdu[i++] = (byte) from.length();      // sender digits
        pdu[i++] = (byte) 0x81;               // unknown type, ISDN plan
        for (int d = 0; d < digits.length(); d += 2) {
            // Each byte holds the second digit in the high nibble: "85" becomes 0x58 and "1F"
            // becomes 0xF1.
            pdu[i++] = (byte) (Character.digit(digits.charAt(d + 1), 16) << 4 | Character.digit(digits.charAt(d), 16));
        }
        pdu[i++] = 0x00;                      // protocol id
        pdu[i++] = 0x08;                      // UCS-2
        pdu[i++] = 0x42;                      // time stamp 24-01-01 00:00:00 +0, semi-octets swapped
        pdu[i++] = 0x10;
        pdu[i++] = 0x10;
        // The last four time-stamp bytes are skipped and stay zero, because Java zero-fills new
        // arrays.
        i += 4;
        // The length byte counts octets, as the UCS-2 coding requires; 140 still fits in the
        // byte's 8 bits.
        pdu[i++] = (byte) body.length;
        System.arraycopy(body, 0, pdu, i, body.length);
        return pdu;
    }
}
