/*
 * Connects the six view fields of an InvoiceListItem to the views with matching resource ids,
 * found through a ButterKnife Finder in the given source. inject looks each id up in turn and
 * throws IllegalStateException naming the field as soon as one is missing, so fields assigned
 * before the failure stay set; reset clears all six fields to null.
 */
package com.base.consult.module.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;

public class InvoiceListItem$$ViewInjector {
  /**
   * Every lookup is required: the order of the checks decides which missing view is reported
   * first, and each result is cast to the field's declared widget type, so a layout that uses a
   * different widget class for one of these ids fails with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final InvoiceListItem target, Object source) {
    View view;
    view = finder.findById(source, R.id.txt_invoice_listitem_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820809' for field 'mTxtInvoiceListitemValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtInvoiceListitemValue = (ObraviaTextView) view;
    view = finder.findById(source, R.id.txt_invoice_listitem_date);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820811' for field 'mTxtInvoiceListitemDate' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtInvoiceListitemDate = (ObraviaTextView) view;
    view = finder.findById(source, R.id.img_invoice_pdf);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820812' for field 'mImgInvoicePdf' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mImgInvoicePdf = (ImageView) view;
    view = finder.findById(source, R.id.img_invoice_pdf_downloaded);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820813' for field 'mImgInvoicePdfDownloaded' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mImgInvoicePdfDownloaded = (ImageView) view;
    view = finder.findById(source, R.id.prg_invoice_download);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820814' for field 'mPrgInvoiceDownload' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPrgInvoiceDownload = (ProgressBar) view;
    view = finder.findById(source, R.id.txt_invoice_listitem_new);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820810' for field 'mTxtInvoiceListitemNew' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtInvoiceListitemNew = (ObraviaTextView) view;
  }

  /**
   * Drops the references so the item no longer holds on to its child views; the fields must be
   * injected again before any listener or bind touches them.
   */
  public static void reset(InvoiceListItem target) {
    target.mTxtInvoiceListitemValue = null;
    target.mTxtInvoiceListitemDate = null;
    target.mImgInvoicePdf = null;
    target.mImgInvoicePdfDownloaded = null;
    target.mPrgInvoiceDownload = null;
    target.mTxtInvoiceListitemNew = null;
  }
}
