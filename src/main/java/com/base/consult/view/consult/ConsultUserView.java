/*
 * A LinearLayout header that shows the consult user's name, phone number and rate plan, and shows
 * or hides an arrow. init injects the view models and builds two listeners. onFinishInflate binds
 * the child views and fills them, onAttachedToWindow registers the listeners on the two view
 * models, and onDetachedFromWindow removes them. Either event posts updateUserInfo, which re-reads
 * the user and the consult cards from ConsultViewModel and sets the arrow state.
 */
package com.base.consult.view.consult;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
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
import com.base.consult.data.user.User;
import com.base.consult.user.UserViewModel;
import com.nineoldandroids.animation.ObjectAnimator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class ConsultUserView extends LinearLayout {


    private static final String TAG = "base_consult_user";

    /**
     * Set by ApplicationController.inject in init. Both the user info and the consult cards read
     * in updateUserInfo come from here.
     */
    @Inject
    protected ConsultViewModel mConsultViewmodel;

    /**
     * Used only to subscribe to "userUpdated". The displayed data is still read from
     * mConsultViewmodel.
     */
    @Inject
    protected UserViewModel mUserViewModel;


    @InjectView(R.id.txt_consult_user_title) ObraviaTextView mTxtConsultUserTitle;
    @InjectView(R.id.img_consult_arrow) ImageView mImgConsultArrow;
    @InjectView(R.id.txt_consult_user_subtitl_1)  ObraviaTextView mTxtConsultUserSubtitl1;
    @InjectView(R.id.txt_consult_user_subtitl_2)  ObraviaTextView mTxtConsultUserSubtitl2;

    /**
     * Kept in fields so that onDetachedFromWindow removes the same instances that
     * onAttachedToWindow added.
     */
    private PropertyChangeListener mUserInfoUpdatedListener;
    private PropertyChangeListener mConsultUserInfoUpdatedListener;

    public ConsultUserView(Context context) {
        super(context);

    }

    public ConsultUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(11)
    public ConsultUserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Must run before attachment, because onAttachedToWindow and updateUserInfo dereference the
     * injected view models and these listeners.
     */
    public void init() {
        ((ApplicationController) getContext().getApplicationContext()).inject(this);
        mUserInfoUpdatedListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
                // Posting defers the refresh to the view's message queue instead of changing
                // widgets inside the event callback.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        updateUserInfo();
                    }
                });
            }
        };

        mConsultUserInfoUpdatedListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        updateUserInfo();
                    }
                });
            }
        };


    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to come before updateUserInfo, which writes into the four child fields that
        // would otherwise still be null.
        ButterKnife.inject(this);
        updateUserInfo();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removals in onDetachedFromWindow, so a detached view stops receiving
        // updates.
        mConsultViewmodel.addPropertyChangeListener("userInfoUpdated", mConsultUserInfoUpdatedListener);
        mUserViewModel.addPropertyChangeListener("userUpdated", mUserInfoUpdatedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        mConsultViewmodel.removePropertyChangeListener("userInfoUpdated", mConsultUserInfoUpdatedListener);
        mUserViewModel.removePropertyChangeListener("userUpdated", mUserInfoUpdatedListener);
        super.onDetachedFromWindow();
    }

    /**
     * An empty first name selects the anonymous layout, and any other first name selects the named
     * layout. With no user, it logs and leaves the text as it was. The arrow is still set from the
     * consult-card count: zero cards gives NONE, and for example three cards give TEXT, which
     * makes the arrow VISIBLE.
     */
    private void updateUserInfo() {
        User userModel = mConsultViewmodel.getUserInfo();
        if (userModel != null) {
            if (!"".equals(userModel.getFirstName())) {
                fillUserKnown(userModel);
            } else {
                // The anonymous layout clears the second subtitle.
                fillUserAnonymous(userModel);
            }
        } else {
            ServiceProvider.get(LoggingService.class).log(TAG, "Trying to fill in a consult user view with user model null");
        }

        Consult cc = mConsultViewmodel.getConsultForUserMsisdn("");

        if (mConsultViewmodel.getConsultCardsForConsult(cc).size() == 0) {
            setState(ConsultUsageGaugeView.UsageView.NONE);
        } else {
            setState(ConsultUsageGaugeView.UsageView.TEXT);
        }


    }

    private void fillUserAnonymous(User userModel) {
        mTxtConsultUserTitle.setText(userModel.getPhoneNumberFormatted());
        mTxtConsultUserSubtitl1.setText(userModel.getRateplanName());
        mTxtConsultUserSubtitl2.setText("");
    }

    private void fillUserKnown(User userModel) {
        // The title is the first name, one space, then the last name. The phone number and rate
        // plan move down into the two subtitles.
        mTxtConsultUserTitle.setText(userModel.getFirstName() + " " + userModel.getLastName());
        mTxtConsultUserSubtitl1.setText(userModel.getPhoneNumberFormatted());
        mTxtConsultUserSubtitl2.setText(userModel.getRateplanName());
    }

    // Rotates the arrow between 0 and 90 degrees, direction depending on rotateDown.
    public ObjectAnimator getArrowAnimator(boolean rotateDown) {
        // true animates 0 to 90 and false animates 90 to 0, so each call undoes the other. The
        // caller has to start the returned animator.
        int degreeFrom,degreeTo;
        if (rotateDown) {
           degreeFrom = 0;
        } else {
            degreeFrom = 90;
        }
        if (!rotateDown) {
            degreeTo = 0;
        } else {
           degreeTo = 90;
        }
        return ObjectAnimator.ofFloat(mImgConsultArrow, "rotation", degreeFrom, degreeTo);
    }

    public void setState(@NotNull ConsultUsageGaugeView.UsageView newState){
        // GAUGE and TEXT both show the arrow, and NONE uses GONE, which also frees its layout
        // space. With no default branch, any other value leaves visibility unchanged.
        switch (newState){
            case GAUGE:
                mImgConsultArrow.setVisibility(VISIBLE);
                break;
            case NONE:
                mImgConsultArrow.setVisibility(GONE);
                break;
            case TEXT:
                mImgConsultArrow.setVisibility(VISIBLE);
                break;
        }
    }
}
