/*
 * Creates Retrofit service proxies that share one OkHttp client, built once in the static
 * initializer, with Gson conversion. A single static Retrofit instance is cached. Each create call
 * compares its base URL with the cached one and rebuilds on a mismatch, so alternating base URLs
 * rebuild on every switch.
 */
package com.galtatia.networkinterface;

import com.galtatia.util.Constants;

import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class RetrofitGenerator {
    private static String defaultBaseUrl = Constants.ENDPOINT_BASE_URL;
    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit;

    static {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // NONE makes the interceptor log nothing; raising the level here turns on logging for
        // every request made through the shared client.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Read and write timeouts are 2000 seconds each; the connect timeout is left at OkHttp's
        // default.
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(2000, TimeUnit.SECONDS)
                .writeTimeout(2000, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        retrofit = initRetrofitWithBaseUrl(defaultBaseUrl);
    }

    public static <T> T create(Class<T> service) {
        // Rebuilds the shared instance only when retrofit.baseUrl() no longer matches defaultBaseUrl,
        // ignoring case.
        if (!retrofit.baseUrl().toString().equalsIgnoreCase(defaultBaseUrl)) {
            retrofit = initRetrofitWithBaseUrl(defaultBaseUrl);
        }
        return retrofit.create(service);
    }

    private static Retrofit initRetrofitWithBaseUrl(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    /**
     * The rebuilt instance stays cached, so a later create(service) sees a mismatch and switches
     * back to defaultBaseUrl. Retrofit rejects a base URL whose path lacks a trailing slash.
     */
    public static <T> T create(Class<T> service, String baseUrl) {
        if (!retrofit.baseUrl().toString().equalsIgnoreCase(baseUrl)) {
            retrofit = initRetrofitWithBaseUrl(baseUrl);
        }
        return retrofit.create(service);
    }
}
