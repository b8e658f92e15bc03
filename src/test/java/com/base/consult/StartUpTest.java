/*
 * Checks where a launch lands: on the first start it opens the terms screen. After the terms are
 * accepted once, a second launch goes straight to the dashboard and its feed, so the first run's
 * outcome decides the second.
 */
package com.base.consult;

import android.app.Activity;

import com.base.consult.activity.DashboardActivity;
import com.base.consult.activity.TermsActivity;
import com.base.consult.fragment.FeedFragment;
import android.Manifest;
import android.widget.CheckBox;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest extends AppTestBase {

    @Test
    public void firstRunReachesTheTerms() {
        Activity reached = launch();
        assertEquals(TermsActivity.class, reached.getClass());
        assertNotNull(view(R.id.chk_terms));
    }

    @Test
    public void storedTokenReachesTheFeed() {
        // The implicit login after accepting the terms needs CHANGE_NETWORK_STATE; without it the
        // app goes to the login screen instead, as TermsTest shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CHANGE_NETWORK_STATE);
        launch();
        ((CheckBox) view(R.id.chk_terms)).setChecked(true);
        click(R.id.btn_accept);
        waitForActivity(DashboardActivity.class);

        // The second launch reuses the state the first run left behind.
        Activity reached = launch();
        assertEquals(DashboardActivity.class, reached.getClass());
        assertTrue(content() instanceof FeedFragment);
    }
}
