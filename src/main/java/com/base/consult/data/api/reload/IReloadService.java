/*
 * Retrofit GET that puts msisdn into the /reload/authorization path, with the result delivered to
 * a plain Callback.
 */
package com.base.consult.data.api.reload;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface IReloadService {

	@GET("/reload/authorization/{msisdn}")
	void authorizeMsisdn(@Path("msisdn") String msisdn, Callback<ReloadAuthorizationResponse> callback);
}
