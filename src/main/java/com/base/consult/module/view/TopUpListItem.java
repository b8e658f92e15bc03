/*
 * One row of the top-up history list: the amount with its date, an arrow icon, and a line naming
 * who initiated the top-up and through which channel. Each constructor calls init, which injects
 * the TopUpViewmodel through the application object and prepares the date format; onFinishInflate
 * then binds the child views. bind asks the viewmodel for the top-up's type and uses it to pick
 * the icon and to choose among three ways of filling the initiator line. For incoming and outgoing
 * rows the contact lookup sets the text first and the source is appended afterwards, so that order
 * must be kept.
 */
package com.base.consult.module.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.bindable.view.IBindableView;
import com.obravia.android.contacts.lookup.ContactManager;
import com.obravia.android.contacts.lookup.model.LookupResult;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.obravia.android.text.SpannableStringBuilder;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.model.TopUp;
import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.utils.PhoneNumberFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class TopUpListItem extends FrameLayout implements IBindableView<TopUp> {

    private static final String TAG = "base_topup_listitem";

    @InjectView(R.id.txt_value) ObraviaTextView mTxtValue;
    @InjectView(R.id.txt_initiator) ObraviaTextView txtInitiator;
    @InjectView(R.id.img_direction) ImageView imgDirection;

    /**
     * Day/month/year pattern, created once per row in init and reused on every bind.
     */
    private SimpleDateFormat mDateFormat;

    private TopUp mModel;

    /**
     * Filled by the inject call in init; bind dereferences it, so it must be set before the first
     * bind.
     */
    @Inject protected TopUpViewmodel mTopupViewmodel;

    public TopUpListItem(Context context) {
        super(context);
        init();
    }

    public TopUpListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(11)
    public TopUpListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Injection happens in every constructor, so the viewmodel is available however the row is
     * created; this relies on the application context being an ApplicationController.
     */
    private void init() {
        ((ApplicationController) getContext().getApplicationContext()).inject(this);
        mDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        loadListener();
    }

    private void loadListener() {
    }

    @Override
    public void bind(TopUp model) {
        this.mModel = model;

        // The direction is decided by the viewmodel rather than read from the model, and it drives
        // the icon, the log entry and the switch below.
        final TopUpViewmodel.TopupType type = mTopupViewmodel.getType(model);

        // "%.0f" prints the amount with no decimals, rounding half up, so an amount of 9.6 shows
        // as "€ 10"; the amount is set in bold.
        Spannable spannableAmount = new SpannableStringBuilder(getContext(), "€ " + String.format("%.0f", model.getAmount()))
                                .setTypeface(R.string.font_opensans_bold)
                                .build();
        // The model's date is taken as epoch milliseconds and shown after " - " in the row's
        // day/month/year format.
        SpannableString date = new SpannableString(" - " + mDateFormat.format(new Date(model.getDate().longValue())));
        Spannable spannableDate = new SpannableStringBuilder(getContext(), date)
                                          .color(getContext().getResources().getColor(R.color.grey_smooth))
                                          .setTypeface(R.string.font_1)
                                          .build();

        // TextUtils.concat keeps each part's spans, so the bold amount and the grey date stay
        // styled separately within one text view.
        mTxtValue.setText(TextUtils.concat(spannableAmount,spannableDate));

        // IMAGE.
        if (type==TopUpViewmodel.TopupType.INCOMING || mTopupViewmodel.getType(model)== TopUpViewmodel.TopupType.NEUTRAL)
            imgDirection.setImageResource(R.drawable.ic_history_incoming);
        else
            imgDirection.setImageResource(R.drawable.ic_history_outgoing);

        // Incoming and neutral top-ups share the incoming arrow in the branch above; all other
        // types get the outgoing arrow.
        ServiceProvider.get(LoggingService.class).log(this, type);

        // Neutral rows show only the source; incoming and outgoing rows show the counterpart's
        // name or number followed by the source in parentheses.
        switch (type) {
            case NEUTRAL:
                loadNeutralInfo(model); break;
            case INCOMING:
                loadIncomingInfo(model);
                break;
            case OUTGOING:
                loadOutgoingInfo(model);
                break;
        }
    }

    /**
     * For a top-up sent to someone else, the counterpart is the target number.
     */
    private void loadOutgoingInfo(TopUp model) {
        loadContactInfo(model.getTargetMsisdn());

        // append adds to the text loadContactInfo just set, giving for example "Name (Source)"; an
        // empty number leaves just " (Source)".
        txtInitiator.append(" (" + getSource(model) + ")");
    }

    /**
     * For a top-up received, the counterpart is the payer; a missing payer number becomes "" so
     * the contact lookup is skipped and the initiator text is cleared before the source is
     * appended.
     */
    private void loadIncomingInfo(TopUp model) {
        // incoming
        loadContactInfo(model.getPaymentMsisdn() != null ? model.getPaymentMsisdn() : "");

        txtInitiator.append(" (" + getSource(model) + ")");
    }

    private void loadNeutralInfo(TopUp model) {
        txtInitiator.setText( getSource(model) );
    }

    /**
     * Maps the model's origin code to a localized channel label. Matching is exact and
     * case-sensitive, including any spaces in the case labels, so a code that differs in
     * whitespace or case falls to the "other" label, as does a null origin.
     */
    private String getSource(TopUp model) {

        final String source;
        String initiator = model.getOrigin();

        if(initiator != null) {
            switch (initiator) {
                case "APP-ALLO_RTL":
                    source = getContext().getString(R.string.APP_ALLO_RTL);
                    break;
                case "APP-BASE":
                    source = getContext().getString(R.string.APP_BASE);
                    break;
                case "APP-CONTACT_MOBILE":
                    source = getContext().getString(R.string.APP_CONTACT_MOBILE);
                    break;
                case "APP-JIM_MOBILE":
                    source = getContext().getString(R.string.APP_JIM_MOBILE);
                    break;
                case "APP-TTM":
                    source = getContext().getString(R.string.APP_TTM);
                    break;
                case "E-CARE ":
                    source = getContext().getString(R.string.E_CARE);
                    break;
                case "MBXF":
                    source = getContext().getString(R.string.MBXF);
                    break;
                case "MOBILE":
                    source = getContext().getString(R.string.MOBILE);
                    break;
                case "POS":
                    source = getContext().getString(R.string.POS);
                    break;
                case "POS-WIDGET":
                    source = getContext().getString(R.string.POS_WIDGET);
                    break;
                case "WEB-ALLO":
                    source = getContext().getString(R.string.WEB_ALLO);
                    break;
                case "WEB-AY ":
                    source = getContext().getString(R.string.WEB_AY);
                    break;
                case "WEB-BASE":
                    source = getContext().getString(R.string.WEB_BASE);
                    break;
                case "WEB-CONTACT":
                    source = getContext().getString(R.string.WEB_CONTACT);
                    break;
                case "WEB-FB-BASE ":
                    source = getContext().getString(R.string.WEB_FB_BASE);
                    break;
                case "WEB-FB-BASECHECK":
                    source = getContext().getString(R.string.WEB_FB_BASECHECK);
                    break;
                case "WEB-FB-JIM ":
                    source = getContext().getString(R.string.WEB_FB_JIM);
                    break;
                case "WEB-FB-TTM":
                    source = getContext().getString(R.string.WEB_FB_TTM);
                    break;
                case "WEB-JIM":
                    source = getContext().getString(R.string.WEB_JIM);
                    break;
                case "WEB-KIOSK ":
                    source = getContext().getString(R.string.WEB_KIOSK);
                    break;
                case "WEB-KPNO ":
                    source = getContext().getString(R.string.WEB_KPNO);
                    break;
                case "WEB-KPNO-TTM":
                    source = getContext().getString(R.string.WEB_KPNO_TTM);
                    break;
                case "WEB-TTM":
                    source = getContext().getString(R.string.WEB_TTM);
                    break;
                default:
                    source = getContext().getString(R.string.topup_history_origin_other);
                    break;
            }
        } else {
            source = getContext().getString(R.string.topup_history_origin_other);
        }

        return source;
    }

    /**
     * Shows a display name for the number when possible. An empty number clears the text; with
     * READ_CONTACTS granted the contact is looked up by the number's national form and its name
     * shown, falling back to the E.164 formatting when no contact matches; without the permission
     * the E.164 form is shown straight away. Callers must not pass null, which is why the incoming
     * path substitutes "".
     */
    private void loadContactInfo(@NotNull String msisdn) {

        if(msisdn.equals("")) {
            txtInitiator.setText("");

        } else if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            LookupResult contactLookup = ContactManager.getInstance(getContext())
                    .getContactForPhoneNumber(PhoneNumberFormatter.getInstance().getNationalNumber(msisdn));

            if (contactLookup != null) {
                txtInitiator.setText(contactLookup.getUserName(), ObraviaTextView.BehaviorOnEmpty.GONE);
            } else {
                txtInitiator.setText(PhoneNumberFormatter.getInstance().formatE164(msisdn), ObraviaTextView.BehaviorOnEmpty.GONE);
            }
        } else {
            txtInitiator.setText(PhoneNumberFormatter.getInstance().formatE164(msisdn), ObraviaTextView.BehaviorOnEmpty.GONE);
        }
    }
}
