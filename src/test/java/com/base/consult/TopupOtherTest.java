package com.base.consult;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.consult.activity.DashboardActivity;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.fragment.FeedFragment;
import com.base.consult.module.fragment.TopUpFragment;
import com.base.consult.module.fragment.TopUpThirdPartyPaymentTypeFragment;
import com.base.consult.module.fragment.TopUpThirdPartyWebPaymentFragment;
import com.base.consult.module.fragment.TopupOtherFragment;
import com.base.consult.module.fragment.TopupSelectOtherFragment;
import com.base.consult.module.model.TopUp;
import com.base.consult.module.view.TopUpAmountGridCellView;
import com.base.consult.module.view.TopupSelectOtherHeader;
import com.base.consult.module.view.TopupThirdPartyPaymentAcceptCardView;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.user.UserTopupAmount;
import com.base.consult.utils.UriUtils;
import com.base.consult.view.drawer.listitem.DrawerListItem;
import com.base.consult.view.payment.PaymentTypeCellView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 17: top up another person's number, from the top-up list to the accepted card. */
@RunWith(RobolectricTestRunner.class)
public class TopupOtherTest extends AppTestBase {

    private static final String OWN = "32470000001";
    private static final String OTHER = "32470000005";
    private static final int VARIABLE = -1;

    @Test
    public void typedNumberIsToppedUpAfterAcceptedWebPayment() throws Exception {
        loginAs("0470000001", "prepaid1");
        openTopupList();

        typeOtherNumber("0470000005");
        waitForContent(TopupOtherFragment.class);
        pickAmount(10);
        waitForContent(TopUpThirdPartyPaymentTypeFragment.class);
        click(find(current.getWindow().getDecorView(), PaymentTypeCellView.class).get(0)); // VISA, first of paymentTypes
        followWebPayment("accept");

        waitForContent(FeedFragment.class);
        waitUntil("accepted card in the feed", new Callable<Boolean>() {
            @Override public Boolean call() {
                return !find(current.getWindow().getDecorView(), TopupThirdPartyPaymentAcceptCardView.class).isEmpty();
            }
        });
        String card = ((TextView) find(current.getWindow().getDecorView(), TopupThirdPartyPaymentAcceptCardView.class).get(0)
                .findViewById(R.id.txt_card_content)).getText().toString();
        assertTrue(card, card.contains(OTHER));
        assertEquals(12.0, api.getSubscriber(OTHER).getRemainingCredit(), 0.001);
        assertEquals(12.5, api.getSubscriber(OWN).getRemainingCredit(), 0.001);
        waitUntil("history fetched again", new Callable<Boolean>() {
            @Override public Boolean call() {
                return DatabaseManager.getInstance().getRepository(TopUp.class).findAll().size() == 4;
            }
        });
    }

    @Test
    public void numberThatCannotBeToppedUpShowsTheMessageAndGoesBack() {
        loginAs("0470000001", "prepaid1");
        openTopupList();
        typeOtherNumber("0470000002"); // postpaid: GET /reload/authorization answers 403
        waitUntil("not-supported message", new Callable<Boolean>() {
            @Override public Boolean call() {
                return shown(app.getString(R.string.topup_other_dialog_invalid_msisdn));
            }
        });
        waitForContent(TopUpFragment.class);
    }

    @Test
    public void requestAndStatisticsStayUnrouted() {
        loginAs("0470000001", "prepaid1");

        for (String route : new String[]{UriConstants.TOPUP_REQUEST, UriConstants.TOPUP_OVERVIEW}) {
            open(DashboardActivity.createIntent(app, UriBuilder.Builder(app).setPaths(route).build()));
            ((DashboardActivity) current).fragmentExecutePendingTransactions();
            assertEquals(route, FeedFragment.class, ((DashboardActivity) current).getContentFragment().getClass());
        }
    }

    @Test
    public void amountOutsideTheAuthorizationGoesBackToTheAmounts() {
        loginAs("0470000002", "postpaid2");

        // a link to top up 32470000001 by 150, which is offered FIXED 10, 15, 25 and VARIABLE 5 to 100
        open(DashboardActivity.createIntent(app, UriBuilder.Builder(app).setPaths(UriConstants.TOPUP_THIRDPARTY)
                .setArguments("msisdn", OWN).setArguments("amount", "150").setArguments("type", "VISA").build()));
        waitForContent(TopupOtherFragment.class);
        assertEquals("", UriUtils.getParameters(((DashboardActivity) current).getContentFragment().getUri()).get("amount"));
        pickAmount(VARIABLE); // flips to the seek bar from 5 to 100
        ((SeekBar) view(R.id.seek)).setProgress(50);
        click(view(R.id.btn_topup_pay_selected_amount));
        waitForContent(TopUpThirdPartyWebPaymentFragment.class); // the chosen type is kept
        assertEquals("52.0", UriUtils.getParameters(((DashboardActivity) current).getContentFragment().getUri()).get("amount"));
    }

    @Test
    public void contactWithSeveralNumbersAsksWhichOne() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        loginAs("0470000001", "prepaid1");
        openTopupList();

        click(find(current.getWindow().getDecorView(), TopupSelectOtherHeader.class).get(0).findViewById(R.id.img_search));
        waitForContent(TopupSelectOtherFragment.class);
        ListView contacts = view(R.id.lst_contacts);
        assertEquals(1, contacts.getAdapter().getCount());
        contacts.performItemClick(contacts.getAdapter().getView(0, null, contacts), 0, 0);
        idle();

        DialogFragment dialog = (DialogFragment) ((DashboardActivity) current).getSupportFragmentManager()
                .findFragmentByTag("SelectPhoneNumberDialogFragment");
        assertNotNull("number choice", dialog);
        ListView numbers = find(dialog.getDialog().getWindow().getDecorView(), ListView.class).get(0);
        assertEquals(2, numbers.getAdapter().getCount());
        numbers.performItemClick(numbers.getAdapter().getView(1, null, numbers), 1, 1);
        idle();

        waitForContent(TopupOtherFragment.class);
        waitForAmounts();
        assertEquals("Eva Claes", ((TextView) view(R.id.txt_name)).getText().toString());
        assertEquals("0470 00 00 05", ((TextView) view(R.id.txt_number)).getText().toString());
        assertEquals(R.drawable.img_brand_jim, shadowOf(((ImageView) view(R.id.img_brand)).getDrawable()).getCreatedFromResId());
    }

    // --- steps a person takes

    private void openTopupList() {
        ListView drawer = view(R.id.lst_navigationdrawer);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            Object item = drawer.getAdapter().getItem(i);
            if (item instanceof DrawerListItem && app.getString(R.string.menu_item_topup).equals(((DrawerListItem) item).getName())) {
                View row = drawer.getChildAt(i - drawer.getFirstVisiblePosition());
                drawer.performItemClick(row != null ? row : drawer.getAdapter().getView(i, null, drawer), i, drawer.getAdapter().getItemId(i));
                waitForContent(TopUpFragment.class);
                return;
            }
        }
        throw new AssertionError("no top-up item in the drawer");
    }

    private void typeOtherNumber(String number) {
        TopupSelectOtherHeader header = find(current.getWindow().getDecorView(), TopupSelectOtherHeader.class).get(0);
        ((TextView) header.findViewById(R.id.txt_phonenumber)).setText(number);
        click(header.findViewById(R.id.btn_continue));
    }

    private void waitForAmounts() {
        waitUntil("amounts shown", new Callable<Boolean>() {
            @Override public Boolean call() {
                return !find(current.getWindow().getDecorView(), TopUpAmountGridCellView.class).isEmpty();
            }
        });
    }

    private void pickAmount(final int amount) {
        waitForAmounts();
        for (TopUpAmountGridCellView cell : find(current.getWindow().getDecorView(), TopUpAmountGridCellView.class)) {
            if (cell.getModel() != null && (amount == VARIABLE ? cell.getModel().getType() == UserTopupAmount.Type.VARIABLE
                    : cell.getModel().getType() == UserTopupAmount.Type.FIXED && cell.getModel().getAmount() == amount)) {
                click(cell);
                return;
            }
        }
        throw new AssertionError("no amount " + amount);
    }

    /** Follows a link of the payment page as the WebView would, and hands the app its callback URL. */
    private void followWebPayment(String outcome) throws Exception {
        waitForContent(TopUpThirdPartyWebPaymentFragment.class);
        final WebView web = find(current.getWindow().getDecorView(), WebView.class).get(0);
        waitUntil("payment page loaded", new Callable<Boolean>() {
            @Override public Boolean call() {
                String url = shadowOf(web).getLastLoadedUrl();
                return url != null && url.startsWith("file://");
            }
        });
        String page = new String(Files.readAllBytes(new File(shadowOf(web).getLastLoadedUrl().substring("file://".length())).toPath()),
                StandardCharsets.UTF_8);
        Matcher link = Pattern.compile("href=\"([^\"]*/" + outcome + ")\"").matcher(page);
        assertTrue("link " + outcome + " on the page", link.find());
        HttpURLConnection connection = (HttpURLConnection) new URL(link.group(1)).openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        String callback = connection.getHeaderField("Location");
        connection.disconnect();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback);
        idle();
    }

    // --- helpers

    private void waitForContent(final Class<? extends ConsultFragment> type) {
        waitUntil(type.getSimpleName() + " shown", new Callable<Boolean>() {
            @Override public Boolean call() {
                ((DashboardActivity) current).fragmentExecutePendingTransactions();
                return type.isInstance(((DashboardActivity) current).getContentFragment());
            }
        });
    }

    private void click(View v) {
        assertNotNull(v);
        v.performClick();
        idle();
    }

    private static <V extends View> List<V> find(View root, Class<V> type) {
        List<V> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(find(group.getChildAt(i), type));
        }
        return out;
    }

    /** Whether a view of the window (a message included) shows the text. */
    private boolean shown(String text) {
        for (TextView v : find(current.getWindow().getDecorView(), TextView.class)) {
            if (text.equals(v.getText().toString())) return true;
        }
        return false;
    }

    /** Contacts provider with one contact, Eva Claes, who has two numbers. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String kind = uri.getPathSegments().get(0);
            if ("contacts".equals(kind) || "phone_lookup".equals(kind)) {
                MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI});
                if ("contacts".equals(kind) || "0470000005".equals(uri.getLastPathSegment())) {
                    cursor.addRow(new Object[]{5L, "Eva Claes", null});
                }
                return cursor;
            }
            MatrixCursor phones = new MatrixCursor(new String[]{Phone.NUMBER, Phone.TYPE, Phone.LABEL});
            if (selectionArgs != null && "5".equals(selectionArgs[0])) {
                phones.addRow(new Object[]{"02 555 01 23", Phone.TYPE_WORK, null});
                phones.addRow(new Object[]{"0470 00 00 05", Phone.TYPE_MOBILE, null});
            }
            return phones;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }
}
