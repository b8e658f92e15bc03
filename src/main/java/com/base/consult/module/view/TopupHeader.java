/*
 * A flippable top-up header that shows when credit expires and offers a grid of top-up amounts.
 * The constructor used for XML inflation injects the view model and navigation services.
 * onFinishInflate binds the child views, wires the variable-amount back side and builds the front
 * from the view model. Fixed amounts are tracked and sent to their payment URI, the variable
 * amount flips the card so the user can enter one, and back press flips it back.
 */
package com.base.consult.module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.text.SpannableStringBuilder;
import com.obravia.android.text.TypefaceUtil;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.model.TopUp;
import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.payment.PaymentManager;
import com.base.consult.user.UserTopupAmount;
import com.base.consult.view.cards.general.FlipableCard;
import com.base.consult.view.cards.general.Grid.CoasterBottomGrid;
import com.base.consult.view.cards.general.Grid.CoasterGridCell;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TopupHeader extends FlipableCard {

    @InjectView(R.id.txt_message)
    ObraviaTextView mTxtMessage;

    @InjectView(R.id.front)
    CoasterBottomGrid mFront;

    @InjectView(R.id.back)
    TopupHeaderVariableView mBack;

    @InjectView(R.id.flip_container)
    FrameLayout mFlipContainer;

    @Inject
    protected TopUpViewmodel mTopUpViewmodel;

    @Inject
    protected RouteManager mRouteManager;

    @Inject
    protected PaymentManager mPaymentManager;

    public TopupHeader(Context context) {
        super(context);
    }

    /**
     * Used by the layout inflater, so injection finishes before onFinishInflate reads
     * mTopUpViewmodel.
     */
    public TopupHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TopupHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must come before initUi and refreshData, which use the injected child views.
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
                // Records the entered amount as the event value under the custom value label, then
                // routes to the pay-amount screen with it as the amount argument; the context must
                // be a ConsultActivity or the cast throws.
                ServiceProvider.get(AnalyticsService.class).trackEvent("topup", "amount", "custom value", amount);
                Uri uri = UriBuilder.Builder(getContext().getApplicationContext())
                        .setPaths(UriConstants.TOPUP_INDEX_PAY_AMOUNT)
                        .setArguments("amount", String.valueOf(amount).replace(",", "."))
                        .build();
                mRouteManager.navigate((ConsultActivity) getContext(), uri);
            }
        });
    }

    /**
     * Sets the message first, replacing the {{date}} placeholder with the bold expiry date, then
     * rebuilds the amount grid from scratch, so calling it again refreshes both.
     */
    public void refreshData() {
        CharSequence message = getContext().getString(R.string.topup_header_message);
        Spannable value = new SpannableStringBuilder(getContext(),
                mTopUpViewmodel.getTopupExpireDate())
                .setTypeface(TypefaceUtil.load(getContext(), getContext().getString(R.string.font_opensans_bold)))
                .build();
        message = TextUtils.replace(message, new String[]{"{{date}}"}, new CharSequence[]{value});

        mTxtMessage.setText(message);


        LayoutInflater inflater = LayoutInflater.from(getContext());
        final UserTopupAmount[] amounts = mTopUpViewmodel.getTopUpTypes();
        // Clears all preferred flags before marking the one closest to the last top-up, so at most
        // one of these amounts shows as preferred.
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
                    // Variable amounts bind the back side and flip without any event. Fixed
                    // amounts are tracked with a label made of the amount followed by euro, then
                    // go straight to payment.
                    if (amount.getType() == UserTopupAmount.Type.VARIABLE) {
                        mBack.bind(amount);
                        flip(mFlipContainer);
                    } else {
                        ServiceProvider.get(AnalyticsService.class).trackEvent("topup", "amount", amount.getAmount() + " euro", amount.getAmount());
                        navigateToPayment(amount);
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
        // Nothing is marked when there are no amounts or no previous top-up.
        if (amounts != null && amounts.length > 0) {
            TopUp lastTopUp = mTopUpViewmodel.getLastTopUp();
            if (lastTopUp != null) {
                int closestIndex = getIndexClosestBy(amounts, lastTopUp.getAmount());
                amounts[closestIndex].setIsPreferred(true);
            }
        }
    }

    /**
     * Returns the index with the smallest absolute difference, keeping the earliest on ties. For
     * amounts 5, 15, 25 and target 20, the distances are 15, 5, 5, so index 1 is selected. Element
     * 0 is read unconditionally, so the array must not be empty.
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
        // Consumes the back press only while the back side is showing, flipping to the front;
        // otherwise returns false so the caller handles it.
        if (isFlipped()) {
            flip(mFlipContainer);
            return true;
        }

        return false;
    }
}
