/*
 * Drives the top-up request screen. On attach it reads the user's msisdn from TopUpViewmodel and
 * either reports an unknown error or gives the view a TopupOther built from the msisdn and the
 * top-up types. onSend fills the amount and msisdn into a share URL taken from a string resource
 * and asks the viewmodel to shorten it. It then opens a plain-text share chooser with the short
 * URL, or with the long URL when shortening fails or returns no url. Every step reads getView()
 * again, because the view can detach while the request is running.
 */
package com.base.consult.topup.request.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.base.consult.R;
import com.base.consult.app.ApplicationController;
import com.base.consult.core.model.pojo.BitlyResponse;
import com.base.consult.core.presenter.CorePresenter;
import com.base.consult.core.presenter.TagFormat;
import com.base.consult.module.data.TopupOther;
import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.user.UserTopupAmount;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RequestTopupPresenter extends CorePresenter<RequestTopupPresenter.TopupView> {

	public interface TopupView {

		void showLoading(boolean visible);

		void showOptions(@NonNull TopupOther options);

		void onUnknownError();

		@NonNull
		Context getContext();
	}

	/**
	 * Filled by the Dagger adapter or lazily in onViewAttached; onSend assumes it is already set.
	 */
	@Inject
	protected TopUpViewmodel mTopUpViewmodel;

	@Override
	protected void onViewAttached(@NonNull TopupView view) {
		super.onViewAttached(view);

		// hide loader
		view.showLoading(false);

		// inject viewmodel
		if (mTopUpViewmodel == null)
			ApplicationController.from(view.getContext()).inject(this);

		// get msisdn
		final String msisdn = mTopUpViewmodel.getUserMsisdn();
		// A null or empty msisdn ends the flow here, and the view gets no options.
		if (TextUtils.isEmpty(msisdn))
			sendUnknownError();
		else {
			// fill in model
			final TopupOther options = new TopupOther(msisdn, "", mTopUpViewmodel.getTopUpTypes());
			view.showOptions(options);
		}
	}

	private void sendUnknownError() {
		final TopupView view = getView();
		if (view != null)
			view.onUnknownError();
	}

	/**
	 * Returns without doing anything when no view is attached. The resource text loses its
	 * newlines and is trimmed before TagFormat replaces the amount and msisdn tags, and the loader
	 * stays visible until one of the callbacks hides it.
	 */
	public void onSend(@NonNull UserTopupAmount amount, @Nullable String message) {
		final TopupView view = getView();
		if (view == null)
			return;

		final String longUrl = view.getContext().getString(R.string.topup_request_shareurl).replace("\n", "").trim();
		final String formattedLongUrl = TagFormat.from(longUrl)
				.with("amount", amount.getAmount())
				.with("msisdn", mTopUpViewmodel.getUserMsisdn())
				.format();

		// show loader
		view.showLoading(true);

		// shorten it
		mTopUpViewmodel.shorten(formattedLongUrl, new Callback<BitlyResponse>() {

			@Override
			public void success(BitlyResponse bitlyResponse, Response response) {
				final TopupView view = getView();
				if (view != null) {
					view.showLoading(false);

					// A response with no url is routed to failure, so the user still gets the
					// unshortened link to share.
					if (bitlyResponse == null || bitlyResponse.data == null || TextUtils.isEmpty(bitlyResponse.data.url))
						failure(null); // fake an error

					else {
						// everything is ok, start msg intent
						final Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						// A non-null message is followed by one space: the message "Top me up"
						// gives "Top me up " plus the URL, and a null message gives the URL alone.
						sendIntent.putExtra(Intent.EXTRA_TEXT, (message == null ? "" : message + " ") + bitlyResponse.data.url);
						sendIntent.setType("text/plain");
						view.getContext().startActivity(Intent.createChooser(sendIntent, view.getContext().getString(R.string.topup_request_chooser)));
					}
				}
			}

			@Override
			public void failure(RetrofitError error) {
				// The view is read again, since the screen may have detached while the shorten
				// request was running.
				final TopupView view = getView();
				if (view != null) {
					view.showLoading(false);

					final Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.putExtra(Intent.EXTRA_TEXT, (message == null ? "" : message + " ") + formattedLongUrl);
					sendIntent.setType("text/plain");
					view.getContext().startActivity(Intent.createChooser(sendIntent, view.getContext().getString(R.string.topup_request_chooser)));
				}
			}

		});
	}


}
