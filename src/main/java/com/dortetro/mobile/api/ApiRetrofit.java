/*
 * Holds the one ApiService used by the presenters, built lazily on first use. Every call passes
 * through a single OkHttp interceptor that may swap the base of the URL, adds the current token
 * and stores any token that comes back. Replies are parsed with fastjson and returned as RxJava
 * observables.
 */
package com.dortetro.mobile.api;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.dortetro.mobile.XueKeApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Builds the Retrofit client of ApiService. Every request carries the session token in the
 * "token" header, and a "token" header in a reply (login, register, bind) becomes the new token.
 * The system property api.base, when set, replaces ApiConstants.BASE_URL in the request URLs.
 */
public class ApiRetrofit {

    private static final String TOKEN = "token";

    private static ApiRetrofit sInstance;

    private final ApiService mApiService;

    private ApiRetrofit() {
        // Connecting and reading each give up after 15 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    String url = chain.request().url().toString();
                    // The property is read on every request, so setting it later redirects the
                    // calls that follow. Only the prefix is swapped: BASE_URL + p becomes value +
                    // p, so the value needs the same trailing separator as BASE_URL.
                    String base = System.getProperty("api.base");
                    if (base != null && url.startsWith(ApiConstants.BASE_URL)) {
                        builder.url(base + url.substring(ApiConstants.BASE_URL.length()));
                    }
                    // The token is read per request, so one stored from an earlier reply is sent
                    // from the next call on; with no token the header is left out.
                    String token = XueKeApplication.getToken();
                    if (token != null) {
                        builder.header(TOKEN, token);
                    }
                    Response response = chain.proceed(builder.build());
                    // Any reply carrying the header replaces the stored token, whatever its status
                    // code.
                    String issued = response.header(TOKEN);
                    if (issued != null) {
                        XueKeApplication.setToken(issued);
                    }
                    return response;
                })
                .build();
        mApiService = new Retrofit.Builder()
                .baseUrl(ApiConstants.BASE_URL)
                .client(client)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Synchronized so that threads racing on first use build only one client.
     */
    public static synchronized ApiRetrofit getInstance() {
        if (sInstance == null) {
            sInstance = new ApiRetrofit();
        }
        return sInstance;
    }

    public ApiService getApiService() {
        return mApiService;
    }
}
