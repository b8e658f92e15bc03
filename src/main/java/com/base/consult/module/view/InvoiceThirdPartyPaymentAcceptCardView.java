/*
 * Renders a flippable feed card confirming that a third-party invoice payment was accepted. The
 * attribute-set constructors inject the payment manager and feed view model from the application
 * graph. onFinishInflate then binds the layout views. bind later fills the content text from the
 * card's parsed configuration and chooses the visible face from the model state. The configured
 * phone number is shown as a contact name when the contacts permission is granted and a lookup
 * succeeds.
 */
package com.base.consult.module.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.bindable.view.IBindableView;
import com.obravia.android.contacts.lookup.ContactManager;
import com.obravia.android.contacts.lookup.model.LookupResult;
import com.obravia.android.text.SpannableStringBuilder;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.cards.InvoiceThirdPartyPaymentAcceptedCard;
import com.base.consult.module.cards.InvoiceThirdPartyPaymentAcceptedCardData;
import com.base.consult.payment.PaymentManager;
import com.base.consult.utils.CurrencyUtils;
import com.base.consult.utils.PhoneNumberFormatter;
import com.base.consult.view.cards.general.FlipableCard;
import com.base.consult.view.feed.FeedViewModel;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class InvoiceThirdPartyPaymentAcceptCardView extends FlipableCard implements IBindableView<InvoiceThirdPartyPaymentAcceptedCard>
{
    @Inject
    protected PaymentManager mPaymentManager;

    @Inject
    protected FeedViewModel mFeedViewmodel;

    // ========================================
    // Views
    // ========================================

    @InjectView(R.id.txt_card_title)
    ObraviaTextView mTxtCardTitle;

    @InjectView(R.id.txt_card_content)
    ObraviaTextView mTxtCardContent;

    @InjectView(R.id.card_front)
    LinearLayout mCardFront;

    @InjectView(R.id.card_back)
    FrameLayout mCardBack;

    // Fields

    private InvoiceThirdPartyPaymentAcceptedCard mModel;


    public InvoiceThirdPartyPaymentAcceptCardView (final Context context)
    {
        super(context);
    }

    public InvoiceThirdPartyPaymentAcceptCardView (final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        // init reads getContext, so it can only run after the superclass constructor has finished.
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public InvoiceThirdPartyPaymentAcceptCardView (final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Casts the application context to ApplicationController, so the view must be created inside
     * that application; the call fills mPaymentManager and mFeedViewmodel through the Dagger
     * adapter.
     */
    private void init()
    {
        ((ApplicationController)getContext().getApplicationContext()).inject(this);
    }

    @Override
    public View getFront()
    {
        return mCardFront;
    }

    @Override
    public View getBack()
    {
        return mCardBack;
    }

    @Override
    public boolean onBackPressed()
    {
        // Returning false leaves back-press handling to the caller.
        return false;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // View fields stay null until this call, so getFront, getBack and bind depend on inflation
        // having finished first.
        ButterKnife.inject(this);
    }

    @Override
    public void bind(@NotNull final InvoiceThirdPartyPaymentAcceptedCard model)
    {
        // The model is stored even when its config is null; in that case the text and face
        // visibility keep whatever they showed before.
        mModel = model;

        if (model.getParsedConfig() != null)
        {
            // The parsed config is cast to InvoiceThirdPartyPaymentAcceptedCardData; its amount is
            // formatted by CurrencyUtils, prefixed with the euro sign and a space, and styled
            // bold.
            final Spannable amount = new SpannableStringBuilder(getContext(), "€ " + CurrencyUtils.formatCurrency(((InvoiceThirdPartyPaymentAcceptedCardData) model.getParsedConfig()).amount))
                    .setTypeface(R.string.font_opensans_bold)
                    .build();

            final Spannable msisdn = new SpannableStringBuilder(getContext(), getNameForMsisdn(((InvoiceThirdPartyPaymentAcceptedCardData) model.getParsedConfig()).msisdn))
                    .setTypeface(R.string.font_opensans_bold)
                    .build();

            // TextUtils.replace swaps each placeholder for its styled span, so the template must
            // contain {{amount}} and {{msisdn}}. For example, "Paid {{amount}} for {{msisdn}}"
            // becomes the bold euro amount followed by the bold name or number.
            mTxtCardContent.setText(TextUtils.replace(getContext().getString(R.string.invoice_other_accepted_content),
                    new String[]{"{{amount}}", "{{msisdn}}"},
                    new CharSequence[]{amount, msisdn}));

            // State 1: show the back side of the card
            if (model.getState() == 1)
            {
                // State 1 shows the back face; any other state shows the front face.
                mCardFront.setVisibility(View.GONE);
                mCardBack.setVisibility(View.VISIBLE);
            }
            else
            {
                mCardFront.setVisibility(View.VISIBLE);
                mCardBack.setVisibility(View.GONE);
            }
        }
    }

    // ========================================
    // Private methods
    // ========================================

    private String getNameForMsisdn(@NotNull final String msisdn)
    {
        // Starts from the raw number, so it is returned unchanged when the contacts permission is
        // not granted or the lookup returns null.
        String result = msisdn;

        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)
        {
            // The contact lookup uses the national form of the number produced by
            // PhoneNumberFormatter, not the raw msisdn.
            final LookupResult lookupResult = ContactManager.getInstance(getContext()).getContactForPhoneNumber(PhoneNumberFormatter.getInstance().getNationalNumber(msisdn));

            if (lookupResult != null)
            {
                result = lookupResult.getUserName();
            }
        }

        return result;
    }
}
