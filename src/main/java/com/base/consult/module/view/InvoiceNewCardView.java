/*
 * Feed card that announces a new invoice. bind fills a localized template with the amount and due
 * date in bold, and tapping the open button routes to the invoice list. The attribute-set
 * constructors inject mRouteManager through the application. ButterKnife binds the child views in
 * onFinishInflate, and the click listener is attached only after that because it dereferences
 * those views. Each inflation also logs a visible event to analytics.
 */
package com.base.consult.module.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.bindable.view.IBindableView;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.text.SpannableStringBuilder;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.cards.InvoiceNewCard;
import com.base.consult.module.cards.InvoiceNewCardData;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.utils.CurrencyUtils;
import com.base.consult.view.cards.general.CardView;

import javax.inject.Inject;

public class InvoiceNewCardView extends CardView implements IBindableView<InvoiceNewCard> {

  @InjectView(R.id.btn_invoice_open)
  LinearLayout mBtnInvoiceOpen;
  @InjectView(R.id.txt_card_content)
  ObraviaTextView mTxtCardContent;

  @Inject protected RouteManager mRouteManager;

  public InvoiceNewCardView(Context context) {
    super(context);
  }

  public InvoiceNewCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public InvoiceNewCardView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  /**
   * Injection goes through the ApplicationController, so the application context must be that
   * class or the cast fails.
   */
  private void init() {
    ApplicationController application = (ApplicationController) getContext().getApplicationContext();
    application.inject(this);
  }

  @Override public void bind(InvoiceNewCard model) {
    final String content = getContext().getString(R.string.invoice_new_content);
    InvoiceNewCardData invoiceCard = model.getParsedConfig();
    // When the parsed config is null nothing is set, and the text view keeps whatever content it
    // already had.
    if (invoiceCard != null) {
      // The amount goes through Float.valueOf and CurrencyUtils.formatCurrency, is prefixed with
      // the euro sign and a space, and is set in the bold face named by a string resource.
      CharSequence amount =
          new SpannableStringBuilder(getContext(),
              "\u20ac "
                  + CurrencyUtils.formatCurrency(Float.valueOf(invoiceCard.amount)))
              .setTypeface(R.string.font_opensans_bold)
              .build();

      CharSequence date =
          new SpannableStringBuilder(getContext(), invoiceCard.dueDate).setTypeface(R.string.font_opensans_bold)
              .build();
      // TextUtils.replace pairs the tokens and the styled values by array position and keeps their
      // spans. For example, the template "Pay {{amount}} by {{date}}" becomes "Pay € <formatted
      // amount> by <dueDate>", with both values bold.
      mTxtCardContent.setText(TextUtils.replace(content, new String[] {
          "{{amount}}", "{{date}}"
      }, new CharSequence[] {
          amount, date
      }));
    }
  }

  /**
   * Valid only after ButterKnife.inject, because mBtnInvoiceOpen is null before then.
   */
  private void loadListeners() {
    mBtnInvoiceOpen.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // getContext() is cast to ConsultActivity, so the card has to be inflated with that
        // activity as its context.
        mRouteManager.navigate((ConsultActivity) getContext(),
            UriBuilder.Builder(getContext().getApplicationContext())
                .setPaths(UriConstants.INVOICES_LIST)
                .build());
      }
    });
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Must run before loadListeners, because the listener is set on a field that ButterKnife fills
    // only here.
    ButterKnife.inject(this);
    loadListeners();

    // Logged once per inflation, not once per bind.
    ServiceProvider.get(AnalyticsService.class)
        .trackEvent("feed",
            "invoices/newinvoice",
            "visible");
  }
}
