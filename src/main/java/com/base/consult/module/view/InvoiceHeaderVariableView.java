/*
 * Lets the user pick a payment amount between the bound model's minimum and maximum, either with a
 * seek bar or by typing into a text field, and passes the chosen amount to a listener when the pay
 * button is pressed. bind resets the controls to the model minimum. Seek-bar drags and text edits
 * both go through updateAmountTo, which keeps mSelectedAmount, the seek bar position and the
 * cursor in step. The mEnableInputcheck flag is cleared around each programmatic text change so
 * the TextWatcher ignores the view's own edits. The text before each user edit is saved so
 * unparsable input can be reverted.
 */
package com.base.consult.module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.bindable.view.IBindableView;
import com.obravia.android.widget.ObraviaButton;
import com.obravia.android.widget.ObraviaEditText;
import com.obravia.android.widget.ObraviaSeekBar;
import com.base.consult.R;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.models.InvoiceOther;
import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;
import com.base.consult.utils.CurrencyUtils;
import com.base.consult.utils.DecimalDigitsInputFilter;

import java.text.ParseException;

import javax.inject.Inject;

public class InvoiceHeaderVariableView extends LinearLayout implements IBindableView<InvoiceOther>
{
    @InjectView(R.id.seek) ObraviaSeekBar mSeek;
    @InjectView(R.id.txt_value) ObraviaEditText mTxtValue;
    @InjectView(R.id.btn_topup_pay_selected_amount) ObraviaButton mBtnPay;

    @Inject protected RouteManager mRouteManager;
    @Inject protected PaymentManager mPaymentManager;

    /**
     * Null until bind runs; the TextWatcher skips its checks while it is null.
     */
    private InvoiceOther mModel;
    /**
     * Last accepted amount; it starts at 0, so the first bind always differs from it and gets
     * applied.
     */
    private float mSelectedAmount;
    /**
     * Cleared while the view rewrites the text itself, so the TextWatcher neither saves a new
     * previous input nor revalidates.
     */
    private boolean mEnableInputcheck = true;
    /**
     * Text and cursor position captured before the latest user edit; revertInputEditText restores
     * them.
     */
    private String mPreviousInput;
    private int mPreviousSelectionIndex;
    private AmountSelectedListener mAmountSelectedListener;

    public InvoiceHeaderVariableView(Context context) {
        super(context);
    }

    public InvoiceHeaderVariableView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public InvoiceHeaderVariableView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            ((ApplicationController) getContext().getApplicationContext()).inject(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before the next two lines, which use the bound child views.
        ButterKnife.inject(this);
        mTxtValue.setFilters(new InputFilter[] {new DecimalDigitsInputFilter()});
        loadListeners();
    }

    private void loadListeners() {
        mSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are handled. setProgress calls made by this class arrive with
                // fromUser false, so they don't loop back here.
                if (fromUser) {
                    onSeekBarChangedFromUser(mSeek.getProgress());
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        mBtnPay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Amounts below 1 are raised to 1 before the listener is told, e.g. 0.4 is sent as
                // 1.
                if (mSelectedAmount < 1) {
                    mSelectedAmount = 1;
                }

                if (mAmountSelectedListener != null && mSelectedAmount > 0) {
                    mAmountSelectedListener.onAmountSelected(mSelectedAmount);
                }
            }
        });

        mTxtValue.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus)
            {
                if (!hasFocus) {
                    mEnableInputcheck = false;
                    try {
                        final float amnt = parseInputString(mTxtValue.getText().toString());
                        // On losing focus, out-of-range text is replaced by the nearest bound:
                        // with max 50, typing 80 and leaving the field rewrites it as the
                        // formatted 50. In-range text has already been applied by the TextWatcher.
                        if (amnt > mModel.getMax()) {
                            updateAmountTo(mModel.getMax(),true);
                        } else if (amnt < mModel.getMin()) {
                            updateAmountTo(mModel.getMin(),true);
                        }
                        mBtnPay.setEnabled(true);
                    } catch (ParseException e) {
                        revertInputEditText();
                    }
                    mEnableInputcheck = true;
                }
            }
        });

        mTxtValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
                if (mEnableInputcheck) {
                    // Dots are saved as commas, so a reverted text uses the comma style the field
                    // shows.
                    mPreviousInput = charSequence.toString().replace(".", ",");
                    mPreviousSelectionIndex = mTxtValue.getSelectionStart();
                }
            }
            @Override
            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) { }
            @Override
            public void afterTextChanged(final Editable editable)
            {
                if (mModel != null && mEnableInputcheck) {
                    onTextInputChanged();
                }
            }
        });
    }

    @Override
    public void bind(final InvoiceOther model) {
        mModel = model;
        mSeek.setProgress(0);
        // setProgress(0) is programmatic, so the listener ignores it. The minimum is then applied
        // as if dragged: with min 10 the amount becomes 10, the bar shows 10 and the text shows
        // the formatted 10.
        onSeekBarChangedFromUser(mModel.getMin());
    }

    private float parseInputString(@NonNull String value) throws ParseException {
        // Removes the euro sign and turns the comma into a dot, e.g. "€ 12,50" becomes 12.5. Empty
        // text yields 0; other text that Float.parseFloat rejects throws a ParseException.
        value = value.replace("€", "").replace(",", ".").trim();

        float valueFloat = 0;
        try {
            valueFloat = Float.parseFloat(value);
        } catch (NumberFormatException e) {
            if (!value.isEmpty()) {
                throw new ParseException(value, 0);
            }
        }
        return valueFloat;
    }

    private void onSeekBarChangedFromUser(float newValue) {
        mEnableInputcheck = false;
        // Values below 1 become 1, and anything outside the model range is clamped to min or max;
        // e.g. with min 5 and max 50, progress 70 gives 50. Nothing is rewritten when the value
        // equals the current amount.
        newValue = (newValue < 1) ? 1 : newValue;

        if (mSelectedAmount != newValue) {
            if (newValue > mModel.getMax()) {
                updateAmountTo(mModel.getMax(), true);
            } else if (newValue < mModel.getMin()) {
                updateAmountTo(mModel.getMin(), true);
            } else {
                updateAmountTo(newValue, true);
            }
        }
        mBtnPay.setEnabled(true);
        mEnableInputcheck = true;
    }

    private void updateSeekBar(final float value) {
        // The float is truncated, e.g. 12.75 puts the bar at 12.
        mSeek.setProgress((int)value);
    }

    /**
     * If the input parsing fails this will return control to the last saved value that did not throw a parsing exception
     */
    private void onTextInputChanged() {
        //disable the text watcher, so that we can add the decimals and still do the parsing within the text field
        mEnableInputcheck = false;

        try {
            final float enteredAmount = parseInputString(mTxtValue.getText().toString());

            // An out-of-range value only disables the pay button and leaves the amount unchanged.
            // An in-range value updates the amount and seek bar but keeps the user's text as
            // typed.
            if (enteredAmount != mSelectedAmount) {
                if (enteredAmount > mModel.getMax() || enteredAmount < mModel.getMin()) {
                    mBtnPay.setEnabled(false);
                } else {
                    mBtnPay.setEnabled(true);
                    updateAmountTo(enteredAmount, false);
                }
            } else {
                // Same amount as before, e.g. right after typing a dot: the text is rewritten with
                // commas and the cursor is put back at the same index.
                final int mSelectionIndex = mTxtValue.getSelectionStart();
                mTxtValue.setText(mTxtValue.getText().toString().replace(".", ","));
                mBtnPay.setEnabled(true);
                mTxtValue.setSelection(mSelectionIndex);//Just swaps the dot for a comma
            }
        } catch (ParseException e) {
            //if there is a parsing error revert the edit text to the previous saved string,
            revertInputEditText();
        }

        //enable the text watcher, our edit have been validated
        mEnableInputcheck = true;
    }

    private void revertInputEditText() {
        // Both callers clear mEnableInputcheck first, so this setText does not start another
        // check.
        mTxtValue.setText(mPreviousInput.trim());
        //fix for text selection out of bounds error
        if (mPreviousSelectionIndex > mTxtValue.getText().length()) {
            mPreviousSelectionIndex = mTxtValue.getText().length();
        }
        if (mPreviousSelectionIndex < 0) {
            mPreviousSelectionIndex = 0;
        }
        mTxtValue.setSelection(mPreviousSelectionIndex);//Put the cursor at the right place
    }

    private void updateAmountTo(final float newAmount, final boolean isConfirmed) {
        // Moves the saved cursor one place right when the amount grows and one place left
        // otherwise, then clamps it between 0 and the text length before placing the cursor there.
        if (newAmount > mSelectedAmount) {
            mPreviousSelectionIndex++;
        } else {
            mPreviousSelectionIndex--;
        }
        mSelectedAmount = newAmount;
        updateSeekBar(mSelectedAmount);

        if (isConfirmed) {
            // Only confirmed changes rewrite the text with the currency format; typed amounts keep
            // the user's own text.
            mTxtValue.setText(formatAmount(newAmount).trim());
        }

        //fix for text selection out of bounds error
        if (mPreviousSelectionIndex > mTxtValue.getText().length()) {
            mPreviousSelectionIndex = mTxtValue.getText().length();
        }
        if (mPreviousSelectionIndex < 0) {
            mPreviousSelectionIndex = 0;
        }
        mTxtValue.setSelection(mPreviousSelectionIndex);//Put the cursor at the right place
    }

    private String formatAmount(final float amount) {
        return CurrencyUtils.formatCurrency(amount);
    }

    private float getAmountForPerc(final float perc) {
        return (mModel.getMax() - mModel.getMin()) / 100.0f * perc + mModel.getMin();
    }

    private float getPercForAmount(final float amount) {
        return (amount - mModel.getMin()) / (mModel.getMax() - mModel.getMin()) * 100f;
    }

    /**
     * Replaces any earlier listener; with none set, pay clicks notify nobody.
     */
    public void setAmountSelectedListener(final AmountSelectedListener listener) {
        mAmountSelectedListener = listener;
    }

    public interface AmountSelectedListener {
        void onAmountSelected(final float amount);
    }

    public InvoiceOther getModel() {
        return mModel;
    }

}
