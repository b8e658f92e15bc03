/*
 * Shows a flippable card for topping up another person's number. The front holds a header with the
 * contact's photo and name, the formatted number and a brand logo, above a grid of amounts; the
 * back is a face for entering a variable amount. The constructors pull dependencies from the
 * application graph, onFinishInflate binds the child views and wires the back face, and
 * bind(model) fills the header and builds one grid cell per amount. A fixed-amount cell or an
 * amount entered on the back is reported to the single registered AmountSelectedListener. A
 * variable-amount cell first flips the card to the back. The amount nearest the user's last top-up
 * is marked as preferred.
 */
package com.base.consult.module.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.bindable.view.IBindableView;
import com.obravia.android.contacts.PhoneNumber;
import com.obravia.android.contacts.lookup.ContactManager;
import com.obravia.android.contacts.lookup.model.LookupResult;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.widget.ObraviaButton;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.data.TopupOther;
import com.base.consult.module.model.TopUp;
import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;
import com.base.consult.user.UserTopupAmount;
import com.base.consult.utils.BrandUtils;
import com.base.consult.utils.PhoneNumberFormatter;
import com.base.consult.view.cards.general.FlipableCard;
import com.base.consult.view.cards.general.Grid.CoasterBottomGrid;
import com.base.consult.view.cards.general.Grid.CoasterGridCell;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TopupOtherHeaderView extends FlipableCard implements IBindableView<TopupOther> {

    @Inject
    protected PaymentManager mPaymentManager;

    @Inject
    protected RouteManager mRouteManager;

    @InjectView(R.id.img_contact)
    ImageView mImgContact;

    @InjectView(R.id.txt_name)
    ObraviaTextView mTxtName;

    @InjectView(R.id.txt_number)
    ObraviaTextView mTxtNumber;

    @InjectView(R.id.img_brand)
    ImageView mImgBrand;

    @InjectView(R.id.front)
    CoasterBottomGrid mFront;

    @InjectView(R.id.btn_topup_pay_selected_amount)
    ObraviaButton mBtnTopupPaySelectedAmount;

    @InjectView(R.id.back)
    TopupHeaderVariableView mBack;

    @InjectView(R.id.flip_container)
    FrameLayout mFlipContainer;

    /**
     * Created once in init and reused to inflate each grid cell in fillInAmounts.
     */
    private LayoutInflater mInflater;
    /**
     * Kept so loadContact can read the msisdn of the model currently bound.
     */
    private TopupOther mModel;

    @Inject
    protected TopUpViewmodel mTopUpViewmodel;

    public TopupOtherHeaderView(Context context) {
        super(context);
        init();
    }

    public TopupOtherHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * All three constructors run this, so the injected fields are set before inflation finishes;
     * the application context must be an ApplicationController or the cast throws.
     */
    private void init() {
        mInflater = LayoutInflater.from(getContext());
        ((ApplicationController) getContext().getApplicationContext()).inject(this);
    }

    public TopupOtherHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Views must be bound before loadListeners, which dereferences mBack.
        ButterKnife.inject(this);

        loadListeners();
    }

    private void loadListeners() {

        // A custom amount typed on the back face is tracked with its value and passed on as a
        // float, through the float overload.
        mBack.setAmountSelectedListener(new TopupHeaderVariableView.AmountSelectedListener() {
            @Override
            public void onAmountSelected(final int amount) {
            ServiceProvider.get(AnalyticsService.class).trackEvent("topup", "thirdparty amount", "custom value", amount);
            navigateToPayment(amount);

            }
        });
    }

    @Override
    public View getFront() {
        return mFront;
    }

    @Override
    public View getBack() {
        return mBack;
    }

    @Override
    public void bind(@NotNull TopupOther model) {
        mModel = model;
        LookupResult contact = null;

        // The contact lookup runs only with READ_CONTACTS granted, matching on the national form
        // of the msisdn; otherwise contact stays null and the header shows no photo and a hidden
        // name.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            contact = ContactManager.getInstance(getContext()).getContactForPhoneNumber(PhoneNumberFormatter.getInstance().getNationalNumber(model.msisdn));
        }

        loadContact(contact, model.brand);
        fillInAmounts(model.amounts);
    }

    private void loadContact(@Nullable LookupResult contact, @Nullable String brand) {
        if (contact != null) {
            mImgContact.setImageURI(contact.getContactThumbUri());
            mTxtName.setText(contact.getUserName(), ObraviaTextView.BehaviorOnEmpty.GONE);
        }
        else {
            mImgContact.setImageURI(null);
            mTxtName.setText("", ObraviaTextView.BehaviorOnEmpty.GONE);
        }

        // The displayed number is formatted from the full msisdn, not from the national form used
        // for the lookup.
        mTxtNumber.setTextCompat(new PhoneNumber(mModel.msisdn, -1, "").getFormattedNumber());

        if (brand != null) {
            int imgId = BrandUtils.getBrandImage(brand);

            // A negative id from BrandUtils is treated as "no image" and hides the logo, as does a
            // null brand.
            if (imgId >= 0) {
                mImgBrand.setImageResource(imgId);
                mImgBrand.setVisibility(View.VISIBLE);
            }
            else {
                mImgBrand.setVisibility(View.GONE);
            }
        }
        else {
            mImgBrand.setVisibility(View.GONE);
        }
    }

    private void fillInAmounts(final UserTopupAmount[] amounts) {
        // The reset must come before the mark: it clears flags left on the same amount objects by
        // an earlier bind, so at most one amount ends up preferred.
        resetPreferred(amounts);
        markPreferred(amounts);
        List<CoasterGridCell> views = new ArrayList<>(amounts.length);

        for (final UserTopupAmount amount : amounts) {
            // Each cell gets its own listener that captures its amount, so a click always acts on
            // the amount that cell was bound to.
            TopUpAmountGridCellView view = (TopUpAmountGridCellView) mInflater.inflate(R.layout.topup_amount_table_cell, null);
            view.bind(amount);
            views.add(view);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A VARIABLE amount has no fixed value: it is handed to the back face, which
                    // collects the figure, and the card flips. Any other type is tracked and
                    // reported at once.
                    if (amount.getType() == UserTopupAmount.Type.VARIABLE) {
                        mBack.bind(amount);
                        flip(mFlipContainer);
                    }
                    else {
                        ServiceProvider.get(AnalyticsService.class).trackEvent("topup", "thirdparty amount", amount.getAmount() + " euro", amount.getAmount());
                        navigateToPayment(amount);
                    }

                }
            });
        }

        // The grid receives the cells in the same order as the amounts array.
        mFront.bind(views);
    }

    private void navigateToPayment(UserTopupAmount amount) {

        fireAmountSelected(amount);
    }

    private void navigateToPayment(float amount) {

        fireAmountSelected(amount);
    }

    private void resetPreferred(UserTopupAmount[] amounts) {
        for(UserTopupAmount amount : amounts){
            amount.setIsPreferred(false);
        }
    }

    private void markPreferred(UserTopupAmount[] amounts) {
        // Without a last top-up, no amount is marked; an empty array is skipped before
        // getIndexClosestBy, which reads amounts[0].
        if (amounts != null && amounts.length > 0) {
            TopUp lastTopUp = mTopUpViewmodel.getLastTopUp();
            if (lastTopUp != null) {
                int closestIndex = getIndexClosestBy(amounts, lastTopUp.getAmount());
                amounts[closestIndex].setIsPreferred(true);
            }
        }
    }

    /**
     * Linear scan for the smallest absolute difference; the strict < keeps the earliest index on a
     * tie. Example: amounts 10, 15, 20 with target 17.5 give distances 7.5, 2.5, 2.5, so index 1
     * is returned.
     */
    private int getIndexClosestBy(UserTopupAmount[] amounts, Float targetValue) {
        Float distance = Math.abs(amounts[0].getAmount() - targetValue);
        int c = 0;
        int outputIndex = 0;
        for(c = 1; c<amounts.length; c++){
            Float cdistance = Math.abs(amounts[c].getAmount() - targetValue);
            if(cdistance < distance){
                outputIndex = c;
                distance = cdistance;
            }
        }

        return outputIndex;
    }

    /**
     * While the back face is showing, back flips to the front and consumes the event; otherwise
     * false lets the caller handle it.
     */
    @Override
    public boolean onBackPressed() {

        if (isFlipped()) {
            flip(mFlipContainer);
            return true;
        }

        return false;
    }

    /**
     * Only one listener is held; a new call to setAmountSelectedListener replaces it, and null
     * stops delivery.
     */
    private AmountSelectedListener mAmountSelectedListener;

    /**
     * The float overload carries custom amounts from the back face; the UserTopupAmount overload
     * carries fixed amounts picked in the grid.
     */
    public static interface AmountSelectedListener {
        void onAmountSelected(float amount);

        void onAmountSelected(UserTopupAmount amount);
    }

    public void setAmountSelectedListener(AmountSelectedListener amountSelectedListener) {
        mAmountSelectedListener = amountSelectedListener;
    }

    /**
     * With no listener registered, the selection is dropped without error.
     */
    private void fireAmountSelected(float amount) {
        if (mAmountSelectedListener != null) {
            mAmountSelectedListener.onAmountSelected(amount);
        }
    }

    private void fireAmountSelected(UserTopupAmount amount) {
        if (mAmountSelectedListener != null) {
            mAmountSelectedListener.onAmountSelected(amount);
        }
    }
}
