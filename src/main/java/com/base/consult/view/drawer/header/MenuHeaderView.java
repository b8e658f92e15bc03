/*
 * Shows the user's name and phone number at the top of the drawer and opens the feed when tapped.
 * Construction from XML injects the view model and route manager through the application and
 * subscribes to the view model's highlight property. After inflation, the child text views are
 * bound, filled from the view model, and the click listener is set. The order matters: loadData
 * reads both text views and the injected view model, so it can run only after the constructor's
 * init and ButterKnife.inject.
 */
package com.base.consult.view.drawer.header;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.widget.ObraviaTextView;
import com.obravia.android.widget.ContextWrapperEdgeEffect;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.inject.Inject;

public class MenuHeaderView extends LinearLayout {

    /**
     * Bound by ButterKnife in onFinishInflate; both are null before that and again after the
     * generated reset.
     */
    @InjectView(R.id.txt_menu_header_name) ObraviaTextView mTxtMenuHeaderName;
    @InjectView(R.id.txt_menu_header_number) ObraviaTextView mTxtMenuHeaderNumber;

    /**
     * Set by the application's injector inside init, which only the two- and three-argument
     * constructors call.
     */
    @Inject protected MenuHeaderViewModel mViewModel;
    @Inject protected RouteManager mRouteManager;

    public MenuHeaderView(Context context) {
        super(context);
    }

    public MenuHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MenuHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The application context must be an ApplicationController, or the cast throws. The listener
     * casts each new KEY_HIGHLIGHTED value to Boolean before passing it on.
     */
    private void init() {
        ((ApplicationController) getContext().getApplicationContext()).inject(this);

        mViewModel.addPropertyChangeListener(MenuHeaderViewModel.KEY_HIGHLIGHTED, new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
                onHighlightChanged((Boolean) propertyChangeEvent.getNewValue());
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views must be bound before loadData, which dereferences both text views.
        ButterKnife.inject(this);
        loadData();
        loadListeners();
    }

    private void loadListeners() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feed index URI is rebuilt on every click from the current context.
                Uri uri =
                        UriBuilder.Builder(getContext())
                                .setPaths(UriConstants.FEED_INDEX)
                                .build();

                ConsultActivity act;
                // Finds the hosting ConsultActivity either directly or one level inside a
                // ContextWrapperEdgeEffect; any other context makes the click do nothing. A
                // wrapped base context that is not a ConsultActivity fails the cast.
                if(getContext() instanceof ConsultActivity) {
                    act = (ConsultActivity) getContext();
                } else if(getContext() instanceof ContextWrapperEdgeEffect) {
                    act = (ConsultActivity) ((ContextWrapperEdgeEffect) getContext()).getBaseContext();
                } else {
                    return;
                }

                mRouteManager.navigate(act, uri);
            }
        });
    }

    private void onHighlightChanged(Boolean highlight) {

    }

    private void loadData() {
        // A value that is empty or only whitespace hides its text view with GONE so it takes no
        // layout space; otherwise the untrimmed value is shown. For example, a user with empty
        // first and last names gives " ", which trims to "" and hides the name line.
        if(!"".equals(mViewModel.getName().trim())) {
            mTxtMenuHeaderName.setText(mViewModel.getName());
            mTxtMenuHeaderName.setVisibility(VISIBLE);
        } else {
            mTxtMenuHeaderName.setVisibility(GONE);
        }

        if(!"".equals(mViewModel.getPhoneNumber().trim())) {
            mTxtMenuHeaderNumber.setText(mViewModel.getPhoneNumber());
            mTxtMenuHeaderNumber.setVisibility(VISIBLE);
        } else {
            mTxtMenuHeaderNumber.setVisibility(GONE);
        }
    }
}
