/*
 * Header view for an InvoiceOther model. bind stores the model, passes it to the variable-amount
 * child, then asks for the contacts permission before filling in the contact photo, name,
 * formatted number and brand logo. The contact lookup runs only when permission is granted.
 * Otherwise the header shows no photo, a hidden name and the formatted number alone.
 * setAmountSelectedListener forwards to the child view, and ButterKnife must bind the children in
 * onFinishInflate before either public method is called.
 */
package com.base.consult.module.view;

import android.content.Context;
import android.util.AttributeSet;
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
import com.obravia.android.widget.ObraviaEditText;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.module.models.InvoiceOther;
import com.base.consult.utils.BrandUtils;
import com.base.consult.utils.PhoneNumberFormatter;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Subscriber;

public class InvoiceOtherHeaderView extends FrameLayout implements IBindableView<InvoiceOther> {

  @InjectView(R.id.invoice_variable)
  InvoiceHeaderVariableView mInvoiceVariable;
  @InjectView(R.id.img_contact)
  ImageView mImgContact;
  @InjectView(R.id.txt_name)
  ObraviaTextView mTxtName;
  @InjectView(R.id.txt_number)
  ObraviaTextView mTxtNumber;
  @InjectView(R.id.img_brand)
  ImageView mImgBrand;
  @InjectView(R.id.txt_value)
  ObraviaEditText mTxtValue;
  @InjectView(R.id.btn_topup_pay_selected_amount)
  ObraviaButton mBtnTopupPaySelectedAmount;

  /**
   * Kept from bind so that loadContact, which runs later from the permission callback, can read
   * the msisdn.
   */
  private InvoiceOther mModel;

  public InvoiceOtherHeaderView(Context context) {
    super(context);
  }

  public InvoiceOtherHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public InvoiceOtherHeaderView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {

  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Fills every @InjectView field; bind and setAmountSelectedListener dereference them, so both
    // must come after inflation.
    ButterKnife.inject(this);
  }

  /**
   * Both arguments may be null. A null contact clears the photo and hides the name, and a null or
   * unrecognised brand hides the logo. The method reads mModel, so it works only after bind has
   * set it.
   */
  private void loadContact(@Nullable LookupResult contact, @Nullable String brand) {
    if (contact != null) {
      mImgContact.setImageURI(contact.getContactThumbUri());
      mTxtName.setText(contact.getUserName(), ObraviaTextView.BehaviorOnEmpty.GONE);
    } else {
      mImgContact.setImageURI(null);
      mTxtName.setText("", ObraviaTextView.BehaviorOnEmpty.GONE);
    }

    // The formatted msisdn is shown whether or not a contact matched.
    mTxtNumber.setTextCompat(
        new PhoneNumber(mModel.getMsisdn(), -1, "").getFormattedNumber());

    if (brand != null) {
      int brandResourceId = BrandUtils.getBrandImage(brand);
      // A negative result from BrandUtils.getBrandImage means no image, and the logo is hidden
      // instead of being given a resource id.
      if (brandResourceId >= 0) {
        mImgBrand.setImageResource(brandResourceId);
        mImgBrand.setVisibility(VISIBLE);
      } else {
        mImgBrand.setVisibility(GONE);
      }
    } else {
      mImgBrand.setVisibility(GONE);
    }
  }

  public void setAmountSelectedListener(InvoiceHeaderVariableView.AmountSelectedListener listener) {
    mInvoiceVariable.setAmountSelectedListener(listener);
  }

  @Override public void bind(@NotNull final InvoiceOther model) {
    mModel = model;

    mInvoiceVariable.bind(model);

    // The result arrives through onNext. Completion and errors are ignored, so a failed request
    // leaves the contact, number and brand views as they were before this bind.
    RxPermissions.getInstance(getContext())
        .request("android.permission.READ_CONTACTS")
        .subscribe(new Subscriber<Boolean>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable e) {

          }

          // Logs granted or denied on every result, and looks the contact up by the national form
          // of the msisdn.
          @Override public void onNext(Boolean allowed) {
            ServiceProvider.get(AnalyticsService.class).trackEvent(
                "permissions",
                "contacts",
                allowed
                    ? "granted"
                    : "denied");

            if (allowed) {
              LookupResult result = ContactManager.getInstance(getContext())
                  .getContactForPhoneNumber(
                      PhoneNumberFormatter.getInstance().getNationalNumber(model.getMsisdn()));
              loadContact(result, model.getBrand());
            } else {
              // A denied permission still calls loadContact, so the number and brand are shown
              // without contact details.
              loadContact(null, model.getBrand());
            }
          }
        });
  }
}
