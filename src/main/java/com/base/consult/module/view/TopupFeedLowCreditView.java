/*
 * A flippable feed card that warns of low credit and lets the user pick a top-up amount. The
 * constructor used for XML inflation injects the view model and navigation services.
 * onFinishInflate then binds the child views, wires the back side and the go-to-top-up button, and
 * builds the front grid from the view model's amounts, marking the one closest to the last top-up.
 * A fixed amount navigates to payment, the variable amount flips to the back side, back press
 * flips it back, and bind fills in the remaining credit.
 */
package com.base.consult.module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.bindable.view.IBindableView;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.text.SpannableStringBuilder;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.cards.TopupThresholdCreditBelow;
import com.base.consult.module.cards.TopupThresholdCreditBelowData;
import com.base.consult.module.model.TopUp;
import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.payment.PaymentManager;
import com.base.consult.user.UserTopupAmount;
import com.base.consult.utils.CurrencyUtils;
import com.base.consult.view.cards.general.FlipableCard;
import com.base.consult.view.cards.general.Grid.CoasterBottomGrid;
import com.base.consult.view.cards.general.Grid.CoasterGridCell;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class TopupFeedLowCreditView extends FlipableCard implements IBindableView<TopupThresholdCreditBelow> {

    @InjectView(R.id.txt_message)
    ObraviaTextView mTxtMessage;

    @InjectView(R.id.front)
    CoasterBottomGrid mFront;

    @InjectView(R.id.back)
    TopupHeaderVariableView mBack;

    @InjectView(R.id.flip_container)
    FrameLayout mFlipContainer;

    @InjectView(R.id.btn_go_to_topup)
    LinearLayout mBtnGoToTopup;

    @Inject
    protected TopUpViewmodel mTopUpViewmodel;

    @Inject
    protected RouteManager mRouteManager;

    @Inject
    protected PaymentManager mPaymentManager;

    public TopupFeedLowCreditView(Context context) {
        super(context);
    }

    public TopupFeedLowCreditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TopupFeedLowCreditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ServiceProvider.get(AnalyticsService.class).trackEvent("feed", "lowcredit/amount", "visible");
        // Must precede initUi and refreshData, which dereference mBack, mFront, mBtnGoToTopup and
        // mFlipContainer.
        ButterKnife.inject(this);
        initUi();
        refreshData();
    }

    private void init() {
        ((ApplicationController) getContext().getApplicationContext()).inject(this);
    }

    @Override
    public View getFront() {
        return mFront;
    }

    @Override
    public View getBack() {
        return mBack;
    }


    private void initUi() {
        mBack.setAmountSelectedListener(new TopupHeaderVariableView.AmountSelectedListener() {
            @Override
            public void onAmountSelected(int amount) {
                // The chosen amount travels as the amount argument of the pay-amount route; the
                // context must be a ConsultActivity or the cast throws.
                Uri uri = UriBuilder.Builder(getContext().getApplicationContext())
                        .setPaths(UriConstants.TOPUP_INDEX_PAY_AMOUNT)
                        .setArguments("amount", String.valueOf(amount).replace(",", "."))
                        .build();
                mRouteManager.navigate((ConsultActivity) getContext(), uri);
            }
        });

        mBtnGoToTopup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = UriBuilder.Builder(getContext().getApplicationContext())
                        .setUriWithoutScheme(UriConstants.TOPUP_LIST)
                        .build();
                mRouteManager.navigate((ConsultActivity) getContext(), uri);
            }
        });
    }

    /**
     * Rebuilds the whole front grid on each call: one inflated cell per amount, bound to that
     * amount and given its own click handler, then all cells are handed to mFront at once.
     */
    public void refreshData() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final UserTopupAmount[] amounts = mTopUpViewmodel.getTopUpTypes();
        // Clearing every flag first means only the cell chosen by markPreferred ends up preferred,
        // even if the view model returns objects marked on an earlier call.
        resetPreferred(amounts);
        markPreferred(amounts);

        List<CoasterGridCell> views = new ArrayList<CoasterGridCell>(amounts.length);
        for (final UserTopupAmount amount : amounts) {
            TopUpAmountGridCellView view = (TopUpAmountGridCellView) inflater.inflate(R.layout.topup_amount_table_cell, null);
            view.bind(amount);
            views.add(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A variable amount has no fixed sum to pay, so the back side is bound to it
                    // and the card flips to let the user enter one; fixed amounts go straight to
                    // payment. Both paths record the same opened event.
                    if (amount.getType() == UserTopupAmount.Type.VARIABLE) {
                        mBack.bind(amount);
                        flip(mFlipContainer);
                        ServiceProvider.get(AnalyticsService.class).trackEvent("feed", "lowcredit/amount", "opened");
                    } else {
                        navigateToPayment(amount);
                        ServiceProvider.get(AnalyticsService.class).trackEvent("feed", "lowcredit/amount", "opened");
                    }
                }
            });
        }
        mFront.bind(views);
    }

    private void navigateToPayment(UserTopupAmount amount) {
        mRouteManager.navigate((ConsultActivity) getContext(), mTopUpViewmodel.getPaymentUriForAmount((float) amount.getAmount(), null));
    }

    private void resetPreferred(UserTopupAmount[] amounts) {
        for (UserTopupAmount amount : amounts)
            amount.setIsPreferred(false);
    }

    private void markPreferred(UserTopupAmount[] amounts) {
        // With no amounts or no previous top-up, nothing is marked preferred.
        if (amounts != null && amounts.length > 0) {
            TopUp lastTopUp = mTopUpViewmodel.getLastTopUp();
            if (lastTopUp != null) {
                int closestIndex = getIndexClosestBy(amounts, lastTopUp.getAmount());
                amounts[closestIndex].setIsPreferred(true);
            }
        }
    }

    /**
     * Linear scan for the smallest absolute difference, where the strict comparison keeps the
     * earliest index on ties. For amounts 10, 20, 50 and target 22, the distances are 12, 2, 28,
     * so index 1 wins. Target 15 ties 10 and 20 at 5, so index 0 wins. Element 0 is read
     * unconditionally, so the array must not be empty.
     */
    private int getIndexClosestBy(UserTopupAmount[] amounts, Float targetValue) {

        Float distance = Math.abs(amounts[0].getAmount() - targetValue);
        int outputIndex = 0;
        for (int c = 1; c < amounts.length; c++) {
            Float cdistance = Math.abs(amounts[c].getAmount() - targetValue);
            if (cdistance < distance) {
                outputIndex = c;
                distance = cdistance;
            }
        }
        return outputIndex;
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press so the card returns to the front instead of the
        // screen closing; false lets the caller handle it.
        if (isFlipped()) {
            flip(mFlipContainer);
            return true;
        }

        return false;
    }

    @Override
    public void bind(@NotNull TopupThresholdCreditBelow model) {
        CharSequence message = getContext().getString(R.string.low_credit_amount_content);
        TopupThresholdCreditBelowData config = model.getParsedConfig();
        // Without a parsed config the text view keeps whatever text it already had.
        if (config != null) {
            CharSequence value = new SpannableStringBuilder(getContext(), "€ " + CurrencyUtils.formatCurrency(model.getParsedConfig().creditRemaining))
                    .setTypeface(R.string.font_opensans_bold)
                    .build();

            // The {{amount}} placeholder in the resource string is replaced by the bold,
            // euro-prefixed remaining credit, and the result keeps the span styling.
            message = TextUtils.replace(message, new String[]{"{{amount}}"}, new CharSequence[]{value});

            mTxtMessage.setText(message);
        }
    }
}
