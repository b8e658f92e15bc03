/*
 * Renders one search result as a clickable row. XML inflation runs the constructors that request
 * Dagger injection of the RouteManager, onFinishInflate binds the child views and installs the
 * click listener, and bind stores the current ISearchResult and fills the row. A click navigates
 * to the stored model's URI and reports an analytics event, so bind must have run before the row
 * can be clicked.
 */
package com.base.consult.module.search.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.bindable.view.IBindableListViewItem;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.navigation.RouteManager;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class SearchResultListitem extends LinearLayout implements IBindableListViewItem<ISearchResult> {

    @InjectView(R.id.txt_desc)
    ObraviaTextView mTxtDesc;
    @InjectView(R.id.seperator)
    View              mSeperator;
    @Inject
    protected RouteManager mRouteManager;
    private ISearchResult mModel;


    public SearchResultListitem(Context context) {
        super(context);
    }

    public SearchResultListitem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SearchResultListitem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Fills mRouteManager through the application's object graph, so the application context must
     * be an ApplicationController.
     */
    private void init(){
        ((ApplicationController) getContext().getApplicationContext()).inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        loadListener();
    }

    private void loadListener(){
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast, so the row must be hosted inside a ConsultActivity.
                mRouteManager.navigate((ConsultActivity)getContext(), mModel.getUri());
                ServiceProvider.get(AnalyticsService.class).trackEvent("search", "detail", mModel.getDescription());
            }
        });
    }

    @Override
    public void bind(@NotNull ISearchResult model, int position) {
        mModel = model;
        mTxtDesc.setTextCompat(model.getDescription());
        // Rows are reused, so both branches set the visibility: position 0 hides the separator,
        // and position 1 or higher shows it again.
        if(position == 0){
            mSeperator.setVisibility(View.GONE);
        } else {
            mSeperator.setVisibility(View.VISIBLE);
        }
    }
}
