/*
 * Shows the user's invoices in a list view, with header views chosen by module flags and by the
 * current user, and a footer that expands the list. Construction with attributes injects
 * dependencies and builds three property listeners; onFinishInflate then inflates the headers and
 * footer, installs the adapter, loads the first batch of invoices and wires click handling. While
 * the list is attached to a window, view-model events for updated invoices, an updated user or a
 * downloaded PDF reload the adapter or rebuild the headers. Each reload goes through refreshData,
 * which also sets footer visibility and hides the list header and footer when no invoice is shown.
 */
package com.base.consult.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obravia.android.bindable.adapters.BindableViewAdapter;
import com.obravia.android.collections.observable.CursorCollection;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.user.User;
import com.base.consult.module.InvoiceModule;
import com.base.consult.module.ModuleManager;
import com.base.consult.module.models.Invoice;
import com.base.consult.module.viewmodel.InvoiceViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.user.UserViewModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;

import javax.inject.Inject;

import org.jetbrains.annotations.Nullable;

/**
 * List of invoices with optional payment, third-party and statistics headers and a load-more footer.
 */
public class InvoiceList extends ListView {

    /**
     * Number of invoices requested on the first load; mRequestedInvoicesCount starts here and only
     * changes when the footer is tapped.
     */
    public static final int INIT_INVOICE_MAX_RETURN = 4;

    private BindableViewAdapter<Invoice> mInvoiceAdapter;

    @Inject
    protected InvoiceViewmodel mInvoiceViewmodel;

    @Inject
    protected UserViewModel mUserViewmodel;

    @Inject
    protected RouteManager mRouteManager;

    private LayoutInflater mInflater;

    private InvoiceHeader mPaymentHeader;
    private View mInvoiceHeaderDirectDebit;
    private View mNoOutStandingAmountHeader;

    private View mInvoiceOverviewView;
    private View mListHeader;
    private View mListFooter;

    private View mTxtFooter;
    private View mFooterSeperator;
    @Nullable private View mInvoiceSelectOtherHeaderView;
    private InvoiceModule mModule;

    @Inject
    protected ModuleManager mModuleManager;

    private PropertyChangeListener mInvoicesUpdatedListener;
    private PropertyChangeListener mUserUpdatedListener;
    private PropertyChangeListener mInvoicePdfDownloadedListener;
    /**
     * Limit passed to getInvoices on every reload; loadMoreInvoices raises it to the full count,
     * so later refreshes keep showing all invoices.
     */
    private int mRequestedInvoicesCount = INIT_INVOICE_MAX_RETURN;

    public InvoiceList(Context context) {
        super(context);
    }

    public InvoiceList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InvoiceList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflater must exist before loadData, because building the headers and footer
        // inflates layouts; loadListener runs last since it needs the adapter and footer that
        // loadData creates.
        mInflater = LayoutInflater.from(getContext());

        loadData();
        loadListener();
    }

    private void init() {
        ((ApplicationController) getContext().getApplicationContext()).inject(this);
        mModule = (InvoiceModule) mModuleManager.getModuleForType(InvoiceModule.class);
        mInvoicesUpdatedListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(final PropertyChangeEvent evt) {
                refreshData();
            }
        };

        // A user change rebuilds headers, which adds and removes views, so the work is posted to
        // run on this view's UI thread instead of the thread that fired the event.
        mUserUpdatedListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(final PropertyChangeEvent evt) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        updateHeader();
                    }
                });
            }
        };

        mInvoicePdfDownloadedListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(final PropertyChangeEvent evt) {
                refreshData();
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The same listener instances built in init are added here and removed in
        // onDetachedFromWindow, so events reach the list only while it is attached and each
        // removal matches its registration.
        mInvoiceViewmodel.addPropertyChangeListener("invoicesUpdated", mInvoicesUpdatedListener);
        mUserViewmodel.addPropertyChangeListener("userUpdated", mUserUpdatedListener);
        mInvoiceViewmodel.addPropertyChangeListener("invoicePdfDownloaded", mInvoicePdfDownloadedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mInvoiceViewmodel.removePropertyChangeListener("invoicesUpdated", mInvoicesUpdatedListener);
        mUserViewmodel.removePropertyChangeListener("userUpdated", mUserUpdatedListener);
        mInvoiceViewmodel.removePropertyChangeListener("invoicePdfDownloaded", mInvoicePdfDownloadedListener);
    }

    private void loadData() {
        updateHeader();
        addFooter();

        mInvoiceAdapter = new BindableViewAdapter<Invoice>(getContext(), R.layout.invoice_listitem);
        setAdapter(mInvoiceAdapter);

        refreshData();
    }

    private void loadListener() {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Item positions count the header views, so with three headers a tap at position 5
                // maps to invoice index 2, while a tap on any header gives a negative index and is
                // ignored.
                final int index = position - getHeaderViewsCount();
                if (index < 0) {
                    return;
                }
                Invoice currentInvoice = (Invoice) mInvoiceAdapter.getItem(index);
                if (currentInvoice != null) {
                    // A downloaded invoice opens its detail route; any other state starts a
                    // download and redraws the rows so each item can show its new state.
                    if (currentInvoice.getState(getContext()) == Invoice.InvoiceState.DOWNLOADED) {
                        mRouteManager.navigate((ConsultActivity) getContext(), mInvoiceViewmodel.getOpenDetailUri(currentInvoice.getDocumentId(), currentInvoice.getInvoiceNumber()));
                    } else {
                        mInvoiceViewmodel.startAsyncDownloadFor((ConsultActivity) getContext(), currentInvoice);
                        mInvoiceAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        mListFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                loadMoreInvoices();
            }
        });
    }

    private void loadMoreInvoices() {
        // Acts only when fewer rows are shown than the view model reports; with 4 of 10 shown, the
        // request limit jumps straight to 10 and the whole list reloads, rather than adding
        // another batch.
        if (mInvoiceAdapter.getCount() < mInvoiceViewmodel.getInvoicesCount()) {
            mRequestedInvoicesCount = (int) mInvoiceViewmodel.getInvoicesCount();
            refreshData();
        }
    }

    private void updateFooterState() {
        // The load-more text and separator are visible only while some invoices remain unshown;
        // the footer view itself stays, and checkEmpty controls its overall visibility.
        if (mInvoiceAdapter.getCount() < mInvoiceViewmodel.getInvoicesCount()) {
            mTxtFooter.setVisibility(VISIBLE);
            mFooterSeperator.setVisibility(VISIBLE);
        } else {
            mTxtFooter.setVisibility(GONE);
            mFooterSeperator.setVisibility(GONE);
        }
    }

    /**
     * Runs on first inflate and on every user update. The flag-driven headers come before the
     * static list header only on the first pass, because addHeaderView appends, so a header
     * created on a later pass appears below it.
     */
    private void updateHeader() {
        updateSelfHeaders();
        updateThirdpartyHeaders();
        updateStatsHeaders();

        if (mListHeader == null) {
            mListHeader = mInflater.inflate(R.layout.invoice_list_header, this, false);
            addHeaderView(mListHeader);
        }
    }

    private void updateSelfHeaders() {
        // Self headers apply only when the module's myself flag is set and the user is postpaid;
        // other contract types get none of them.
        if (mModule.checkBoolFlag("myself")) {
            User currentUser = mUserViewmodel.getUser();
            try {
                if (currentUser.getContractType() == User.ContractType.POSTPAID) {

                    // With automatic payment the direct-debit header is added once and the balance
                    // headers are left as they are.
                    if (currentUser.isAutomaticPaymentEnabled()) {
                        if (mInvoiceHeaderDirectDebit == null) {
                            mInvoiceHeaderDirectDebit = mInflater.inflate(R.layout.invoice_header_direct_debit, this, false);
                            addHeaderView(mInvoiceHeaderDirectDebit);
                        }
                    } else {
                        // Within this branch the payment header and the no-outstanding header
                        // never coexist: a positive balance shows or refreshes the payment header
                        // and drops the other, while a zero or negative balance does the reverse.
                        if (currentUser.getOutstandingBalance() > 0) {
                            if (mPaymentHeader == null) {
                                mPaymentHeader = (InvoiceHeader) mInflater.inflate(R.layout.invoice_header, this, false);
                                addHeaderView(mPaymentHeader);
                            } else {
                                // An existing payment header is refreshed in place instead of
                                // being inflated again, which keeps its position among the
                                // headers.
                                mPaymentHeader.refreshData();
                            }

                            if (mNoOutStandingAmountHeader != null) {
                                removeHeaderView(mNoOutStandingAmountHeader);
                                mNoOutStandingAmountHeader = null;
                            }
                        } else {

                            if (mPaymentHeader != null) {
                                removeHeaderView(mPaymentHeader);
                                mPaymentHeader = null;
                            }

                            if (mNoOutStandingAmountHeader == null) {
                                mNoOutStandingAmountHeader = mInflater.inflate(R.layout.invoice_header_no_outstanding, this, false);
                                addHeaderView(mNoOutStandingAmountHeader);
                            }
                        }
                    }
                }
            } catch (ParseException e) {
                // user data could not be parsed; headers are left unchanged.
            }
        }
    }

    private void updateThirdpartyHeaders() {
        if (mModule.checkBoolFlag("thirdparty")) {
            if (mInvoiceSelectOtherHeaderView == null) {
                mInvoiceSelectOtherHeaderView = mInflater.inflate(R.layout.invoice_other_header, this, false);
                addHeaderView(mInvoiceSelectOtherHeaderView);
            }
        }
    }

    private void updateStatsHeaders() {
        if (mModule.checkBoolFlag("stats")) {
            // The overview card needs invoice data, so it may be skipped on the first pass and
            // added on a later header rebuild; once added it is never removed.
            if (mInvoiceOverviewView == null && mInvoiceViewmodel.hasInvoiceData()) {
                mInvoiceOverviewView = mInflater.inflate(R.layout.card_invoice_overview, this, false);
                addHeaderView(mInvoiceOverviewView);
            }
        }
    }

    /**
     * Called once from loadData; the text and separator are looked up inside the footer so
     * updateFooterState can toggle them separately from the footer itself.
     */
    private void addFooter() {
        mListFooter = mInflater.inflate(R.layout.invoice_footer, this, false);
        mTxtFooter = mListFooter.findViewById(R.id.txt_footer);
        mFooterSeperator = mListFooter.findViewById(R.id.footer_seperator);
        addFooterView(mListFooter);
    }

    private void refreshData() {
        // Without the history flag the adapter gets a CursorCollection built from null arguments
        // instead of the view model's invoices.
        if (mModule.checkBoolFlag("history")) {
            mInvoiceAdapter.setCollection(mInvoiceViewmodel.getInvoices(mRequestedInvoicesCount));
        } else {
            mInvoiceAdapter.setCollection(new CursorCollection<Invoice>(null, null));
        }
        mInvoiceAdapter.notifyDataSetChanged();

        // Footer and empty-state checks run after the collection changes, because both read the
        // adapter's new count.
        updateFooterState();
        checkEmpty();
    }

    private void checkEmpty() {
        // A null adapter or zero rows hides the list header and the whole footer, leaving only the
        // flag-driven headers visible.
        if (mInvoiceAdapter == null || mInvoiceAdapter.getCount() <= 0) {
            mListHeader.setVisibility(GONE);
            mListFooter.setVisibility(GONE);
        } else {
            mListHeader.setVisibility(VISIBLE);
            mListFooter.setVisibility(VISIBLE);

        }
    }
}
