/*
 * Checks the dashboard's consumption overview: the usage gauge's states for prepaid and postpaid
 * subscribers, the consult cards and their text, the refresh, the reorder edit mode and the
 * roaming banner. Subscriber data are changed by reflection through set and get on the objects the
 * api returns, before loginAs so that the first load sees them. Elapsed time is simulated by
 * shifting the long values in the callPrefs preferences back with minutesPass. The main looper is
 * advanced with pause so animations and drags can run. Card lists are read from the adapters of
 * the consult RecyclerView and the feed ListView.
 */
package com.base.consult;

import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.base.consult.data.card.consult.ConsultCard;
import com.base.consult.view.consult.ConsultCardAdapter;
import com.base.consult.view.consult.ConsultUsageGaugeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consumption overview on the dashboard, its refresh, card order and roaming banner. */
@RunWith(RobolectricTestRunner.class)
public class OverviewTest extends AppTestBase {

    /**
     * The order cards arrive in after a fresh login; tests use it as the expected list and as the
     * state restore must bring back.
     */
    private static final List<String> FIRST_ORDER =
            Arrays.asList("My account", "Mobile data", "Calls", "SMS", "Data in Belgium", "Data abroad");

    // --- the overview, and the gauge's branches

    @Test
    public void prepaidOverviewShowsCreditAccountCardsAndFootnotes() {
        loginAs("0470000001", "prepaid1");
        waitForCards(FIRST_ORDER);

        // A prepaid subscriber gets the text gauge with the remaining credit.
        assertEquals(ConsultUsageGaugeView.UsageView.TEXT, gauge());
        assertEquals("Remaining credit", text(R.id.txt_usage_title));
        // Amounts show the euro sign first and a comma as decimal separator.
        assertEquals("€12,50", text(R.id.txt_usage_money));
        assertEquals("Anna Peeters", text(R.id.txt_consult_user_title));
        // cardText matches the title in capitals, as the card's title view shows it.
        String info = cardText("MY ACCOUNT");
        for (String part : new String[]{"Anna Peeters", "+32 470 00 00 01", "Smart 15", "€12,50", "31/12/2099"}) {
            assertTrue(info, info.contains(part));
        }
        // The footer is read from the list's first child and must hold the Usage up to line.
        assertTrue(footer(), footer().contains("Usage up to "));
    }

    @Test
    public void postpaidGaugeShowsTheUnbilledUsage() {
        loginAs("0470000002", "postpaid2");
        waitForCards(FIRST_ORDER);

        assertEquals(ConsultUsageGaugeView.UsageView.TEXT, gauge());
        assertEquals("Unbilled usage", text(R.id.txt_usage_title));
        assertEquals("€12,34", text(R.id.txt_usage_money));
        assertTrue(cardText("MY ACCOUNT").contains("Unbilled usage: €12,34 incl. VAT"));
    }

    @Test
    public void postpaidWithoutUnbilledUsageShowsTheMostUsedBundle() throws Exception {
        set(api.getSubscriber("32470000002"), "unbilledUsage", 0.0);
        // With unbilled usage set to 0.0 the gauge falls back to the most used bundle, here mobile
        // data at 31.
        loginAs("0470000002", "postpaid2");
        waitForCards(FIRST_ORDER);

        assertEquals(ConsultUsageGaugeView.UsageView.GAUGE, gauge());
        assertEquals("31", text(R.id.txt_consult_usage_gauge_perc));
        assertEquals("MOBILE DATA", text(R.id.txt_consult_usage_type));
    }

    @Test
    public void postpaidWithoutUnbilledUsageAndAFreeBundleShowsUnlimited() throws Exception {
        // Setting the first bundle free as well makes the gauge show Unlimited text instead of a
        // percentage.
        Object subscriber = api.getSubscriber("32470000002");
        set(subscriber, "unbilledUsage", 0.0);
        set(((List<?>) get(subscriber, "bundles")).get(0), "free", true);
        loginAs("0470000002", "postpaid2");
        waitForCards(FIRST_ORDER);

        assertEquals(ConsultUsageGaugeView.UsageView.TEXT, gauge());
        assertEquals("Unlimited", text(R.id.txt_usage_money));
    }

    @Test
    public void withoutAFirstInvoiceTheFeedShowsTheNoFirstInvoiceCard() {
        // This subscriber has no first invoice, so the feed shows that card and not the no-consult
        // one.
        loginAs("0470000004", "postpaid4");
        waitUntil("no-first-invoice card", () -> feedCards().contains("NoFirstInvoiceConsultCard"));

        assertFalse(feedCards().contains("NoConsultCard"));
        assertEquals(ConsultUsageGaugeView.UsageView.NO_FIRST_INVOICE, gauge());
        assertEquals("No data available", text(R.id.txt_usage_title));
    }

    @Test
    public void aFailingConsultShowsTheNoConsultCard() throws Exception {
        set(api.getSubscriber("32470000001"), "bundles", null); // the stand-in's /consult now answers 500
        loginAs("0470000001", "prepaid1");
        waitUntil("no-consult card", () -> feedCards().contains("NoConsultCard"));

        // The failed load leaves the gauge in NONE, a state apart from NO_FIRST_INVOICE, though
        // both show the same title.
        assertEquals(ConsultUsageGaugeView.UsageView.NONE, gauge());
        assertEquals("No data available", text(R.id.txt_usage_title));
    }

    // --- background sync when the dashboard opens

    @Test
    public void openingTheDashboardSyncsInvoicesPromoMessagesAndTheUpdateCheck() {
        // A store version of 99.0, above the app's own, makes the update check add an
        // AppUpdateCard.
        api.setStoreVersion("be.basecompany.base.myrtl", "99.0");
        loginAs("0470000002", "postpaid2");

        // Only the presence of the three cards is checked, not their order.
        waitUntil("cards of every module", () -> feedCards().containsAll(
                Arrays.asList("InvoiceNewCard", "FeelGoodCard", "AppUpdateCard")));
    }

    @Test
    public void reopeningTheDashboardReloadsTheUserOnlyAfterTheCacheMinutes() throws Exception {
        loginAs("0470000001", "prepaid1");
        set(api.getSubscriber("32470000001"), "firstName", "Annie");

        // The name was changed after login; reopened within the cache time, the header still shows
        // the stored name.
        reopenTwice();
        assertEquals("Anna Peeters", text(R.id.txt_consult_user_title));

        // Six minutes moves every stored call time past the cache minutes, so the next opening
        // reloads the user and shows the new name.
        minutesPass(6);
        reopenTwice();
        assertEquals("Annie Peeters", text(R.id.txt_consult_user_title));
    }

    // --- refresh

    @Test
    public void refreshShowsTheSpinnerThenWhatTheStandInChanged() throws Exception {
        loginAs("0470000001", "prepaid1");
        waitForCards(FIRST_ORDER);
        set(api.getSubscriber("32470000001"), "remainingCredit", 30.0);
        // The new credit reaches the screen only if the refresh calls the api, so the call times
        // are moved back first.
        minutesPass(6);

        menu(R.id.action_refresh);
        // Checked right after the tap, before any waiting, so the spinner is seen while the call
        // is still out.
        assertEquals(View.VISIBLE, view(R.id.progress_bar).getVisibility());
        waitUntil("spinner gone", () -> view(R.id.progress_bar).getVisibility() == View.GONE);

        assertEquals("€30,00", text(R.id.txt_usage_money));
        assertTrue(cardText("MY ACCOUNT").contains("€30,00"));
    }

    // --- reorder and restore

    @Test
    @Config(qualifiers = "xhdpi")
    public void consultViewOpensTheFeedDownToTheBottomMarginOnADenseScreen() {
        // On this xhdpi screen the opened consult view pushes the feed down to the fragment's
        // height minus consult_height, within one pixel.
        loginAs("0470000001", "prepaid1");
        waitForCards(FIRST_ORDER);
        click(R.id.consult_header);
        waitUntil("consult view open", () -> {
            // Each poll advances the looper 100 ms so the opening animation can progress until the
            // edit item shows.
            pause(100);
            return menuItem(R.id.consult_menuitem_edit).isVisible();
        });
        float margin = app.getResources().getDimension(R.dimen.consult_height);
        assertEquals(content().getView().getHeight() - margin, view(R.id.view_feed).getTranslationY(), 1f);
    }

    @Test
    public void draggedOrderSurvivesARestartAndRestoreBringsBackTheFirstOrder() {
        loginAs("0470000001", "prepaid1");
        waitForCards(FIRST_ORDER);
        List<String> moved = Arrays.asList("Mobile data", "Calls", "My account", "SMS", "Data in Belgium", "Data abroad");

        startEditMode();
        // Dragging the first card onto the third gives the moved order, with My account third.
        drag(0, 2);
        assertEquals(moved, cardTitles());
        // Back leaves edit mode; the relaunch below shows the moved order was stored.
        current.onBackPressed();

        launchPastTheTerms();
        assertEquals(moved, cardTitles());

        startEditMode();
        // Restore resets the order, and the second relaunch shows the reset was stored too.
        click(R.id.btn_consult_restore);
        assertEquals(FIRST_ORDER, cardTitles());
        current.onBackPressed();

        launchPastTheTerms();
        assertEquals(FIRST_ORDER, cardTitles());
    }

    // --- roaming banner

    @Test
    public void roamingBannerShowsOnlyWhileRoaming() {
        ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
        telephony.setIsNetworkRoaming(true);
        loginAs("0470000001", "prepaid1");
        assertEquals(View.VISIBLE, view(R.id.roaming_banner).getVisibility());

        telephony.setIsNetworkRoaming(false);
        // The shadow does not announce the change by itself, so the test calls the listener the
        // app registered, which makes it check roaming again.
        telephony.getListener().onDataConnectionStateChanged(TelephonyManager.DATA_CONNECTED, TelephonyManager.NETWORK_TYPE_LTE);
        idle();
        assertEquals(View.GONE, view(R.id.roaming_banner).getVisibility());

        telephony.setIsNetworkRoaming(true);
        telephony.getListener().onDataConnectionStateChanged(TelephonyManager.DATA_CONNECTED, TelephonyManager.NETWORK_TYPE_LTE);
        idle();
        assertEquals(View.VISIBLE, view(R.id.roaming_banner).getVisibility());
    }

    // --- helpers

    /**
     * Opens the app, lets its background sync finish, and opens it again: the header is filled
     * from the stored user when the screen is built, and an update that lands before the screen
     * is attached is not shown on it.
     */
    private void reopenTwice() throws InterruptedException {
        // settle between the two launches lets the first opening's background sync finish before
        // the second is built.
        launchPastTheTerms();
        settle();
        launchPastTheTerms();
    }

    /** Moves the stored call times back, as if the minutes had passed. */
    private void minutesPass(int minutes) {
        // Only long entries are shifted and any other value is left alone; minutes * 60000L is
        // computed as a long, so 6 minutes subtracts 360000.
        SharedPreferences prefs = app.getSharedPreferences("callPrefs", 0);
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getValue() instanceof Long) {
                editor.putLong(entry.getKey(), (Long) entry.getValue() - minutes * 60000L);
            }
        }
        // commit writes synchronously, so the next launch or refresh reads the shifted times.
        editor.commit();
    }

    /** Lets the stand-in answer and the app settle where nothing is expected to change. */
    private void settle() throws InterruptedException {
        // Ten rounds of idling with real 100 ms sleeps give work on other threads about a second
        // to post back to the main looper.
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(100);
        }
    }

    private void pause(long millis) {
        // Runs the main looper's tasks due within the given time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void menu(int id) {
        MenuItem item = menuItem(id);
        // Fails plainly when the item is hidden instead of acting on it.
        assertTrue(item.isVisible());
        // Runs the item through the activity's options menu, as a tap would.
        shadowOf(current).getOptionsMenu().performIdentifierAction(id, 0);
        idle();
    }

    private MenuItem menuItem(int id) {
        Menu menu = shadowOf(current).getOptionsMenu();
        assertNotNull(menu);
        return menu.findItem(id);
    }

    /** Opens the consult view by its header, then its edit item once that shows. */
    private void startEditMode() {
        // The edit item only shows once the consult view has opened, hence the polling.
        click(R.id.consult_header);
        waitUntil("edit item", () -> {
            pause(100);
            return menuItem(R.id.consult_menuitem_edit).isVisible();
        });
        menu(R.id.consult_menuitem_edit);
        // Half a second of looper time lets edit mode appear before the restore button is checked.
        pause(500);
        assertEquals(View.VISIBLE, view(R.id.btn_consult_restore).getVisibility());
    }

    /** Drags the card at one row by its handle down onto another row. */
    private void drag(int from, int to) {
        // Rows are taken from the laid-out children, so both from and to must be on screen.
        RecyclerView list = view(R.id.lst_consult_cards);
        View handle = list.getChildAt(from).findViewById(R.id.img_consult_card_drag_image);
        int[] at = new int[2];
        int[] origin = new int[2];
        handle.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // The event goes to the list, so coordinates are the handle's window position minus the
        // list's, plus half the handle's size to hit its centre.
        float x = at[0] - origin[0] + handle.getWidth() / 2f;
        float y = at[1] - origin[1] + handle.getHeight() / 2f;
        // The drop point lies 90% of the way down the target row, deep in that row.
        float end = list.getChildAt(to).getTop() + list.getChildAt(to).getHeight() * 0.9f;
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        // Moves in 5 px steps with 20 ms of looper time each, so the drag is seen as a continuous
        // move.
        for (float step = y; step <= end; step += 5) {
            list.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, step));
            pause(20);
        }
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, end));
        pause(1000);
    }

    private static MotionEvent touch(int action, float x, float y) {
        // Down time and event time are both now; meta state is 0.
        long now = android.os.SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    private void waitForCards(List<String> titles) {
        // Polls until the adapter holds exactly these titles in this order.
        waitUntil("cards " + titles, () -> titles.equals(cardTitles()));
    }

    /** The titles of the consult cards, in the list's order. */
    private List<String> cardTitles() {
        // Reads the adapter's collection, so cards scrolled off screen count too.
        RecyclerView list = view(R.id.lst_consult_cards);
        List<String> titles = new ArrayList<>();
        for (ConsultCard card : ((ConsultCardAdapter) list.getAdapter()).getCollection()) {
            titles.add(card.getTitle());
        }
        return titles;
    }

    /** The text of the shown consult card with this title. */
    private String cardText(String title) {
        // Searches only laid-out children, so a card off screen is reported as missing.
        RecyclerView list = view(R.id.lst_consult_cards);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView cardTitle = list.getChildAt(i).findViewById(R.id.txt_card_title);
            // Rows without a title view, such as the footer, are skipped.
            if (cardTitle != null && title.contentEquals(cardTitle.getText())) {
                return ((TextView) list.getChildAt(i).findViewById(R.id.txt_card_description)).getText().toString();
            }
        }
        throw new AssertionError("no card " + title);
    }

    private String footer() {
        // Takes the first child as the footer and expects each of its children to be a TextView.
        ViewGroup footer = (ViewGroup) ((RecyclerView) view(R.id.lst_consult_cards)).getChildAt(0);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < footer.getChildCount(); i++) {
            text.append(((TextView) footer.getChildAt(i)).getText()).append('\n');
        }
        return text.toString();
    }

    private List<String> feedCards() {
        // Each feed item is identified by its class's simple name, such as NoConsultCard.
        ListView feed = view(R.id.lst_cards);
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < feed.getAdapter().getCount(); i++) {
            cards.add(feed.getAdapter().getItem(i).getClass().getSimpleName());
        }
        return cards;
    }

    private ConsultUsageGaugeView.UsageView gauge() {
        // Reads the gauge's current state, which the tests compare with UsageView values.
        return ((ConsultUsageGaugeView) view(R.id.consult_usage)).getState();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Stand-in state has no setters for these; tests change it as the operator's data would. */
    private static void set(Object target, String field, Object value) throws Exception {
        // getDeclaredField looks only at the object's own class, so the field must be declared
        // there and not in a superclass.
        Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    private static Object get(Object target, String field) throws Exception {
        // Reads a private field the same way set writes one.
        Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(target);
    }
}
