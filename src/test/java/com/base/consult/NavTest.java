/*
 * Exercises navigation from a logged-in dashboard: drawer rows, the search field, settings cards,
 * links handed in as new intents, WebActivity's headers, and the out and compose links. Each test
 * logs in with loginAs and acts through clickDrawerRow, deliver or open. It then checks the
 * fragment in content(), the next started intent, or the Robolectric log and WebView shadows.
 * deliver calls onNewIntent on the current activity directly, so a link reaches the running
 * dashboard without a new one being started.
 */
package com.base.consult;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.consult.activity.DashboardActivity;
import com.base.consult.activity.LoginActivity;
import com.base.consult.activity.WebActivity;
import com.base.consult.data.api.TokenManager;
import com.base.consult.fragment.DashboardTermsFragment;
import com.base.consult.fragment.FeedFragment;
import com.base.consult.fragment.SettingsFragment;
import com.base.consult.module.fragment.TopUpFragment;
import com.base.consult.module.fragment.TopUpPaymentTypeFragment;
import com.base.consult.module.fragment.TopUpWebPaymentFragment;
import com.base.consult.module.fragments.InvoiceFragment;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.module.search.fragment.SearchResultFragment;
import com.base.consult.module.view.FeelGoodCardView;
import com.base.consult.module.view.InvoiceOptinCardView;
import com.base.consult.module.view.SettingsConfigThresholdsCardView;
import com.base.consult.view.cards.tutorial.view.SettingsTutorialCardview;
import com.base.consult.view.drawer.listitem.DrawerListItem;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer, search, settings, deep links, WebActivity, out and compose routes, and the
 * routing rules, each from a login against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NavTest extends AppTestBase {

    @Test
    public void drawerItemsRouteToTheirScreens() {
        loginAs("0470000001", "prepaid1");
        // The drawer header shows the user's name and the number in international format with
        // spaces.
        assertEquals("Anna Peeters", ((TextView) view(R.id.txt_menu_header_name)).getText().toString());
        assertEquals("+32 470 00 00 01", ((TextView) view(R.id.txt_menu_header_number)).getText().toString());

        ListView drawer = view(R.id.lst_navigationdrawer);
        List<String> labels = new ArrayList<>();
        // Starts at 1 because row 0 is the header, so labels holds only the seven menu entries.
        for (int i = 1; i < drawer.getAdapter().getCount(); i++) {
            labels.add(((DrawerListItem) drawer.getAdapter().getItem(i)).getName());
        }
        assertEquals(Arrays.asList("Overview", "Top up", "Invoices", "Search", "Settings", "Terms and conditions", "Log out"), labels);

        // These screens line up with the first six labels; Log out is tried after the loop because
        // tapping it ends the activity.
        List<Class<?>> screens = Arrays.<Class<?>>asList(FeedFragment.class, TopUpFragment.class, InvoiceFragment.class,
                SearchResultFragment.class, SettingsFragment.class, DashboardTermsFragment.class);
        for (int i = 0; i < screens.size(); i++) {
            // Row i + 1 skips the header row.
            clickDrawerRow(i + 1);
            assertTrue(labels.get(i) + " opens " + content(), screens.get(i).isInstance(content()));
        }
        ((View) view(R.id.txt_menu_header_name).getParent()).performClick();
        // Tapping the header's parent row returns to the feed from the terms screen the loop left
        // open.
        idle();
        assertTrue(content() instanceof FeedFragment);

        // Row 7 is Log out: it finishes the dashboard, drops the token and starts LoginActivity.
        clickDrawerRow(7);
        assertTrue(current.isFinishing());
        assertFalse(TokenManager.getInstance().hasToken());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void searchMatchesTheTypedTextAndOpensTheTappedResult() {
        loginAs("0470000001", "prepaid1");
        shadowOf(current).clickMenuItem(R.id.action_search);
        idle();
        assertTrue(content() instanceof SearchResultFragment);

        // The search field is the inner text view of the appcompat SearchView, found by that
        // library's id.
        TextView field = view(android.support.v7.appcompat.R.id.search_src_text);
        ListView results = view(R.id.lst_search);
        // The capitalised query still finds the results described as credit, so matching ignores
        // case.
        field.setText("Credit");
        idle();
        List<String> found = new ArrayList<>();
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            ISearchResult result = (ISearchResult) results.getAdapter().getItem(i);
            found.add(result.getDescription() + " " + result.getUri());
        }
        // Each entry joins a result's description and uri, so both are checked at once.
        assertEquals(Arrays.asList("credit consult://feed", "credit consult://topup/list"), found);

        field.setText("zzz");
        idle();
        assertEquals(0, results.getAdapter().getCount());
        // When nothing matches, the list is hidden entirely, not only emptied.
        assertEquals(View.GONE, results.getVisibility());

        field.setText("recharge");
        idle();
        assertEquals(1, results.getAdapter().getCount());
        // Clicks the row's own view so the result's uri is opened as a tap would open it.
        results.getAdapter().getView(0, null, results).performClick();
        idle();
        assertTrue(content() instanceof TopUpFragment);
    }

    @Test
    public void settingsForPrepaidStackThresholdsTutorialAndVersion() {
        loginAs("0470000001", "prepaid1");
        clickDrawerRow(5);
        // Prepaid settings lead with the thresholds card.
        assertSettings(SettingsConfigThresholdsCardView.class);
    }

    @Test
    public void settingsForPostpaidMasterOfferTheEInvoice() {
        loginAs("0470000002", "postpaid2");
        clickDrawerRow(5);
        // For this postpaid subscriber the e-invoice opt-in card takes the first place instead.
        assertSettings(InvoiceOptinCardView.class);
    }

    @Test
    public void deepLinkFromOutsideIsRouted() {
        loginAs("0470000001", "prepaid1");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("consult://settings")).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager proves the manifest's filter accepts a browsable
        // consult link; the resolved activity is then set explicitly and opened.
        ResolveInfo handler = app.getPackageManager().resolveActivity(link, 0);
        link.setClassName(handler.activityInfo.packageName, handler.activityInfo.name);
        assertEquals(DashboardActivity.class, open(link).getClass());
        assertTrue(content() instanceof SettingsFragment);
    }

    @Test
    public void deepLinkGoesToTheWebPaymentOnScreen() {
        loginAs("0470000001", "prepaid1");
        // With both amount and type in the query the flow goes straight to the web payment step.
        deliver("consult://topup/pay?amount=10&type=VISA");
        assertTrue(content() instanceof TopUpWebPaymentFragment);
        // paycancel leaves the payment and returns to the feed.
        deliver("consult://topup/paycancel");
        assertTrue(content() instanceof FeedFragment);
    }

    @Test
    public void unknownHostIsLoggedAndChangesNothing() {
        loginAs("0470000001", "prepaid1");
        clickDrawerRow(5);
        deliver("consult://nothing/here");
        assertTrue(content() instanceof SettingsFragment);
        assertFalse(current.isFinishing());
        assertNull(nextStarted());
        boolean logged = false;
        // Scans every entry under the tag, since other messages may be logged there too.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("base_navigation")) {
            logged |= item.msg.equals("No one responded to uri: consult://nothing/here");
        }
        assertTrue(logged);
    }

    @Test
    public void utmParametersAreTrackedAndStripped() {
        loginAs("0470000001", "prepaid1");
        // Starts recording analytics events before the link is delivered.
        List<List<Object>> events = RecordedAnalytics.install();
        // All three utm parameters are present, so they are tracked and removed; the remaining
        // amount=10 without type opens the payment type step, not the web payment one.
        deliver("consult://topup/pay?amount=10&utm_source=mail&utm_campaign=spring&utm_medium=link");
        assertTrue(content() instanceof TopUpPaymentTypeFragment);
        assertEquals(Uri.parse("consult://topup/pay?amount=10"), content().getUri());
        // The recorded event holds source, campaign and medium, followed by 1L.
        assertTrue(events.contains(Arrays.<Object>asList("mail", "spring", "link", 1L)));

        // Only all three together are tracked and stripped.
        clickDrawerRow(1);
        // Back on the feed first, so the partial link is routed from the same starting screen;
        // with utm_source alone nothing is stripped.
        deliver("consult://topup/pay?amount=15&utm_source=mail");
        assertEquals(Uri.parse("consult://topup/pay?amount=15&utm_source=mail"), content().getUri());
    }

    @Test
    public void rootFlagFinishesTheCurrentScreen() {
        loginAs("0470000001", "prepaid1");
        // Without root the login screen starts while the dashboard stays open; root=true also
        // finishes the dashboard.
        deliver("consult://login");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(current.isFinishing());

        deliver("consult://login?root=true");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(current.isFinishing());
    }

    @Test
    public void newTaskFlagStartsAFreshDashboard() {
        loginAs("0470000001", "prepaid1");
        clickDrawerRow(5);
        // A plain feed link switches the fragment in place and starts nothing.
        deliver("consult://feed");
        assertTrue(content() instanceof FeedFragment);
        assertNull(nextStarted());

        clickDrawerRow(5);
        // With newTask=1 the settings screen stays here and a new DashboardActivity is started
        // instead.
        deliver("consult://feed?newTask=1");
        assertTrue(content() instanceof SettingsFragment);
        assertEquals(DashboardActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void webActivityShowsTheUrlWithTheAppHeaders() {
        loginAs("0470000001", "prepaid1");
        String url = "https://example.org/help";
        // WebActivity takes the address to load from its url extra.
        open(new Intent(app, WebActivity.class).putExtra("url", url));
        WebView web = view(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The page load carries the session token, brand id, language and application id as extra
        // headers.
        assertEquals(TokenManager.getInstance().getToken(), shadowOf(web).getLastAdditionalHttpHeaders().get("X-authentication-Token"));
        assertEquals("rtl", shadowOf(web).getLastAdditionalHttpHeaders().get("X-Brand-Id"));
        assertEquals("en", shadowOf(web).getLastAdditionalHttpHeaders().get("Accept-Language"));
        assertEquals("cpr-android", shadowOf(web).getLastAdditionalHttpHeaders().get("X-Application-Id"));
    }

    @Test
    public void outOpensTheTargetInTheBrowser() {
        loginAs("0470000001", "prepaid1");
        // The target is percent-encoded inside the link and must reach the browser intent decoded.
        deliver("consult://out?target=https%3A%2F%2Fexample.org%2Fhelp");
        Intent out = nextStarted();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals(Uri.parse("https://example.org/help"), out.getData());
        assertTrue(out.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void composeOpensTheSmsComposerFromTheAppOnly() {
        loginAs("0470000001", "prepaid1");
        // Waits because the feel-good card only arrives with the promo messages synced after
        // login.
        waitUntil("a feel-good card", new Callable<Boolean>() {
            @Override public Boolean call() {
                return find(FeelGoodCardView.class) != null;
            }
        });
        find(FeelGoodCardView.class).findViewById(R.id.btn_promo).performClick();
        idle();
        // The card's button builds the SMS intent with the number as data and the text as
        // sms_body.
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(Uri.parse("smsto:1911"), sms.getData());
        assertEquals("FRIEND", sms.getStringExtra("sms_body"));

        // The same compose link delivered from outside starts nothing, so compose only works from
        // a tap inside the app.
        deliver("consult://compose?message=FRIEND&to=1911");
        assertNull(nextStarted());
    }

    // --- helpers

    private void assertSettings(Class<?> moduleView) {
        // The module card that differs by subscription comes first, then the tutorial card, then
        // the version text.
        assertTrue(content() instanceof SettingsFragment);
        LinearLayout cards = view(R.id.lin_setting_cards);
        assertEquals(3, cards.getChildCount());
        assertTrue(moduleView.isInstance(cards.getChildAt(0)));
        assertTrue(cards.getChildAt(1) instanceof SettingsTutorialCardview);
        assertEquals("V1.7.7", ((TextView) cards.getChildAt(2)).getText().toString());
    }

    /** Taps a row of the drawer list; row 0 is the header. */
    private void clickDrawerRow(int row) {
        // performItemClick needs a row view, so one is built from the adapter; the row number
        // serves as both position and id.
        ListView drawer = view(R.id.lst_navigationdrawer);
        drawer.performItemClick(drawer.getAdapter().getView(row, null, drawer), row, row);
        idle();
    }

    /** Hands a link to the running dashboard, as the system does for its singleTop activity. */
    private void deliver(String link) {
        // Calls onNewIntent on current through the instrumentation, then idles so the resulting
        // navigation runs before the test checks it.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(current,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        idle();
    }
}
