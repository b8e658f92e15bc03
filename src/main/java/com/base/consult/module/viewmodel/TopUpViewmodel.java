/*
 * Turns locally stored top-up records and the user's credit state into what the top-up screens and
 * feed show. A server reload replaces the whole top-up table and then announces
 * KEY_TOPUPS_UPDATED, and the totals, averages and monthly chart series are all computed from that
 * table. Each record is classified against the logged-in user's number by getType, which decides
 * whether it counts as the user's own, third-party or incoming. Payment outcome callbacks report
 * to analytics, and on success or exception they add a feed card and return to the feed. Credit
 * updates add warning cards whose thresholds shrink by half each time they fire, and a credit
 * increase resets them.
 */
package com.base.consult.module.viewmodel;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.obravia.android.collections.observable.CursorCollection;
import com.obravia.android.orm.query.filter.AndFilter;
import com.obravia.android.orm.query.filter.HigherThanFilter;
import com.obravia.android.orm.query.filter.LowerThanFilter;
import com.obravia.android.orm.util.Order;
import com.obravia.android.orm.util.OrderBy;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.services.logging.LoggingService;
import com.obravia.android.viewmodel.BaseViewModel;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.core.model.api.IBitlyService;
import com.base.consult.core.model.pojo.BitlyResponse;
import com.base.consult.data.api.callback.AuthenticationCallback;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.data.user.User;
import com.base.consult.module.cards.TopUpPaymentExceptionCard;
import com.base.consult.module.cards.TopupFeedSettingsCard;
import com.base.consult.module.cards.TopupPaymentAcceptedCard;
import com.base.consult.module.cards.TopupPaymentAcceptedCardData;
import com.base.consult.module.cards.TopupThirdPartyPaymentAcceptedCard;
import com.base.consult.module.cards.TopupThirdPartyPaymentAcceptedCardData;
import com.base.consult.module.cards.TopupThresholdCreditBelow;
import com.base.consult.module.cards.TopupThresholdCreditExpires;
import com.base.consult.module.config.TopupConfigManager;
import com.base.consult.module.data.ITopUpService;
import com.base.consult.module.data.TopUpRepo;
import com.base.consult.module.data.api.ApiReload;
import com.base.consult.module.data.api.ApiReloadResponse;
import com.base.consult.module.model.TopUp;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.payment.PaymentManager;
import com.base.consult.payment.types.PaymentType;
import com.base.consult.user.UserTopupAmount;
import com.base.consult.user.UserViewModel;
import com.base.consult.utils.DateUtils;
import com.base.consult.utils.retrofit.IRetroFitObservable;
import com.base.consult.utils.retrofit.RetrofitCall;
import com.base.consult.view.ViewConstants;
import com.base.consult.view.cards.User.CreditIncreasedCard;
import com.base.consult.view.chart.model.DataPoint;
import com.base.consult.view.chart.model.DataPointSeperator;
import com.base.consult.view.chart.model.GraphSet;
import com.base.consult.view.feed.FeedViewModel;
import com.google.common.collect.Lists;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joda.time.DateTime;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TopUpViewmodel extends BaseViewModel {


	/**
	 * Direction of a top-up relative to the logged-in user, as computed by getType: the user's own
	 * (NEUTRAL), paid by the user for another number (OUTGOING), received (INCOMING), or
	 * unclassifiable (INVALID).
	 */
	public enum TopupType {
		NEUTRAL,
		OUTGOING,
		INCOMING,
		INVALID
	}


	/**
	 * Property name fired on the main thread after a successful reload has rewritten the top-up
	 * table, so observers can re-read it.
	 */
	public static final String KEY_TOPUPS_UPDATED = "topupsUpdated";
	private static final String TAG               = "base_topup";

	private TopUpRepo mTopupRepo;

	private Context mAppContext;
	private RouteManager mRouteManager;
	private PaymentManager mPaymentManager;
	private FeedViewModel                      mFeedViewmodel;
	private TopupConfigManager                 mTopupConfigManager;
	private UserViewModel                      mUserViewmodel;
	private final ITopUpService                mTopupService;
	private final IBitlyService                mBitlyService;

	/**
	 * Short month-name pattern in the default locale, shared by both chart builders, which cut it
	 * down to their label length.
	 */
	private SimpleDateFormat                   mBarChartMonthNameformat;


	public TopUpViewmodel(@NonNull Context appContext,
			@NonNull UserViewModel userViewmodel,
			@NonNull FeedViewModel feedViewmodel,
			@NonNull RouteManager routeManager,
			@NonNull TopupConfigManager topupConfigManager,
			@NonNull PaymentManager paymentManager, @NonNull ITopUpService topupService, @NonNull IBitlyService bitlyService) {
		mBarChartMonthNameformat = new SimpleDateFormat("MMM");
		mAppContext = appContext;
		mUserViewmodel = userViewmodel;
		mFeedViewmodel = feedViewmodel;
		mRouteManager = routeManager;
		// The repository comes from the default database and is cast to TopUpRepo for its top-up
		// specific queries.
		mTopupRepo = (TopUpRepo) DatabaseManager.getDefaultDB().getRepository(TopUp.class);
		mTopupConfigManager = topupConfigManager;
		mPaymentManager = paymentManager;
		mTopupService = topupService;
		mBitlyService = bitlyService;
	}

	public CursorCollection<TopUp> getTopups() {
		// Returns a live cursor-backed collection, so callers that iterate it must close it, as
		// the totals below do.
		return mTopupRepo.getOrderedTopups();
	}

	@Nullable
	public TopUp getLastTopUp() {
		// No filter, newest date first and a limit of one, so the single result is the most recent
		// top-up, or null when the table is empty.
		List<TopUp> topups = mTopupRepo.findByFilter(null, OrderBy.create("date", Order.DESC), 1);
		if (topups != null && topups.size() > 0)
			return topups.get(0);
		return null;
	}


	public String getTopupExpireDate() {
		User user = mUserViewmodel.getUser();
		// Returns an empty string rather than null when no user is loaded.
		return user != null ? user.getCreditExpirationDate() : "";
	}


	public UserTopupAmount[] getTopUpTypes() {
		User user = mUserViewmodel.getUser();

		// Falls back when there is no user or the user's amount list is null or empty, so callers
		// always get at least one choice.
		if (user == null || user.getmUserAmounts() == null || user.getmUserAmounts().length <= 0) {
			return getTopUpTypesFallback();
		}

		return user.getmUserAmounts();
	}


	private UserTopupAmount[] getTopUpTypesFallback() {

		// The fallback offers a single 20 option with a localized promo label.
		UserTopupAmount[] types = new UserTopupAmount[] {
				new UserTopupAmount(mAppContext.getString(R.string.topup_default_20_promo), 20)
		};

		return types;
	}


	public Uri getPaymentUriForAmount(final Float amount, @Nullable final PaymentType paymentType) {
		// The amount is formatted with two decimals in the default locale and any comma is then
		// replaced by a dot, so 20 becomes "20.00" even where the locale writes "20,00".
		if (paymentType == null)
			return UriBuilder.Builder(mAppContext).setPaths(UriConstants.TOPUP_INDEX_PAY_AMOUNT).setArguments("amount", String.format("%.2f", amount).replace(",", ".")).build();
		else
			return UriBuilder.Builder(mAppContext).setPaths(UriConstants.TOPUP_INDEX_PAY_AMOUNT_TYPE)
					.setArguments("amount", String.format("%.2f", amount).replace(",", ".")
					).setArguments("type", paymentType.getName()).build();
	}


	public void onPaymentAccepted(@Nullable ConsultActivity act, final Float amount, final String type, final String uri) {

		// Analytics gets the amount rounded to a whole number, so 19.5 is reported as 20.
		ServiceProvider.get(AnalyticsService.class).trackEvent("topup","payment accepted",type, Math.round(amount));
		TopupPaymentAcceptedCardData cardData = new TopupPaymentAcceptedCardData(amount, type, uri);
		TopupPaymentAcceptedCard card = new TopupPaymentAcceptedCard(cardData);
		// Starts an asynchronous history reload so the new top-up shows up once the server
		// answers, and then shows the confirmation card on the feed.
		fetchTopopHistory();

		mFeedViewmodel.addCard(card);
		mRouteManager.navigate(act, UriBuilder.Builder(mAppContext).setPaths(UriConstants.FEED_INDEX).build());
	}


	public void onPaymentDeclined(ConsultActivity act, float amount, String paymentType) {
		// Declines and cancellations are only tracked. No card is added and no navigation happens.
		ServiceProvider.get(AnalyticsService.class).trackEvent("topup","payment declined", paymentType, Math.round(amount));
	}


	public void onPaymentEx(ConsultActivity act, float amount, String paymentType) {

		ServiceProvider.get(AnalyticsService.class).trackEvent("topup","payment exception", paymentType, Math.round(amount));
		// An exception adds a generic error card and sends the user back to the feed, as an
		// accepted payment does.
		TopUpPaymentExceptionCard card = new TopUpPaymentExceptionCard();

		mFeedViewmodel.addCard(card);
		mRouteManager.navigate(act, UriBuilder.Builder(mAppContext).setPaths(UriConstants.FEED_INDEX).build());
	}


	public void onPaymentCancelled(ConsultActivity act, float amount, String paymentType) {
		ServiceProvider.get(AnalyticsService.class).trackEvent("topup", "payment cancelled", paymentType, Math.round(amount));
	}


	public void onThirdPartyPaymentAccepted(ConsultActivity act, final Float amount, final String type, final String uri, final String msisdn) {
		ServiceProvider.get(AnalyticsService.class).trackEvent("topup", "thirdparty payment accepted", type, Math.round(amount));
		// Same flow as onPaymentAccepted, with the recipient number added to the card data.
		TopupThirdPartyPaymentAcceptedCardData cardData = new TopupThirdPartyPaymentAcceptedCardData(msisdn, amount, type, uri);
		TopupThirdPartyPaymentAcceptedCard card = new TopupThirdPartyPaymentAcceptedCard(cardData);
		fetchTopopHistory();

		mFeedViewmodel.addCard(card);
		mRouteManager.navigate(act, UriBuilder.Builder(mAppContext).setPaths(UriConstants.FEED_INDEX).build());
	}


	public void onThirdPartyPaymentDeclined(ConsultActivity act, float amount, String paymentType) {
		ServiceProvider.get(AnalyticsService.class).trackEvent("topup", "thirdparty payment declined", paymentType, Math.round(amount));
	}


	public void onThirdPartyPaymentEx(ConsultActivity act, float amount, String paymentType) {
		ServiceProvider.get(AnalyticsService.class).trackEvent("topup", "thirdparty payment exception", paymentType, Math.round(amount));
		TopUpPaymentExceptionCard card = new TopUpPaymentExceptionCard();

		mFeedViewmodel.addCard(card);
		mRouteManager.navigate(act, UriBuilder.Builder(mAppContext).setPaths(UriConstants.FEED_INDEX).build());
	}


	public void onThirdPartyPaymentCancelled(ConsultActivity act, float amount, String paymentType) {
		ServiceProvider.get(AnalyticsService.class).trackEvent("topup", "thirdparty payment cancelled", paymentType, Math.round(amount));
	}


	public void onCreditUpdated(float oldCredit, float creditValue, @Nullable String expires) throws ParseException {
		User user = mUserViewmodel.getUser();
		// Cards are only produced for prepaid contracts. Other contract types leave the feed and
		// config untouched.
		if (user.getContractType() == User.ContractType.PREPAID) {
			// A rise from a non-negative balance resets both dividers to 1 and removes the old
			// threshold cards. Because this runs before the threshold checks, a top-up that still
			// leaves credit low triggers a warning against the full threshold again.
			if (oldCredit >= 0 && creditValue > oldCredit) {
				mTopupConfigManager.setDefaultCreditBelowDivider(1);
				mTopupConfigManager.setCreditExpiresInDivider(1);
				ServiceProvider.get(LoggingService.class).log(TAG, "credit has been updated, add coaster");
				mFeedViewmodel.deleteCardsForType(new int[] { ViewConstants.CARD_TOPUP_THRESHOLD_CREDIT_BELOW, ViewConstants.CARD_TOPUP_THRESHOLD_CREDIT_EXPIRES });
								
				CreditIncreasedCard card = new CreditIncreasedCard();
				mFeedViewmodel.addCard(card);
			}

			// Both threshold warnings depend on this setting. The expiry check runs on every call
			// while it is on, even when the credit value did not change.
			if (mTopupConfigManager.isCreditThresholdEnabled()) {
				if (oldCredit != creditValue) {
					int locCreditDivider = mTopupConfigManager.getDefaultCreditBelowDivider();
					// The warning level is divided by the current divider, which doubles after
					// each warning. With a warning level of 10 the first card fires below 10, and
					// the next one only below 10 divided by 2.
					if (creditValue < mTopupConfigManager.getCreditBelowWarning() / locCreditDivider) {
						checkIfFirstTimeThresholdCoaster();
						// The old below-credit card is removed first so the feed holds at most
						// one, showing the latest value.
						mFeedViewmodel.deleteCardsForType(new int[] { ViewConstants.CARD_TOPUP_THRESHOLD_CREDIT_BELOW });
						TopupThresholdCreditBelow card = new TopupThresholdCreditBelow(creditValue);
						mFeedViewmodel.addCard(card);
						mTopupConfigManager.setDefaultCreditBelowDivider(locCreditDivider * 2);
					}
				}

				int locExpiresInDivider = mTopupConfigManager.getCreditExpiresInDivider();
				try {
					int daysToGo = getDaysUntil(expires);
					// Same halving scheme as the credit warning, applied to the configured number
					// of days before expiry.
					if (daysToGo < mTopupConfigManager.getCreditExpiresIn() / locExpiresInDivider) {
						checkIfFirstTimeThresholdCoaster();
						TopupThresholdCreditExpires card = new TopupThresholdCreditExpires();
						mFeedViewmodel.deleteCardsForType(new int[] { ViewConstants.CARD_TOPUP_THRESHOLD_CREDIT_EXPIRES });
						mFeedViewmodel.addCard(card);
						mTopupConfigManager.setCreditExpiresInDivider(locExpiresInDivider * 2);
					}
				} catch (ParseException e) {
					ServiceProvider.get(LoggingService.class).log(TAG, "Can't parse credit expire date" + expires);
				}
			}
		}
	}

	/**
	 * Before the first threshold warning, adds a feed-settings card once and then clears the flag
	 * so later warnings skip it. Both threshold branches call this.
	 */
	private synchronized void checkIfFirstTimeThresholdCoaster() {
		if (mTopupConfigManager.isFirstTimeThresholdCoaster()) {
			TopupFeedSettingsCard card = new TopupFeedSettingsCard();
			mFeedViewmodel.addCard(card);
			mTopupConfigManager.setIsFirstTimeThresholdCoaster(false);
		}
	}

	/**
	 * Parses the expiry string with the app's DateUtils and counts days from now with the library
	 * helper. A null input or a failed parse becomes a ParseException at offset 0, so the caller
	 * handles both in its one catch block.
	 */
	private int getDaysUntil(@Nullable String creditExpires) throws ParseException {
		if(null == creditExpires) {
			throw new ParseException("Null", 0);
		}

		Date expireDate = DateUtils.getInstance().parseDateFromddMMyyyy(creditExpires);

		if(null == expireDate) {
			throw new ParseException("Null", 0);
		}

		Date today = new Date();
		return com.obravia.android.date.DateUtils.getDaysBetween(today, expireDate);
	}


	/**
	 * get average topup amount
	 */
	public float getAverageTopupAmount() {
		// Averages over every record whose type is not INCOMING, so NEUTRAL, OUTGOING and INVALID
		// records all count. For amounts 10 and 20 the result is 15, and with no matching records
		// it returns 0 instead of dividing by zero.
		float totalAmount = 0;
		int i = 0;

		CursorCollection<TopUp> topUpCursorCollection = getTopups();
		for (TopUp topUp : topUpCursorCollection) {
			if (getType(topUp) != TopupType.INCOMING) {
				totalAmount += topUp.getAmount();
				i++;
			}
		}

		// Closes the cursor-backed collection once the loop has read it.
		topUpCursorCollection.close();
		return i > 0 ? totalAmount / i : 0;
	}

	/**
	 * @return the total amount of all topups that are not incoming
	 */
	public float getTotalTopupAmount() {
		// Uses the same inclusion rule as the average: everything except INCOMING.
		float totalAmount = 0;

		CursorCollection<TopUp> topUpCursorCollection = getTopups();
		for (TopUp topUp : topUpCursorCollection)
			if (getType(topUp) != TopupType.INCOMING) {
				totalAmount += topUp.getAmount();
			}

		topUpCursorCollection.close();
		return totalAmount;
	}

	public float getThirdPartyTopupAmount() {
		// Sums only OUTGOING records, meaning top-ups the user paid for another number.
		float totalAmount = 0;

		CursorCollection<TopUp> topUpCursorCollection = getTopups();
		for (TopUp topUp : topUpCursorCollection)
			if (isThirdParty(topUp)) {
				totalAmount += topUp.getAmount();
			}

		topUpCursorCollection.close();
		return totalAmount;
	}


	/**
	 * Get topups from database that are between 2 dates.
	 *
	 * @return a list with topups.
	 */
	@NonNull
	public List<TopUp> getTopUpsBetweenDate(long startDate, long endDate) {
		// Both bounds are epoch milliseconds passed as strings on the date column and combined
		// with AND, so only rows inside the window are returned. The list is built directly from
		// the query cursor.
		HigherThanFilter startFilter = new HigherThanFilter("date", String.valueOf(startDate));
		LowerThanFilter endFilter = new LowerThanFilter("date", String.valueOf(endDate));

		AndFilter totalFilter = new AndFilter(startFilter, endFilter);
		Cursor topupsCursor = mTopupRepo.query(mTopupRepo.startQuery().setWhereFilter(totalFilter)).getCursor();

		return mTopupRepo.getObjectListFromCursor(topupsCursor);
	}


	@NonNull
	public GraphSet generateBarChartGraphSet(int monthSpan) {
		List<DataPoint> values = new ArrayList<>(monthSpan);
	   // Each month's window runs from the first day at midnight to the last millisecond of the
	   // month's last day. Both ends are first moved one month ahead so that the first loop step
	   // lands on the current month.
	   DateTime start = DateTime.now().dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
	   DateTime end = DateTime.now().dayOfMonth().withMaximumValue().millisOfDay().withMaximumValue();

	   start = start.plusMonths(1);
	   end = end.plusMonths(1);

		for (int i = 0; i < monthSpan; i++) {
			start = start.minusMonths(1);
			// Moving back a month can leave end on the wrong day, for example 28 Feb becomes 28
			// Jan. Resetting to the month's last day gives 31 Jan, which keeps the end-of-day
			// time.
			end = end.minusMonths(1).dayOfMonth().withMaximumValue();

			List<TopUp> topupsBetweenDate = getTopUpsBetweenDate(start.getMillis(), end.getMillis());
			float mergeTopupAmountOnlyThirdParty = mergeTopupAmountOnlyThirdParty(topupsBetweenDate);
			float mergeTopupAmountWithoutThirdParty = mergeTopupAmountWithoutThirdParty(topupsBetweenDate);

			// A zero sum becomes null, so a month without top-ups of that kind gets no value
			// rather than a zero value.
			values.add(generateBarChartDataPoint(start,
					mergeTopupAmountWithoutThirdParty > 0 ? mergeTopupAmountWithoutThirdParty : null,
					mergeTopupAmountOnlyThirdParty > 0 ? mergeTopupAmountOnlyThirdParty : null
			));

			// The year separator is added right after a January point. Reversing the list later
			// puts it in front of January, and start.minusMonths(1).getYear() + 1 equals January's
			// own year, for example 2023 + 1 for a January 2024 point.
			if (start.getMonthOfYear() == 1) {
				values.add(new DataPointSeperator(0, String.valueOf(start.minusMonths(1).getYear() + 1)));
			}
		}

		// Points are collected newest first and reversed so the chart runs from oldest to newest.
		return new GraphSet(Lists.reverse(values), true);
	}

	@NonNull
	public GraphSet generateLineGraph(int monthSpan) {
		List<DataPoint> values =  new ArrayList<>(monthSpan);
		DateTime start = DateTime.now().dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
		DateTime end = DateTime.now().dayOfMonth().withMaximumValue().millisOfDay().withMaximumValue();

		start = start.plusMonths(1);
		end = end.plusMonths(1);

		for (int i = 0; i < monthSpan; i++) {
			start = start.minusMonths(1);
			end = end.minusMonths(1).dayOfMonth().withMaximumValue();

			List<TopUp> topupsBetweenDate = getTopUpsBetweenDate(start.getMillis(), end.getMillis());
			float mergeTopupAmountOnlyThirdParty = mergeTopupAmountOnlyThirdParty(topupsBetweenDate);
			float mergeTopupAmountWithoutThirdParty = mergeTopupAmountWithoutThirdParty(topupsBetweenDate);

			values.add(generateLineChartDataPoint(start,
					mergeTopupAmountWithoutThirdParty > 0 ? mergeTopupAmountWithoutThirdParty : null,
					mergeTopupAmountOnlyThirdParty > 0 ? mergeTopupAmountOnlyThirdParty : null));
		}

		values = Lists.reverse(values);
		return new GraphSet(values);
	}

	private DataPoint generateLineChartDataPoint(@NonNull DateTime d, @Nullable Float noThirdPartyAmount,
	                                             @Nullable Float thirdPartyAmount) {
		// The line chart labels months with at most three letters of the short month name, and
		// the bar chart uses only the first letter.
		String monthName = mBarChartMonthNameformat.format(new Date(d.getMillis()));
		return new DataPoint(noThirdPartyAmount,thirdPartyAmount, monthName.substring(0, Math.min(3, monthName.length())));
	}

	private DataPoint generateBarChartDataPoint(@NonNull DateTime d, @Nullable Float noThirdPartyAmount,
	                                            @Nullable Float thirdPartyAmount) {
		// Labels the bar with only the first letter of the short month name.
		return new DataPoint(noThirdPartyAmount, thirdPartyAmount, mBarChartMonthNameformat.format(new Date(d.getMillis())).substring(0, 1));
	}


	public boolean hasData() {
		// Counts all rows with an unfiltered query, so any stored top-up makes this true.
		return (mTopupRepo.countBy(mTopupRepo.startQuery()) > 0);
	}


	/**
	 * sum the amount of the neutral topups
	 */
	private float mergeTopupAmountWithoutThirdParty(List<TopUp> topups) {

		float output = 0;

		// Only NEUTRAL records, which are top-ups paid from and credited to the same number, feed
		// the chart's non-third-party series.
		for (TopUp topUp : topups)
			if (getType(topUp) == TopupType.NEUTRAL)
				output = output + (float)topUp.getAmount();

		return output;
	}

	/**
	 * sum the amount of the outgoing topups
	 */
	private float mergeTopupAmountOnlyThirdParty(List<TopUp> topups) {

		float output = 0;

		// Only OUTGOING records feed the chart's third-party series.
		for (TopUp topUp : topups)
			if (getType(topUp) == TopupType.OUTGOING)
				output = output + (float)topUp.getAmount();

		return output;
	}

	public void fetchTopopHistory() {
		// Wraps the reload in a RetrofitCall, whose observable is handed to the authentication
		// callback below.
		new RetrofitCall() {
			@Override
			public void onCall(IRetroFitObservable observable) {
				fetchTopupHistory(observable);
			}
		}.executeCall();
	}


	public void fetchTopupHistory(IRetroFitObservable observable) {
		// All error handlers are empty, so a failed reload leaves the stored top-ups exactly as
		// they were.
		mTopupService.getReload(new AuthenticationCallback<ApiReloadResponse>(observable) {
			@Override
			public void on401() {

			}

			@Override
			public void on400() {

			}

			@Override
			public void on500() {

			}

			@Override
			public void on403(@NotNull RetrofitError error) {

			}

			@Override
			public void onUnknownError() {

			}

			@Override
			public void onTimeOut() {

			}

			@Override
			public void onSuccess(ApiReloadResponse apiReloadResponse, Response response) {
				// clear database to a full update
				mTopupRepo.deleteAll();

				CursorCollection<TopUp> cursorCollection = getTopups();
				List<TopUp> topUpList = Lists.newArrayList(cursorCollection.iterator());
				cursorCollection.close();
				for (ApiReload reload : apiReloadResponse.reloads) {
					final TopUp newTopup = new TopUp(reload.topupDate, reload.amount, reload.targetMsisdn, reload.paymentMsisdn, reload.origin,
							reload.initiator);
					mTopupRepo.add(newTopup);
				}
				// Fires only after every row has been added, so observers never read a half-filled
				// table.
				firePropertyChangedOnMain(KEY_TOPUPS_UPDATED, null);

			}

			@Override
			public void onInvalidDataReceived() {

			}
		});
	}

	public void shorten(String longUrl, Callback<BitlyResponse> callbackBitly) {
		// Passes the fixed login and key strings with the URL. The result arrives asynchronously
		// through the given callback.
		mBitlyService.shorten("YOUR_BITLY_LOGIN", "YOUR_BITLY_API_KEY", longUrl, callbackBitly);
	}

	@Nullable
	public String getUserMsisdn() {
		// Returns null when nobody is logged in. Otherwise the user's number is converted to a
		// string so getType can compare it with the stored numbers.
		return (mUserViewmodel.isLoggedIn()) ?
				String.valueOf(mUserViewmodel.getUser().getMsisdn()) :
				null;
	}

	public boolean isThirdParty(TopUp topUp) {
		return getType(topUp) == TopupType.OUTGOING;
	}


	/**
	 * Classification depends on the logged-in user's number, so the same record can get a
	 * different type for another user or after logout.
	 */
	public TopupType getType(TopUp topUp) {
		if (mUserViewmodel.isLoggedIn()) {
			String userMsisdn = getUserMsisdn();
			// Same payer and target means a top-up for one's own number. For example, a top-up for
			// 0471 paid by 0470 while 0470 is logged in is OUTGOING.
			if (topUp.getTargetMsisdn().equals(topUp.getPaymentMsisdn()))
				return TopupType.NEUTRAL;
			else if (topUp.getPaymentMsisdn() != null && topUp.getPaymentMsisdn().equals(userMsisdn)) {
				return topUp.getTargetMsisdn().equals(userMsisdn) ? TopupType.INCOMING : TopupType.OUTGOING;
			} else if (topUp.getTargetMsisdn().equals(userMsisdn) || topUp.getPaymentMsisdn() == null)
				return TopupType.INCOMING;
		}
		return TopupType.INVALID;
	}

	public void clearConfig() {
		mTopupConfigManager.clear();
	}

	public void clearData() {
		// Resets the top-up config and then deletes every stored top-up row.
		clearConfig();
		mTopupRepo.deleteAll();
	}

}
