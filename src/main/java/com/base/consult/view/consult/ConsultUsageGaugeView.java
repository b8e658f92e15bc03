/*
 * Shows a usage summary for the current consult, either as a gauge whose fill image rotates to the
 * usage percentage or as text. The text is the unbilled usage, the remaining prepaid credit, an
 * unlimited label or a no-data message. init injects the view models and creates listeners, and
 * onFinishInflate binds views before the first refreshData. While the view is attached, card and
 * first-invoice change events from the view model rerun refreshData. showUsageView switches
 * between the gauge and text layouts and records the choice that getState returns.
 */
package com.base.consult.view.consult;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.Consult.Consult;
import com.base.consult.data.card.consult.ConsultCard;
import com.base.consult.data.user.User;
import com.base.consult.user.UserViewModel;
import com.nineoldandroids.animation.ObjectAnimator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class ConsultUsageGaugeView extends FrameLayout {

    private static final String TAG = "base_gauge";

    /**
     * NONE and NO_FIRST_INVOICE look the same on screen, but they stay distinct values so getState
     * can tell them apart.
     */
    public enum UsageView {
        NONE,
        GAUGE,
        TEXT,
        NO_FIRST_INVOICE
    }

    @Inject
    protected UserViewModel mUserViewmodel;
    @Inject
    protected ConsultViewModel mConsultViewmodel;

    @InjectView(R.id.bg_gauge_fill)
    ImageView mBgGaugeFill;
    @InjectView(R.id.gauge_first_perc)
    ImageView mGaugeFirstPerc;
    @InjectView(R.id.gauge_free)
    ImageView mGaugeFree;
    @InjectView(R.id.txt_consult_usage_gauge_perc)
    ObraviaTextView mTxtConsultUsageGaugePerc;
    @InjectView(R.id.txt_consult_usage_gauge_perc_symbol)
    ObraviaTextView mTxtConsultUsageGaugePercSymbol;
    @InjectView(R.id.gauge)
    View mGauge;
    @InjectView(R.id.txt_consult_usage_type)
    ObraviaTextView mTxtConsultUsageType;
    @InjectView(R.id.txt_usage_money)
    ObraviaTextView mTxtUsageMoney;
    @InjectView(R.id.txt_usage_title)
    ObraviaTextView mTxtUsageTitle;
    @InjectView(R.id.usage_text)
    LinearLayout mUsageText;

    /**
     * Last value passed to showUsageView; it stays null until showUsageView first runs.
     */
    private UsageView mState;
    private PropertyChangeListener mConsultCardsUpdated;
    private PropertyChangeListener mConsultNoInvoiceUpdated;

    /**
     * Consult fetched by the latest refreshData; showUnBilledUsage reads its formatted unbilled
     * usage.
     */
    private Consult mConsult;

    public ConsultUsageGaugeView(Context context) {
        super(context);
    }

    public ConsultUsageGaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(11)
    public ConsultUsageGaugeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        // Injection and listener creation are skipped in the layout editor preview.
        if (!isInEditMode()) {
            ((ApplicationController) getContext().getApplicationContext()).inject(this);

            // Both listeners only rerun refreshData. They are kept in fields so the same instances
            // can be removed on detach.
            mConsultCardsUpdated = new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
                    refreshData();
                }
            };

            mConsultNoInvoiceUpdated = new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent event) {
                    refreshData();
                }
            };
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairing these with the removals on detach means the view model refreshes this view only
        // while it is in a window and stops referencing it afterwards.
        mConsultViewmodel.addPropertyChangeListener("userCardsUpdated", mConsultCardsUpdated);
        mConsultViewmodel.addPropertyChangeListener("hasFirstInvoiceUpdated", mConsultNoInvoiceUpdated);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mConsultViewmodel.removePropertyChangeListener("userCardsUpdated", mConsultCardsUpdated);
        mConsultViewmodel.removePropertyChangeListener("hasFirstInvoiceUpdated", mConsultNoInvoiceUpdated);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come before refreshData, which writes to the bound views.
        ButterKnife.inject(this);

        refreshData();
    }

    /**
     * A missing first invoice takes precedence even when cards exist. Otherwise a non-empty card
     * list goes to loadData, and a null or empty list shows the no-data text and is logged.
     */
    private void refreshData() {
        mConsult = mConsultViewmodel.getConsultForUserMsisdn("");
        ArrayList<ConsultCard> cards = mConsultViewmodel.getConsultCardsForConsult(mConsult);
        if (mConsultViewmodel.hasNoFirstInvoice()) {
            showUsageView(UsageView.NO_FIRST_INVOICE);
        } else if (cards != null && cards.size() > 0) {
            loadData(cards);
        } else {
            showUsageView(UsageView.NONE);
            ServiceProvider.get(LoggingService.class).log(TAG, "No cards ...");
        }

    }

    /**
     * If the first card's priority is above -1, the list is treated as already ordered and its
     * first non-null card is shown. Otherwise a postpaid user whose unbilled usage is empty or
     * contains ";0,0" sees the first card's unlimited label when areAllBundlesFree is true, or
     * else the highest-usage card. Other postpaid users see the unbilled amount, and prepaid users
     * see their remaining credit. A ParseException is logged and leaves the display unchanged.
     */
    private void loadData(ArrayList<ConsultCard> cards) {
        User user = mUserViewmodel.getUser();
        if (isSorted(cards)) {
            loadCards(cards);
        } else {
            try {
                switch (user.getContractType()) {
                    case POSTPAID:
                        if ((mConsult.getUnbilledUsageFormatted().contains(";0,0")) || "".equals(mConsult.getUnbilledUsageFormatted())) {
                            //No usage
                            if (areAllBundlesFree(cards)) {
                                showUnlimited(cards.get(0));
                            } else {
                                showCardwithHighestUsage(cards);
                            }

                        } else {

                            showUnBilledUsage();
                        }
                        break;
                    case PREPAID:
                        showPrePaidCredit();
                        break;
                }
            } catch (ParseException e) {
                ServiceProvider.get(LoggingService.class).log(TAG, "Failed to parse contract Type");
            }
        }
    }

    /**
     * Chooses by contract type: postpaid shows unbilled usage, prepaid shows remaining credit, and
     * an unparsable type is only logged.
     */
    private void showGeneralInfoCard() {
        User user = mUserViewmodel.getUser();
        try {
            switch (user.getContractType()) {
                case POSTPAID:
                    showUnBilledUsage();
                    break;
                case PREPAID:
                    showPrePaidCredit();
                    break;
            }

        } catch (ParseException e) {
            ServiceProvider.get(LoggingService.class).log(TAG, "Failed to parse contract Type");
        }

    }

    private void showPrePaidCredit() {
        mTxtUsageTitle.setText(getContext().getString(R.string.consult_remaining_credit));
        mTxtUsageMoney.setText("\u20ac" + mUserViewmodel.getUser().getRemainingCreditFormatted());
        showUsageView(UsageView.TEXT);
    }

    /**
     * Returns true as soon as any non-null card reports free usage. It returns false for an empty
     * list or when no card does so.
     */
    private boolean areAllBundlesFree(ArrayList<ConsultCard> cards) {
        boolean free = false;
        for (int i = 0; i < cards.size(); i++) {
            ConsultCard card = cards.get(i);
            if (card != null) {
                if (card.getUsageFree()) {
                    free = true;

                    return free;
                }
            }
        }
        return free;
    }

    private void showUnBilledUsage() {
        mTxtUsageTitle.setText(getContext().getString(R.string.consult_unbilled));
        mTxtUsageMoney.setHtml(mConsult.getUnbilledUsageFormatted());
        showUsageView(UsageView.TEXT);
    }

    private void showUnlimited(ConsultCard card) {
        mTxtUsageMoney.setText(getContext().getString(R.string.consult_unlimited));
        mTxtUsageTitle.setText(card.getTitle().toUpperCase());
        showUsageView(UsageView.TEXT);
    }

    /**
     * Sorts the caller's list in place by usage, then shows its first non-null card.
     */
    private void showCardwithHighestUsage(ArrayList<ConsultCard> cards) {
        ArrayList<ConsultCard> loadCards = sortConsultCardsOnHighestUsage(cards);
        loadCards(loadCards);

    }

    /**
     * The percentage and title are written before branching, so an unlimited card also sets them
     * even though the gauge stays hidden.
     */
    private void loadCard(ConsultCard card) {
        if (card.isGeneralInfoCard(getContext())) {
            showGeneralInfoCard();
        } else {

            mTxtConsultUsageGaugePerc.setText("" + card.getUsagePercentage());
            mTxtConsultUsageType.setText(card.getTitle().toUpperCase());
            if (card.isUnlimited()) {
                showUnlimited(card);
            } else {
                showUsageView(UsageView.GAUGE);
                loadPercentage(card.getUsagePercentage(), card.getUsageFree());
            }
        }
    }


    /**
     * Shows only the first non-null card, then returns. A list with no non-null card shows the
     * no-data text.
     */
    private void loadCards(ArrayList<ConsultCard> cards) {
        for (int i = 0; i < cards.size(); i++) {
            ConsultCard card = cards.get(i);
            if (card != null) {
                loadCard(card);
                return;
            }
        }

        showUsageView(UsageView.NONE);
    }

    /**
     * True only when the list is non-null and non-empty and its first element is non-null with a
     * priority of zero or more.
     */
    private boolean isSorted(ArrayList<ConsultCard> cards) {
        boolean result = false;
        if (cards != null) {
            if (cards.size() > 0) {
                ConsultCard card = cards.get(0);
                if (card != null) {
                    if (card.getPriority() > -1) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    /**
     * hasFree is unboxed here, so a null value throws NullPointerException.
     */
    private void loadPercentage(int perc, Boolean hasFree) {
        if (perc > 0) {
            mGaugeFirstPerc.setVisibility(VISIBLE);
        } else {
            mGaugeFirstPerc.setVisibility(GONE);
        }

        if (hasFree) {
            mGaugeFree.setVisibility(VISIBLE);
        } else {
            mGaugeFree.setVisibility(GONE);
        }
        startAnimation(perc, hasFree);
    }

    /**
     * Rotates the fill image from 0 to perc times maxDegrees/100 degrees. Without free usage 50%
     * gives 90 degrees. With free usage the scale is 158 degrees, so 50% gives 79 and 100% stops
     * at 158. The animation runs for the platform's medium animation time after a 500 ms delay.
     */
    private void startAnimation(int perc, Boolean hasFree) {
        float maxDegrees = 180f;
        if (hasFree) {
            maxDegrees = maxDegrees - 22f;
        }
        float degrees = perc * (maxDegrees / 100f);
        ObjectAnimator animation = ObjectAnimator.ofFloat(mBgGaugeFill, "rotation", 0f, degrees);
        animation.setDuration(getContext().getResources().getInteger(android.R.integer.config_mediumAnimTime));
        animation.setStartDelay(500);
        animation.start();
    }

    /**
     * TEXT only switches layouts and keeps whatever text the caller set just before. NONE and
     * NO_FIRST_INVOICE also clear the amount and set the no-data title.
     */
    private void showUsageView(UsageView view) {
        switch (view) {
            case NONE: {
                mGauge.setVisibility(GONE);
                mUsageText.setVisibility(VISIBLE);
                mTxtUsageMoney.setText("");
                mTxtUsageTitle.setText(getContext().getString(R.string.consult_no_data_available));
                break;
            }
            case GAUGE: {
                mGauge.setVisibility(VISIBLE);
                mUsageText.setVisibility(GONE);
                break;
            }
            case TEXT: {
                mGauge.setVisibility(GONE);
                mUsageText.setVisibility(VISIBLE);
                break;
            }
            case NO_FIRST_INVOICE: {
                mGauge.setVisibility(GONE);
                mUsageText.setVisibility(VISIBLE);
                mTxtUsageMoney.setText("");
                mTxtUsageTitle.setText(getContext().getString(R.string.consult_no_data_available));
                break;
            }
        }
        mState = view;
    }

    /**
     * Sorts in place and returns the same list. Cards with usage stats come first, in descending
     * percentage order: 80 and 30 give 30 - 80 = -50, so the 80% card leads. Two cards without
     * stats compare equal and keep their order, because Collections.sort is stable.
     */
    private ArrayList<ConsultCard> sortConsultCardsOnHighestUsage(ArrayList<ConsultCard> cards) {
        Collections.sort(cards, new Comparator<ConsultCard>() {
            @Override
            public int compare(ConsultCard consultCard, ConsultCard consultCard2) {
                int compare = 0;
                if (consultCard.hasUsageStats() && consultCard2.hasUsageStats()) {
                    compare = consultCard2.getUsagePercentage().intValue() - consultCard.getUsagePercentage().intValue();
                } else if (consultCard.hasUsageStats()) {
                    compare = -1;
                } else if (consultCard2.hasUsageStats()) {
                    compare = 1;
                }
                return compare;
            }
        });

        return cards;
    }

    @NotNull
    public UsageView getState() {
        return mState;
    }
}
