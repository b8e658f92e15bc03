/*
 * Robolectric tests that log in, mostly as the postpaid number, and drive the invoice screens.
 * They cover the invoice list, downloading and opening a PDF, and paying one's own balance or
 * another number's invoice with a saved card plus a payment-link outcome. They also cover
 * switching to electronic invoices from the feed or from settings. Results are checked on screen
 * through text, which gathers visible text only, and on the api's subscriber record, such as its
 * outstanding balance and invoice type. The later tests cover refusals and errors.
 */
package com.base.consult;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.consult.activity.ConsultActivity;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.module.cards.InvoiceNewCard;
import com.base.consult.module.cards.InvoiceOptinCard;
import com.base.consult.module.cards.InvoicePaymentAcceptedCard;
import com.base.consult.module.cards.InvoicePaymentExceptionCard;
import com.base.consult.module.cards.InvoiceThirdPartyPaymentAcceptedCard;
import com.base.consult.module.fragments.InvoiceFragment;
import com.base.consult.module.fragments.InvoiceOtherFragment;
import com.base.consult.module.fragments.InvoiceOtherValidationFragment;
import com.base.consult.module.fragments.InvoicePaymentTypeFragment;
import com.base.consult.module.fragments.InvoiceThirdPartyWebPaymentFragment;
import com.base.consult.module.view.InvoiceList;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import standin.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Invoices, as the postpaid master account holder of the stand-in: see them, open the
 * PDF, pay one's own or another's, and e-invoice; then the rules these rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoicesTest extends AppTestBase {

    /**
     * The login number 0470000002 without its leading 0 and prefixed with 32; the api's subscriber
     * is looked up under this form.
     */
    private static final String POSTPAID = "32470000002";

    // --- jobs

    @Test
    public void newInvoiceCardOpensTheInvoiceList() {
        loginAs("0470000002", "postpaid2");
        View card = cardView(InvoiceNewCard.class);
        // Amounts appear with a decimal comma, so the card must hold "45,50".
        assertTrue(text(card).contains("45,50"));
        card.findViewById(R.id.btn_invoice_open).performClick();
        idle();
        // invoiceRows leaves out header and footer rows, so 3 counts invoices only.
        waitUntil("three invoice rows", () -> invoiceRows() == 3);
        assertTrue(text(view(R.id.txt_invoices_header_message)).contains("45,50"));
        assertNotNull(view(R.id.btn_pay));
        assertNotNull(view(R.id.txt_phonenumber));
    }

    @Test
    public void openInvoicePdf() throws Exception {
        loginAs("0470000002", "postpaid2");
        clickDrawerItem("Invoices");
        waitUntil("invoice rows", () -> invoiceRows() == 3);
        // The file the first invoice is expected to be saved as, in the app's external files
        // directory.
        File pdf = new File(app.getExternalFilesDir(null), "D2002001_900000123.pdf");
        tapInvoice(0);
        waitUntil("pdf downloaded", () -> invoiceRow(0).findViewById(R.id.img_invoice_pdf_downloaded).getVisibility() == View.VISIBLE);
        // ISO-8859-1 maps each byte to one character, so the binary file can be read as a string
        // and checked for the "%PDF" header.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));

        // The file is now on disk, so this second tap opens it instead of downloading it again.
        tapInvoice(0);
        Intent viewer = nextStarted();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // The file is offered through a content URI with a read grant flag, so the viewer app can
        // open it without direct file access.
        assertEquals("content://com.base.consult.provider/invoices/D2002001_900000123.pdf", viewer.getData().toString());
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        clickDrawerItem("Overview");
        // Back on the overview, the test expects the e-invoice opt-in card to be present.
        waitForCard(InvoiceOptinCard.class);
    }

    @Test
    public void payOwnInvoice() throws Exception {
        loginAs("0470000002", "postpaid2");
        clickDrawerItem("Invoices");
        waitUntil("pay header", () -> current.findViewById(R.id.btn_pay) != null);
        click(R.id.btn_pay);
        payWithSavedCard();
        followPaymentLink("accept");
        // An accepted payment must bring the balance on the server record to zero, within a 0.001
        // tolerance.
        assertEquals(0.0, api.getSubscriber(POSTPAID).getOutstandingBalance(), 0.001);
        View card = cardView(InvoicePaymentAcceptedCard.class);
        assertTrue(text(card).contains("45,50"));
    }

    @Test
    public void payAnothersInvoiceFromContacts() throws Exception {
        // A single mobile contact is installed, so the contact list must show exactly one row.
        FakeContacts.install();
        FakeContacts.add("Dana Willems", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, "0470 00 00 04");
        loginAs("0470000002", "postpaid2");
        clickDrawerItem("Invoices");
        waitUntil("third-party header", () -> current.findViewById(R.id.img_search) != null);
        click(R.id.img_search);
        waitUntil("contact list", () -> current.findViewById(R.id.lst_contacts) != null
                && ((ListView) current.findViewById(R.id.lst_contacts)).getAdapter().getCount() == 1);
        ListView contacts = view(R.id.lst_contacts);
        // Clicks position 0 with a row view freshly built from the adapter.
        contacts.performItemClick(contacts.getAdapter().getView(0, null, contacts), 0, 0);
        idle();
        waitUntil("amount chooser", () -> current.findViewById(R.id.btn_topup_pay_selected_amount) != null
                && current.findViewById(R.id.btn_topup_pay_selected_amount).isShown());
        assertEquals("Dana Willems", text(view(R.id.txt_name)).trim());
        // Sets the seek bar to 20 through a touch; the value field must then show "20,00".
        slide(view(R.id.seek), 20);
        assertEquals("20,00", text(view(R.id.txt_value)).trim());
        click(R.id.btn_topup_pay_selected_amount);
        payWithSavedCard();
        followPaymentLink("accept");
        View card = cardView(InvoiceThirdPartyPaymentAcceptedCard.class);
        // The card's text is passed as the failure message, so a failure shows what the card held.
        assertTrue(text(card), text(card).contains("Dana Willems"));
        assertTrue(text(card), text(card).contains("20,00"));
    }

    @Test
    public void eInvoiceFromTheFeedCard() {
        loginAs("0470000002", "postpaid2");
        clickDrawerItem("Invoices");
        waitUntil("invoice rows", () -> invoiceRows() == 3);
        tapInvoice(0);
        waitUntil("pdf downloaded", () -> invoiceRow(0).findViewById(R.id.img_invoice_pdf_downloaded).getVisibility() == View.VISIBLE);
        tapInvoice(0);
        clickDrawerItem("Overview");
        View card = cardView(InvoiceOptinCard.class);
        card.findViewById(R.id.btn_invoice_optin).performClick();
        // Waits first for the server record to change, then for the card to leave the feed.
        waitUntil("e-invoice on the stand-in", () -> "ELECTRONIC".equals(api.getSubscriber(POSTPAID).getInvoiceType()));
        waitUntil("opt-in card gone", () -> card(InvoiceOptinCard.class) == null);
        // card still refers to the view that was clicked, which now shows its back side.
        assertEquals(View.VISIBLE, card.findViewById(R.id.card_back).getVisibility());
    }

    @Test
    public void eInvoiceFromSettings() {
        loginAs("0470000002", "postpaid2");
        clickDrawerItem("Settings");
        click(R.id.btn_invoice_optin);
        waitUntil("e-invoice on the stand-in", () -> "ELECTRONIC".equals(api.getSubscriber(POSTPAID).getInvoiceType()));
        waitUntil("card flipped", () -> view(R.id.card_back).getVisibility() == View.VISIBLE);
        // The flip shows the back and hides the front.
        assertEquals(View.GONE, view(R.id.card_front).getVisibility());
    }

    // --- rules and error paths

    @Test
    public void prepaidGetsNoInvoices() {
        loginAs("0470000001", "prepaid1");
        // The 200 response to the appMessage call marks the background sync as done. Only after
        // that is the absence of any invoice call meaningful.
        waitUntil("background sync done", () -> logged("<--- HTTP 200 https://localhost:" + port() + "/base/appMessage"));
        assertFalse(logged("/base/invoice"));
        clickDrawerItem("Invoices");
        // invoiceRows gives -1 while no list exists, so waiting for 0 also waits for the list to
        // appear.
        waitUntil("invoice list", () -> invoiceRows() == 0);
        assertNull(current.findViewById(R.id.btn_pay));
        // Prepaid gets no "nothing to pay" header either, not only no pay button.
        assertFalse(text(current.getWindow().getDecorView()).contains("No amount to pay"));
        clickDrawerItem("Settings");
        assertNull(current.findViewById(R.id.btn_invoice_optin));
    }

    @Test
    public void nothingOutstandingShowsNoPayButton() {
        loginAs("0470000004", "postpaid4");
        clickDrawerItem("Invoices");
        // A zero balance shows the no-amount header without any pay button or rows.
        waitUntil("no outstanding header", () -> text(current.getWindow().getDecorView()).contains("No amount to pay"));
        assertNull(current.findViewById(R.id.btn_pay));
        assertEquals(0, invoiceRows());
    }

    @Test
    public void directDebitShowsNoPayButton() throws Exception {
        // The data file has no subscriber paying by direct debit: the postpaid master is switched to it.
        Field debit = Subscriber.class.getDeclaredField("automaticPaymentEnabled");
        debit.setAccessible(true);
        // Set by reflection on the api's subscriber object before login, so the app reads it from
        // the first call.
        debit.set(api.getSubscriber(POSTPAID), true);
        loginAs("0470000002", "postpaid2");
        clickDrawerItem("Invoices");
        waitUntil("invoice rows", () -> invoiceRows() == 3);
        assertTrue(text(current.getWindow().getDecorView()).contains("paid by direct debit"));
        assertNull(current.findViewById(R.id.btn_pay));
    }

    @Test
    public void ownPaymentDeclinedCancelledOrFailed() throws Exception {
        loginAs("0470000002", "postpaid2");
        clickDrawerItem("Invoices");
        waitUntil("pay header", () -> current.findViewById(R.id.btn_pay) != null);
        click(R.id.btn_pay);

        // A decline shows an error and stays on the payment-type screen, so the next attempt can
        // pick a saved card again.
        payWithSavedCard();
        followPaymentLink("decline");
        assertTrue(shown("The payment could not be completed"));
        assertTrue(content() instanceof InvoicePaymentTypeFragment);

        payWithSavedCard();
        followPaymentLink("cancel");
        // A cancel returns to the same screen; unlike the decline, no message is checked.
        assertTrue(content() instanceof InvoicePaymentTypeFragment);

        payWithSavedCard();
        followPaymentLink("exception");
        // An exception outcome gives an exception card, no accepted card and an unchanged balance
        // of 45.5.
        waitForCard(InvoicePaymentExceptionCard.class);
        assertNull(card(InvoicePaymentAcceptedCard.class));
        assertEquals(45.5, api.getSubscriber(POSTPAID).getOutstandingBalance(), 0.001);
    }

    @Test
    public void anothersInvoiceNeedsAnAllowedNumberAndAmountBelowMax() throws Exception {
        loginAs("0470000002", "postpaid2");
        clickDrawerItem("Invoices");
        waitUntil("third-party header", () -> current.findViewById(R.id.txt_phonenumber) != null);

        // A prepaid number has no invoice to pay.
        type(R.id.txt_phonenumber, "0470000001");
        click(R.id.btn_continue);
        waitUntil("refusal", () -> shown("You cannot pay an invoice for this number"));
        assertTrue(content() instanceof InvoiceFragment);

        // Postpaid number 4 may be paid from 1 up to, not including, 500.
        type(R.id.txt_phonenumber, "0470000004");
        click(R.id.btn_continue);
        waitUntil("amount chooser", () -> current.findViewById(R.id.btn_topup_pay_selected_amount) != null
                && current.findViewById(R.id.btn_topup_pay_selected_amount).isShown());
        // 600 leaves the pay button disabled. 500 enables it, but the payment is refused and
        // returns to the amount without opening a WebView.
        type(R.id.txt_value, "600");
        assertFalse(view(R.id.btn_topup_pay_selected_amount).isEnabled());
        type(R.id.txt_value, "500");
        click(R.id.btn_topup_pay_selected_amount);
        payWithSavedCard();
        waitUntil("back to the amount", () -> content() instanceof InvoiceOtherFragment
                && current.findViewById(R.id.btn_topup_pay_selected_amount).isShown());
        assertNull(find(WebView.class));

        // 499 is below the limit, so the web payment screen opens.
        type(R.id.txt_value, "499");
        click(R.id.btn_topup_pay_selected_amount);
        payWithSavedCard();
        waitUntil("web payment", () -> content() instanceof InvoiceThirdPartyWebPaymentFragment);
    }

    @Test
    public void anothersInvoiceScreensWithoutANumberShowTheErrorAndGoBack() {
        loginAs("0470000002", "postpaid2");
        clickDrawerItem("Invoices");
        waitForContent(InvoiceFragment.class);
        // An invoices URI that carries only a path and no number.
        Uri noNumber = UriBuilder.Builder(app).setPaths(UriConstants.INVOICES_INDEX).build();
        // Each screen is opened directly without a number. Each must fall back to InvoiceFragment
        // and show the unknown-error text.
        for (ConsultFragment screen : new ConsultFragment[]{InvoiceOtherFragment.getInstance(noNumber), InvoiceOtherValidationFragment.getInstance(noNumber)}) {
            ((ConsultActivity) current).navigateTo(screen, true);
            idle();
            assertEquals(InvoiceFragment.class, content().getClass());
            assertTrue(hasText(app.getString(R.string.api_error_unknown)));
        }
    }

    @Test
    public void failedDownloadRemovesTheFile() throws Exception {
        loginAs("0470000002", "postpaid2");
        clickDrawerItem("Invoices");
        waitUntil("invoice rows", () -> invoiceRows() == 3);
        // The stand-in starts again and no longer knows the session: the download answers 401.
        restartStandIn();
        File pdf = new File(app.getExternalFilesDir(null), "D2002001_900000123.pdf");
        tapInvoice(0);
        waitUntil("download error", () -> shown("The invoice could not be downloaded"));
        // No partial file is left behind, and the row shows the plain PDF icon again rather than
        // the downloaded one.
        assertFalse(pdf.exists());
        assertEquals(View.VISIBLE, invoiceRow(0).findViewById(R.id.img_invoice_pdf).getVisibility());
    }

    @Test
    public void noPdfViewerOffersTheStore() {
        loginAs("0470000002", "postpaid2");
        clickDrawerItem("Invoices");
        waitUntil("invoice rows", () -> invoiceRows() == 3);
        tapInvoice(0);
        waitUntil("pdf downloaded", () -> invoiceRow(0).findViewById(R.id.img_invoice_pdf_downloaded).getVisibility() == View.VISIBLE);
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves, so the tap reaches the app's no-viewer dialog.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tapInvoice(0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Turned off again so the store intent from the dialog button is recorded rather than
        // refused.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The data string is the failure message. The check is on its start, so any further query
        // parameters are ignored.
        assertTrue(store.getDataString(), store.getDataString().startsWith("http://play.google.com/store/search?q=Pdf%20reader"));
    }

    // --- helpers

    /** Taps the seek bar where it shows the progress given, as a finger would. */
    private void slide(SeekBar seek, int progress) {
        // x is the left padding plus the track width scaled by progress/max. For example, padding
        // 0, width 200, max 100 and progress 20 give x = 40.
        int left = seek.getPaddingLeft();
        float x = left + (seek.getWidth() - left - seek.getPaddingRight()) * progress / (float) seek.getMax();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same x, 50 ms apart, act as a tap that sets the progress there.
        seek.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, seek.getHeight() / 2f, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, seek.getHeight() / 2f, 0));
        idle();
    }

    private void payWithSavedCard() {
        // Waits until at least one saved card row exists, then clicks the first.
        waitUntil("saved cards", () -> current.findViewById(R.id.lin_listitems) != null
                && ((ViewGroup) current.findViewById(R.id.lin_listitems)).getChildCount() > 0);
        ((ViewGroup) view(R.id.lin_listitems)).getChildAt(0).performClick();
        idle();
    }

    private static boolean logged(String part) {
        // Searches the log lines Robolectric captured, skipping those with a null message.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(part)) return true;
        }
        return false;
    }

    /** Whether a text on screen (an error bar included) contains the part. */
    private boolean shown(String part) {
        // Reads from the decor view, so text outside the content area, such as an error bar, also
        // counts.
        return text(current.getWindow().getDecorView()).contains(part);
    }

    private void tapInvoice(int index) {
        InvoiceList list = find(InvoiceList.class);
        // The list's header rows come first, so invoice index 0 sits after them. The same position
        // serves as view position and item position.
        int position = list.getHeaderViewsCount() + index;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        idle();
    }

    private View invoiceRow(int index) {
        InvoiceList list = find(InvoiceList.class);
        // Builds a fresh row view from the adapter for this position, so it reflects the adapter's
        // data at the moment of the call.
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    private int invoiceRows() {
        InvoiceList list = find(InvoiceList.class);
        // Returns -1 when no invoice list is on screen, which tells "no screen yet" apart from an
        // empty list.
        return list == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The text of the view and its children that are shown. */
    private static String text(View v) {
        // Invisible or gone views give "", and their children are not visited.
        if (v.getVisibility() != View.VISIBLE) return "";
        // Each text ends with a newline so adjacent texts stay apart. For example, "45,50" and
        // "EUR" give "45,50\nEUR\n".
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) sb.append(text(group.getChildAt(i)));
        }
        return sb.toString();
    }
}
