package com.base.consult;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.base.consult.activity.DashboardActivity;
import com.base.consult.activity.StartUpActivity;
import com.base.consult.core.model.provider.ConfigurationProvider;
import com.base.consult.utils.AppPreferenceManager;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import standin.ApiStandIn;

import static org.junit.Assert.assertNotNull;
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
        Uri core = Uri.parse(ConfigurationProvider.get(app).current().url_core);
        api = ApiStandIn.start(core.getPort());
        System.setProperty("updatechecker.store.url", "http://localhost:" + core.getPort() + "/store/apps/details?id=");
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
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return current;
    }

    /** Called with each activity that open() brings on screen. */
    protected void onScreen(Activity activity) {
    }

    /** Follows the activities started since the last look, if any. */
    protected Activity follow() {
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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
                Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                while (intent != null && next[0] == null) {
                    if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                        next[0] = intent;
                    } else {
                        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    }
                }
                return next[0] != null;
            }
        });
        return open(next[0]);
    }

    /** Past the terms (as after a first run), logs in on the login screen and opens the feed. */
    protected Activity loginAs(String number, String password) {
        AppPreferenceManager.getInstance(app).setIsFirstTime(false);
        launch();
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
}
