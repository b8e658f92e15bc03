/*
 * Tests WearableDataReceiver's handling of watch messages and the /user and /cards data maps the
 * app puts for the watch. Before each test the recorded watch traffic is cleared, and a default
 * uncaught exception handler is installed that collects anything thrown on background threads.
 * After each test, background tasks are finished, the previous handler is put back, and the test
 * fails if anything was collected. Tests that carry the FakeWearable shadow read the maps that
 * were put; the others run with the connection failing.
 */
package com.base.consult;

import android.content.Intent;

import com.base.consult.activity.StartUpActivity;
import com.base.consult.activity.TermsActivity;
import com.base.consult.core.model.service.WearableDataReceiver;
import com.base.consult.utils.CallPreferenceManager;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The watch's messages to WearableDataReceiver, and the user and cards data the app
 * puts to the watch. Robolectric has no Play services, so the connection fails as on a phone
 * without them; the tests that read the data put a FakeWearable client in its place.
 */
@RunWith(RobolectricTestRunner.class)
public class WearableTest extends AppTestBase {

    /**
     * Written from whichever thread throws while the test thread reads it, so the list is safe for
     * concurrent use.
     */
    private final List<Throwable> thrown = new CopyOnWriteArrayList<>();
    private Thread.UncaughtExceptionHandler formerHandler;

    @Before
    public void forgetWatchTraffic() {
        FakeWearable.reset();
        // The previous handler is saved before it is replaced, so noTaskThrew can restore it for
        // the next test class.
        formerHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
    }

    /** A task that throws in its background thread dies there, unseen by the test: this shows it. */
    @After
    public void noTaskThrew() {
        // Finishes pending tasks before restoring the handler, so exceptions thrown by those last
        // tasks are still collected.
        finishBackgroundTasks();
        Thread.setDefaultUncaughtExceptionHandler(formerHandler);
        // Compared with an empty list instead of checking isEmpty, so a failure prints the
        // collected exceptions.
        assertEquals(Collections.emptyList(), thrown);
    }

    @Test
    public void watchOpenStartsTheAppAndTracksTheInstallOnce() {
        List<List<Object>> events = RecordedAnalytics.install();
        WearableDataReceiver receiver = Robolectric.buildService(WearableDataReceiver.class).create().get();
        // Open is sent twice; the install event must still be counted only once.
        receiver.onMessageReceived(message("/action/open"));
        receiver.onMessageReceived(message("/action/open"));

        Intent start = nextStarted();
        assertEquals(StartUpActivity.class.getName(), start.getComponent().getClassName());
        // The activity is started from a service, which is outside any activity task, so
        // FLAG_ACTIVITY_NEW_TASK must be set.
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(1, Collections.frequency(events, Arrays.<Object>asList("watch", "install", "install")));
        // Opening the started intent after login state was never set up lands on the terms screen.
        assertEquals(TermsActivity.class, open(start).getClass());
    }

    @Test
    public void watchSyncWithoutPlayServicesRefreshesAndGoesOn() {
        loginAs("0470000001", "prepaid1");
        final CallPreferenceManager calls = new CallPreferenceManager(app);
        calls.clear(); // the stored data has aged past its cache minutes
        Robolectric.buildService(WearableDataReceiver.class).create().get().onMessageReceived(message("/action/sync"));

        waitUntil("user and consult refreshed, the failed connection logged", new Callable<Boolean>() {
            @Override public Boolean call() {
                // All three must hold: both calls have a timestamp again, and the failed watch
                // connection was logged, yet the app goes on.
                return calls.getCallTimeStamp("callUserInfo") > 0 && calls.getCallTimeStamp("callConsult") > 0
                        && logged("WearableData", "Cards not synced, no connection");
            }
        });
        assertFalse(current.isFinishing());
    }

    @Test
    @Config(shadows = FakeWearable.class, instrumentedPackages = "com.google.android.gms.common.api")
    public void watchSyncPutsFreshDataThenAnswers() {
        loginAs("0470000001", "prepaid1");
        new CallPreferenceManager(app).clear();
        // Cleared after login so that the /user and /cards items read below come from this sync
        // and not from the login.
        FakeWearable.reset();
        Robolectric.buildService(WearableDataReceiver.class).create().get().onMessageReceived(message("/action/sync"));

        waitUntil("the answer to the watch", new Callable<Boolean>() {
            @Override public Boolean call() {
                return FakeWearable.messages.contains("/action/synccompleted");
            }
        });
        // The login number 0470000001 is put as the long 32470000001.
        assertEquals(32470000001L, FakeWearable.last("/user").map.getLong("msisdn"));
        assertEquals(32470000001L, FakeWearable.last("/cards").map.getLong("msisdn"));
    }

    @Test
    @Config(shadows = FakeWearable.class, instrumentedPackages = "com.google.android.gms.common.api")
    public void userDataIsBuiltFromTheStoredUser() {
        loginAs("0470000002", "postpaid2");
        finishBackgroundTasks();
        // The first item was put before login, when there was no token, so its msisdn is 0.
        assertEquals(0L, FakeWearable.items.get(0).map.getLong("msisdn")); // at start, without a token

        FakeWearable.Item user = FakeWearable.last("/user");
        // The /user item is sent as urgent.
        assertTrue(user.urgent);
        DataMap map = user.map;
        assertEquals(32470000002L, map.getLong("msisdn"));
        assertEquals("POSTPAID", map.getString("contracttype"));
        assertEquals(12.34f, map.getFloat("unbilledusage"), 0.001f);
        assertEquals("Bart Janssens", map.getString("name"));
        assertEquals("+32 470 00 00 02", map.getString("phonenumber"));
        assertEquals("Comfort 30", map.getString("rateplan"));
        assertTrue(map.getLong("timestamp") > 0);

        clickDrawerItem(R.string.menu_item_logout);
        finishBackgroundTasks();
        // Logging out puts a /user map again, with msisdn 0 and no name.
        assertEquals(0L, FakeWearable.last("/user").map.getLong("msisdn"));
        assertFalse(FakeWearable.last("/user").map.containsKey("name"));
    }

    @Test
    @Config(shadows = FakeWearable.class, instrumentedPackages = "com.google.android.gms.common.api")
    public void cardsDataFollowsTheSavedConsultCards() {
        loginAs("0470000001", "prepaid1");
        finishBackgroundTasks();
        assertEquals(32470000001L, FakeWearable.last("/cards").map.getLong("msisdn"));
        List<String> titles = new ArrayList<>();
        for (DataMap card : FakeWearable.last("/cards").map.getDataMapArrayList("cards")) {
            titles.add(card.getString("title"));
        }
        // The titles come out in the same order as the saved consult cards.
        assertEquals(Arrays.asList("My account", "Mobile data", "Calls", "SMS", "Data in Belgium", "Data abroad"), titles);
    }

    // --- helpers

    private static boolean logged(String tag, String start) {
        // Matches on the message prefix, so a log line may carry more detail after the expected
        // text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) return true;
        }
        return false;
    }

    private static MessageEvent message(final String path) {
        // Only the path matters to these tests; the data is empty, the request id is 1 and the
        // source node is a fixed name.
        return new MessageEvent() {
            @Override public int getRequestId() { return 1; }
            @Override public String getPath() { return path; }
            @Override public byte[] getData() { return new byte[0]; }
            @Override public String getSourceNodeId() { return "watch"; }
        };
    }
}
