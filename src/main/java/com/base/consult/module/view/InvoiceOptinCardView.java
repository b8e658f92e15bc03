/*
 * Flippable card that lets the user switch invoices to electronic delivery. After inflation, the
 * views are bound, updateCardFace picks the visible face from the invoice and user view models,
 * and click listeners are attached. Tapping the opt-in button logs an analytics event that depends
 * on the current screen, and queues a call that sets the invoice type to ELECTRONIC. On success
 * the card flips; on failure the activity shows an error. The attribute-set constructors inject
 * the view models through the application, so they exist before onFinishInflate reads them.
 */
package com.base.consult.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.obravia.android.bindable.view.IBindableView;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.activity.DashboardActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.user.User;
import com.base.consult.fragment.FeedFragment;
import com.base.consult.module.cards.InvoiceOptinCard;
import com.base.consult.module.viewmodel.InvoiceViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.user.UserViewModel;
import com.base.consult.utils.retrofit.IRetroFitObservable;
import com.base.consult.utils.retrofit.RetroFitQueue;
import com.base.consult.utils.retrofit.RetrofitCall;
import com.base.consult.view.cards.general.FlipableCard;

import javax.inject.Inject;

public class InvoiceOptinCardView extends FlipableCard implements IBindableView<InvoiceOptinCard> {

  @InjectView(R.id.btn_invoice_optin)
  protected LinearLayout btnInvoiceOptin;

  @Optional
  @InjectView(R.id.card_back)
  LinearLayout cardBack;

  @InjectView(R.id.card_front)
  LinearLayout cardFront;

  @InjectView(R.id.btn_invoice_optin_invoices)
  @Optional
  LinearLayout btnInvoiceOptinInvoices;

  @Inject protected InvoiceViewmodel mInvoiceViewmodel;

  @Inject protected UserViewModel mUserViewModel;

  @Inject protected RouteManager mRouteManager;

  public InvoiceOptinCardView(Context context) {
    super(context);
  }

  public InvoiceOptinCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public InvoiceOptinCardView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    ApplicationController application = (ApplicationController) getContext().getApplicationContext();
    application.inject(this);
  }

  /**
   * These supply the two faces to FlipableCard; getBack returns null when the layout has no
   * card_back.
   */
  @Override public View getFront() {
    return cardFront;
  }

  @Override public View getBack() {
    return cardBack;
  }

  @Override public boolean onBackPressed() {
    return false;
  }

  /**
   * The model is ignored and only a visible event is logged, so the face shown is decided in
   * onFinishInflate rather than here.
   */
  @Override public void bind(InvoiceOptinCard model) {
    ServiceProvider.get(AnalyticsService.class)
        .trackEvent("feed",
            "invoices/einvoice",
            "visible");
  }

  private void loadListeners() {
    btnInvoiceOptin.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        // With no ConsultActivity reachable, the tap does nothing: no analytics and no request.
        ConsultActivity act = getConsultActivity();
        if (act != null) {
          // A tap inside the dashboard's FeedFragment is logged as a feed event. A tap anywhere
          // else, including other dashboard fragments, is logged as a settings activation.
          if (act instanceof DashboardActivity
              && ((DashboardActivity) act).getContentFragment() instanceof FeedFragment) {
            ServiceProvider.get(AnalyticsService.class)
                .trackEvent("feed",
                    "invoices/einvoice",
                    "opened");
          } else {
            ServiceProvider.get(AnalyticsService.class)
                .trackEvent("settings",
                    "e-invoice",
                    "activate");
          }

          // The queue is built with mUserViewModel, and onComplete receives one success flag. True
          // flips the card to its other face; false shows the e-invoice error only if a
          // ConsultActivity can still be obtained.
          RetroFitQueue retroFitQueue = new RetroFitQueue(mUserViewModel) {
            @Override public void onComplete(Boolean success) {
              if (success) {
                flip();
              } else {
                ConsultActivity act = getConsultActivity();
                if (act != null) {
                  act.showError(R.string.einvoice_coaster_error);
                }
              }
            }
          };
          retroFitQueue.add(new RetrofitCall() {
            @Override public void onCall(IRetroFitObservable observable) {
              // Requests the ELECTRONIC invoice type, passing along the observable that the queue
              // supplies to this call.
              mInvoiceViewmodel.setInvoiceType(observable, "ELECTRONIC");
            }
          });
          retroFitQueue.start();
        }
      }
    });

    // The invoices button is optional in the layout, so its listener is set only when the view
    // exists.
    if (btnInvoiceOptinInvoices != null) {
      btnInvoiceOptinInvoices.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          mRouteManager.navigate((ConsultActivity) getContext(),
              UriBuilder.Builder(getContext().getApplicationContext())
                  .setPaths(UriConstants.INVOICES_LIST)
                  .build());
        }
      });
    }
  }

  /**
   * The back face is shown when e-invoice is already active, or when the user's invoice type is
   * anything other than PAPER_AND_ELECTRONIC, including null, because the constant is the receiver
   * of equals. Only a user still on PAPER_AND_ELECTRONIC without active e-invoice sees the front.
   * Layouts without card_back skip the method and keep the visibility set in XML.
   */
  public void updateCardFace() {
    if (cardBack != null) {
      User user = mUserViewModel.getUser();
      if (mInvoiceViewmodel.isEInvoiceActive()
          || !"PAPER_AND_ELECTRONIC".equals(user.getInvoiceType())) {
        cardFront.setVisibility(GONE);
        cardBack.setVisibility(VISIBLE);
      } else {
        cardFront.setVisibility(VISIBLE);
        cardBack.setVisibility(GONE);
      }
    }
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);
    // Must follow ButterKnife.inject and injection of the view models, because it reads cardFront,
    // cardBack and both models.
    updateCardFace();
    loadListeners();
  }
}
