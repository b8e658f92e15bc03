/*
 * Shows a flippable feed card that tells the user when their credit expires and offers top-up
 * amounts. The constructors that take attributes pull in the view model, router and payment
 * manager from the application's injector. After inflation the child views are bound, listeners
 * are attached, and refreshData fills in the message and the front grid of amount cells. Picking a
 * variable amount flips the card to its back view, where choosing a sum leads to a payment route.
 * A fixed amount routes to payment straight away, and a back press flips the card back.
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
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.text.SpannableStringBuilder;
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

public class FeedExpireCardview extends FlipableCard
{
    @InjectView(R.id.txt_message)
    ObraviaTextView mTxtMessage;

    @InjectView(R.id.front)
    CoasterBottomGrid mFront;

    @InjectView(R.id.back)
    TopupHeaderVariableView mBack;

    @InjectView(R.id.btn_go_to_topup)
    LinearLayout mBtnGoToTopup;

    @InjectView(R.id.flip_container)
    FrameLayout mFlipContainer;

    @Inject
    protected TopUpViewmodel mTopUpViewmodel;

    @Inject
    protected RouteManager mRouteManager;

    @Inject
    protected PaymentManager mPaymentManager;

    public FeedExpireCardview(Context context)
    {
        super(context);
    }

    public FeedExpireCardview(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Field injection has to happen here, before onFinishInflate, because refreshData reads
        // mTopUpViewmodel.
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public FeedExpireCardview(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        ServiceProvider.get(AnalyticsService.class).trackEvent("feed","lowcredit/expiredate","visible");
        // Views are bound before initUi and refreshData run, because both dereference the bound
        // view fields.
        ButterKnife.inject(this);
        initUi();
        refreshData();
    }

    private void init()
    {
        ((ApplicationController) getContext().getApplicationContext()).inject(this);
    }

    @Override
    public View getFront()
    {
        return mFront;
    }

    @Override
    public View getBack()
    {
        return mBack;
    }

    private void initUi()
    {
        mBack.setAmountSelectedListener(new TopupHeaderVariableView.AmountSelectedListener()
        {
            @Override
            public void onAmountSelected(int amount)
            {
                // Routes to the pay-amount path with the chosen amount as a string argument; the
                // cast below needs the card's context to be a ConsultActivity.
                Uri uri = UriBuilder.Builder(getContext().getApplicationContext())
                        .setPaths(UriConstants.TOPUP_INDEX_PAY_AMOUNT)
                        .setArguments("amount", String.valueOf(amount))
                        .build();

                mRouteManager.navigate((ConsultActivity) getContext(), uri);
            }
        });

        mBtnGoToTopup.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Uri uri = UriBuilder.Builder(getContext().getApplicationContext())
                        .setUriWithoutScheme(UriConstants.TOPUP_LIST)
                        .build();
                mRouteManager.navigate((ConsultActivity) getContext(), uri);
            }
        });
    }

    public void refreshData()
    {
        CharSequence message = getContext().getString(R.string.topup_header_message);
        // The expiry date becomes a bold span that replaces the {{date}} placeholder in the
        // localized template, so only the date is styled.
        Spannable value = new SpannableStringBuilder(getContext(), mTopUpViewmodel.getTopupExpireDate()).setTypeface(R.string.font_opensans_bold).build();
        message = TextUtils.replace(message, new String[]{"{{date}}"}, new CharSequence[]{value});
        mTxtMessage.setText(message);

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final UserTopupAmount[] amounts = mTopUpViewmodel.getTopUpTypes();
        // Clearing every flag first means at most one amount is marked preferred after
        // markPreferred, whatever flags the objects carried before.
        resetPreferred(amounts);
        markPreferred(amounts);

        List<CoasterGridCell> views = new ArrayList<>(amounts.length);

        for(final UserTopupAmount amount : amounts)
        {
            // Each cell is inflated without a parent, and the list handed to mFront.bind keeps the
            // same order as amounts.
            TopUpAmountGridCellView view = ((TopUpAmountGridCellView) inflater.inflate(R.layout.topup_amount_table_cell, null));
            view.bind(amount);
            views.add(view);
            view.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // A variable amount binds the back view and flips the card so a sum can be
                    // picked there; any other type routes to payment with its own amount.
                    if (amount.getType() == UserTopupAmount.Type.VARIABLE)
                    {
                        mBack.bind(amount);
                        flip(mFlipContainer);
                        ServiceProvider.get(AnalyticsService.class).trackEvent("feed","lowcredit/expiredate", "opened");
                    }
                    else
                    {
                        navigateToPayment(amount);
                        ServiceProvider.get(AnalyticsService.class).trackEvent("feed","lowcredit/expiredate", "opened");
                    }
                }
            });
        }

        mFront.bind(views);
    }

    private void navigateToPayment(UserTopupAmount amount)
    {
        // The amount is narrowed to float for the view model, with null passed as the second
        // argument.
        mRouteManager.navigate((ConsultActivity) getContext(), mTopUpViewmodel.getPaymentUriForAmount((float) amount.getAmount(), null));
    }

    private void resetPreferred(UserTopupAmount[] amounts)
    {
        for (UserTopupAmount amount : amounts)
        {
            amount.setIsPreferred(false);
        }
    }

    private void markPreferred(UserTopupAmount[] amounts)
    {
        // With no amounts or no previous top-up, nothing is marked, so every cell stays
        // unpreferred.
        if (amounts != null && amounts.length > 0)
        {
            TopUp lastTopUp = mTopUpViewmodel.getLastTopUp();
            if (lastTopUp != null)
            {
                int closestIndex = getIndexClosestBy(amounts, lastTopUp.getAmount());
                amounts[closestIndex].setIsPreferred(true);
            }
        }
    }

    /**
     * Scans linearly for the entry whose amount is nearest the target; the strict comparison keeps
     * the earlier index on ties. For example, amounts 10, 20, 50 with target 18 give distances 8,
     * 2, 32, so index 1 is returned. With 10 and 20 and target 15, both distances are 5, so index
     * 0 is returned. The array must not be empty.
     */
    private int getIndexClosestBy(UserTopupAmount[] amounts, Float targetValue)
    {
        Float distance = Math.abs(amounts[0].getAmount() - targetValue);
        int outputIndex = 0;
        for (int c = 1; c < amounts.length; c++)
        {
            Float cdistance = Math.abs(amounts[c].getAmount() - targetValue);
            if(cdistance < distance)
            {
                outputIndex = c;
                distance = cdistance;
            }
        }
        return outputIndex;
    }

    @Override
    public boolean onBackPressed()
    {
        boolean used = false;
        // When the back face is showing, the press flips the card back and is reported as
        // consumed; otherwise it returns false so the caller handles it.
        if (isFlipped())
        {
            used = true;
            flip(mFlipContainer);
        }
        return used;
    }
}
