package com.base.consult.module.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.bindable.view.IBindableView;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.services.logging.LoggingService;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.data.model.FeelGoodCard;
import com.base.consult.module.data.model.FeelGoodCardData;
import com.base.consult.module.data.model.repo.FeelGood;
import com.base.consult.module.viewmodel.FeelGoodViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.view.cards.general.CardView;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Represents the {@link FeelGoodCard} partial(s).
 */
public class FeelGoodCardView extends CardView implements IBindableView<FeelGoodCard> {

  // ////////////////////
  // FIELDS
  // ////////////////////

  @Inject
  protected RouteManager mRouteManager;

  @Inject
  protected FeelGoodViewmodel mFeelGoodViewmodel;

  @InjectView(R.id.txt_card_title)
  ObraviaTextView mTxtCardTitle;

  @InjectView(R.id.img_promo)
  ImageView mImgPromo;

  @InjectView(R.id.txt_card_text)
  ObraviaTextView mTxtCardText;

  @InjectView(R.id.txt_btn_promo)
  ObraviaTextView mTxtBtnPromo;

  @InjectView(R.id.btn_promo)
  LinearLayout mBtnPromo;

  @NonNull
  private FeelGoodCard mFeelGoodCard;

  /**
   * Null until bind finds a promo for the configured id; openPromo does nothing while it is null.
   */
  @Nullable
  private FeelGood mFeelGood;

  // ////////////////////
  // CONSTRUCTORS
  // ////////////////////

  public FeelGoodCardView(final Context context) {
    super(context);
  }

  public FeelGoodCardView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    init();
  }


  public FeelGoodCardView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    init();
  }


  /**
   * The cast requires the application context to be an ApplicationController, otherwise a
   * ClassCastException is thrown during construction.
   */
  private void init() {
    // inject dependencies
    ((ApplicationController) getContext().getApplicationContext()).inject(this);
    setResizeAnimationAllowed(false);
  }


  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Must run before loadListeners, which sets a listener on mBtnPromo, a field assigned only by
    // this injection. The analytics event is sent each time a card is inflated, not each time it
    // is bound.
    ButterKnife.inject(this);
    ServiceProvider.get(AnalyticsService.class).trackEvent("feed", "feelgood", "visible");
    loadListeners();
  }

  // ////////////////////
  // LOADERS
  // ////////////////////

  private void loadListeners() {
    // promo button
    mBtnPromo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openPromo();
      }
    });

  }


  // ////////////////////
  // SETTERS
  // ////////////////////
  @Override
  public void bind(@NotNull FeelGoodCard model) {
    this.mFeelGoodCard = model;
    // When the config is null or no promo matches its id, the views keep whatever an earlier bind
    // put in them. The config is cast to FeelGoodCardData, so any other config type fails with
    // ClassCastException.
    if (model.getParsedConfig() != null) {
      mFeelGood = mFeelGoodViewmodel.getFeelGoodById(((FeelGoodCardData) model.getParsedConfig()).id);
      if (mFeelGood != null) {
        String imageUri = mFeelGood.getImage640();
        // image
        if (TextUtils.isEmpty(imageUri)) {
          mImgPromo.setVisibility(GONE);
        } else {
          mImgPromo.setVisibility(VISIBLE);
          Picasso.with(getContext())
                 .load(mFeelGood.getImage640())
                 .into(mImgPromo);
        }
        // title
        mTxtCardTitle.setText(mFeelGood.getTitle());
        // body
        CharSequence bodyText = Html.fromHtml(mFeelGood.getBody());
        if (TextUtils.isEmpty(bodyText)) {
          mTxtCardText.setVisibility(GONE);
        } else {
          // The parsed body is copied into a mutable builder so that its URL spans can be swapped
          // out.
          SpannableStringBuilder strBuilder = new SpannableStringBuilder(bodyText);

          // search for all URL spans in the text
          URLSpan[] urls = strBuilder.getSpans(0, bodyText.length(), URLSpan.class);

          // getSpans returns an array filled before the loop, so removing spans inside
          // makeLinkClickable does not change which spans are visited.
          for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
          }
          mTxtCardText.setVisibility(VISIBLE);
          mTxtCardText.setText(strBuilder);
          // Without LinkMovementMethod the text view would not deliver taps to the clickable
          // spans.
          mTxtCardText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // promo button
        if (TextUtils.isEmpty(mFeelGood.getButtonCopy()) || TextUtils.isEmpty(mFeelGood.getButtonLink())) {
          // The button shows only when both copy and link are non-empty; for example copy "Join"
          // with an empty link hides it.
          mBtnPromo.setVisibility(GONE);
        } else {
          mBtnPromo.setVisibility(VISIBLE);
          mTxtBtnPromo.setText(mFeelGood.getButtonCopy());
        }
      }
    }
  }

  /**
   * Puts a ClickableSpan over the exact range and with the flags of the given URL span, then
   * removes the URL span, so a tap opens the URL with an ACTION_VIEW intent through the view's own
   * context.
   */
  protected void makeLinkClickable(@NonNull SpannableStringBuilder strBuilder, @NonNull final URLSpan span) {
    int start = strBuilder.getSpanStart(span);
    int end = strBuilder.getSpanEnd(span);
    int flags = strBuilder.getSpanFlags(span);
    ClickableSpan clickable = new ClickableSpan() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(span.getURL()));
        try {
          // Any exception from starting the activity, such as no app handling the URL, is
          // swallowed and the tap has no effect.
          getContext().startActivity(intent);
        } catch (Exception e) {
          // ActivityNotFoundException
          // Do nothing if nothing is able to resolve the intent
        }
      }
    };
    strBuilder.setSpan(clickable, start, end, flags);
    strBuilder.removeSpan(span);
  }


  // ////////////////////
  // ACTIONS
  // ////////////////////
  private void openPromo() {
    ConsultActivity act = getConsultActivity();
    if (act != null && mFeelGood != null && mFeelGood.getButtonLink() != null) {
      String buttonLink = mFeelGood.getButtonLink();
      if (buttonLink.startsWith("sms://")) {
        openSms(buttonLink);
      } else {
        openGeneralLink(buttonLink);
      }
    }
  }

  private void openGeneralLink(@NonNull String url) {
    try {
      Activity act = getConsultActivity();
      if (act != null) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Checking resolveActivity first means a link that no installed app can handle is skipped
        // quietly; any other exception is logged instead of thrown.
        if (intent.resolveActivity(act.getPackageManager()) != null) {
          act.startActivity(intent);
        }
      }
    } catch (Exception ex) {
      // if anything goes wrong, we will log the error and just not open the link
      ServiceProvider.get(LoggingService.class).log(this, ex);
    }
  }

  private void openSms(@NonNull String url) {
    try {
      Uri uri = Uri.parse(url);
      String to = uri.getAuthority();
      // if there is no "to" or body
      if (TextUtils.isEmpty(to)
          || !uri.getQueryParameterNames().contains("body")
          || TextUtils.isEmpty(uri.getQueryParameter("body"))) {
        // don't proceed
        return;
      }
      Activity act = getConsultActivity();
      if (act != null) {
        // The recipient and message are passed as the "to" and "message" parameters of the
        // internal SMS route, which the route manager then navigates to.
        Uri internalRouteUri = UriBuilder.Builder(act, UriConstants.SMS_MESSAGE)
                                         .setParam("message", uri.getQueryParameter("body"))
                                         .setParam("to", to)
                                         .build();
        mRouteManager.navigate(getConsultActivity(), internalRouteUri);
      }
    } catch (Exception ex) {
      // if anything goes wrong, we will log the error
      ServiceProvider.get(LoggingService.class).log(this, ex);
    }
  }

}
