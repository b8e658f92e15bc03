/*
 * Keeps a local store of invoices in step with a remote invoice service and turns that store into
 * feed cards, PDF downloads and chart data. updateInvoices is throttled by a cached call
 * timestamp; it passes each response through handleInvoiceResponse, which diffs it against the
 * repository, inserts only unseen invoices and may post a new-invoice card. Downloads and opening
 * of a PDF both move the invoice's state, save it back through the same repository and notify
 * listeners through firePropertyChanged keys. The payment callbacks send analytics and, for
 * accepted or failed payments, add a feed card and route to the feed. The graph builders sum the
 * stored invoice amounts per calendar month.
 */
package com.base.consult.module.viewmodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obravia.android.collections.observable.CursorCollection;
import com.obravia.android.collections.observable.IObservableCollection;
import com.obravia.android.orm.query.filter.AndFilter;
import com.obravia.android.orm.query.filter.EqualsFilter;
import com.obravia.android.orm.query.filter.HigherThanFilter;
import com.obravia.android.orm.query.filter.LowerThanFilter;
import com.obravia.android.orm.util.BatchJob;
import com.obravia.android.orm.util.Order;
import com.obravia.android.orm.util.OrderBy;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.services.logging.LoggingService;
import com.obravia.android.viewmodel.BaseViewModel;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.core.model.provider.ConfigurationProvider;
import com.base.consult.data.api.callback.AuthenticationCallback;
import com.base.consult.data.dagger.providers.ViewModelProviderModule;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.module.cards.InvoiceNewCard;
import com.base.consult.module.cards.InvoiceOptinCard;
import com.base.consult.module.cards.InvoicePaymentAcceptedCard;
import com.base.consult.module.cards.InvoicePaymentAcceptedCardData;
import com.base.consult.module.cards.InvoicePaymentExceptionCard;
import com.base.consult.module.cards.InvoiceThirdPartyPaymentAcceptedCard;
import com.base.consult.module.cards.InvoiceThirdPartyPaymentAcceptedCardData;
import com.base.consult.module.data.IInvoiceService;
import com.base.consult.module.data.InvoiceRepo;
import com.base.consult.module.data.api.ApiBillingResponse;
import com.base.consult.module.data.api.ApiInvoice;
import com.base.consult.module.data.api.ApiInvoiceResponse;
import com.base.consult.module.models.Invoice;
import com.base.consult.module.util.InvoicePreferences;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.payment.PaymentManager;
import com.base.consult.payment.types.PaymentType;
import com.base.consult.user.UserViewModel;
import com.base.consult.utils.CallPreferenceManager;
import com.base.consult.utils.CallUtils;
import com.base.consult.utils.retrofit.IRetroFitObservable;
import com.base.consult.view.ViewConstants;
import com.base.consult.view.chart.model.DataPoint;
import com.base.consult.view.chart.model.DataPointSeperator;
import com.base.consult.view.chart.model.GraphSet;
import com.base.consult.view.feed.FeedViewModel;
import com.google.common.collect.Lists;
import com.google.common.collect.MapDifference;
import com.google.common.collect.Maps;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class InvoiceViewmodel extends BaseViewModel {
    private static final String TAG = "base_invoice";

    /**
     * Preference key holding the time of the last successful invoice fetch; updateInvoices reads
     * it to decide whether to call and writes it only after a success.
     */
    private static final String KEY_CALL_INVOICES = "callInvoices";
    /**
     * Fired with a null value after every handled invoice response and after an invoice PDF is
     * opened, so listeners should reload from the repository.
     */
    public static final String KEY_INVOICES_UPDATED = "invoicesUpdated";
    /**
     * Fired with the invoice itself after every download attempt, successful or not, once its
     * final state has been saved.
     */
    public static final String KEY_INVOICE_PDF_DOWNLOADED = "invoicePdfDownloaded";
    /**
     * Month-name formatter in the default locale, shared by both the bar and the line label
     * builders.
     */
    private SimpleDateFormat mBarChartMonthNameformat = new SimpleDateFormat("MMM");

    private Context mContext;
    private IInvoiceService mInvoiceService;
    private InvoiceRepo mInvoiceRepo;
    private RouteManager mRouteManager;
    private FeedViewModel mFeedViewmodel;
    private CallPreferenceManager mCallPreferenceManager;
    private InvoicePreferences mInvoicePreferences;
    private PaymentManager mPaymentManager;
    private UserViewModel mUserViewModel;

    /**
     * The repository is not injected but taken from the DatabaseManager singleton, so the
     * repository registered for Invoice must be an InvoiceRepo or this cast throws.
     */
    public InvoiceViewmodel(Context context, IInvoiceService invoiceService, RouteManager routeManager, FeedViewModel feedViewModel, CallPreferenceManager callPreferenceManager, PaymentManager paymentManager, UserViewModel userViewModel) {
        mContext = context;
        mInvoiceService = invoiceService;
        mInvoiceRepo = (InvoiceRepo) DatabaseManager.getInstance().getRepository(Invoice.class);

        mRouteManager = routeManager;
        mFeedViewmodel = feedViewModel;
        mCallPreferenceManager = callPreferenceManager;
        mInvoicePreferences = new InvoicePreferences(mContext);
        mPaymentManager = paymentManager;
        mUserViewModel = userViewModel;
    }

    /**
     * Sends the chosen invoice type as the invoiceType query value of a PUT; local state changes
     * only on success, and every error callback leaves preferences and feed untouched.
     */
    public void setInvoiceType(final IRetroFitObservable obs, final String type) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("invoiceType", type);
        mInvoiceService.setBilling(queryMap, new AuthenticationCallback<ApiBillingResponse>(obs, AuthenticationCallback.RequestType.PUT) {
            @Override
            public void on401() {
            }

            @Override
            public void on400() {
            }

            @Override
            public void on500() {
            }

            @Override
            public void on403(@NotNull RetrofitError error) {
            }

            @Override
            public void onUnknownError() {
            }

            @Override
            public void onTimeOut() {
            }

            @Override
            public void onSuccess(ApiBillingResponse billingResponse, Response response) {
                // if e-invoice is activated, remove the eInvoiceOptin card.
                if ("ELECTRONIC".equals(type)) {
                    // The flag is set before the cards are removed, so a later addOptinCard sees
                    // e-invoice as active and does not post the opt-in card again.
                    mInvoicePreferences.activateEInvoice();
                    mFeedViewmodel.deleteCardsForType(new int[]{ViewConstants.CARD_INVOICE_OPTIN});
                }
            }

            @Override
            public void onInvalidDataReceived() {
            }
        });
    }

    /**
     * Answers from the local preference only; the server is not asked.
     */
    public boolean isEInvoiceActive() {
        return mInvoicePreferences.isEInvoiceActive();
    }

    /**
     * Retrieve all (un)payed invoices and store them in the cache. Notify any listeners of the retrieved invoices.
     *
     * @param obs The Retrofit callback
     */
    public void updateInvoices(IRetroFitObservable obs) {
        // Cache window in minutes for the "invoice" key of the current configuration.
        long cache = ConfigurationProvider.get(mContext).current().getCacheMinsFor("invoice");
        // The result is used as the milliseconds still to wait, with zero or less meaning the
        // window has passed; a cache of 15 minutes gives a window of 15 * 60 * 1000 = 900000 ms.
        long msToWait = CallUtils.hasToWait(mCallPreferenceManager.getCallTimeStamp(KEY_CALL_INVOICES), cache * 60 * 1000);
        if (msToWait <= 0) {
            // handle retrieved invoices
            Map<String, Integer> queryMap = new HashMap<String, Integer>();
            // How many months back the server should return comes from an integer resource.
            queryMap.put("nrMonths", mContext.getResources().getInteger(R.integer.api_call_update_invoice_nr_months));
            mInvoiceService.getInvoices(queryMap, new AuthenticationCallback<ApiInvoiceResponse>(obs) {
                @Override
                public void on401() {
                }

                @Override
                public void on400() {
                }

                @Override
                public void on500() {
                }

                @Override
                public void on403(@NotNull RetrofitError error) {
                }

                @Override
                public void onUnknownError() {
                }

                @Override
                public void onTimeOut() {
                }

                @Override
                public void onSuccess(ApiInvoiceResponse apiInvoiceResponse, Response response) {
                    handleInvoiceResponse(apiInvoiceResponse);
                    // The timestamp is written only after the response has been stored, so a
                    // failed call does not start the wait window and the next call retries at
                    // once.
                    mCallPreferenceManager.setCallTimestamp(KEY_CALL_INVOICES, System.currentTimeMillis());
                }

                @Override
                public void onInvalidDataReceived() {
                }
            });
        } else {
            // In the throttled branch nothing is fetched and no KEY_INVOICES_UPDATED is fired, but
            // obs still completes with null so the caller is not left waiting.
            ServiceProvider.get(LoggingService.class).log(TAG, "Invoice call has to wait " +
                    msToWait / 1000 + " seconds");
            obs.onComplete(null);
        }
    }

    /**
     * A null or empty response skips storage but still fires KEY_INVOICES_UPDATED. Only invoices
     * whose identifier is not yet stored are inserted, so changed data for a known invoice is not
     * written and invoices missing from the response stay in the store.
     */
    private void handleInvoiceResponse(ApiInvoiceResponse resp) {

        if (resp != null && resp.invoices != null && resp.invoices.length > 0) {

            // store invoices in db
            List<Invoice> apiInvoices = new ArrayList<>(resp.invoices.length);

            for (ApiInvoice apiInvoice : resp.invoices) {
                Invoice invoice = new Invoice(apiInvoice);
                apiInvoices.add(invoice);
            }

            List<Invoice> oldInvoices = getInvoicesList();
            Collection<Invoice> newInvoices = getNewInvoices(oldInvoices, apiInvoices);

            // The batch is flushed explicitly below; the rows must be written before
            // addNewInvoiceCards, because that method reads the latest invoice back from the
            // repository.
            BatchJob<Invoice> insertJob = new BatchJob<>(DatabaseManager.getInstance(), mInvoiceRepo, 1, resp.invoices.length, true);

            for (Invoice invoice : newInvoices) {
                insertJob.add(invoice);
            }
            insertJob.flush();

            addNewInvoiceCards(newInvoices);
        }
        firePropertyChanged(KEY_INVOICES_UPDATED, null);
    }


    /**
     * Both lists are keyed by getUniqueIdentifier, keeping the first occurrence of each key and
     * logging later duplicates. The result holds the entries whose key is only in the API map: db
     * {A, B} with api {B, C, C} gives just C. A key present on both sides is left out even when
     * the two objects differ.
     */
    private Collection<Invoice> getNewInvoices(List<Invoice> dbInvoices, List<Invoice> apiInvoices) {
        HashMap<String, Invoice> dbInvoicesMap = new HashMap<>(dbInvoices.size());
        HashMap<String, Invoice> apiInvoicesMap = new HashMap<>(apiInvoices.size());
        for (Invoice dbInvoice : dbInvoices) {
            if (!dbInvoicesMap.containsKey(dbInvoice.getUniqueIdentifier())) {
                dbInvoicesMap.put(dbInvoice.getUniqueIdentifier(), dbInvoice);
            } else {
                ServiceProvider.get(LoggingService.class).log(TAG, "Duplicate found in db invoice list");
            }
        }

        for (Invoice ApiInvoice : apiInvoices) {
            if (!apiInvoicesMap.containsKey(ApiInvoice.getUniqueIdentifier())) {
                apiInvoicesMap.put(ApiInvoice.getUniqueIdentifier(), ApiInvoice);
            } else {
                ServiceProvider.get(LoggingService.class).log(TAG, "Duplicate found in db api invoice list");
            }
        }
        MapDifference<String, Invoice> diff = Maps.difference(dbInvoicesMap, apiInvoicesMap);
        ArrayList<Invoice> result = new ArrayList<Invoice>();
        // The returned values come straight from the MapDifference's right-only map.
        return diff.entriesOnlyOnRight().values();
    }

    /**
     * Newly inserted invoices are sorted newest first and their newest is compared with the newest
     * stored invoice, which already includes them. If stored invoices run up to March and the new
     * ones are January and February, March is later than February and no card is posted. A new
     * April invoice equals the stored latest, so a card is posted for it.
     */
    private void addNewInvoiceCards(Collection<Invoice> newInvoices) {
        if (newInvoices != null && newInvoices.size() > 0) {
            List<Invoice> invoices = new ArrayList<Invoice>(newInvoices);

            // sort the list on issueDateMs
            Collections.sort(invoices, new Comparator<Invoice>() {
                @Override
                public int compare(Invoice lhs, Invoice rhs) {
                    // Descending by issueDateMs, using comparisons instead of subtracting two
                    // longs, which could overflow when cast to int.
                    return lhs.getIssueDateMs() > rhs.getIssueDateMs() ? -1 : (lhs.getIssueDateMs() < rhs.getIssueDateMs() ? 1 : 0);
                }
            });

            // get the first invoice + check if the current latest one is there
            Invoice latestInvoice = getLatestInvoice();
            if (latestInvoice != null) {
                if (latestInvoice.getIssueDateMs() <= invoices.get(0).getIssueDateMs()) {
                    mFeedViewmodel.addCard(new InvoiceNewCard(latestInvoice));
                }
            }
        }
    }

    @Nullable
    private Invoice getLatestInvoice() {
        List<Invoice> invoices = new ArrayList<>(getInvoicesList());
        Collections.sort(invoices, new Comparator<Invoice>() {
            @Override
            public int compare(Invoice lhs, Invoice rhs) {
                return lhs.getIssueDateMs() > rhs.getIssueDateMs() ? -1 : (lhs.getIssueDateMs() < rhs.getIssueDateMs() ? 1 : 0);
            }
        });
        return invoices.size() > 0 ? invoices.get(0) : null;
    }


    /**
     * Get all invoices, with the highest issueDateMs first, amount of invoice is maximum the limit
     *
     * @param limit The limit after which we stop getting data
     * @return CursorCollection from the invoices
     */
    public IObservableCollection<Invoice> getInvoices(int limit) {
        return new CursorCollection<Invoice>(mInvoiceRepo, mInvoiceRepo.cursorByFilter(null, OrderBy.create("issueDateMs", Order.DESC), limit));
    }

    public long getInvoicesCount() {
        // Counts rows for a query with no filter, so every stored invoice counts.
        return mInvoiceRepo.countBy(mInvoiceRepo.startQuery());
    }


    /**
     * Get all invoices, with the highest issueDateMs first
     *
     * @return list of the invoices
     */
    public List<Invoice> getInvoicesList() {
        // Loads every stored row into memory; the averages, totals, latest lookup and new-invoice
        // diff all build on this list.
        return mInvoiceRepo.getObjectListFromCursor(mInvoiceRepo.cursorFindAll(OrderBy.create("issueDateMs", Order.DESC)));
    }

    /**
     * Works only when the invoice reports NOT_DOWNLOADED; any other state just logs. The invoice
     * is marked DOWNLOADING and saved before the request starts, and the callback always saves its
     * final state and fires KEY_INVOICE_PDF_DOWNLOADED.
     */
    public void startAsyncDownloadFor(final ConsultActivity act, final Invoice invoice) {
        if (invoice.getState(mContext) == Invoice.InvoiceState.NOT_DOWNLOADED) {
            invoice.setState(Invoice.InvoiceState.DOWNLOADING);
            // documentId "D1" with number "42" gives url_core + "/invoice/D1?invoiceNumber=42";
            // both values are joined as they are, without URL encoding.
            String url = ConfigurationProvider.get(mContext).current().url_core + "/invoice/" + invoice.getDocumentId() + "?invoiceNumber=" + invoice.getInvoiceNumber();
            // Every header from ViewModelProviderModule is copied onto the Ion request one at a
            // time.
            HashMap<String, String> headers = ViewModelProviderModule.getHeaders(mContext);

            Builders.Any.B builder = Ion.with(mContext).load(url);
            for (String key : headers.keySet()) {
                builder.addHeader(key, headers.get(key));
            }
            invoice.setState(Invoice.InvoiceState.DOWNLOADING);
            saveInvoice(invoice);

            // The response body is written straight to the invoice's PDF file.
            File invoiceFile = invoice.getPdfFile(mContext);
            builder.write(invoiceFile).withResponse().setCallback(new FutureCallback<com.koushikdutta.ion.Response<File>>() {
                @Override
                public void onCompleted(Exception e, com.koushikdutta.ion.Response<File> fileResponse) {
                    // Ion reports only transport failures through e, so a finished request still
                    // has its HTTP status checked; a 404 with e == null is handled like a failure.
                    if (e == null) {
                        // Yep, so we have two error systems (ion and retrofit)
                        if (fileResponse.getHeaders().code() >= 200 && fileResponse.getHeaders().code() < 300) {
                            invoice.setState(Invoice.InvoiceState.DOWNLOADED);
                            ServiceProvider.get(AnalyticsService.class).trackEvent("invoices", "download", "success");
                        } else {
                            markPdfInvalid(act, invoice, fileResponse);
                        }
                    } else {
                        // fileResponse may be null on this path; markPdfInvalid checks for that
                        // before touching the file.
                        markPdfInvalid(act, invoice, fileResponse);

                        if(e instanceof TimeoutException){
                            ServiceProvider.get(AnalyticsService.class).trackEvent("invoices", "download", "timeout");
                        }
                    }
                    // Saved and fired on every outcome, so listeners always see the final
                    // DOWNLOADED or NOT_DOWNLOADED state.
                    saveInvoice(invoice);
                    firePropertyChanged(KEY_INVOICE_PDF_DOWNLOADED, invoice);
                }
            });
        } else {
            ServiceProvider.get(LoggingService.class).log(TAG, "Trying to download an invoice pdf that is not on status not downloaded");
        }
    }

    /**
     * Deletes whatever was written to the PDF path, so an error body does not stay behind as the
     * invoice file. It resets the state to NOT_DOWNLOADED so a new download can start, and shows
     * the error only when an activity was given.
     */
    private void markPdfInvalid(ConsultActivity act, Invoice invoice, com.koushikdutta.ion.Response<File> fileResponse) {
        if (fileResponse != null && fileResponse.getResult() != null) {
            File downloadedFile = fileResponse.getResult();
            if (downloadedFile.exists()) {
                downloadedFile.delete();
            }
        }
        invoice.setState(Invoice.InvoiceState.NOT_DOWNLOADED);
        if (act != null) {
            act.showError(R.string.invoice_download_error);
        }
    }

    private void saveInvoice(Invoice invoice) {
        // Inserts the invoice or updates its existing row.
        mInvoiceRepo.addOrUpdate(invoice);
    }

    /**
     * Analytics are sent even when act or invoice is null. The opt-in card is considered before
     * the viewer is started, so it can appear even when no viewer exists. Only after a successful
     * start is the invoice marked as no longer new, saved and announced.
     */
    public void openPdf(Activity act, Invoice invoice) {
        ServiceProvider.get(AnalyticsService.class).trackScreen("invoice/detail");
        ServiceProvider.get(AnalyticsService.class).trackEvent("invoices", "open");
        if (act != null && invoice != null) {
            // the user has opened an invoice. Add a feedcard to ask the user to activate E-invoice
            addOptinCard();

            try {
                Uri fileUri = invoice.getFileUri(mContext);
                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                pdfIntent.setDataAndType(fileUri, "application/pdf");
                // The viewer runs in a new task and gets read permission on the file URI.
                pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                act.startActivity(pdfIntent);

                invoice.setNew(false);
                saveInvoice(invoice);
                firePropertyChanged(KEY_INVOICES_UPDATED, null);
            } catch (Exception e) {
                // show a dialog where you only can go to play store or ignore
                showPdfSuggestion(act);
            }
        }
    }

    /**
     * Only for a logged-in master user whose invoice type is "PAPER_AND_ELECTRONIC". The
     * first-download flag is set or logged but does not decide anything: the card is added each
     * time e-invoice is not active.
     */
    private void addOptinCard() {
        if (mUserViewModel.isLoggedIn() && mUserViewModel.getUser().isMaster() && "PAPER_AND_ELECTRONIC".equals(mUserViewModel.getUser().getInvoiceType())) {
            if (mInvoicePreferences.isFirstDownload()) {
                ServiceProvider.get(LoggingService.class).log(TAG, "This is not the first download of invoices.");
            } else {
                mInvoicePreferences.setFirstDownload();
            }
            if (!mInvoicePreferences.isEInvoiceActive()) {
                mFeedViewmodel.addCard(new InvoiceOptinCard());
            }
        }
    }

    /**
     * Needs a context that can show a dialog; openPdf passes its activity.
     */
    private void showPdfSuggestion(final Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_error_title)
                .setMessage(R.string.dialog_no_pdf_support)
                .setPositiveButton(R.string.dialog_btn_resolve, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The %s is filled with the URL-encoded search text, giving a Play
                            // Store app search for a PDF reader.
                            String apptostore = "http://play.google.com/store/search?q=%s&c=apps";
                            Intent browse = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(String.format(apptostore, Uri.encode("Pdf reader"))));
                            browse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The store page opens in a fresh task that replaces any existing one;
                            // if no app can open it, the exception is swallowed and nothing
                            // happens.
                            browse.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(browse);
                        } catch (Exception e) {
                        }
                    }
                })
                .setNegativeButton(R.string.dialog_btn_ignore, new DialogInterface.OnClickListener() {
                    // The ignore button only closes the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
        dialog.show();
    }

    /**
     * Returns null without a query when either key is null or empty. Both columns must match, and
     * if several rows do, the first in repository order is returned.
     */
    public Invoice findInvoice(String documentId, String invoiceNumber) {
        if (documentId != null && invoiceNumber != null && !"".equals(documentId) && !"".equals(invoiceNumber)) {
            EqualsFilter documentIdFilter = new EqualsFilter("documentId", documentId);
            EqualsFilter invoiceNumberFilter = new EqualsFilter("invoiceNumber", invoiceNumber);
            AndFilter andFilter = new AndFilter(documentIdFilter, invoiceNumberFilter);

            List<Invoice> invoices = mInvoiceRepo.findByFilter(andFilter);
            if (invoices.size() > 0) {
                return invoices.get(0);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public Uri getOpenDetailUri(@NotNull String documentId, @NotNull String invoiceNumber) {
        // Fills the {documentId} and {invoiceNumber} placeholders of the detail route template;
        // replace swaps every occurrence.
        String detailUri = UriConstants.INVOICES_DETAIL.replace("{documentId}", documentId).replace("{invoiceNumber}", invoiceNumber);
        return UriBuilder.Builder(mContext).setPaths(detailUri).build();
    }

    /**
     * The amount is formatted with two decimals in the default locale, and a comma is then turned
     * into a dot, so 12.5 becomes "12.50" even where the locale writes "12,50". A non-null type
     * adds its name as a second argument and selects the typed route.
     */
    public Uri getPaymentUriForAmount(Float amount, PaymentType type) {
        if (type == null) {
            return UriBuilder.Builder(mContext).setPaths(UriConstants.INVOICE_PAYINVOICE_AMOUNT)
                    .setArguments("amount", String.format("%.2f", amount).replace(",", ".")).build();
        } else {
            return UriBuilder.Builder(mContext).setPaths(UriConstants.INVOICE_PAYINVOICE_AMOUNT_TYPE)
                    .setArguments("amount", String.format("%.2f", amount).replace(",", "."))
                    .setArguments("type", type.getName()).build();
        }
    }

    /**
     * Records the accepted payment, posts a confirmation card and routes to the feed. amount must
     * not be null, because Math.round unboxes it; 12.5 is tracked as 13.
     */
    public void onPaymentAccepted(@NotNull ConsultActivity act, Float amount, String paymentType) {

        ServiceProvider.get(AnalyticsService.class).trackScreen("invoices/ogone/accepted");
        ServiceProvider.get(AnalyticsService.class).trackEvent("invoices", "payment accepted", paymentType, Math.round(amount));

        InvoicePaymentAcceptedCard card = new InvoicePaymentAcceptedCard(new InvoicePaymentAcceptedCardData(amount, paymentType));
        mFeedViewmodel.addCard(card);
        mRouteManager.navigate(act, UriBuilder.Builder(mContext).setPaths(UriConstants.FEED_INDEX).build());
    }

    /**
     * Only analytics are recorded; no card is posted and there is no navigation.
     */
    public void onPaymentDeclined(Float amount, String paymentType) {

        ServiceProvider.get(AnalyticsService.class).trackScreen("invoices/ogone/declined");
        ServiceProvider.get(AnalyticsService.class).trackEvent("invoices", "payment declined", paymentType, Math.round(amount));
    }

    /**
     * Only analytics are recorded, like a declined payment.
     */
    public void onPaymentCancelled(Float amount, String paymentType) {

        ServiceProvider.get(AnalyticsService.class).trackScreen("invoices/ogone/cancelled");
        ServiceProvider.get(AnalyticsService.class).trackEvent("invoices", "payment cancelled", paymentType, Math.round(amount));
    }

    /**
     * A failed payment gets a screen and an event, an exception card and a route to the feed.
     */
    public void onPaymentEx(@NotNull ConsultActivity act, Float amount, String paymentType) {
        ServiceProvider.get(AnalyticsService.class).trackScreen("invoices/ogone/exception");
        ServiceProvider.get(AnalyticsService.class).trackEvent("invoices", "payment exception", paymentType, Math.round(amount));
        InvoicePaymentExceptionCard exCard = new InvoicePaymentExceptionCard();
        mFeedViewmodel.addCard(exCard);
        mRouteManager.navigate(act, UriBuilder.Builder(mContext).setPaths(UriConstants.FEED_INDEX).build());
    }

    /**
     * Unlike onPaymentAccepted, no screen is tracked; the card carries the receiving number with
     * the amount and type.
     */
    public void onThirdPartyPaymentAccepted(@NotNull ConsultActivity act, Float amount, String toMsisdn, String paymentType) {
        ServiceProvider.get(AnalyticsService.class).trackEvent("invoices", "payment accepted",
                paymentType, Math.round(amount));
        InvoiceThirdPartyPaymentAcceptedCard card = new InvoiceThirdPartyPaymentAcceptedCard(new InvoiceThirdPartyPaymentAcceptedCardData(toMsisdn, amount, paymentType));
        mFeedViewmodel.addCard(card);
        mRouteManager.navigate(act, UriBuilder.Builder(mContext).setPaths(UriConstants.FEED_INDEX).build());
    }

    /**
     * Analytics only, with the same screen and event names as onPaymentDeclined.
     */
    public void onThirdPartyPaymentDeclined(Float amount, String paymentType) {
        ServiceProvider.get(AnalyticsService.class).trackScreen("invoices/ogone/declined");
        ServiceProvider.get(AnalyticsService.class).trackEvent("invoices", "payment declined", paymentType, Math.round(amount));
    }

    /**
     * Analytics only, with the same names as onPaymentCancelled.
     */
    public void onThirdPartyPaymentCancelled(Float amount, String paymentType) {
        ServiceProvider.get(AnalyticsService.class).trackScreen("invoices/ogone/cancelled");
        ServiceProvider.get(AnalyticsService.class).trackEvent("invoices", "payment cancelled", paymentType, Math.round(amount));
    }

    /**
     * Same steps as onPaymentEx, posting the same exception card type.
     */
    public void onThirdPartyPaymentEx(@NotNull ConsultActivity act, Float amount, String paymentType) {
        ServiceProvider.get(AnalyticsService.class).trackScreen("invoices/ogone/exception");
        ServiceProvider.get(AnalyticsService.class).trackEvent("invoices", "payment exception", paymentType, Math.round(amount));
        InvoicePaymentExceptionCard exCard = new InvoicePaymentExceptionCard();
        mFeedViewmodel.addCard(exCard);
        mRouteManager.navigate(act, UriBuilder.Builder(mContext).setPaths(UriConstants.FEED_INDEX).build());
    }

    /**
     * Calculate the average invoice amount
     *
     * @return average amount of the invoices
     */
    public float getAverageTopupAmount() {
        // Sums the amounts of every stored invoice and divides by their count: 10, 20 and 30 give
        // 20. An empty store returns 0 rather than the NaN of 0 / 0.
        float totalAmount = 0;
        List<Invoice> invoices = getInvoicesList();
        for (Invoice invoice : invoices) {
            totalAmount += invoice.getAmount();
        }
        if (invoices.size() > 0) {
            return totalAmount / invoices.size();
        } else {
            return 0;
        }
    }

    public float getTotalInvoiceAmount() {
        // Sum over every stored invoice; 0 when the store is empty.
        float totalAmount = 0;
        List<Invoice> invoices = getInvoicesList();
        for (Invoice invoice : invoices) {
            totalAmount += invoice.getAmount();
        }
        return totalAmount;
    }

    /**
     * Get a list of invoices issued between two moments
     *
     * @param start time in ms from where to begin the search
     * @param end   time in ms where to end the search
     * @return the list with matching invoices, could be empty... we don't like null collections
     */
    @NonNull
    public List<Invoice> getInvoicesBetweenDate(long start, long end) {
        // Both bounds are passed as strings to filters on issueDateMs. The graph builders pass the
        // month start minus 1 ms, so an invoice stamped at a month's first instant still passes a
        // higher-than check.
        HigherThanFilter startFilter = new HigherThanFilter("issueDateMs", String.valueOf(start));
        LowerThanFilter endFilter = new LowerThanFilter("issueDateMs", String.valueOf(end));
        AndFilter totalFilter = new AndFilter(startFilter, endFilter);
        // Runs the filtered query and turns its cursor into a list, which may be empty.
        Cursor cursor = mInvoiceRepo.query(mInvoiceRepo.startQuery().setWhereFilter(totalFilter)).getCursor();
        return mInvoiceRepo.getObjectListFromCursor(cursor);
    }


    public boolean hasInvoiceData() {
        // True once the store holds at least one invoice.
        return getInvoicesCount() > 0;
    }

    @NonNull
    public GraphSet generateBarChartGraphSet(int length) {
        List<DataPoint> points = new ArrayList<>(length);

        // fetch the first month  & final month
        DateTime startOfMonth = DateTime.now().dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
        // The window ends at the start of the next month, so each window covers exactly one
        // calendar month.
        DateTime endOfMonth = startOfMonth.plusMonths(1);
        // generate one month data
        points.add(generateBarChartDataPoint(startOfMonth, mergeInvoiceAmount(getInvoicesBetweenDate(startOfMonth.getMillis() - 1, endOfMonth.getMillis()))));

        // generate the remaining months data
        for (int i = 1; i < length; i++) {

            // set the start of month to one more month in the past
            startOfMonth = startOfMonth.minusMonths(1);

            // set the end of the month to one more month in the past
            endOfMonth = startOfMonth.plusMonths(1);

            // add the datapoint
            points.add(generateBarChartDataPoint(startOfMonth, mergeInvoiceAmount(getInvoicesBetweenDate(startOfMonth.getMillis() - 1, endOfMonth.getMillis()))));

            // if the start of the month is january, add a year seperator
            if (startOfMonth.getMonthOfYear() == 1) {
                // The month before January is December of the previous year, so adding one gives
                // January's own year; the separator carries value 0.
                points.add(new DataPointSeperator(0, String.valueOf(startOfMonth.minusMonths(1).getYear() + 1)));
            }
        }

        // reverse the list so the oldest month comes first
        points = Lists.reverse(points);
        return new GraphSet(points);
    }

    @NonNull
    public GraphSet generateLineGraph(int length) {
        List<DataPoint> points = new ArrayList<>(length);

        // fetch the first month  & final month
        DateTime startOfMonth = DateTime.now().dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
        DateTime endOfMonth = startOfMonth.plusMonths(1);
        // generate one month data
        points.add(generateLineChartDataPoint(startOfMonth, mergeInvoiceAmount(getInvoicesBetweenDate(startOfMonth.getMillis() - 1, endOfMonth.getMillis()))));

        // generate the remaining months data
        for (int i = 1; i < length; i++) {

            // set the start of month to one more month in the past
            startOfMonth = startOfMonth.minusMonths(1);

            // set the end of the month to one more month in the past
            endOfMonth = startOfMonth.plusMonths(1);

            // add the datapoint
            points.add(generateLineChartDataPoint(startOfMonth, mergeInvoiceAmount(getInvoicesBetweenDate(startOfMonth.getMillis() - 1, endOfMonth.getMillis()))));

        }

        // reverse the list so the oldest month comes first
        points = Lists.reverse(points);
        return new GraphSet(points);
    }

    private DataPoint generateBarChartDataPoint(@NonNull DateTime time, float amount) {
        // The bar label is the first letter of the month name, so two months that share a first
        // letter get the same label.
        return new DataPoint(amount, null, mBarChartMonthNameformat.format(new Date(time.getMillis())).substring(0, 1));
    }

    private DataPoint generateLineChartDataPoint(@NonNull DateTime time, float amount) {
        // The line label is at most the first three letters of the month name, in the default locale.
        String monthName = mBarChartMonthNameformat.format(new Date(time.getMillis()));
        return new DataPoint(amount, null, monthName.substring(0, Math.min(3, monthName.length())));
    }

    /**
     * Plain sum of the amounts; an empty list gives 0.
     */
    private float mergeInvoiceAmount(List<Invoice> invoices) {
        float output = 0;
        for (Invoice invoice : invoices) {
            output += invoice.getAmount();
        }
        return output;
    }

    /**
     * Removes every stored invoice. The call timestamp and invoice preferences are kept, so the
     * next fetch may still be throttled, and a later fetch inserts every returned invoice as new
     * again.
     */
    public void clearData() {
        mInvoiceRepo.deleteAll();
    }
}
