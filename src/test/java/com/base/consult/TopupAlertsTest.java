/*
 * Exercises the prepaid top-up warnings in the feed and the thresholds that control them. Each
 * test sets credit and expiry on the fake API before logging in, then waits for the warning cards
 * and follows their buttons into the top-up screens. Thresholds are changed either in Settings or
 * on the feed settings card; both write the same values, and relogin reloads the feed with them.
 * The boundary tests show the defaults, € 5 and 7 days: credit strictly below 5 warns, and so does
 * expiry in fewer than 7 days. Postpaid users get neither the cards nor the threshold controls.
 */
package com.base.consult;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.base.consult.fragment.FeedFragment;
import com.base.consult.fragment.SettingsFragment;
import com.base.consult.module.cards.TopupFeedSettingsCard;
import com.base.consult.module.cards.TopupThresholdCreditBelow;
import com.base.consult.module.cards.TopupThresholdCreditExpires;
import com.base.consult.module.fragment.TopUpFragment;
import com.base.consult.module.fragment.TopUpPaymentTypeFragment;
import com.base.consult.view.cards.User.CreditIncreasedCard;
import com.obravia.android.widget.ObraviaSeekBar;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TopupAlertsTest extends TopupTestSupport {

    /**
     * An expiry this far away never triggers the expiry warning, so only the credit amount
     * matters.
     */
    private static final String FAR = "31/12/2099";

    @Test
    public void lowCreditWarnsWithAmountsAndTheTopUpList() {
        loginAs("0470000005", "prepaid5");
        waitForCard(TopupFeedSettingsCard.class);

        // Tapping a fixed amount on the low-credit card opens payment with that amount already
        // set.
        tapText(cardView(TopupThresholdCreditBelow.class), "€ 20");
        waitForContent(TopUpPaymentTypeFragment.class);
        assertTrue(content().getUri().toString().contains("amount=20.00"));

        // Back returns to the feed, where the card's other button opens the full top-up list.
        current.onBackPressed();
        waitForContent(FeedFragment.class);
        cardView(TopupThresholdCreditBelow.class).findViewById(R.id.btn_go_to_topup).performClick();
        waitForContent(TopUpFragment.class);
    }

    @Test
    public void expiringCreditWarnsWithAVariableAmount() {
        // 3 days is inside the default 7-day window, so the expiry card appears.
        api.setCredit(PREPAID, 12.5, inDays(3));
        loginPrepaid();
        waitForCard(TopupFeedSettingsCard.class);

        final View card = cardView(TopupThresholdCreditExpires.class);
        // Choosing the variable amount uses the card's seek bar; progress 100 gives amount=100.
        tapText(card, "€...");
        ((ObraviaSeekBar) card.findViewById(R.id.seek)).setProgress(100);
        card.findViewById(R.id.btn_topup_pay_selected_amount).performClick();
        waitForContent(TopUpPaymentTypeFragment.class);
        assertTrue(content().getUri().toString().contains("amount=100"));
    }

    @Test
    public void creditJustUnderTheThresholdWarnsAndExpiryAtTheLimitDoesNot() {
        // 4.99 is under € 5, while 7 days is exactly at the limit and does not warn.
        api.setCredit(PREPAID, 4.99, inDays(7));
        loginPrepaid();
        waitForCard(TopupThresholdCreditBelow.class);
        assertNull(card(TopupThresholdCreditExpires.class));
    }

    @Test
    public void creditAtTheThresholdDoesNotWarnAndExpiryJustUnderTheLimitDoes() {
        // € 5 is not under the threshold, while 6 days is under 7 and warns.
        api.setCredit(PREPAID, 5, inDays(6));
        loginPrepaid();
        waitForCard(TopupThresholdCreditExpires.class);
        assertNull(card(TopupThresholdCreditBelow.class));
    }

    @Test
    public void creditThatWentUpReplacesTheWarning() {
        loginAs("0470000005", "prepaid5");
        waitForCard(TopupThresholdCreditBelow.class);
        assertNull(card(CreditIncreasedCard.class));

        // Credit raised from the low account's earlier value to 22; after relogin the feed shows
        // the increase instead of the warning.
        api.setCredit(PREPAID_LOW, 22, FAR);
        relogin("0470000005", "prepaid5");
        waitForCard(CreditIncreasedCard.class);
        assertNull(card(TopupThresholdCreditBelow.class));
    }

    @Test
    public void thresholdSetInSettingsDecidesTheWarning() {
        loginPrepaid();
        clickDrawerItem(R.string.menu_item_settings);
        waitForContent(SettingsFragment.class);
        ((ObraviaSeekBar) view(R.id.sk_credit_below)).setProgressCompat(15);
        // Amounts are shown with a comma decimal separator and two decimals.
        assertEquals("€ 15,00", ((TextView) view(R.id.txt_credit_below_value)).getText().toString());

        // 12 is above the default 5 but below the new 15, so the warning proves the setting took
        // effect.
        api.setCredit(PREPAID, 12, FAR);
        relogin("0470000001", "prepaid1");
        waitForCard(TopupThresholdCreditBelow.class);
    }

    @Test
    public void thresholdTappedOnTheBarIsTheAmountUnderTheFinger() {
        loginPrepaid();
        clickDrawerItem(R.string.menu_item_settings);
        waitForContent(SettingsFragment.class);
        // From 1 to 30: the 28th of 29 steps is 29.
        ObraviaSeekBar bar = view(R.id.sk_credit_below);
        // x is the left padding plus 28/29 of the track width. For a bar 300 px wide with 15 px
        // padding on each side, x = 15 + 270 * 28 / 29 ≈ 275.7.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 28 / 29f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same x, halfway up the bar and 50 ms apart, make a single tap
        // rather than a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        assertEquals("€ 29,00", ((TextView) view(R.id.txt_credit_below_value)).getText().toString());
    }

    @Test
    public void thresholdsResetAndTurnedOffInSettings() {
        loginPrepaid();
        clickDrawerItem(R.string.menu_item_settings);
        waitForContent(SettingsFragment.class);
        ((ObraviaSeekBar) view(R.id.sk_credit_below)).setProgressCompat(15);
        ((ObraviaSeekBar) view(R.id.sk_credit_expires_in)).setProgressCompat(1);
        // One day uses the singular unit string; the reset below uses the plural.
        assertEquals("1 " + app.getString(R.string.settings_threshold_day), ((TextView) view(R.id.txt_credit_expires_in_value)).getText().toString());
        // Reset brings back the defaults, € 5 and 7 days.
        click(R.id.btn_reset);
        assertEquals("€ 5,00", ((TextView) view(R.id.txt_credit_below_value)).getText().toString());
        assertEquals("7 " + app.getString(R.string.settings_threshold_days), ((TextView) view(R.id.txt_credit_expires_in_value)).getText().toString());

        // After turning the thresholds off, the button offers to enable them again.
        click(R.id.btn_enable_disable);
        assertEquals(app.getString(R.string.settings_threshold_btn_enable), ((TextView) view(R.id.btn_enable_disable)).getText().toString());
        // Credit 2 expiring in one day would trip both defaults, so no card proves the thresholds
        // are really off.
        api.setCredit(PREPAID, 2, inDays(1));
        relogin("0470000001", "prepaid1");
        waitForFeedCards();
        assertNull(card(TopupThresholdCreditBelow.class));
        assertNull(card(TopupThresholdCreditExpires.class));
    }

    @Test
    public void feedSettingsCardSavesTheThresholds() {
        loginAs("0470000005", "prepaid5");
        final View card = cardView(TopupFeedSettingsCard.class);
        ((ObraviaSeekBar) card.findViewById(R.id.sk_credit_below)).setProgressCompat(20);
        ((ObraviaSeekBar) card.findViewById(R.id.sk_credit_expires_in)).setProgressCompat(14);
        card.findViewById(R.id.btn_save).performClick();
        // The main looper is advanced a full second so delayed work from saving has run before the
        // card face is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After saving, the card shows its back face.
        assertEquals(View.VISIBLE, card.findViewById(R.id.back).getVisibility());

        clickDrawerItem(R.string.menu_item_settings);
        waitForContent(SettingsFragment.class);
        // Settings shows the values saved from the card, so both places share the same thresholds.
        assertEquals("€ 20,00", ((TextView) view(R.id.txt_credit_below_value)).getText().toString());
        assertEquals("14 " + app.getString(R.string.settings_threshold_days), ((TextView) view(R.id.txt_credit_expires_in_value)).getText().toString());
    }

    @Test
    public void postpaidGetsNeitherAmountsNorThresholds() {
        loginAs("0470000002", "postpaid2");
        openTopupList();
        // The postpaid top-up list has no flip container, so it offers no amount cards.
        assertNull(current.findViewById(R.id.flip_container));

        clickDrawerItem(R.string.menu_item_settings);
        waitForContent(SettingsFragment.class);
        // Postpaid settings have no credit threshold bar.
        assertNull(current.findViewById(R.id.sk_credit_below));
    }
}
