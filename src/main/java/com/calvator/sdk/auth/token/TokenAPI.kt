package com.calvator.sdk.auth.token

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The identity service's token endpoint (RFC 6749 section 4.1.3 and 6), relative to https://<authHost>/.
 */
interface TokenAPI {

    @FormUrlEncoded
    @POST("{path}")
    fun performTokenExchange(
        @Path("path") path: String,
        @Field("client_id") clientId: String,
        @Field("code") code: String,
        @Field("code_verifier") codeVerifier: String?,
        @Field("redirect_uri") redirectUri: String,
        @Field("grant_type") grantType: String
    ): Call<TokenResponse>

    @FormUrlEncoded
    @POST("{path}")
    fun refresh(
        @Path("path") path: String,
        @Field("refresh_token") refreshToken: String,
        @Field("client_id") clientId: String,
        @Field("grant_type") grantType: String
    ): Call<TokenResponse>
}
