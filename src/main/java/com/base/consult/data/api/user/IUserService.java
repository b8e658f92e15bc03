/*
 * Retrofit auth calls. Login posts a UserLoginModel as the body and token generation is a GET;
 * both return a String to a plain Callback. User info goes through AuthenticationCallback, so its
 * body is validated.
 */
package com.base.consult.data.api.user;

import com.base.consult.data.api.callback.AuthenticationCallback;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;

public interface IUserService {

    @POST("/auth/login")
    void login(@Body UserLoginModel user, Callback<String> callback);

    @GET("/auth/user")
    void getUserInfo(AuthenticationCallback<UserLoginModel> callback);

    @GET("/auth/generate-token")
    void generateToken(Callback<String> callback);
}
