/*
 * Hosts one WebFragment in the web container, built from the "url" string extra of the launching
 * intent. The fragment is added on resume only when the container is empty, so a restored or
 * already added fragment is kept; without a url extra nothing is shown. Its navigateTo and
 * popBackStack do nothing.
 */
package com.base.consult.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.base.consult.R;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.fragment.WebFragment;

public class WebActivity extends ConsultActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
    }

    @Override
    public void navigateTo(ConsultFragment fragment, boolean addToBackstack) {
    }

    @Override
    public void popBackStack() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than only in onCreate; the empty-container check keeps it
        // from adding a second fragment.
        restoreFragments();
    }

    private void restoreFragments() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment f = fm.findFragmentById(R.id.web_container);
        if (f == null) {
            // An intent with extras but no "url" key leaves the container empty.
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("url")) {
                FragmentTransaction ft = fm.beginTransaction();
                f = WebFragment.getIntance(getIntent().getExtras().getString("url"));
                ft.replace(R.id.web_container, f);
                ft.commit();
            }
        }
    }
}
