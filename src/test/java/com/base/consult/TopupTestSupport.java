package com.base.consult;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.base.consult.activity.DashboardActivity;
import com.base.consult.activity.LoginActivity;
import com.base.consult.module.fragment.TopUpFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;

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
        clickDrawerItem(R.string.menu_item_logout);
        waitForActivity(LoginActivity.class);
        type(R.id.txt_login_phone_number, number);
        type(R.id.txt_login_pass, password);
        click(R.id.btn_continue);
        waitForActivity(DashboardActivity.class);
    }

    /** Opens the top-up list from the drawer. */
    protected void openTopupList() {
        clickDrawerItem(R.string.menu_item_topup);
        waitForContent(TopUpFragment.class);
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
}
