/*
 * Plugs the invoice feature into the app's module system. It supplies a drawer entry, card types,
 * a settings view, search hits, a sync call and deep-link routing, and most of these are gated by
 * isActive and by feature flags read through checkBoolFlag. The injected view models are filled
 * only in init, so init must run before any method that calls get() on mInvoiceViewmodel or
 * mUserviemodel. Incoming URIs become fragment navigations on the ConsultActivity, with path and
 * query arguments choosing between the list, PDF, statistics, own-payment and third-party-payment
 * screens. clearData wipes both the view model's data and the invoice PDF files on disk.
 */
package com.base.consult.module;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.card.DbCard;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.data.user.User;
import com.base.consult.module.cards.InvoiceNewCard;
import com.base.consult.module.cards.InvoiceOptinCard;
import com.base.consult.module.cards.InvoicePaymentAcceptedCard;
import com.base.consult.module.cards.InvoicePaymentExceptionCard;
import com.base.consult.module.cards.InvoiceThirdPartyPaymentAcceptedCard;
import com.base.consult.module.data.InvoiceProvider;
import com.base.consult.module.fragments.InvoiceFragment;
import com.base.consult.module.fragments.InvoiceOtherFragment;
import com.base.consult.module.fragments.InvoiceOtherValidationFragment;
import com.base.consult.module.fragments.InvoiceOverviewFragment;
import com.base.consult.module.fragments.InvoicePaymentTypeFragment;
import com.base.consult.module.fragments.InvoiceSelectOtherFragment;
import com.base.consult.module.fragments.InvoiceThirdPartyPaymentTypeFragment;
import com.base.consult.module.fragments.InvoiceWebPaymentFragment;
import com.base.consult.module.models.Invoice;
import com.base.consult.module.search.BasicSearchResult;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.module.viewmodel.InvoiceViewmodel;
import com.base.consult.navigation.INavigationObservable;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.user.UserViewModel;
import com.base.consult.utils.retrofit.IRetroFitObservable;
import com.base.consult.utils.retrofit.RetroFitQueue;
import com.base.consult.utils.retrofit.RetrofitCall;
import com.base.consult.view.ViewConstants;
import com.base.consult.view.drawer.listitem.DrawerListItem;

import dagger.Lazy;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class InvoiceModule extends AbstractModule {

    /**
     * Tag for logging
     */
    public static final String TAG = "base_invoice";

    /**
     * Flag for myself invoices
     */
    public static final String MYSELF = "myself";

    /**
     * Flag for e invoices
     */
    public static final String EINVOICE = "einvoice";

    /**
     * Flag for third party paid invoices
     */
    public static final String THIRDPARTY = "thirdparty";

    /**
     * Flag for showing the statistics
     */
    public static final String STATS = "stats";

    /**
     * Flag for showing the historic cards.
     */
    public static final String HISTORY = "history";

    /**
     * The invoice viewmodel.
     */
    @Inject protected Lazy<InvoiceViewmodel> mInvoiceViewmodel;

    /**
     * The user view model.
     */
    @Inject protected Lazy<UserViewModel> mUserviemodel;

    /**
     * Creates the module.
     *
     * @param mContext The context for this module
     */
    public InvoiceModule(final Context mContext) {
        super(mContext);
    }

    @Override
    public void init() {
        // Base initialisation runs first. Next the Invoice repository is obtained from
        // DatabaseManager, and then the application controller injects both Lazy fields. Before
        // that step both fields are null.
        super.init();

        // create database repository
        DatabaseManager.getInstance().getRepository(Invoice.class);

        // init daggered viewmodel
        ((ApplicationController)getContext().getApplicationContext()).inject(this);
    }

    @Override
    public void updateSync(final RetroFitQueue queue) {
        // updateSync and getSettingViews both rely on this token-plus-permission check. If the
        // check fails, nothing is queued for this module.
        final User user = mUserviemodel.get().getUser();

        if (user.hasValidLoginToken() && canUserViewInvoices(user)) {
            // The work is deferred: the queue later invokes onCall with an observable, and
            // updateInvoices reports its progress through that observable.
            queue.add(new RetrofitCall() {
                @Override
                public void onCall(final IRetroFitObservable observable) {
                    mInvoiceViewmodel.get().updateInvoices(observable);
                }
            });
        }
    }

    /**
     * Checks if the specified user can view invoices.
     * @param user the user.
     * @return boolean true if the user can view invoices.
     */
    public static boolean canUserViewInvoices(final User user){
        // Only a postpaid master account qualifies. A null user gives false. A ParseException
        // thrown while reading the contract type also gives false instead of propagating.
        try {
            return user != null && user.getContractType() == User.ContractType.POSTPAID && user.isMaster();
        } catch (ParseException e){
            return false;
        }
    }

    @Override
    public HashMap<Integer, Class<? extends DbCard>> getSupportedCardTypes() {
        // An inactive module returns null, not an empty map. Otherwise the anonymous HashMap fills
        // itself in its instance initializer. For example, with MYSELF and THIRDPARTY on and
        // EINVOICE off, the map holds the three own-payment card ids plus the third-party accepted
        // id, four entries in all. With no flag on, the map is empty.
        return !isActive() ? null : new HashMap<Integer, Class<? extends DbCard>>() {
            {
                // add invoice cards depending on the enabled flags
                if (checkBoolFlag(MYSELF)) {
                    put(ViewConstants.CARD_INVOICE_PAYMENT_ACCEPTED, InvoicePaymentAcceptedCard.class);
                    put(ViewConstants.CARD_INVOICE_PAYMENT_EXCEPTION, InvoicePaymentExceptionCard.class);
                    put(ViewConstants.CARD_INVOICE_NEW, InvoiceNewCard.class);
                }
                if (checkBoolFlag(EINVOICE)) {
                    put(ViewConstants.CARD_INVOICE_OPTIN, InvoiceOptinCard.class);
                }
                if (checkBoolFlag(THIRDPARTY)) {
                    put(ViewConstants.CARD_INVOICE_THIRD_PARTY_ACCEPTED, InvoiceThirdPartyPaymentAcceptedCard.class);
                }
            }
        };
    }

    @Override
    public boolean onUriHit(@Nullable ConsultActivity act, String moduleName, boolean root,
                            boolean newTask,
                            List<String> paths, Map<String, String> arguments, Uri uri,
                            @Nullable INavigationObservable observable, boolean isExternal) {

        // Each guard below returns false and leaves the URI unhandled, while every branch that
        // navigates returns true.
        if (!isActive()) {
            return false;
        }

        // check if module has menu
        if (!hasMenuView() || paths == null || paths.size() == 0) {
            // hasMenuView is simply isActive, so only the paths checks are new here. They
            // guarantee paths.get(0) below has a segment to read.
            return false;
        }

        // check if activity still valid
        if (act == null) {
            return false;
        }

        // check if statistics view
        if (checkBoolFlag(STATS) && paths.get(0).equals("overview")) {
            // The statistics check comes before the arguments check. So when STATS is on, a first
            // path "overview" opens the statistics screen even when arguments is null.
            InvoiceOverviewFragment invoiceOverviewFragment = new InvoiceOverviewFragment();
            act.navigateTo(invoiceOverviewFragment, true);
            return true;
        }

        // check if we got parameters
        if (arguments == null) {
            return false;
        }

        // check if specific invoice view
        if (arguments.containsKey("documentId") &&
            arguments.containsKey("invoiceNumber")) {

            // A URI carrying both documentId and invoiceNumber targets one invoice. If that
            // invoice is found and its state is DOWNLOADED, its PDF opens directly. A missing
            // invoice, or any other state, falls back to the invoice list fragment.
            final Invoice invoice = mInvoiceViewmodel.get().findInvoice(
                arguments.get("documentId"),
                arguments.get("invoiceNumber"));
            if (invoice != null && invoice.getState(getContext()) == Invoice.InvoiceState.DOWNLOADED) {
                mInvoiceViewmodel.get().openPdf(act, invoice);
                return true;
            } else {
                InvoiceFragment invoiceFragment = new InvoiceFragment();
                act.navigateTo(invoiceFragment, true);
                return true;
            }
        } else if (checkBoolFlag(THIRDPARTY) &&
            paths.get(0).equalsIgnoreCase("thirdparty") &&
            arguments.containsKey("msisdn")) {
            // The third-party branch requires THIRDPARTY on, a first path of "thirdparty" in any
            // case, and an msisdn argument. An empty value, or the literal "{msisdn}" in any
            // letter case, sends the user to pick the other number first.
            if (arguments.get("msisdn").equalsIgnoreCase("") ||
                arguments.get("msisdn").equalsIgnoreCase("{msisdn}")) {
                InvoiceSelectOtherFragment invoiceSelectOtherFragment = new InvoiceSelectOtherFragment();
                act.navigateTo(invoiceSelectOtherFragment, true);
                return true;
            } else if (!arguments.containsKey("pricepoint") && !arguments.containsKey("amount")) {
                // With neither pricepoint nor amount present, or with either one present but empty
                // or still its placeholder, the amount screen opens. It receives the whole URI.
                act.navigateTo(InvoiceOtherFragment.getInstance(uri), true);
                return true;
            } else if (arguments.containsKey("pricepoint") &&
                (arguments.get("pricepoint").equalsIgnoreCase("") || arguments.get("pricepoint").equalsIgnoreCase("{pricepoint}"))) {
                act.navigateTo(InvoiceOtherFragment.getInstance(uri), true);
                return true;
            } else if (arguments.containsKey("amount") &&
                (arguments.get("amount").equalsIgnoreCase("") || arguments.get("amount").equalsIgnoreCase("{amount}"))) {
                act.navigateTo(InvoiceOtherFragment.getInstance(uri), true);
                return true;
            } else if (arguments.containsKey("type")) {
                String type = arguments.get("type");
                if (type.equalsIgnoreCase("") || type.equalsIgnoreCase("{type}")) {
                    act.navigateTo(InvoiceThirdPartyPaymentTypeFragment.getInstance(uri), true);
                    return true;
                } else {
                    act.navigateTo(InvoiceOtherValidationFragment.getInstance(uri), true);
                    return true;
                }
            } else {
                act.navigateTo(InvoiceThirdPartyPaymentTypeFragment.getInstance(uri), true);
                return true;
            }
        } else if (checkBoolFlag(MYSELF) && arguments.containsKey("amount")) {
            if (arguments.containsKey("type") &&
                !arguments.get("type").equals("") &&
                !arguments.get("type").equals("{type}")) {
                act.navigateTo(InvoiceWebPaymentFragment.getInstance(uri), true);
                return true;
            } else {
                act.navigateTo(InvoicePaymentTypeFragment.getInstance(uri), true);
                return true;
            }
        } else {
            // open the overview
            InvoiceFragment invoiceFragment = new InvoiceFragment();
            // The overview is the catch-all for any argument set that no branch above matches, for
            // example documentId without invoiceNumber.
            act.navigateTo(invoiceFragment, true);
            return true;
        }
    }

    @Override
    public boolean hasMenuView() {
        // The drawer entry, URI handling and search all share the module's active state through
        // this method.
        return isActive();
    }

    @Override
    public String getModuleName() {
        return UriConstants.INVOICES_INDEX;
    }

    @Override
    @android.support.annotation.Nullable
    public DrawerListItem[] getMenuItems() {
        // The array is built without checking isActive, and hasMenuView carries that check. The
        // entry's target is the INVOICES_LIST URI, the same target that search results use.
        return new DrawerListItem[]{
                new DrawerListItem(
                        this,
                        false,
                        R.drawable.ic_menu_invoice_selector,
                        getContext().getString(R.string.menu_item_invoices),
                        UriBuilder.Builder(getContext()).setPaths(UriConstants.INVOICES_LIST).build())
        };
    }

    @Override
    public int getPriority() {
        // The priority value is 2, which sits between LoginModule's -1 and LogoutModule's 9999.
        return 2;
    }

    @Override
    public Object[] getDaggerProviders(final Context appContext) {
        // The provider is built from the application context that callers pass in, not from the
        // module's own context.
        return new Object[] {new InvoiceProvider(appContext)};
    }

    @Nullable
    @Override
    public View[] getSettingViews(@NotNull final LayoutInflater inflater, @Nullable final ViewGroup root) {
        // The opt-in settings card appears only when the module is active, EINVOICE is on, and the
        // user passes the same check used by updateSync. Every other case returns null, not an
        // empty array.
        if(!isActive()) {
            return null;
        }

        // check if module setting flag set
        if (checkBoolFlag(EINVOICE)) {
            final User user = mUserviemodel.get().getUser();
            if (user.hasValidLoginToken() && canUserViewInvoices(user)){
                return new View[] {
                        inflater.inflate(R.layout.card_invoice_optin_settings, root, false)
                };
            }
        }

        return null;
    }

    @Nullable
    @Override
    public List<ISearchResult> getSearchResults(final String input) {
        // The localized search_result_invoices string holds keywords separated by semicolons. Each
        // keyword whose lowercased text contains input adds one result pointing at the invoice
        // list. For example, "Invoices;Bills" with input "bill" yields one result, for "Bills". A
        // string made only of semicolons splits to zero values, and the method then returns null
        // instead of a list.
        if (isActive() && hasMenuView()) {
            final String searchString = getContext().getString(R.string.search_result_invoices);
            final String[] values = searchString.split(";");
            List<ISearchResult> searchResults = null;

            if (values.length > 0) {
                searchResults = new ArrayList<ISearchResult>(values.length);

                for (final String value : values) {
                    // check if the search value contains the input
                    if (value.toLowerCase().contains(input)) {
                        // add value to result list
                        searchResults.add(new BasicSearchResult(UriBuilder.Builder(getContext()).setPaths(UriConstants.INVOICES_LIST).build(), value));
                    }
                }
            }

            return searchResults;
        }

        return null;
    }

    @Override
    public void clearData() {
        // Base data is cleared first, then the view model's invoice data, then the PDF files on
        // disk.
        super.clearData();
        mInvoiceViewmodel.get().clearData();
        deletePdfs();
    }

    private void deletePdfs() {
        // Only plain files directly inside the save directory are deleted, and each delete result
        // is ignored. The folder itself remains. A null listFiles result, for a non-directory or
        // an I/O error, is skipped.
        File saveFolder = Invoice.getSaveDirectory(getContext());
        if (saveFolder != null && saveFolder.exists()) {
            File[] files = saveFolder.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

}
