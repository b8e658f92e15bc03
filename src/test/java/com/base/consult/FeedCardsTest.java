/*
 * Robolectric tests that log in through the inherited AppTestBase helpers and then check the feed
 * list lst_cards by reading the classes of its adapter items and the text of its rows.
 * Promo-message tests change the server's answer by switching device qualifiers before a login or
 * relaunch. Update-card tests set a store version on api and age the stored last-check time with
 * aDayPasses. relaunch waits both for the promo-message call timestamp to change and for
 * background tasks to finish, so assertions after it see a feed whose sync is complete.
 */
package com.base.consult;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.base.consult.data.card.DbCard;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.module.data.model.FeelGoodCard;
import com.base.consult.module.data.model.repo.FeelGood;
import com.base.consult.utils.AppPreferenceManager;
import com.base.consult.utils.CallPreferenceManager;
import com.base.consult.view.cards.appupdate.AppUpdateCard;
import com.base.consult.view.cards.tutorial.model.TutorialCard0;
import com.base.consult.view.cards.tutorial.model.TutorialCard1;
import com.base.consult.view.cards.tutorial.model.TutorialCard2;
import com.base.consult.view.cards.tutorial.model.TutorialCard3;
import com.base.consult.view.cards.tutorial.model.TutorialCard4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feed's cards after a login: promo messages, tutorial and welcome, app update, dismissal. */
@RunWith(RobolectricTestRunner.class)
public class FeedCardsTest extends AppTestBase {

    /**
     * The store listing id whose version the update check compares against the app's own.
     */
    private static final String STORE_ID = "be.basecompany.base.myrtl";

    // --- promo (feel-good) messages

    @Test
    public void promoMessageBecomesACardWhoseSmsButtonOpensTheComposer() {
        loginAs("0470000001", "prepaid1");
        // The promo card appears only after the background sync, so the test waits for it before
        // reading its views.
        waitForCard(FeelGoodCard.class);

        View card = cardView(FeelGoodCard.class);
        assertEquals("Invite a friend", text(card, R.id.txt_card_title));
        assertEquals("Send a friend a text and both get €5 credit.", text(card, R.id.txt_card_text));
        assertEquals(View.VISIBLE, card.findViewById(R.id.img_promo).getVisibility());
        // The picture arrives later than the texts. The row is fetched again on each poll rather
        // than reusing card, and the wait ends once the image view has a drawable.
        waitUntil("the promo picture from the stand-in", () -> ((ImageView) cardView(FeelGoodCard.class).findViewById(R.id.img_promo)).getDrawable() != null);
        assertEquals("Send text", text(card, R.id.txt_btn_promo));

        // The SMS button must start a SENDTO intent to an smsto number, with the message's text as
        // sms_body.
        card.findViewById(R.id.btn_promo).performClick();
        idle();
        Intent composer = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, composer.getAction());
        assertEquals(Uri.parse("smsto:1911"), composer.getData());
        assertEquals("FRIEND", composer.getStringExtra("sms_body"));
    }

    @Test
    public void onlyMessagesWithinTheirDatesShowAndALinkButtonOpensTheLink() {
        // Set before login so the messages are first fetched in Dutch.
        RuntimeEnvironment.setQualifiers("nl");
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/herladen"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "browser.Main";
        // Registering an activity for exactly this link intent lets it resolve, so the button's
        // click starts it and nextStarted can return it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(browser, info);
        loginAs("0470000001", "prepaid1");
        waitForCard(FeelGoodCard.class);
        idle();

        // 101 runs until 2099; 105 ended in 2019, though the server still sends it.
        assertEquals(Arrays.asList("Dubbel data bij herladen"), promoTitles());
        // Message 105 is absent from the database, not just hidden from the list.
        assertNull(feelGood("105"));

        cardView(FeelGoodCard.class).findViewById(R.id.btn_promo).performClick();
        idle();
        Intent opened = nextStarted();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.org/herladen"), opened.getData());
    }

    @Test
    public void swipedPromoCardIsIgnoredAndStaysAway() {
        loginAs("0470000001", "prepaid1");
        waitForCard(FeelGoodCard.class);

        swipe(cardView(FeelGoodCard.class));
        // The card leaves after its dismiss animation, so the test polls instead of asserting at
        // once.
        waitUntil("the promo card gone", () -> !cardTypes().contains(FeelGoodCard.class));
        // The dismissal is kept on the stored message as its ignored flag, which the relaunch
        // below relies on.
        assertTrue(feelGood("103").isIgnored());

        relaunch();
        // After a full relaunch and re-sync, the ignored message still produces no card.
        assertFalse(cardTypes().contains(FeelGoodCard.class));
    }

    @Test
    public void messageGoneFromTheServerIsDeleted() {
        loginAs("0470000001", "prepaid1");
        waitForCard(FeelGoodCard.class);

        // The server's answer changes (the device language changes, no broadcast reaching the
        // app): in Dutch it no longer holds message 103.
        RuntimeEnvironment.setQualifiers("nl");
        // Only a relaunch triggers a new fetch here, since no locale broadcast is sent.
        relaunch();

        // The stored row for 103 is removed, not only its card.
        assertNull(feelGood("103"));
        assertEquals(Arrays.asList("Dubbel data bij herladen"), promoTitles());
    }

    @Test
    public void languageChangeDownloadsTheMessagesAgain() {
        loginAs("0470000001", "prepaid1");
        waitForCard(FeelGoodCard.class);
        assertEquals(Arrays.asList("Invite a friend"), promoTitles());

        RuntimeEnvironment.setQualifiers("fr");
        // The locale broadcast alone must trigger a new download; the test makes no relaunch.
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        waitUntil("the French promo card", () -> promoTitles().equals(Arrays.asList("Double data en rechargeant")));
    }

    // --- tutorial and welcome

    @Test
    public void firstLoginShowsTheWelcomeAndTutorialCards() {
        loginAs("0470000001", "prepaid1");
        waitForCard(FeelGoodCard.class);

        // Each tutorial card is matched by the first text of its own layout, inflated fresh,
        // against the first text of the card shown.
        assertShowsItsLayout(TutorialCard0.class, R.layout.view_tutorial_card0);
        assertShowsItsLayout(TutorialCard1.class, R.layout.view_tutorial_card1);
        assertShowsItsLayout(TutorialCard2.class, R.layout.view_tutorial_card2);
        assertShowsItsLayout(TutorialCard3.class, R.layout.view_tutorial_card3);
        assertShowsItsLayout(TutorialCard4.class, R.layout.view_tutorial_card4);
    }

    @Test
    public void settingsTutorialCardBringsTheTutorialBack() {
        loginAs("0470000001", "prepaid1");
        waitForCard(TutorialCard2.class);
        // Dismisses one tutorial card so the settings button has something to bring back.
        swipe(cardView(TutorialCard2.class));
        waitUntil("tutorial card 2 gone", () -> !cardTypes().contains(TutorialCard2.class));

        clickDrawerItem(R.string.menu_item_settings);
        click(R.id.btn_show_tutorial);

        waitForCard(TutorialCard2.class);
        // The other tutorial cards must be present as well, not just the one that was swiped.
        assertTrue(cardTypes().containsAll(Arrays.asList(TutorialCard1.class, TutorialCard3.class, TutorialCard4.class)));
    }

    // --- app update

    @Test
    public void newerVersionInTheStoreAddsTheUpdateCard() {
        // A store version newer than the app's is set before login, so the first check finds it.
        api.setStoreVersion(STORE_ID, "1.7.8");
        loginAs("0470000001", "prepaid1");

        waitForCard(AppUpdateCard.class);
        assertShowsItsLayout(AppUpdateCard.class, R.layout.view_card_app_update_available);
    }

    @Test
    public void updateCardAtMostOnceADayAndThreeTimesInAll() {
        loginAs("0470000001", "prepaid1");
        // Lets the login's update check finish, so the assertion that follows is not decided by
        // timing.
        finishBackgroundTasks();
        assertFalse("the store has the app's own version", cardTypes().contains(AppUpdateCard.class));

        api.setStoreVersion(STORE_ID, "1.7.8");
        aDayPasses();
        // Each of three days shows the card once: swiping it, then relaunching on the same day,
        // gives no card, and only then is a day aged. After the third day, a fourth relaunch must
        // still show none.
        for (int shown = 1; shown <= 3; shown++) {
            relaunch();
            assertTrue("update card " + shown, cardTypes().contains(AppUpdateCard.class));
            swipe(cardView(AppUpdateCard.class));
            waitUntil("update card gone", () -> !cardTypes().contains(AppUpdateCard.class));

            relaunch();
            assertFalse("a second card the same day", cardTypes().contains(AppUpdateCard.class));
            aDayPasses();
        }
        relaunch();
        assertFalse("a fourth card", cardTypes().contains(AppUpdateCard.class));
    }

    @Test
    public void noUpdateCardWithoutNetwork() throws Exception {
        // No network: the store page can't be reached (a closed port).
        String store = System.getProperty("updatechecker.store.url");
        int closedPort;
        // Port 0 asks the system for a free port. Closing the socket at once leaves nothing
        // listening there, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Points the store lookup at the closed port; the app id is appended after "id=".
        System.setProperty("updatechecker.store.url", "http://localhost:" + closedPort + "/store/apps/details?id=");
        api.setStoreVersion(STORE_ID, "1.7.8");
        loginAs("0470000001", "prepaid1");
        finishBackgroundTasks();
        assertFalse(cardTypes().contains(AppUpdateCard.class));

        // The failed check is not counted as the day's one: with the store back, the next start finds it.
        System.setProperty("updatechecker.store.url", store);
        relaunch();
        // Works without aging the check date, which shows the failed check did not count as the
        // day's check.
        assertTrue(cardTypes().contains(AppUpdateCard.class));
    }

    // --- helpers

    private List<Class<?>> cardTypes() {
        // The adapter is null until the list is filled; the loop guard then returns an empty list.
        ListAdapter adapter = ((ListView) view(R.id.lst_cards)).getAdapter();
        List<Class<?>> types = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            types.add(adapter.getItem(i).getClass());
        }
        return types;
    }

    private List<String> promoTitles() {
        ListAdapter adapter = ((ListView) view(R.id.lst_cards)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof FeelGoodCard) {
                // Only feel-good rows are read, in list order, using the row view the inherited
                // cardRow builds for position i.
                titles.add(text(cardRow(i), R.id.txt_card_title));
            }
        }
        return titles;
    }

    private static String text(View parent, int id) {
        // Trimmed, so surrounding whitespace in layouts does not affect comparisons.
        return ((TextView) parent.findViewById(id)).getText().toString().trim();
    }

    private void assertShowsItsLayout(Class<? extends DbCard> type, int layout) {
        // Inflated with the list as parent but not attached to it, so layout parameters resolve
        // without adding a row.
        View expected = LayoutInflater.from(current).inflate(layout, (ViewGroup) view(R.id.lst_cards), false);
        // The card class's simple name is the failure message, so a mismatch names the card.
        assertEquals(type.getSimpleName(), firstText(expected), firstText(cardView(type)));
    }

    /**
     * Depth-first, returning the first TextView's text. An empty text still ends the search, since
     * only null is skipped. A view tree without any TextView returns null.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    private FeelGood feelGood(String id) {
        // Reads the stored message by id through the repository; the tests expect null when it is
        // not stored.
        return (FeelGood) DatabaseManager.getInstance().getRepository(FeelGood.class).findById(id);
    }

    /** Drags the row sideways across its whole width, as a finger would, and lets it animate away. */
    private void swipe(View row) {
        // Every event shares this down time, so the row sees them as one gesture.
        long down = SystemClock.uptimeMillis();
        // Touches at mid-height of the row.
        float y = row.getHeight() / 2f;
        float width = row.getWidth();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves, 20 ms apart, each advancing a fifth of the width. With width 500, x goes
            // 110, 210, 310, 410, 510, and the up event lands at 510.
            row.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, 10 + width * i / 5, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, 10 + width, y, 0));
        // Advances the main looper two seconds so the dismiss animation and the work posted after
        // it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Starts the app again past the terms (stored token: the feed) and waits for its sync of the
     * promo messages and the update check.
     */
    private void relaunch() {
        final CallPreferenceManager calls = new CallPreferenceManager(app);
        // Read before relaunching so the wait can tell that a new promo-message call was recorded.
        final long before = calls.getCallTimeStamp(CallPreferenceManager.KEY_CALL_FEELGOOD);
        launchPastTheTerms();
        waitUntil("promo messages synced", () -> calls.getCallTimeStamp(CallPreferenceManager.KEY_CALL_FEELGOOD) != before);
        finishBackgroundTasks();
    }

    /** Moves the last update check a day back, as if a day had passed. */
    private void aDayPasses() {
        AppPreferenceManager prefs = AppPreferenceManager.getInstance(app);
        // Subtracts a day plus 1 ms so more than 24 h have passed. For example, a stored
        // 1,000,000,000 becomes 913,599,999. With nothing stored, the default 0 gives -86,400,001.
        prefs.setLongValue("app_update_check_date", prefs.getLongValue("app_update_check_date", 0L) - 24 * 60 * 60 * 1000L - 1);
    }
}
