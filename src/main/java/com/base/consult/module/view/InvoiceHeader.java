/*
 * Shows the user's outstanding balance inside a message, with a pay button that routes to payment
 * for that amount. The attribute-based constructors inject dependencies and cache the current
 * user. onFinishInflate binds the views, fills the message through refreshData and wires the
 * button. refreshData can be called again later to re-read the balance from the cached user.
 */
package com.base.consult.module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.text.SpannableStringBuilder;
import com.obravia.android.widget.ObraviaButton;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.user.User;
import com.base.consult.module.viewmodel.InvoiceViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.cards.general.CardView;

import javax.inject.Inject;

/**
 * Card view for the balance and a button to navigate to the payment page.
 */
public class InvoiceHeader extends CardView {

  @Inject
  protected InvoiceViewmodel mInvoiceViewmodel;

  @Inject
  protected UserViewModel mUserviewmodel;

  @Inject
  protected RouteManager mRouteManager;

  @Inject
  protected PaymentManager mPaymentManager;

  @InjectView(R.id.txt_invoices_header_message)
  ObraviaTextView mTxtInvoicesHeaderMessage;

  @InjectView(R.id.btn_pay)
  ObraviaButton mBtnPay;

  private Float mOutstandingAmount;
  /**
   * Set equal to the outstanding amount on each refreshData call; the pay button uses this value.
   */
  private Float mSelectedOutstandingAmount;

  private User mUser;


  public InvoiceHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }


  public InvoiceHeader(Context context) {
    super(context);
  }


  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public InvoiceHeader(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }


  private void init() {
    ((ApplicationController) getContext().getApplicationContext()).inject(this);
    // Requires the injection above to have run, because mUserviewmodel is null until then.
    mUser = mUserviewmodel.getUser();
  }


  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Must come before refreshData, which writes to the message view bound here.
    ButterKnife.inject(this);

    refreshData();
    loadListeners();
  }


  private void loadListeners() {
    mBtnPay.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // The context is cast to ConsultActivity, so the card must be hosted in one.
        mRouteManager.navigate((ConsultActivity) getContext(), mInvoiceViewmodel.getPaymentUriForAmount(mSelectedOutstandingAmount, null));
      }
    });
  }


  public void refreshData() {
    mOutstandingAmount = mUser.getOutstandingBalance();
    mSelectedOutstandingAmount = mOutstandingAmount;
    Spannable placeHolderValue = new SpannableStringBuilder(getContext(), "€ " + mUser.getOutstandingBalanceFormatted())
        .setTypeface(R.string.font_opensans_bold)
        .build();
    // TextUtils.replace swaps the "{{amount}}" token in the string resource for the bold span and
    // keeps its styling; a balance formatted as X ends up as "€ X" in bold.
    CharSequence message = TextUtils.replace(getContext().getString(R.string.invoices_outstanding_message),
                                             new String[]{ "{{amount}}" },
                                             new CharSequence[]{ placeHolderValue });
    mTxtInvoicesHeaderMessage.setText(message);
  }

}
