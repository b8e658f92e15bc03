/*
 * Sends analytics events and screen views as asynchronous OkHttp requests to one fixed URL, with
 * every field carried in X-Analytics-* headers and no body. init must run first, because it
 * creates the client and the empty dimension header set that every request includes. setDimension
 * and setUserId change state that later requests pick up, while addDimension and removeDimension
 * do nothing. The class serves as its own OkHttp callback and closes each response body.
 */
package com.base.consult.core.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obravia.android.services.analytics.AnalyticsService;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class TestingAnalyticsService implements AnalyticsService, Callback {

	/**
	 * These are header names; each request sets only the ones its arguments supply.
	 */
	private static final String ACTION = "X-Analytics-Action";
	private static final String LABEL = "X-Analytics-Label";
	private static final String VALUE = "X-Analytics-Value";
	private static final String CATEGORY = "X-Analytics-Category";
	private static final String IS_NON_INTERACTION = "X-Analytics-Is-non-interaction";
	private static final String USER_ID = "X-Analytics-User-Id";

	private static final String PLATFORM = "X-Analytics-Platform";
	private static final String TYPE = "X-Analytics-Type";
	private static final String NAME = "X-Analytics-Name";

	private static final String URL = "http://analytics.example/";

	private static final String PLATFORM_VALUE = "Android";
	private static final String TYPE_EVENT = "event";
	private static final String TYPE_PAGEVIEW = "view";

	private OkHttpClient mOkHttpClient;
	/**
	 * Rebuilt by setDimension and added to every outgoing request.
	 */
	private Headers mDimensionHeaders;

	/**
	 * Starts empty so the user id header has a value even before setUserId is called.
	 */
	private String userId = "";

	@Override
	public void init(@NonNull final Context context)
	{
		// Any track call made before init would hit a null client.
		mOkHttpClient = new OkHttpClient();
		mDimensionHeaders = new Headers.Builder().build();
	}

	@Override
	public void trackEvent(String category, String action)
	{
		final Request request = new Request.Builder()
				.url(URL)
				.header(PLATFORM, PLATFORM_VALUE)
				.headers(mDimensionHeaders)
				.header(TYPE, TYPE_EVENT)
				.header(CATEGORY, category)
				.header(ACTION, action)
				.header(USER_ID, userId)
				.build();

		// enqueue runs the call off the caller's thread and reports the outcome to this object's
		// onFailure or onResponse.
		mOkHttpClient.newCall(request).enqueue(this);
	}

	@Override
	public void trackEvent(String category, String action, String label)
	{
		final Request request = new Request.Builder()
				.url(URL)
				.header(PLATFORM, PLATFORM_VALUE)
				.headers(mDimensionHeaders)
				.header(TYPE, TYPE_EVENT)
				.header(CATEGORY, category)
				.header(ACTION, action)
				.header(LABEL, label)
				.header(USER_ID, userId)
				.build();

		mOkHttpClient.newCall(request).enqueue(this);
	}

	@Override
	public void trackEvent(String category, String action, String label, long value)
	{
		// The value is sent as decimal text, so 42 becomes the header value "42".
		final Request request = new Request.Builder()
				.url(URL)
				.header(PLATFORM, PLATFORM_VALUE)
				.headers(mDimensionHeaders)
				.header(TYPE, TYPE_EVENT)
				.header(CATEGORY, category)
				.header(ACTION, action)
				.header(LABEL, label)
				.header(VALUE, String.valueOf(value))
				.header(USER_ID, userId)
				.build();

		mOkHttpClient.newCall(request).enqueue(this);
	}

	@Override
	public void trackEvent(String category, String action, String label, boolean isNonInteraction)
	{
		// The flag is sent as the text "true" or "false".
		final Request request = new Request.Builder()
				.url(URL)
				.header(PLATFORM, PLATFORM_VALUE)
				.headers(mDimensionHeaders)
				.header(TYPE, TYPE_EVENT)
				.header(CATEGORY, category)
				.header(ACTION, action)
				.header(LABEL, label)
				.header(IS_NON_INTERACTION, String.valueOf(isNonInteraction))
				.header(USER_ID, userId)
				.build();

		mOkHttpClient.newCall(request).enqueue(this);
	}

	@Override
	public void trackEvent(String category, String action, String label, long value, boolean isNonInteraction)
	{
		final Request request = new Request.Builder()
				.url(URL)
				.header(PLATFORM, PLATFORM_VALUE)
				.headers(mDimensionHeaders)
				.header(TYPE, TYPE_EVENT)
				.header(CATEGORY, category)
				.header(ACTION, action)
				.header(LABEL, label)
				.header(VALUE, String.valueOf(value))
				.header(IS_NON_INTERACTION, String.valueOf(isNonInteraction))
				.header(USER_ID, userId)
				.build();

		mOkHttpClient.newCall(request).enqueue(this);
	}

	@Override
	public void trackScreen(Object trackedObject, String path)
	{
		// trackedObject is ignored; only the path is reported.
		trackScreen(path);
	}

	@Override
	public void trackScreen(String path)
	{
		// Page views use type "view" and put the path in the Name header, with no category or
		// action.
		final Request request = new Request.Builder()
				.url(URL)
				.header(PLATFORM, PLATFORM_VALUE)
				.headers(mDimensionHeaders)
				.header(TYPE, TYPE_PAGEVIEW)
				.header(NAME, path)
                .header(USER_ID, userId)
                .build();

		mOkHttpClient.newCall(request).enqueue(this);
	}

	@Override
	public void addDimension(@NonNull final String dimension)
	{

	}

	@Override
	public void removeDimension(@NonNull final String dimension)
	{

	}

	@Override
	public void setDimension(int index, String value)
	{
		// removeAll followed by add keeps exactly one header per index, so calling setDimension(2,
		// "a") and then setDimension(2, "b") leaves only X-Analytics-Dimension2: b.
		mDimensionHeaders = mDimensionHeaders.newBuilder().removeAll("X-Analytics-Dimension" + index).add("X-Analytics-Dimension" + index, value).build();
	}

	@Override
	public void setUserId(@Nullable String userId)
	{
		// header values must not be null
		this.userId = userId != null ? userId : "";
	}

	@Override
	public void onFailure(Request request, IOException e)
	{

	}

	@Override
	public void onResponse(Response response) throws IOException
	{
		// Closing the body releases the connection so OkHttp can reuse it.
		response.body().close();
	}
}
