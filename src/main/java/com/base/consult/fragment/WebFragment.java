/*
 * Shows a web page in an embedded web view with a progress bar. getIntance stores the URL in the
 * fragment arguments. onCreateView binds the views, enables JavaScript and plugins, wires page
 * progress to the bar, then loads the URL with extra request headers. Nothing loads when the
 * arguments lack the url key.
 */
package com.base.consult.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.widget.ObraviaWebView;
import com.base.consult.R;
import com.base.consult.data.api.TokenManager;

import java.util.HashMap;
import java.util.Map;

public class WebFragment extends Fragment {

    public static final String KEY_URL = "url";

    private String mUrl;
    
    @InjectView(R.id.prg_webb)
    ProgressBar mPrgWebb;
    
    @InjectView(R.id.web_view)
    ObraviaWebView mWebView;
    
    /**
     * The URL goes in the arguments bundle, which Android keeps when it recreates the fragment, so
     * onCreateView can still read it.
     */
    public static WebFragment getIntance(String url) {
        WebFragment output = new WebFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        output.setArguments(args);
        return output;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_web, container, false);
        ButterKnife.inject(this, v);
        // init must run before loading so the settings and the progress client are in place for
        // the first page.
        init();
        if(getArguments() != null && getArguments().containsKey(KEY_URL)) {
            loadUrl(getArguments().getString(KEY_URL));
        }

        return v;
    }

    /**
     * The token header is added only when TokenManager holds a token. Brand id and language come
     * from string resources, and the application id is fixed. If the fragment has no activity,
     * nothing loads.
     */
    private void loadUrl(String url) {
        Activity act = getActivity();
        if(act != null) {
            Map<String, String> headers = new HashMap<String, String>();
            if(TokenManager.getInstance().hasToken()) {
                headers.put("X-authentication-Token", TokenManager.getInstance().getToken());
            }

            headers.put("X-Brand-Id", act.getString(R.string.api_brand_id));
            headers.put("Accept-Language", act.getString(R.string.language_shortcode));
            headers.put("X-Application-Id", "cpr-android");

            mWebView.loadUrl(url, headers);
        }
    }

    private void init() {
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                updateProgress(newProgress);
            }
        };
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.setWebChromeClient(webChromeClient);
    }
    private void updateProgress(int progress) {
        // The bar is shown only while a load is under way: 45 makes it visible at 45, while 0 or
        // 100 hides it.
        if(progress > 0 && progress < 100) {
            mPrgWebb.setVisibility(View.VISIBLE);
            mPrgWebb.setProgress(progress);
        }
        else {
            mPrgWebb.setVisibility(View.GONE);
        }
    }
}
