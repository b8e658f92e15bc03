/*
 * Drives the top-up-for-another-number flow through its real screens under Robolectric, using the
 * login, drawer and wait helpers inherited from TopupTestSupport. A number is typed in the header
 * of the top-up list or picked from contacts. An amount cell is then chosen by pickAmount, and a
 * payment type and web payment link follow. Each test checks where the navigation lands, the text
 * it shows and the credit that api reports. Most steps only start work, so the waitForContent and
 * waitUntil calls between them are what keep the steps in order.
 */
package com.base.consult;

import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.DialogFragment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.consult.activity.ConsultActivity;
import com.base.consult.activity.DashboardActivity;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.fragment.FeedFragment;
import com.base.consult.module.fragment.TopUpFragment;
import com.base.consult.module.fragment.TopUpThirdPartyPaymentTypeFragment;
import com.base.consult.module.fragment.TopUpThirdPartyWebPaymentFragment;
import com.base.consult.module.fragment.TopupOtherFragment;
import com.base.consult.module.fragment.TopupOtherValidationFragment;
import com.base.consult.module.fragment.TopupSelectOtherFragment;
import com.base.consult.module.model.TopUp;
import com.base.consult.module.view.TopUpAmountGridCellView;
import com.base.consult.module.view.TopupSelectOtherHeader;
import com.base.consult.module.view.TopupThirdPartyPaymentAcceptCardView;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.user.UserTopupAmount;
import com.base.consult.utils.UriUtils;
import com.base.consult.view.payment.PaymentTypeCellView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Top up another person's number, from the top-up list to the accepted card. */
@RunWith(RobolectricTestRunner.class)
public class TopupOtherTest extends TopupTestSupport {

    /**
     * Sentinel for pickAmount meaning "the variable amount cell". pickAmount tests for it before
     * comparing amounts, so a fixed cell is never matched against -1.
     */
    private static final int VARIABLE = -1;

    @Test
    public void typedNumberIsToppedUpAfterAcceptedWebPayment() throws Exception {
        loginPrepaid();
        openTopupList();

        // This number becomes PREPAID_LOW (32470000005) once in international form, which is what
        // the card text and the credit check below rely on.
        typeOtherNumber("0470000005");
        waitForContent(TopupOtherFragment.class);
        pickAmount(10);
        waitForContent(TopUpThirdPartyPaymentTypeFragment.class);
        click(find(PaymentTypeCellView.class)); // VISA, first of paymentTypes
        waitForContent(TopUpThirdPartyWebPaymentFragment.class);
        followPaymentLink("accept");

        waitForContent(FeedFragment.class);
        // The card is polled rather than looked up once, because the feed can show before its
        // cards are bound.
        waitUntil("accepted card in the feed", new Callable<Boolean>() {
            @Override public Boolean call() {
                return find(TopupThirdPartyPaymentAcceptCardView.class) != null;
            }
        });
        String card = ((TextView) find(TopupThirdPartyPaymentAcceptCardView.class)
                .findViewById(R.id.txt_card_content)).getText().toString();
        // The card text is passed as the assertion message, so a failure shows what the card
        // actually said.
        assertTrue(card, card.contains(PREPAID_LOW));
        assertEquals(12.0, api.getSubscriber(PREPAID_LOW).getRemainingCredit(), 0.001);
        // The payer's own credit stays at 12.5, the value TopupTest asserts after a declined or
        // cancelled payment, so only the typed number was credited.
        assertEquals(12.5, api.getSubscriber(PREPAID).getRemainingCredit(), 0.001);
        // Polled until the TopUp repository holds four rows, which shows that the history was
        // stored again after the payment.
        waitUntil("history fetched again", new Callable<Boolean>() {
            @Override public Boolean call() {
                return DatabaseManager.getInstance().getRepository(TopUp.class).findAll().size() == 4;
            }
        });
    }

    @Test
    public void numberThatCannotBeToppedUpShowsTheMessageAndGoesBack() {
        loginPrepaid();
        openTopupList();
        typeOtherNumber("0470000002"); // postpaid: GET /reload/authorization answers 403
        waitUntil("not-supported message", new Callable<Boolean>() {
            @Override public Boolean call() {
                return hasText(app.getString(R.string.topup_other_dialog_invalid_msisdn));
            }
        });
        // After the message the app returns by itself to the top-up list; no back press is
        // simulated.
        waitForContent(TopUpFragment.class);
    }

    @Test
    public void amountAndCheckScreensWithoutANumberShowTheErrorAndGoBack() {
        loginPrepaid();
        openTopupList();
        // A top-up URI that carries no msisdn argument, so both screens built from it have no
        // number to work with.
        Uri noNumber = UriBuilder.Builder(app).setPaths(UriConstants.TOPUP_INDEX).build();
        // Each screen is pushed from the list in turn; after each one the app must be back on
        // TopUpFragment before the next navigation starts.
        for (ConsultFragment screen : new ConsultFragment[]{TopupOtherFragment.getInstance(noNumber), TopupOtherValidationFragment.getInstance(noNumber)}) {
            ((ConsultActivity) current).navigateTo(screen, true);
            idle();
            assertEquals(TopUpFragment.class, content().getClass());
            assertTrue(hasText(app.getString(R.string.api_error_unknown)));
        }
    }

    @Test
    public void requestAndStatisticsStayUnrouted() {
        loginPrepaid();

        for (String route : new String[]{UriConstants.TOPUP_REQUEST, UriConstants.TOPUP_OVERVIEW}) {
            open(DashboardActivity.createIntent(app, UriBuilder.Builder(app).setPaths(route).build()));
            // The route is the assertion message, so a failure names which of the two URIs was
            // routed somewhere other than the feed.
            assertEquals(route, FeedFragment.class, content().getClass());
        }
    }

    @Test
    public void amountOutsideTheAuthorizationGoesBackToTheAmounts() {
        // The payer is the postpaid user, so the target is PREPAID, reached only through the link.
        loginAs("0470000002", "postpaid2");

        // a link to top up 32470000001 by 150, which is offered FIXED 10, 15, 25 and VARIABLE 5 to 100
        open(DashboardActivity.createIntent(app, UriBuilder.Builder(app).setPaths(UriConstants.TOPUP_THIRDPARTY)
                .setArguments("msisdn", PREPAID).setArguments("amount", "150").setArguments("type", "VISA").build()));
        waitForContent(TopupOtherFragment.class);
        // The requested 150 lies outside every offered amount, so the amount argument comes back
        // empty instead of being carried forward.
        assertEquals("", UriUtils.getParameters(content().getUri()).get("amount"));
        pickAmount(VARIABLE); // flips to the seek bar from 5 to 100
        ((SeekBar) view(R.id.seek)).setProgress(50);
        click(view(R.id.btn_topup_pay_selected_amount));
        // Because the link already named VISA, the payment type screen is skipped and the flow
        // goes straight to the web payment.
        waitForContent(TopUpThirdPartyWebPaymentFragment.class); // the chosen type is kept
        assertEquals("52.0", UriUtils.getParameters(content().getUri()).get("amount"));
    }

    @Test
    public void contactWithSeveralNumbersAsksWhichOne() {
        FakeContacts.install();
        FakeContacts.add("Eva Claes", Phone.TYPE_WORK, "02 555 01 23");
        FakeContacts.add("Eva Claes", Phone.TYPE_MOBILE, "0470 00 00 05");
        loginPrepaid();
        openTopupList();

        click(find(TopupSelectOtherHeader.class).findViewById(R.id.img_search));
        waitForContent(TopupSelectOtherFragment.class);
        ListView contacts = view(R.id.lst_contacts);
        // Two numbers under one name make a single list entry, which is why a second choice is
        // needed below.
        assertEquals(1, contacts.getAdapter().getCount());
        contacts.performItemClick(contacts.getAdapter().getView(0, null, contacts), 0, 0);
        idle();

        DialogFragment dialog = (DialogFragment) ((DashboardActivity) current).getSupportFragmentManager()
                .findFragmentByTag("SelectPhoneNumberDialogFragment");
        assertNotNull("number choice", dialog);
        ListView numbers = find(dialog.getDialog().getWindow().getDecorView(), ListView.class);
        assertEquals(2, numbers.getAdapter().getCount());
        // Index 1 is the mobile number, the second one added; the number asserted further down
        // confirms that the dialog lists the numbers in the order they were added.
        numbers.performItemClick(numbers.getAdapter().getView(1, null, numbers), 1, 1);
        idle();

        waitForContent(TopupOtherFragment.class);
        waitForAmounts();
        assertEquals("Eva Claes", ((TextView) view(R.id.txt_name)).getText().toString());
        assertEquals("0470 00 00 05", ((TextView) view(R.id.txt_number)).getText().toString());
        // The shadow's getCreatedFromResId gives the resource id the drawable was loaded from, so
        // the brand image can be compared by id.
        assertEquals(R.drawable.img_brand_jim, shadowOf(((ImageView) view(R.id.img_brand)).getDrawable()).getCreatedFromResId());
    }

    // --- steps a person takes

    private void typeOtherNumber(String number) {
        // Sets the number on the header's text field and presses continue without waiting; callers
        // must wait for the next screen themselves.
        TopupSelectOtherHeader header = find(TopupSelectOtherHeader.class);
        ((TextView) header.findViewById(R.id.txt_phonenumber)).setText(number);
        click(header.findViewById(R.id.btn_continue));
    }

    private void waitForAmounts() {
        waitUntil("amounts shown", new Callable<Boolean>() {
            @Override public Boolean call() {
                return find(TopUpAmountGridCellView.class) != null;
            }
        });
    }

    /**
     * Clicks the first amount cell that matches and returns. For example, pickAmount(10) needs a
     * FIXED cell whose amount is 10, and pickAmount(VARIABLE) takes the first VARIABLE cell
     * whatever its amount.
     */
    private void pickAmount(final int amount) {
        waitForAmounts();
        for (TopUpAmountGridCellView cell : findAll(TopUpAmountGridCellView.class)) {
            // Cells whose model is null are skipped instead of dereferenced.
            if (cell.getModel() != null && (amount == VARIABLE ? cell.getModel().getType() == UserTopupAmount.Type.VARIABLE
                    : cell.getModel().getType() == UserTopupAmount.Type.FIXED && cell.getModel().getAmount() == amount)) {
                click(cell);
                return;
            }
        }
        // Reached only when no cell matches, so a missing amount fails the test with a clear
        // message instead of silently clicking nothing.
        throw new AssertionError("no amount " + amount);
    }
}
