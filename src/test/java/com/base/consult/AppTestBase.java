package com.base.consult;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.base.consult.activity.DashboardActivity;
import com.base.consult.activity.StartUpActivity;
import com.base.consult.core.model.provider.ConfigurationProvider;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.data.user.User;
import com.base.consult.data.user.UserRepo;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.utils.AppPreferenceManager;
import com.base.consult.view.drawer.listitem.DrawerListItem;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.ApiStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a person would: from StartUpActivity's launcher intent, each started activity
 * built in turn, against the API stand-in started on the port that url_core names.
 */
public abstract class AppTestBase {

    /** The app's own singletons, which outlive a test inside one Robolectric sandbox. */
    private static final String[][] SINGLETONS = {
            {"com.base.consult.event.GlobalBus", "mInstance"},
            {"com.base.consult.data.database.DatabaseManager", "sDefaultDB"},
            {"com.base.consult.data.error.ErrorLogger", "mInstance"},
            {"com.base.consult.data.api.TokenManager", "mInstance"},
            {"com.base.consult.core.model.provider.ConfigurationProvider", "mInstance"},
            {"com.base.consult.utils.AppPreferenceManager", "mInstance"},
            {"com.obravia.android.contacts.lookup.ContactManager", "sInstance"},
            {"com.obravia.android.orm.base.DatabaseCollectionManager", "sInstance"},
    };

    protected ApiStandIn api;
    protected Context app;
    protected Activity current;

    @Before
    public void startStandIn() throws Exception {
        ShadowLog.stream = System.out;
        app = RuntimeEnvironment.getApplication();
        api = ApiStandIn.start(port());
        System.setProperty("updatechecker.store.url", "http://localhost:" + port() + "/store/apps/details?id=");
    }

    /**
     * nineoldandroids keeps its animation loop in thread-locals of the main thread, which outlive
     * the looper of an earlier test in the same sandbox; without this animated views stay shut.
     */
    @Before
    public void freshAnimationLoop() throws Exception {
        for (Field field : ValueAnimator.class.getDeclaredFields()) {
            if (field.getType() == ThreadLocal.class) {
                field.setAccessible(true);
                ((ThreadLocal<?>) field.get(null)).remove();
            }
        }
    }

    @After
    public void stopStandIn() throws Exception {
        if (api != null) api.stop();
        for (String[] singleton : SINGLETONS) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Starts the app from its launcher intent and follows the activities it starts. */
    protected Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, StartUpActivity.class);
        return open(intent);
    }

    /** Builds the activity of the intent, then each activity started after it, and returns the last. */
    protected Activity open(Intent intent) {
        while (intent != null) {
            ComponentName component = intent.getComponent();
            if (component == null) return current;
            try {
                Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                current = controller.get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            idle();
            onScreen(current);
            intent = nextStarted();
        }
        return current;
    }

    /** Called with each activity that open() brings on screen. */
    protected void onScreen(Activity activity) {
    }

    /** Follows the activities started since the last look, if any. */
    protected Activity follow() {
        idle();
        Intent next = nextStarted();
        return next == null ? current : open(next);
    }

    protected void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds (background threads and the stand-in work meanwhile). */
    protected void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until the app starts an activity, and opens it. */
    protected Activity waitForActivity(final Class<? extends Activity> type) {
        final Intent[] next = new Intent[1];
        waitUntil(type.getSimpleName() + " started", new Callable<Boolean>() {
            @Override public Boolean call() {
                Intent intent = nextStarted();
                while (intent != null && next[0] == null) {
                    if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                        next[0] = intent;
                    } else {
                        intent = nextStarted();
                    }
                }
                return next[0] != null;
            }
        });
        return open(next[0]);
    }

    /** The activity the app started next, or null. */
    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Starts the app as after a first run whose terms were accepted (a login by another number
     * clears the first-run flag with every general preference): the login screen, or the feed.
     */
    protected Activity launchPastTheTerms() {
        AppPreferenceManager.getInstance(app).setIsFirstTime(false);
        return launch();
    }

    /** Past the terms (as after a first run), logs in on the login screen and opens the feed. */
    protected Activity loginAs(String number, String password) {
        launchPastTheTerms();
        type(R.id.txt_login_phone_number, number);
        type(R.id.txt_login_pass, password);
        click(R.id.btn_continue);
        return waitForActivity(DashboardActivity.class);
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V view(int id) {
        View v = current.findViewById(id);
        assertNotNull("view " + app.getResources().getResourceEntryName(id), v);
        return (V) v;
    }

    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    protected void click(View v) {
        assertNotNull(v);
        v.performClick();
        idle();
    }

    /** The port of url_core, where the stand-in runs. */
    protected int port() {
        return Uri.parse(ConfigurationProvider.get(app).current().url_core).getPort();
    }

    /** The stand-in starts again and no longer knows the sessions it gave out. */
    protected void restartStandIn() throws Exception {
        api.stop();
        api = ApiStandIn.start(port());
    }

    /** The user the app stored, or null. */
    protected static User me() {
        return ((UserRepo) DatabaseManager.getInstance().getRepository(User.class)).getMe();
    }

    /** Waits until the background tasks started so far (the default executor runs them in turn) have ended, and their results. */
    protected void finishBackgroundTasks() {
        final CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override public void run() {
                done.countDown();
            }
        });
        waitUntil("background tasks done", new Callable<Boolean>() {
            @Override public Boolean call() {
                return done.getCount() == 0;
            }
        });
        idle();
    }

    // --- views on the current window

    /** The first view under root of the type, or null. */
    protected static <V extends View> V find(View root, Class<V> type) {
        List<V> found = findAll(root, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The views under root of the type, in layout order. */
    protected static <V extends View> List<V> findAll(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(findAll(group.getChildAt(i), type));
        }
        return found;
    }

    /** The first view of the type on the current window, or null. */
    protected <V extends View> V find(Class<V> type) {
        return find(current.getWindow().getDecorView(), type);
    }

    protected <V extends View> List<V> findAll(Class<V> type) {
        return findAll(current.getWindow().getDecorView(), type);
    }

    /** The first view under root that has the text, shown or not, or null. */
    protected static View withText(View root, String text) {
        for (TextView v : findAll(root, TextView.class)) {
            if (text.contentEquals(v.getText())) return v;
        }
        return null;
    }

    /** Whether a view of the current window has the text, shown or not. */
    protected boolean hasText(String text) {
        return withText(current.getWindow().getDecorView(), text) != null;
    }

    /** Whether a text view on the current window (a crouton too) shows the text. */
    protected boolean shows(String text) {
        return shows(current.getWindow().getDecorView(), text);
    }

    /** Whether a text view under root that is shown has the text. */
    protected static boolean shows(View root, String text) {
        for (TextView v : findAll(root, TextView.class)) {
            if (v.isShown() && text.contentEquals(v.getText())) return true;
        }
        return false;
    }

    // --- the dashboard: drawer, content fragment, feed cards, web payment

    /** Clicks the drawer item with the name, as a tap on its row. */
    protected void clickDrawerItem(String name) {
        ListView menu = view(R.id.lst_navigationdrawer);
        ListAdapter adapter = menu.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof DrawerListItem && name.equals(((DrawerListItem) item).getName())) {
                View row = menu.getChildAt(i - menu.getFirstVisiblePosition());
                menu.performItemClick(row != null ? row : adapter.getView(i, null, menu), i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        fail("no drawer item " + name);
    }

    protected void clickDrawerItem(int nameRes) {
        clickDrawerItem(app.getString(nameRes));
    }

    /** The dashboard's content fragment, its pending transactions applied. */
    protected ConsultFragment content() {
        ((DashboardActivity) current).fragmentExecutePendingTransactions();
        return ((DashboardActivity) current).getContentFragment();
    }

    /** Waits until the dashboard shows a content fragment of the type. */
    protected <F extends Fragment> F waitForContent(final Class<F> type) {
        waitUntil(type.getSimpleName() + " shown", new Callable<Boolean>() {
            @Override public Boolean call() {
                return type.isInstance(content());
            }
        });
        return type.cast(content());
    }

    /** The position of the feed's first card of the type, or -1. */
    protected int cardPosition(Class<?> type) {
        View list = current.findViewById(R.id.lst_cards);
        ListAdapter adapter = list instanceof ListView ? ((ListView) list).getAdapter() : null;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (type.isInstance(adapter.getItem(i))) return i;
        }
        return -1;
    }

    /** The feed's first card of the type, or null. */
    protected <C> C card(Class<C> type) {
        int position = cardPosition(type);
        return position < 0 ? null : type.cast(((ListView) view(R.id.lst_cards)).getAdapter().getItem(position));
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

    /** The row the feed shows at the position, scrolled to it. */
    protected View cardRow(int position) {
        ListView list = view(R.id.lst_cards);
        list.setSelection(position);
        idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The row the feed shows for its card of the type, once it is there. */
    protected View cardView(Class<?> type) {
        waitForCard(type);
        return cardRow(cardPosition(type));
    }

    /** Waits until a web payment fragment has loaded the stand-in's page into its WebView, and returns the page. */
    protected String waitForPaymentPage() {
        waitUntil("payment page loaded", new Callable<Boolean>() {
            @Override public Boolean call() {
                View web = current.findViewById(R.id.webview);
                String url = web instanceof WebView ? shadowOf((WebView) web).getLastLoadedUrl() : null;
                return url != null && url.startsWith("file://");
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
        String page = waitForPaymentPage();
        Matcher link = Pattern.compile("id=\"" + outcome + "\" href=\"([^\"]+)\"").matcher(page);
        assertTrue("no " + outcome + " link in " + page, link.find());
        String callback;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(link.group(1)).openConnection();
            connection.setInstanceFollowRedirects(false);
            assertEquals(302, connection.getResponseCode());
            callback = connection.getHeaderField("Location");
            connection.disconnect();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        assertNotNull(outcome + " link gave no redirect", callback);
        WebView web = view(R.id.webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback);
        idle();
    }
}
