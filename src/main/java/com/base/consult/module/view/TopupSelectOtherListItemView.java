/*
 * A list row for a contact lookup result, showing the user name with either the contact's
 * thumbnail or a default account icon. Views are bound in onFinishInflate. bind then sets the name
 * and image and hides the separator for the first row only.
 */
package com.base.consult.module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.bindable.view.IBindableListViewItem;
import com.obravia.android.contacts.lookup.model.LookupResult;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TopupSelectOtherListItemView extends LinearLayout implements IBindableListViewItem<com.obravia.android.contacts.lookup.model.LookupResult> {

    @InjectView(R.id.img_contact)
    ImageView mImgContact;

    @InjectView(R.id.txt_name)
    ObraviaTextView mTxtName;

    @InjectView(R.id.seperator)
    View mSeperator;

    public TopupSelectOtherListItemView(Context context) {
        super(context);
    }

    public TopupSelectOtherListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TopupSelectOtherListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    @Override
    public void bind(@NotNull LookupResult model, @Nullable int position) {
        // Position 0 hides the separator, while every later row, such as position 1, shows it.
        // Both branches set visibility explicitly, so a reused row never keeps a previous state.
        if (position == 0) {
            mSeperator.setVisibility(View.GONE);
        } else {
            mSeperator.setVisibility(View.VISIBLE);
        }

        mTxtName.setTextCompat(model.getUserName());
        // With no thumbnail URI the ic_account drawable is set instead, so a reused row never
        // keeps a previous contact's picture.
        if (model.getContactThumbUri() != null) {
            mImgContact.setImageURI(model.getContactThumbUri());
        } else {
            mImgContact.setImageResource(R.drawable.ic_account);
        }
    }
}
