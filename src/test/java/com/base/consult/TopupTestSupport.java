package com.base.consult;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.consult.activity.DashboardActivity;
import com.base.consult.activity.LoginActivity;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.view.drawer.listitem.DrawerListItem;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the top-up tests share: the screens a person goes through, found by what they show. */
abstract class TopupTestSupport extends AppTestBase {

    static final String PREPAID = "32470000001";
    static final String PREPAID_LOW = "32470000005";

    /** Logs the prepaid subscriber in on the login screen, with the number as a person types it. */
    protected void loginPrepaid() {
        loginAs("0470000001", "prepaid1");
    }

    /** Logs out from the drawer and logs in again on the login screen, which fetches the user info anew. */
    protected void relogin(String number, String password) {
        drawer(R.string.menu_item_logout);
        waitForActivity(LoginActivity.class);
        type(R.id.txt_login_phone_number, number);
        type(R.id.txt_login_pass, password);
        click(R.id.btn_continue);
        waitForActivity(DashboardActivity.class);
    }

    /** A date the given number of days from today, as the API gives it. */
    protected static String inDays(int days) {
        final Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(day.getTime());
    }

    /** Waits until the feed shows its cards. */
    protected void waitForFeedCards() {
        waitUntil("feed cards", new Callable<Boolean>() {
            @Override public Boolean call() {
                final View list = current.findViewById(R.id.lst_cards);
                return list != null && ((ListView) list).getAdapter() != null && ((ListView) list).getAdapter().getCount() > 0;
            }
        });
    }

    /** Taps the drawer item with the name. */
    protected void drawer(int nameRes) {
        final String name = app.getString(nameRes);
        final ListView menu = view(R.id.lst_navigationdrawer);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            final Object item = menu.getAdapter().getItem(i);
            if (item instanceof DrawerListItem && name.equals(((DrawerListItem) item).getName())) {
                final View row = menu.getChildAt(i - menu.getFirstVisiblePosition());
                menu.performItemClick(row != null ? row : menu.getAdapter().getView(i, null, menu), i, menu.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no drawer item " + name);
    }

    protected ConsultFragment screen() {
        return ((DashboardActivity) current).getContentFragment();
    }

    /** Waits until the dashboard shows a fragment of the type. */
    protected <F extends ConsultFragment> F waitForScreen(final Class<F> type) {
        waitUntil(type.getSimpleName() + " shown", new Callable<Boolean>() {
            @Override public Boolean call() {
                return type.isInstance(screen());
            }
        });
        return type.cast(screen());
    }

    /** The first view under root that shows the text, or null. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                final View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected boolean shows(String text) {
        return withText(current.getWindow().getDecorView(), text) != null;
    }

    /** Taps what shows the text (the nearest view that takes a tap). */
    protected void tapText(View root, String text) {
        View v = withText(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    protected void tapText(String text) {
        tapText(current.getWindow().getDecorView(), text);
    }

    /** Taps the n-th cell of the payment types grid (R.array.paymentTypes order: VISA first). */
    protected void tapPaymentType(int n) {
        final ViewGroup grid = view(R.id.grid_payment_types);
        final ViewGroup row = (ViewGroup) grid.getChildAt(n / 2);
        row.getChildAt(n % 2).performClick();
        idle();
    }

    /** Waits until the web payment fragment has the stand-in's page and hands it to its WebView. */
    protected String waitForPaymentPage() {
        waitUntil("payment page loaded", new Callable<Boolean>() {
            @Override public Boolean call() {
                final View web = current.findViewById(R.id.webview);
                return web != null && shadowOf((WebView) web).getLastLoadedUrl() != null;
            }
        });
        try {
            return new String(Files.readAllBytes(new File(app.getFilesDir(), "payment.html").toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Follows a link of the payment page as the WebView would: fetches it, and hands the address
     * it redirects to (the app's callback URL) to the WebView's client.
     */
    protected void followPaymentLink(String outcome) {
        final Matcher link = Pattern.compile("id=\"" + outcome + "\" href=\"([^\"]+)\"").matcher(waitForPaymentPage());
        assertTrue("no " + outcome + " link", link.find());
        final String callback;
        try {
            final HttpURLConnection connection = (HttpURLConnection) new URL(link.group(1)).openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.getResponseCode();
            callback = connection.getHeaderField("Location");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        assertNotNull(outcome + " link gave no redirect", callback);
        final WebView web = view(R.id.webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback);
        idle();
    }

    /** The feed's card of the type, once it is there. */
    protected <C> C waitForCard(final Class<C> type) {
        waitUntil(type.getSimpleName() + " in the feed", new Callable<Boolean>() {
            @Override public Boolean call() {
                return card(type) != null;
            }
        });
        return card(type);
    }

    protected <C> C card(Class<C> type) {
        final View list = current.findViewById(R.id.lst_cards);
        if (list == null) return null;
        final ListView cards = (ListView) list;
        for (int i = 0; i < cards.getAdapter().getCount(); i++) {
            if (type.isInstance(cards.getAdapter().getItem(i))) return type.cast(cards.getAdapter().getItem(i));
        }
        return null;
    }

    /** The view the feed shows for its card of the type, once it is there. */
    protected View cardView(Class<?> type) {
        waitForCard(type);
        final ListView cards = view(R.id.lst_cards);
        for (int i = 0; i < cards.getAdapter().getCount(); i++) {
            if (type.isInstance(cards.getAdapter().getItem(i))) {
                final View shown = cards.getChildAt(i - cards.getFirstVisiblePosition());
                return shown != null ? shown : cards.getAdapter().getView(i, null, cards);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in the feed");
    }

    /** A contacts provider holding the given national numbers and names, as the phone's contacts would. */
    public static class Contacts extends ContentProvider {
        static final Map<String, String> NAMES = new HashMap<>();

        @Override public boolean onCreate() {
            return true;
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            final MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.PhoneLookup._ID,
                    ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.PHOTO_THUMBNAIL_URI});
            final String number = uri.getLastPathSegment();
            if (uri.toString().startsWith(ContactsContract.PhoneLookup.CONTENT_FILTER_URI.toString()) && NAMES.containsKey(number)) {
                cursor.addRow(new Object[]{1L, NAMES.get(number), null});
            }
            return cursor;
        }

        @Override public String getType(Uri uri) {
            return null;
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
