package com.galvovex.jinrongshibao.network.api.service;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/** The backend's calls: plain and signed GETs and form POSTs (bodies as text) and downloads. */
public interface ApiService {
    @GET
    Call<String> get(@Url String url);

    @FormUrlEncoded
    @POST
    Call<String> post(@Url String url, @FieldMap Map<String, String> params);

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);

    @Streaming
    @GET
    Call<ResponseBody> downloadTemplate(@Url String url, @Header("path") String path);

    @GET
    Call<String> getWithHeaders(@Url String url, @Header("tenant") String tenant, @Header("appToken") String appToken,
                                @Header("timeStamp") String timeStamp, @Header("nonce") String nonce,
                                @Header("version") String version, @Header("User-Agent") String userAgent);

    @GET
    Call<String> request(@Url String url, @Header("tenant") String tenant, @Header("appToken") String appToken,
                         @Header("timeStamp") String timeStamp, @Header("nonce") String nonce,
                         @Header("version") String version, @Header("User-Agent") String userAgent);

    @GET
    Call<String> requestWithParams(@Url String url, @QueryMap Map<String, String> params, @Header("tenant") String tenant,
                                   @Header("appToken") String appToken, @Header("timeStamp") String timeStamp,
                                   @Header("nonce") String nonce, @Header("version") String version,
                                   @Header("User-Agent") String userAgent);

    @FormUrlEncoded
    @POST
    Call<String> submit(@Url String url, @FieldMap Map<String, String> params, @Header("tenant") String tenant,
                        @Header("appToken") String appToken, @Header("timeStamp") String timeStamp,
                        @Header("nonce") String nonce, @Header("version") String version, @Header("token") String token);

    @FormUrlEncoded
    @POST
    Call<String> postForm(@Url String url, @FieldMap Map<String, String> params, @HeaderMap Map<String, String> headers);

    @GET
    Call<String> getSigned(@Url String url, @Header("tenant") String tenant, @Header("date") String date,
                           @Header("timeStamp") String timeStamp, @Header("nonce") String nonce, @Header("uid") String uid,
                           @Header("version") String version, @Header("User-Agent") String userAgent);

    @FormUrlEncoded
    @POST
    Call<String> postSigned(@Url String url, @FieldMap Map<String, String> params, @Header("tenant") String tenant,
                            @Header("date") String date, @Header("timeStamp") String timeStamp, @Header("nonce") String nonce,
                            @Header("version") String version, @Header("User-Agent") String userAgent);

    @GET
    Call<String> getSubColumns(@Url String url, @Header("tenant") String tenant, @Header("date") String date,
                               @Header("timeStamp") String timeStamp, @Header("nonce") String nonce,
                               @Header("version") String version, @Header("User-Agent") String userAgent);

    @GET
    Call<String> getAllColumns(@Url String url, @Header("tenant") String tenant, @Header("date") String date,
                               @Header("timeStamp") String timeStamp, @Header("nonce") String nonce,
                               @Header("version") String version, @Header("User-Agent") String userAgent);
}
