/*
 * The placeholder shown when the card feed is empty, with a button that opens the consult screen.
 * The button is visible only while the ConsultViewModel reports at least one consult card. init
 * injects the view model and builds a property listener, the attach and detach callbacks subscribe
 * that listener to "userCardsUpdated" only while the view is on screen, and onFinishInflate binds
 * the child views, wires the click and sets the first visibility. Each update event recomputes the
 * visibility through updateConsultInfo.
 */
package com.base.consult.view.feed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.widget.ObraviaButton;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.Consult.Consult;
import com.base.consult.data.card.consult.ConsultCard;
import com.base.consult.fragment.FeedFragment;
import com.base.consult.view.consult.ConsultViewModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.inject.Inject;

public class FeedEmptyView extends LinearLayout {

    /**
     * Both fields are filled by ButterKnife.inject in onFinishInflate and stay null until then.
     */
    @InjectView(R.id.btn_empty_feed_open_consult) ObraviaButton mBtnEmptyFeedOpenConsult;
    @InjectView(R.id.feed_empty) FeedEmptyView mFeedEmpty;

    @Inject protected ConsultViewModel mConsultViewmodel;
    private PropertyChangeListener mConsultChangedListener;

    public FeedEmptyView(Context context) {
        super(context);
    }

    /**
     * The attribute-taking constructors, the ones used when the view is inflated from XML, run
     * init so the view model exists before the view is attached.
     */
    public FeedEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public FeedEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Injection goes through the application's ApplicationController, so the application context
     * must be of that type or the cast throws.
     */
    private void init(Context context) {
        ((ApplicationController) (context.getApplicationContext())).inject(this);

        mConsultChangedListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
                updateConsultInfo();
            }
        };
    }

    /**
     * Subscribing here and unsubscribing in onDetachedFromWindow keeps the view model from holding
     * a detached view through the listener.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mConsultViewmodel.addPropertyChangeListener("userCardsUpdated", mConsultChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mConsultViewmodel.removePropertyChangeListener("userCardsUpdated", mConsultChangedListener);
    }

    /**
     * Views can only be bound once inflation has finished. updateConsultInfo runs here so the
     * button starts in the correct state before any update event arrives.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);

        this.loadListeners();
        updateConsultInfo();
    }

    private void loadListeners() {
        mBtnEmptyFeedOpenConsult.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openConsult();
            }
        });
    }

    /**
     * Finds the FeedFragment registered under its simple class name and asks it to open the
     * consult view. If the context is not a ConsultActivity, the cast throws, the exception is
     * caught, and the click does nothing.
     */
    private void openConsult() {
        try {
            ConsultActivity consultActivity = (ConsultActivity) getContext();
            FeedFragment feedFragment = (FeedFragment) consultActivity.getSupportFragmentManager().findFragmentByTag(FeedFragment.class.getSimpleName());
            if (feedFragment != null) {
                feedFragment.openConsultView();
            }

        } catch (Exception ex) {

        }
    }

    /**
     * The button shows when the consult has one or more cards and is removed from layout (GONE)
     * when it has none.
     */
    private void updateConsultInfo() {
        Consult consult = mConsultViewmodel.getConsultForUserMsisdn("");
        List<ConsultCard> consultCards = mConsultViewmodel.getConsultCardsForConsult(consult);

        if (consultCards.size() > 0)
            mBtnEmptyFeedOpenConsult.setVisibility(VISIBLE);
        else
            mBtnEmptyFeedOpenConsult.setVisibility(GONE);
    }

}
