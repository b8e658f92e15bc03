/*
 * A list row that shows a phone number's label and its formatted number. Its child views are bound
 * in onFinishInflate, so bind must only be called on an inflated instance. Each bind overwrites
 * both texts with the given model's values.
 */
package com.base.consult.module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.bindable.view.IBindableListViewItem;
import com.obravia.android.contacts.PhoneNumber;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;

import org.jetbrains.annotations.NotNull;

public class TopupSelectNumberListitem extends LinearLayout implements IBindableListViewItem<PhoneNumber> {

    @InjectView(R.id.txt_label)
    ObraviaTextView mTxtLabel;

    @InjectView(R.id.txt_number)
    ObraviaTextView mTxtNumber;

    public TopupSelectNumberListitem(Context context) {
        super(context);
    }

    public TopupSelectNumberListitem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TopupSelectNumberListitem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    @Override
    public void bind(@NotNull PhoneNumber model, int position) {
        // The label is resolved by the model using the context and wrapped in a SpannableString
        // for setTextCompat; the number is shown exactly as the model formats it.
        mTxtLabel.setTextCompat(new SpannableString(model.getLabel(getContext())));
        mTxtNumber.setTextCompat(model.getFormattedNumber());
    }
}
