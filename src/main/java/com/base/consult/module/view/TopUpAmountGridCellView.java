/*
 * Grid cell that shows one selectable top-up amount and its optional promotion text. Views are
 * injected in onFinishInflate, and bind later stores the model and fills or hides the two text
 * views based on the amount type; isPreferred and getModel read back whatever bind stored.
 */
package com.base.consult.module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.bindable.view.IBindableView;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.user.UserTopupAmount;
import com.base.consult.view.cards.general.Grid.CoasterGridCell;

public class TopUpAmountGridCellView extends CoasterGridCell implements IBindableView<UserTopupAmount> {

    @InjectView(R.id.txt_value) ObraviaTextView mTxtValue;
    @InjectView(R.id.txt_promotion) ObraviaTextView mTxtPromotion;

    private UserTopupAmount mModel;

    public TopUpAmountGridCellView(Context context) {
        super(context);
    }

    public TopUpAmountGridCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(11)
    public TopUpAmountGridCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reads the model stored by bind, so it needs a non-null bind first; before that, or after
     * bind(null), mModel is null and the call throws NullPointerException.
     */
    @Override public Boolean isPreferred() {
        return mModel.isPreferred();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation has finished, so the injected fields are null before
        // this line and bind must not run earlier.
        ButterKnife.inject(this);
    }

    @Override
    public void bind(UserTopupAmount model) {
        this.mModel = model;
        // A null model or a model without a type hides both texts; otherwise both are made visible
        // again, undoing any earlier hiding when the cell is reused.
        if (model!=null && model.getType()!=null) {

            mTxtValue.setVisibility(VISIBLE);
            mTxtPromotion.setVisibility(VISIBLE);

            switch(model.getType()) {
                case FIXED:
                    // A missing promotion becomes an empty string, and with the GONE behaviour an
                    // empty promotion hides the promotion view instead of leaving a blank line.
                    mTxtPromotion.setText(model.getPromotion()==null ? "" : model.getPromotion(), ObraviaTextView.BehaviorOnEmpty.GONE);
                    // The amount is appended by plain string concatenation, so its text form is
                    // whatever the amount's toString gives, after the euro sign and a space.
                    mTxtValue.setText("€ "+ model.getAmount()); // fixed
                    break;
                case VARIABLE:
                    mTxtPromotion.setText(model.getPromotion()==null ? "" : model.getPromotion(), ObraviaTextView.BehaviorOnEmpty.GONE);
                    // A variable amount has no fixed value to show, so only the euro sign followed
                    // by an ellipsis is displayed.
                    mTxtValue.setText("€...");
                    break;
            }
        } else {
            mTxtValue.setVisibility(GONE);
            mTxtPromotion.setVisibility(GONE);
        }

    }

    public UserTopupAmount getModel() {
        return mModel;
    }
}
