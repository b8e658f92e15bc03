/*
 * Card that shows an invoice bar chart with average and total amounts, plus a button that opens
 * the invoice overview route. The two constructors that take attributes inject the view model and
 * route manager through the application object. onFinishInflate then binds the child views,
 * creates the listeners and draws once. While attached to a window, the view listens for the view
 * model's invoicesUpdated property and reloads the chart and amounts on each change. It removes
 * that listener again on detach.
 */
package com.base.consult.module.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.widget.ObraviaButton;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.viewmodel.InvoiceViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.utils.CurrencyUtils;
import com.base.consult.view.chart.bar.BarChartView;
import com.base.consult.view.chart.model.GraphSet;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.inject.Inject;

import org.jetbrains.annotations.Nullable;

public class InvoiceOverViewCardView extends FrameLayout {
    /**
     * Number of bars requested from the view model for the chart.
     */
    private static final int CHART_LENGTH = 24;

    @Inject
    protected InvoiceViewmodel mInvoiceViewmodel;

    @Inject
    protected RouteManager mRouteManager;

    @InjectView(R.id.txt_average_invoice)
    ObraviaTextView mTxtAverageInvoice;

    @InjectView(R.id.txt_total_invoice)
    ObraviaTextView mTxtTotalInvoice;

    @InjectView(R.id.btn_show_details)
    ObraviaButton mBtnShowDetails;

    @InjectView(R.id.barchart)
    BarChartView mBarchart;

    private GraphSet mGraphset;
    /**
     * Created once in loadListener and reused by attach and detach, so the very instance that was
     * added is the one removed.
     */
    private PropertyChangeListener mInvoicesUpdatedListener;

    public InvoiceOverViewCardView(Context context) {
        super(context);
    }

    public InvoiceOverViewCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Injection runs in the constructor so the services are set before onFinishInflate reads
        // them.
        init();
    }

    public InvoiceOverViewCardView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * Casts the application context to ApplicationController, which must provide the inject method
     * for this view.
     */
    private void init() {
        ((ApplicationController) getContext().getApplicationContext()).inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views must be bound before loadListener and loadData, because both dereference them.
        ButterKnife.inject(this);

        // The listener object is created here, but it is registered with the view model only in
        // onAttachedToWindow.
        loadListener();
        loadData();
    }

    private void loadListener() {
        mBtnShowDetails.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openOverViewDetails();
                // The analytics event is sent after openOverViewDetails returns, even when no
                // activity was found and nothing was navigated.
                ServiceProvider.get(AnalyticsService.class).trackEvent("invoices", "history detail");
            }
        });

        mInvoicesUpdatedListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                onInvoicesUpdated();
            }
        };
    }

    private void onInvoicesUpdated() {
        loadData();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Relies on onFinishInflate having created mInvoicesUpdatedListener and on injection
        // having set the view model.
        mInvoiceViewmodel.addPropertyChangeListener("invoicesUpdated", mInvoicesUpdatedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        mInvoiceViewmodel.removePropertyChangeListener("invoicesUpdated", mInvoicesUpdatedListener);
    }

    /**
     * Navigates only when the context resolves to a ConsultActivity; otherwise the tap has no
     * effect beyond analytics.
     */
    private void openOverViewDetails() {
        ConsultActivity act = getConsultActivity();
        if (act != null) {
            UriBuilder builder = (new UriBuilder(getContext())).setUriWithoutScheme(UriConstants.INVOICE_INVOICE_OVERVIEW);
            mRouteManager.navigate(act, builder.build());
        }
    }

    private void loadData() {
        loadBarChart();
        calculateAverages();
    }

    private void calculateAverages() {
        float totalInvoice = mInvoiceViewmodel.getTotalInvoiceAmount();
        float averageInvoice = mInvoiceViewmodel.getAverageTopupAmount();

        // Both labels get a euro sign and a space in front of the number formatted by
        // CurrencyUtils.
        mTxtAverageInvoice.setTextCompat("€ " + CurrencyUtils.formatCurrency(averageInvoice));
        mTxtTotalInvoice.setTextCompat("€ " + CurrencyUtils.formatCurrency(totalInvoice));
    }

    private void loadBarChart() {
        // Each reload replaces the stored graph set and rebinds the chart with the new one.
        mGraphset = mInvoiceViewmodel.generateBarChartGraphSet(CHART_LENGTH);
        mBarchart.bind(mGraphset);
    }

    @Nullable
    public ConsultActivity getConsultActivity() {
        ConsultActivity miniturtleActivity = null;
        Context context = getContext();
        if (context instanceof ConsultActivity) {
            miniturtleActivity = (ConsultActivity) context;
        } else if (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
            if (context instanceof ConsultActivity) {
                miniturtleActivity = (ConsultActivity) context;
            }
        }
        return miniturtleActivity;
    }
}
