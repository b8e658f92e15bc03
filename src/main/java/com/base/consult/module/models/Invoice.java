/*
 * Persistent invoice entity managed by InvoiceRepo, filled from an ApiInvoice and tracking whether
 * its PDF exists on device storage. Setting the issue date also stores that date's millisecond
 * value in a second column. Download state is worked out lazily in getState from the file on disk
 * and the stored isDownloading flag, then cached in a non-column field until setState changes it.
 * The PDF path, its FileProvider uri and getUniqueIdentifier all combine documentId and
 * invoiceNumber.
 */
package com.base.consult.module.models;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.obravia.android.orm.annotation.Column;
import com.obravia.android.orm.annotation.Entity;
import com.obravia.android.orm.annotation.PrimaryKey;
import com.obravia.android.orm.base.BaseEntity;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.base.consult.module.data.InvoiceRepo;
import com.base.consult.module.data.api.ApiInvoice;
import com.base.consult.utils.DateUtils;

import java.io.File;

import org.jetbrains.annotations.Nullable;

@Entity(repositoryClass = InvoiceRepo.class)
public class Invoice implements BaseEntity {
  public static final String TAG = "base_invoice_model";

  public static final String COLUMN_AMOUNT = "amount";
  public static final String COLUMN_DOCUMENT_ID = "documentId";
  public static final String COLUMN_INVOICENUMBER = "invoiceNumber";
  public static final String COLUMN_ISSUEDATE = "issueDate";
  public static final String COLUMN_ISSUEDATE_MS = "issueDateMs";

  @PrimaryKey(generate = true)
  @Column()
  private int id;

  @Column
  private Float amount;

  @Column
  private String documentId;

  @Column
  private String invoiceNumber;

  @Column
  private String issueDate;

  /**
   * Written only by setIssueDate and has no setter of its own, so it stays in step with issueDate.
   */
  @Column()
  private Long issueDateMs;

  /**
   * Persisted half of the download state; changed only through setState and read by getState while
   * the cached state is UNKNOWN.
   */
  @Column
  private Boolean isDownloading = false;

  @Column
  private Boolean mIsNew = true;

  /**
   * Not a column, so each new instance starts as UNKNOWN and getState resolves it on first call.
   */
  private InvoiceState mState = InvoiceState.UNKNOWN;

  public Invoice() {}

  public Invoice(ApiInvoice invoice) {
    // A null source leaves amount, ids and both issue-date fields null; the only effect is a log
    // entry.
    if (invoice != null) {
      this.invoiceNumber = invoice.invoiceNumber;
      this.documentId = invoice.documentId;
      this.amount = invoice.amount;
      setIssueDate(invoice.issueDate);
    } else {
      ServiceProvider.get(LoggingService.class)
          .log(TAG, "Parsing api invoice to db invoice, api invoice is null...");
    }
  }

  public void setIssueDate(String issueDate) {
    this.issueDate = issueDate;
    // Stores the epoch milliseconds of the date that DateUtils parses from the same string.
    issueDateMs = DateUtils.getInstance().parseDateFromddMMyyyy(issueDate).getTime();
  }

  public Float getAmount() {
    return amount;
  }

  public String getDocumentId() {
    return documentId;
  }

  public String getInvoiceNumber() {
    return invoiceNumber;
  }

  public String getIssueDate() {
    return issueDate;
  }

  public InvoiceState getState(Context mContext) {
    // Resolved only once: a file that later appears or is deleted goes unnoticed until setState
    // puts the state back to UNKNOWN.
    if (mState == InvoiceState.UNKNOWN) {
      File pdfFile = getPdfFile(mContext);

      // An existing file takes priority over the downloading flag.
      if (pdfFile.exists()) {
        mState = InvoiceState.DOWNLOADED;
      } else {
        if (isDownloading) {
          mState = InvoiceState.DOWNLOADING;
        } else {
          mState = InvoiceState.NOT_DOWNLOADED;
        }
      }
    }

    return mState;
  }

  public void setState(InvoiceState state) {
    // Keeps the persisted flag consistent: only DOWNLOADING sets it true, and every other state,
    // UNKNOWN included, clears it.
    if (state == InvoiceState.DOWNLOADING) {
      isDownloading = true;
    } else {
      isDownloading = false;
    }

    mState = state;
  }

  public File getPdfFile(Context mContext) {
    // Example: documentId "A1" and invoiceNumber "42" give "<external files dir>/A1_42.pdf".
    return new File(getSaveDirectory(mContext) + "/" + getFileName());
  }

  private String getFileName() {
    return getDocumentId() + "_" + getInvoiceNumber() + ".pdf";
  }

  public Uri getFileUri(Context context) {
    // The authority is the package name plus ".provider" and must match the FileProvider declared
    // for the app; FileProvider throws IllegalArgumentException for a file outside its configured
    // paths.
    return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName()
        + ".provider", getPdfFile(context));
  }

  @Nullable
  public static File getSaveDirectory(Context context) {
    // App-specific external storage; getExternalFilesDir returns null when that storage is
    // unavailable.
    return context.getExternalFilesDir(null);
  }

  public enum InvoiceState {
    UNKNOWN,
    NOT_DOWNLOADED,
    DOWNLOADED,
    DOWNLOADING
  }

  public Boolean isNew() {
    return mIsNew;
  }

  public void setNew(Boolean value) {
    mIsNew = value;
  }

  public Long getIssueDateMs() {
    return issueDateMs;
  }

  @Override
  public String getId() {
    return String.valueOf(id);
  }

  public String getUniqueIdentifier() {
    // Same pair as the PDF file name, minus the extension, for example "A1_42".
    return documentId + "_" + invoiceNumber;
  }
}
