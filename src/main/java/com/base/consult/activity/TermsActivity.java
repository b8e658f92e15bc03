/*
 * Shows the terms layout with the app name as its title in the title font; navigateTo and
 * popBackStack do nothing, so fragment navigation through it is ignored.
 */
package com.base.consult.activity;

import android.os.Bundle;

import com.obravia.android.text.SpannableStringBuilder;
import com.base.consult.R;
import com.base.consult.fragment.ConsultFragment;

/**
 * Activity for first time usage to agree to the terms.
 */
public class TermsActivity extends ConsultActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        setTitle();

    }

    private void setTitle() {
        SpannableStringBuilder builder = new SpannableStringBuilder(this, R.string.app_name);
        builder.setTypeface(R.string.title_font);
        setTitle(builder.build());
    }

    @Override
    public void navigateTo(ConsultFragment fragment, boolean addToBackstack) {

    }

    @Override
    public void popBackStack() {

    }
}
