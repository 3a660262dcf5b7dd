/*
 * Declares the raw HTTP verbs as Retrofit calls that all return the unparsed body. GET, POST and
 * DELETE put their params in the query string, while postString, PUT and PATCH send the caller's
 * RequestBody, whose media type decides the Content-Type.
 */
package com.cyrador.merchant.retrofit;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The untyped calls behind the Retrofit*Builder classes: the url is relative to the base URL (or
 * absolute), the headers are sent as given, params travel as query parameters (the server reads
 * request parameters; ApiServer sends its POST values the same way), and raw string bodies go as
 * they are. Every answer is the raw body, read by JsonCallback.
 */
public interface RetrofitService {

    @GET
    Call<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headers,
                           @QueryMap Map<String, String> params);

    @POST
    Call<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> headers,
                            @QueryMap Map<String, String> params);

    @POST
    Call<ResponseBody> postString(@Url String url, @HeaderMap Map<String, String> headers,
                                  @Body RequestBody body);

    @PUT
    Call<ResponseBody> put(@Url String url, @HeaderMap Map<String, String> headers,
                           @Body RequestBody body);

    @PATCH
    Call<ResponseBody> patch(@Url String url, @HeaderMap Map<String, String> headers,
                             @Body RequestBody body);

    /**
     * DELETE carries no body; its params are query parameters, like GET's.
     */
    @DELETE
    Call<ResponseBody> delete(@Url String url, @HeaderMap Map<String, String> headers,
                              @QueryMap Map<String, String> params);
}
