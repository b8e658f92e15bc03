/*
 * Shows a payment page inside a WebView for subclasses that supply the URL, the JSON parameters
 * and the link handling. When its view is created, it sets up the WebView and POSTs the parameters
 * with OkHttp. A background AsyncTask writes the returned HTML to a local file, and that file is
 * then loaded into the WebView. A loading overlay covers the WebView during the download. Failures
 * go to the subclass's onError, except HTTP 406, which shows an unsupported-payment error and
 * navigates away. Link clicks go first to the subclass's onUrlNavigated, and non-http links may be
 * handed to another app.
 */
package com.base.consult.payment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.core.model.provider.ConfigurationProvider;
import com.base.consult.data.dagger.providers.ViewModelProviderModule;
import com.base.consult.event.GlobalBus;
import com.base.consult.event.UnAuthorizedEvent;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.utils.GsonParser;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subclasses must be injected through the application graph in onCreate before onCreateView runs,
 * because downloadPaymentHtml uses mOkHttpClient straight away.
 */
public abstract class WebPaymentFragment extends ConsultFragment {
    private static final String TAG = "base_web";

    /**
     * Filled by ButterKnife.inject in onCreateView, so it is null before the view exists.
     */
    @InjectView(R.id.webview)
    WebView mWebview;
    @InjectView(R.id.loading_view)
    LinearLayout mLoadingView;

    /**
     * Injected members are package-visible or protected so the generated adapter can assign them
     * directly.
     */
    @Inject
    protected RouteManager mRouteManager;
    @Inject
    protected PaymentManager mPaymentManager;
    @Inject
    OkHttpClient mOkHttpClient;

    /**
     * Read in onPageFinished: while true, a finished page hides the loading overlay; when false,
     * the overlay is shown and the flag is set back to true.
     */
    private Boolean mHasBeenRedirected = true;

    protected WebPaymentFragment(){

    }

    /**
     * Returning true means the subclass consumed the URL and the WebView does not load it; it gets
     * the decoded URL from shouldOverrideUrlLoading and the raw URI string from onNewIntent.
     */
    public abstract Boolean onUrlNavigated(String url, @NotNull ConsultActivity activity);
    public abstract void onError();
    public abstract String getPaymentUrl(Context context);
    /**
     * Returning null makes downloadPaymentHtml call onError and send no request.
     */
    public abstract WebPaymentParamsGson getPaymentParams();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs after super.onCreate and requires the activity's application context to
        // be the ApplicationController.
        super.onCreate(savedInstanceState);
        ((ApplicationController)getConsultActivity().getApplicationContext()).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //noinspection ConstantConditions
        View v = inflater.inflate(R.layout.fragment_web_payment, container, false);
        // Views must be bound before setupWebclient and downloadPaymentHtml, because both use
        // mWebview and mLoadingView.
        ButterKnife.inject(this, v);

        setupWebclient();

        // Each new view starts a fresh download, so recreating the view repeats the POST.
        downloadPaymentHtml();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the overlay and the activity spinner while paused; a later page or download result
        // can change them again.
        showLoadingView(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getConsultActivity may return null once detached, hence the null checks here and in
        // onDestroy.
        final ConsultActivity act = getConsultActivity();
        if (act != null) {
            act.showLoading(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final ConsultActivity act = getConsultActivity();
        if (act != null) {
            act.showLoading(false);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setupWebclient(){
        // JavaScript, automatic window opening and DOM storage are enabled for the scripts in the
        // downloaded page.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebview.getSettings().setDomStorageEnabled(true);

        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                ServiceProvider.get(LoggingService.class).log(WebPaymentFragment.TAG, url);
                // Subclasses match against the decoded form, e.g. "%3A" arrives as ":".
                final String decodedUrl = Uri.decode(url);

                final ConsultActivity activity = getConsultActivity();
                // Returning false lets the WebView load the URL itself when the fragment is gone
                // or hidden.
                if(activity == null || !isVisible()) return false;

                boolean result = onUrlNavigated(decodedUrl, activity);
                if(result) return true;
                // Only non-http schemes are offered to the system (the prefix test also covers
                // https), and the undecoded URL is passed on to Uri.parse.
                if(!decodedUrl.startsWith("http") && bubbleUrlToOS(activity, url)) return true;

                return false;
            }

            @Override
            public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Errors reported by the WebView end in the same onError callback as a failed
                // download.
                onError();
            }


            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ServiceProvider.get(LoggingService.class).log(WebPaymentFragment.TAG, "on page started " + url);
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                ServiceProvider.get(LoggingService.class).log(WebPaymentFragment.TAG, "on page finished " + url);
                // The activity spinner is hidden on every finished page, before the overlay
                // decision below.
                showLoading(false);
                if(mHasBeenRedirected) {
                    showLoadingView(false);
                } else {
                    showLoadingView(true);
                    mHasBeenRedirected = true;
                }
            }

        });

        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
                ServiceProvider.get(LoggingService.class).log(WebPaymentFragment.TAG, consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }


            @Override
            public void onProgressChanged(final WebView view, final int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (getConsultActivity() != null) {
                    // The spinner shows while progress is below 100: at 40 it is visible, and at
                    // 100 it is hidden.
                    getConsultActivity().showLoading(newProgress != 100);
                }
            }

            // These JavaScript dialog overrides only delegate to the default handling.
            @Override
            public boolean onJsPrompt(final WebView view, final String url, final String message, final String defaultValue, final JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsBeforeUnload(final WebView view, final String url, final String message, final JsResult result) {
                return super.onJsBeforeUnload(view, url, message, result);
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * With visible true, the overlay shows and the WebView becomes INVISIBLE but keeps its layout
     * space; with false, the WebView shows and the overlay is GONE. The activity spinner follows
     * the same flag.
     */
    private void showLoadingView(final Boolean visible) {
        showLoading(visible);
        mWebview.setVisibility((visible) ? View.INVISIBLE : View.VISIBLE);
        mLoadingView.setVisibility((visible) ? View.VISIBLE : View.GONE);
    }

    /**
     * Order: show the overlay, build the request from the subclass URL plus common headers, check
     * the params, set the JSON body, clear the old file, then enqueue the call.
     */
    private void downloadPaymentHtml() {
        showLoadingView(true);

        final String url = getPaymentUrl(getActivity());
        final HashMap<String, String> headers = ViewModelProviderModule.getHeaders(getActivity());
        final Request.Builder request = new Request.Builder().url(url);
        for (final String key : headers.keySet()) {
            request.addHeader(key, headers.get(key));
        }


        final WebPaymentParamsGson params = getPaymentParams();
        if(params == null) {
            onError();
            return;
        }
        ServiceProvider.get(LoggingService.class).log(WebPaymentFragment.TAG, GsonParser.get().GsonDataToString(params));
        // The same JSON string that is logged is sent as the body, typed application/json.
        request.post(RequestBody.create(MediaType.parse("application/json"), GsonParser.get().GsonDataToString(params)));

        // With no activity, no request is sent and the overlay stays up.
        final ConsultActivity act = getConsultActivity();
        if (act != null) {
            final File target = getPaymentHtmlFile(getContext());
            // Removes the HTML file from an earlier payment before the new download starts.
            if (target.exists()) {
                target.delete();
            }
            mOkHttpClient.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(final Request request, final IOException e) {
                    // The callback runs on an OkHttp thread, so UI work is posted to the WebView,
                    // and it is skipped once the fragment is no longer added.
                    if (WebPaymentFragment.this.isAdded() && mWebview != null) {
                        mWebview.post(new Runnable() {
                            @Override
                            public void run() {
                                WebPaymentFragment.this.onError();
                            }
                        });
                    }
                }

                @Override
                public void onResponse(final Response response) throws IOException {
                    // A failing response's body is released here, off the UI thread.
                    if (!response.isSuccessful()) {
                        response.body().close();
                    }
                    // Both outcomes continue on the UI thread through the WebView's message queue.
                    mWebview.post(new Runnable() {
                        @Override
                        public void run() {
                            if(!response.isSuccessful()) {
                                // 401, 403 and 406 get their own handling. Any other failing code
                                // gets the generic error callback.
                                switch (response.code()) {
                                    case 401: // unauthorized
                                        ServiceProvider.get(LoggingService.class).log("base_web", "Tried to download payment page, got repsonse code " + response.code());
                                        // A 401 also posts UnAuthorizedEvent on the global bus for
                                        // its subscribers before the error callback.
                                        GlobalBus.getInstance().post(new UnAuthorizedEvent());
                                        WebPaymentFragment.this.onError();
                                        break;
                                    case 403: // forbidden
                                        ServiceProvider.get(LoggingService.class).log("base_web", "Tried to download payment page, got repsonse code " + response.code());
                                        WebPaymentFragment.this.onError();
                                        break;
                                    case 406: // not acceptable, meaning payment unsupported
                                        ServiceProvider.get(LoggingService.class).log("base_web", "Tried to download payment page, got repsonse code " + response.code());
                                        // A 406 skips onError and leaves the screen through
                                        // onPaymentNotSupported instead.
                                        WebPaymentFragment.this.onPaymentNotSupported();
                                        break;
                                    default:
                                        ServiceProvider.get(LoggingService.class).log("base_web", "Tried to download payment page, got repsonse code " + response.code());
                                        WebPaymentFragment.this.onError();
                                        break;
                                }
                                return;
                            }
                    // The successful body is read and written off the UI thread, and onPostExecute
                    // then returns to the UI thread with the outcome.
                    new AsyncTask<File, Void, Boolean>() {

                        File target;

                        @Override
                        protected Boolean doInBackground(File... params) {
                            // Kept in a field so onPostExecute can pass the same file to
                            // onHtmlDownloaded.
                            target = params[0];
                            FileOutputStream fos = null;

                            try {
                                fos = new FileOutputStream(target);
                                try {
                                    // bytes() reads the whole body into memory before writing; a
                                    // failure to open the file or to read the body both return
                                    // false.
                                    fos.write(response.body().bytes());
                                } catch (IOException ignored) {
                                    return false;
                                }
                            } catch (IOException ignored) {
                                return false;
                            } finally {
                                // The stream is closed on every path; a close failure is ignored
                                // because the result is already decided.
                                if(fos != null) {
                                    try {
                                        fos.close();
                                    } catch (IOException ignored) {}
                                }
                            }

                            return true;
                        }

                        @Override
                        protected void onPostExecute(Boolean success) {
                            if(success) {
                                onHtmlDownloaded(target);
                            } else {
                                onError();
                            }
                        }
                    }.execute(getPaymentHtmlFile(getContext()));
                        }
                    });
                }
            });
        }
    }

    private void onHtmlDownloaded(final File file) {
        if (getActivity() != null)
            mWebview.loadUrl("file://" + file.toString(), ViewModelProviderModule.getHeaders(getActivity()));
    }

    private File getPaymentHtmlFile(final Context context) {
        // A fixed name in the app's private files directory, so each download replaces the same
        // file.
        return new File(context.getFilesDir(), "payment.html");
    }

    @Override
    public boolean onBackPressed() {
        // Back first steps through the WebView history; the fragment's default back handling runs
        // only when there is no earlier page.
        if (mWebview.canGoBack()) {
            mWebview.goBack();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    public void onPaymentNotSupported(){
        final ConsultActivity act = getConsultActivity();
        // Exits when the activity is gone or the fragment is detached; otherwise it pops this
        // screen and, if getUri gives a URI, navigates to it with "type" set to an empty string.
        if(act == null || isDetached()) return;
        act.showLoading(false);
        act.showError(R.string.payment_dialog_unsupported);
        act.popBackStack();

        final Uri u = getUri();
        if(u != null) {
            final UriBuilder ub = UriBuilder.Builder(act);
            ub.setUri(u);
            ub.setArguments("type", "");

            mRouteManager.navigate(act, ub.build());
        }
    }

    public void onCancel(){
        final ConsultActivity act = getConsultActivity();
        // Unlike onPaymentNotSupported, this also requires the fragment to be visible.
        if(act == null || !isVisible() || isDetached()) return;
        act.showLoading(false);
        act.popBackStack();
    }

    private boolean bubbleUrlToOS(@NonNull ConsultActivity act, @NonNull String url) {
        boolean bubbled = false;

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // resolveActivity checks that some app handles the intent, since startActivity would
        // otherwise throw ActivityNotFoundException; with no match, false lets the WebView try the
        // URL.
        if(act.getPackageManager().resolveActivity(intent, 0) != null) {
            act.startActivity(intent);
            bubbled = true;
        }

        return bubbled;
    }

    @Nullable
    @Override
    public String getTitle(@NonNull Activity activity) {
        return activity.getString(R.string.pay_invoice_payment_details);
    }

    public void onNewIntent(@NonNull Uri uri, @NonNull ConsultActivity activity){
        // The result is ignored and the URI string is passed undecoded.
        onUrlNavigated(uri.toString(), activity);
    }


    protected String getTemplateUrl(final @NonNull Activity activity){
        // Only a current configuration id equal to "PRD" selects the production template string;
        // any other id selects the staging one.
        return ConfigurationProvider.get(activity).current().id.equals("PRD")? activity.getString(R.string.payment_template_url): activity.getString(R.string.payment_template_url_stg);
    }

}
