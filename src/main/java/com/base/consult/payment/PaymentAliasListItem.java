/*
 * Shows one Card as a list row. After inflation, ButterKnife injects the payment-type icon, the
 * card-number text and the separator view. bind uses the row position to show or hide the
 * separator and sets the icon from the card's PaymentType. It then shows the card number in groups
 * of four in the R.string.font_2 typeface, followed by the expiry as " (MM/YY)".
 */
package com.base.consult.payment;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.bindable.view.IBindableListViewItem;
import com.obravia.android.text.SpannableStringBuilder;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.google.common.base.Joiner;
import com.google.common.base.Splitter;

public class PaymentAliasListItem extends LinearLayout implements IBindableListViewItem<Card>
{

    @InjectView(R.id.img_payment_type)
    ImageView     mImgPaymentType;

    @InjectView(R.id.txt_card_nr)
    ObraviaTextView  mTxtCardNr;

    @InjectView(R.id.seperator)
    View  mSeperator;


    public PaymentAliasListItem(final Context context)
    {
        super(context);
    }

    public PaymentAliasListItem(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PaymentAliasListItem(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Injection has to wait until inflation has finished, so the R.id views exist. bind
     * dereferences these fields, so it depends on this running first.
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        ButterKnife.inject(this);
        loadListeners();
    }

    private void loadListeners()
    {

    }

    /**
     * Builds the text in two spans so the typeface applies only to the card number and not to the
     * expiry suffix.
     */
    private Spannable generateCardNrString(@NonNull Card card)
    {
        Spannable text1 = new SpannableStringBuilder(getContext(), formatCardnr(card.getCardNr())).setTypeface(R.string.font_2).build();
        Spannable text2 = new SpannableString("");
        // Adds the suffix only when the expiry has at least four characters, and reads only the
        // first four. "0826" becomes " (08/26)"; a shorter string leaves the suffix empty.
        if (card.getExpirationDateAsString().length() >= 4)
        {
            text2 = new SpannableStringBuilder(getContext(), " (" + card.getExpirationDateAsString().substring(0, 2) + "/" + card.getExpirationDateAsString().substring(2, 4) + ")").build();
        }

        // TextUtils.concat keeps each part's spans, so the number's typeface survives the join.
        return new SpannableString(TextUtils.concat(text1, text2));
    }

    private String formatCardnr(@NonNull String cardnr)
    {
        // "1234567890123456" becomes "1234 5678 9012 3456", and a final chunk may be shorter than
        // four. Each chunk is trimmed, and chunks that end up empty are dropped. Letters in the
        // result are lowercased.
        return Joiner.on(" ").skipNulls().join(Splitter.fixedLength(4).omitEmptyStrings().trimResults().split(cardnr)).toLowerCase();

    }

    @Override
    public void bind(@NonNull Card model, int position)
    {
        // Both branches set visibility explicitly, so whatever state the view had before never
        // carries over. Only position 0 hides the separator.
        if (position == 0)
        {
            mSeperator.setVisibility(View.GONE);
        }
        else
        {
            mSeperator.setVisibility(View.VISIBLE);
        }
        mImgPaymentType.setImageResource(model.getPaymentType().getSmallImageResourceId());
        mTxtCardNr.setTextCompat(generateCardNrString(model));
    }
}
