/*
 * Renders one invoice row: issue date, amount, a marker for new invoices and a PDF button whose
 * icons reflect the download state. Constructors taking attributes inject the route manager and
 * view model; onFinishInflate binds the child views and wires the PDF button. bind stores the
 * invoice and fills the row, and the button then either opens the downloaded invoice's detail
 * route or starts a download and updates the icons.
 */
package com.base.consult.module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.bindable.view.IBindableView;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.models.Invoice;
import com.base.consult.module.viewmodel.InvoiceViewmodel;
import com.base.consult.navigation.RouteManager;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Single item Layout for the {@link com.base.consult.module.view.InvoiceList}
 */
public class InvoiceListItem extends LinearLayout implements IBindableView<Invoice> {

    private static final String TAG = "base_invoice_listitem";
    private Invoice mCurrentModel;

    @InjectView(R.id.txt_invoice_listitem_value)
    ObraviaTextView mTxtInvoiceListitemValue;
    @InjectView(R.id.txt_invoice_listitem_date)
    ObraviaTextView mTxtInvoiceListitemDate;
    @InjectView(R.id.img_invoice_pdf)
    ImageView mImgInvoicePdf;
    @InjectView(R.id.img_invoice_pdf_downloaded)
    ImageView mImgInvoicePdfDownloaded;
    @InjectView(R.id.prg_invoice_download)
    ProgressBar mPrgInvoiceDownload;
    @InjectView(R.id.txt_invoice_listitem_new)
    ObraviaTextView mTxtInvoiceListitemNew;

    @Inject RouteManager mRouteManager;
    @Inject
    protected InvoiceViewmodel mInvoiceViewmodel;

    public InvoiceListItem(Context context) {
        super(context);
    }

    public InvoiceListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(VERSION_CODES.HONEYCOMB)
    public InvoiceListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        ((ApplicationController)getContext().getApplicationContext()).inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views must be bound before loadListener, which dereferences mImgInvoicePdf.
        ButterKnife.inject(this);

        loadListener();
    }

    private void loadListener() {

        mImgInvoicePdf.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Reads the invoice most recently stored by bind; after starting a download the
                // state is read again, so the progress bar shows at once if the model already
                // reports DOWNLOADING.
                if (mCurrentModel.getState(getContext()) == Invoice.InvoiceState.DOWNLOADED) {
                    mRouteManager.navigate((ConsultActivity) getContext(), mInvoiceViewmodel.getOpenDetailUri(mCurrentModel.getDocumentId(), mCurrentModel.getInvoiceNumber()));
                } else {
                    mInvoiceViewmodel.startAsyncDownloadFor((ConsultActivity)getContext(), mCurrentModel);
                    updateDownloadButtonState(mCurrentModel);
                }
            }
        });
    }

    @Override
    public void bind(final Invoice model) {
        mCurrentModel = model;
        mTxtInvoiceListitemDate.setText(model.getIssueDate(), ObraviaTextView.BehaviorOnEmpty.GONE);
        // The amount is formatted with two decimals in the German locale, so 12.5 becomes € 12,50
        // with a comma as decimal separator.
        mTxtInvoiceListitemValue.setText("€ " + String.format(Locale.GERMAN, "%.2f", model.getAmount()), ObraviaTextView.BehaviorOnEmpty.GONE);

        updateDownloadButtonState(model);

        if (model.isNew()) {
            mTxtInvoiceListitemNew.setVisibility(VISIBLE);
        } else {
            mTxtInvoiceListitemNew.setVisibility(GONE);
        }

    }

    /**
     * Each known state leaves exactly one of the button, the downloaded icon and the progress bar
     * visible; only NOT_DOWNLOADED also sets the button's drawable, and any other state leaves all
     * three views unchanged.
     */
    private void updateDownloadButtonState(final Invoice model) {
        switch (model.getState(getContext())) {
            case NOT_DOWNLOADED:
                mImgInvoicePdf.setImageResource(R.drawable.ic_invoice_download_selector);
                mPrgInvoiceDownload.setVisibility(GONE);
                mImgInvoicePdf.setVisibility(VISIBLE);
                mImgInvoicePdfDownloaded.setVisibility(GONE);
                break;
            case DOWNLOADED:
                mPrgInvoiceDownload.setVisibility(GONE);
                mImgInvoicePdf.setVisibility(GONE);
                mImgInvoicePdfDownloaded.setVisibility(VISIBLE);
                break;
            case DOWNLOADING:
                mPrgInvoiceDownload.setVisibility(VISIBLE);
                mImgInvoicePdfDownloaded.setVisibility(GONE);
                mImgInvoicePdf.setVisibility(GONE);
                break;
            default:
                break;
        }
    }
}
