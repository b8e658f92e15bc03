/*
 * A frame layout that, once its children are inflated, binds its text view and shows the
 * application's version name read from the package manager.
 */
package com.base.consult.view.drawer.footer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;

public class ConsultFooterView extends FrameLayout {

    @InjectView(R.id.txt_footer)
    ObraviaTextView mTxtFooter;

    public ConsultFooterView(final Context context) {
        super(context);
    }

    public ConsultFooterView(final Context context,
                             final AttributeSet attrs) {

        super(context, attrs);
        init();
    }

    public ConsultFooterView(final Context context,
                             final AttributeSet attrs,
                             final int defStyle) {

        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadData();
    }

    private void init() {
    }

    private void loadData() {
        ButterKnife.inject(this);

        // If the package lookup throws NameNotFoundException, the text stays as the layout set it.
        try {
            final String versionName = getContext().getApplicationContext().getPackageManager().getPackageInfo(getContext().getApplicationContext().getPackageName(), 0).versionName;
            mTxtFooter.setText(versionName);
        } catch (final PackageManager.NameNotFoundException e) {
        }
    }
}
