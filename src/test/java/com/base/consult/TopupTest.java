/*
 * Tests topping up the user's own prepaid number: fixed, variable and default amounts, the history
 * rows, and every web payment outcome (accept, decline, cancel, exception, server error,
 * unsupported type). Each test passes through the screens by tapping shown text or grid cells,
 * then checks the screen it lands on and api's credit. The credit starts at 12.5, so an accepted
 * €10 gives 22.5, a repeated €10 gives 32.5 and €52 gives 64.5. payTenByVisa is the common path up
 * to the web payment page, and historyRow, text and icon read rows of the history list.
 */
package com.base.consult;

import android.Manifest;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.consult.module.cards.TopUpPaymentExceptionCard;
import com.base.consult.module.cards.TopupPaymentAcceptedCard;
import com.base.consult.module.fragment.TopUpPaymentTypeFragment;
import com.base.consult.module.fragment.TopUpWebPaymentFragment;
import com.base.consult.fragment.FeedFragment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopupTest extends TopupTestSupport {

    @Test
    public void topUpOwnNumberWithAFixedAmount() {
        loginPrepaid();
        openTopupList();
        // "€..." is the cell for the variable amount; the fixed cells are shown as "€ 15" and "€
        // 25".
        assertTrue(hasText("€ 15") && hasText("€ 25") && hasText("€..."));

        tapText("€ 10");
        waitForContent(TopUpPaymentTypeFragment.class);
        assertTrue("saved card listed", hasText("xxxx xxxx xxxx 1111 (12/30)"));
        tapPaymentType(0);
        waitForContent(TopUpWebPaymentFragment.class);
        // waitForPaymentPage returns the page markup, so the amount is matched with its HTML euro
        // entity and two decimals.
        assertTrue(waitForPaymentPage().contains("Amount: &euro;10.00"));

        followPaymentLink("accept");
        waitForContent(FeedFragment.class);
        waitForCard(TopupPaymentAcceptedCard.class);
        assertEquals(22.5, api.getSubscriber(PREPAID).getRemainingCredit(), 0.001);
        // Besides the credit, the api now holds four reloads for this number.
        assertEquals(4, api.getReloads(PREPAID).size());

        openTopupList();
        // Formatted in the default locale as dd/MM/yyyy, the same format the history rows use
        // after the amount.
        final String today = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
        waitUntil("the new top-up listed", new Callable<Boolean>() {
            @Override public Boolean call() {
                // Row 0 is the newest entry, so it must be this top-up once the list has been
                // fetched again.
                return text(historyRow(0), R.id.txt_value).equals("€ 10 - " + today);
            }
        });
    }

    @Test
    public void historyTellsIncomingOutgoingAndOwnTopUpsWithContactNames() {
        FakeContacts.install();
        // Gives the outgoing top-up's number (0470000005) a contact name, which the outgoing row
        // must show.
        FakeContacts.add("Eva", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, "0470000005");
        loginPrepaid();
        openTopupList();

        final View outgoing = historyRow(0);
        assertEquals("€ 10 - 14/03/2020", text(outgoing, R.id.txt_value));
        // An outgoing top-up shows the contact's name, followed by the channel label in
        // parentheses.
        assertEquals("Eva (" + app.getString(R.string.APP_ALLO_RTL) + ")", text(outgoing, R.id.txt_initiator));
        assertEquals(R.drawable.ic_history_outgoing, icon(outgoing));

        final View incoming = historyRow(1);
        // The leading space shows an empty name for the incoming top-up; only the channel label
        // follows it.
        assertEquals(" (" + app.getString(R.string.POS) + ")", text(incoming, R.id.txt_initiator));
        assertEquals(R.drawable.ic_history_incoming, icon(incoming));

        final View own = historyRow(2);
        assertEquals("€ 15 - 03/01/2020", text(own, R.id.txt_value));
        assertEquals(app.getString(R.string.APP_ALLO_RTL), text(own, R.id.txt_initiator));
        // The user's own top-up uses the same incoming icon as a top-up received from someone
        // else.
        assertEquals(R.drawable.ic_history_incoming, icon(own));
    }

    @Test
    public void acceptedCardRepeatsThePayment() {
        payTenByVisa();
        followPaymentLink("accept");
        waitForContent(FeedFragment.class);
        // The repeat button on the accepted card reopens the web payment with the same type,
        // without the amount list.
        cardView(TopupPaymentAcceptedCard.class).findViewById(R.id.btn_accept_card_repeat).performClick();
        waitForContent(TopUpWebPaymentFragment.class);
        assertTrue(waitForPaymentPage().contains("Pay with: VISA"));
        followPaymentLink("accept");
        waitForContent(FeedFragment.class);
        // Two accepted payments of €10 on top of 12.5 give 32.5.
        assertEquals(32.5, api.getSubscriber(PREPAID).getRemainingCredit(), 0.001);
    }

    @Test
    public void variableAmountComesFromTheSeekBarAndASavedCardPays() {
        loginPrepaid();
        openTopupList();
        tapText("€...");
        final SeekBar seek = view(R.id.seek);
        // The seek bar ends map to €5 and €100, and the middle position shows €52.
        seek.setProgress(0);
        assertTrue(hasText("€5"));
        seek.setProgress(100);
        assertTrue(hasText("€100"));
        seek.setProgress(50);
        assertTrue(hasText("€52"));
        click(R.id.btn_topup_pay_selected_amount);
        waitForContent(TopUpPaymentTypeFragment.class);

        tapText("xxxx xxxx xxxx 1111 (12/30)");
        // The saved card is passed on to the page as its masked number after the type.
        assertTrue(waitForPaymentPage().contains("Pay with: VISA XXXXXXXXXXXX1111"));
        followPaymentLink("accept");
        waitForContent(FeedFragment.class);
        assertEquals(64.5, api.getSubscriber(PREPAID).getRemainingCredit(), 0.001);
    }

    @Test
    public void withoutAmountsTheUserGetsOneOfTwenty() {
        // With no amounts offered, the list must offer only €20 (neither the fixed nor the
        // variable cells) and pass it on as 20.00.
        api.clearTopUpAmounts(PREPAID);
        loginPrepaid();
        openTopupList();
        assertTrue(!hasText("€ 10") && !hasText("€..."));
        tapText("€ 20");
        waitForContent(TopUpPaymentTypeFragment.class);
        assertTrue(content().getUri().toString().contains("amount=20.00"));
    }

    @Test
    public void declinedPaymentShowsTheErrorAndGoesBack() {
        payTenByVisa();
        followPaymentLink("decline");
        waitForContent(TopUpPaymentTypeFragment.class);
        assertTrue(hasText(app.getString(R.string.pay_invoice_error_exception)));
        assertEquals(12.5, api.getSubscriber(PREPAID).getRemainingCredit(), 0.001);
    }

    @Test
    public void serverErrorForThePaymentPageShowsTheErrorAndGoesBack() throws Exception {
        // Without payment types the stand-in fails on the payment request with a server error (500).
        Field state = api.getClass().getDeclaredField("mState");
        state.setAccessible(true);
        Field types = state.getType().getDeclaredField("paymentTypes");
        types.setAccessible(true);
        types.set(state.get(api), null);
        payTenByVisa();
        // No payment link is followed: the request for the page itself fails and the app returns
        // to the types.
        waitForContent(TopUpPaymentTypeFragment.class);
        assertTrue(hasText(app.getString(R.string.pay_invoice_error_exception)));
    }

    @Test
    public void cancelledPaymentGoesBack() {
        payTenByVisa();
        followPaymentLink("cancel");
        waitForContent(TopUpPaymentTypeFragment.class);
        // A cancel returns to the types without the error message that a decline shows.
        assertTrue(!hasText(app.getString(R.string.pay_invoice_error_exception)));
        assertEquals(12.5, api.getSubscriber(PREPAID).getRemainingCredit(), 0.001);
    }

    @Test
    public void paymentExceptionCardCallsTheHelpdesk() {
        // Granted first because the helpdesk button starts an ACTION_CALL intent, which needs
        // CALL_PHONE.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        payTenByVisa();
        followPaymentLink("exception");
        waitForContent(FeedFragment.class);
        final View card = cardView(TopUpPaymentExceptionCard.class);
        assertEquals(12.5, api.getSubscriber(PREPAID).getRemainingCredit(), 0.001);

        card.findViewById(R.id.btn_call_helpdesk).performClick();
        // nextStarted hands back the intent the button started, so the call is checked without
        // dialing.
        final Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + app.getString(R.string.phonenumber_helpdesk), call.getDataString());
    }

    @Test
    public void unsupportedPaymentTypeGoesBackToTheTypes() {
        // The api now accepts only these types, so tapping cell 0 (VISA) in payTenByVisa is
        // refused.
        api.setPaymentTypes("MASTERCARD", "ALIAS");
        payTenByVisa();
        final String unsupported = app.getString(R.string.payment_dialog_unsupported);
        waitUntil("unsupported message", new Callable<Boolean>() {
            @Override public Boolean call() {
                return hasText(unsupported);
            }
        });
        waitForContent(TopUpPaymentTypeFragment.class);
        // After the refusal, the second cell pays, and the credit rises by 10 as in an ordinary
        // accepted payment.
        tapPaymentType(1);
        followPaymentLink("accept");
        waitForCard(TopupPaymentAcceptedCard.class);
        assertEquals(22.5, api.getSubscriber(PREPAID).getRemainingCredit(), 0.001);
    }

    /** The n-th row of the top-up history, newest first, as the list shows it. */
    private View historyRow(int n) {
        // The fragment's root view is the history ListView itself.
        final ListView list = (ListView) content().getView();
        // Adapter positions include the header views, so n is shifted past them. A null
        // convertView makes the adapter build a fresh row.
        return list.getAdapter().getView(list.getHeaderViewsCount() + n, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        // Compares the direction icon by the resource id its drawable was created from.
        return shadowOf(((ImageView) row.findViewById(R.id.img_direction)).getDrawable()).getCreatedFromResId();
    }

    /** From the top-up list to the web payment of €10 by VISA. */
    private void payTenByVisa() {
        loginPrepaid();
        openTopupList();
        tapText("€ 10");
        waitForContent(TopUpPaymentTypeFragment.class);
        // Stops after tapping VISA, without waiting for the web payment fragment; each caller
        // follows a link or waits for the result it expects.
        tapPaymentType(0);
    }
}
