package com.galtatia.networkinterface;

import com.galtatia.util.Constants;

import iv.a_2;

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
        interceptor.e(HttpLoggingInterceptor.a_2.NONE);
        // Built once when the class loads. Every Retrofit created later reuses this one client, so
        // its settings reach all services.
        okHttpClient = new OkHttpClient.Builder()
                .N(2000, TimeUnit.SECONDS)
                .P(2000, TimeUnit.SECONDS)
                .a(interceptor)
                .c();
        retrofit = initRetrofitWithBaseUrl(defaultBaseUrl);
    }

    public static <T> T create(Class<T> service) {
        // Rebuilds the shared instance only when retrofit.a() no longer matches defaultBaseUrl,
        // ignoring case.
        if (!retrofit.a().toString().equalsIgnoreCase(defaultBaseUrl)) {
            retrofit = initRetrofitWithBaseUrl(defaultBaseUrl);
        }
        return retrofit.c(service);
    }

    private static Retrofit initRetrofitWithBaseUrl(String baseUrl) {
        return new Retrofit.Builder()
                .b(baseUrl)
                .a(a_2.f())
                .f(okHttpClient)
                .d();
    }

    /**
     * Replaces the shared field for all callers. A later call to the one-argument create then sees
     * a mismatch and rebuilds again, so alternating base URLs rebuild on every switch.
     */
    public static <T> T create(Class<T> service, String baseUrl) {
        if (!retrofit.a().toString().equalsIgnoreCase(baseUrl)) {
            retrofit = initRetrofitWithBaseUrl(baseUrl);
        }
        return retrofit.c(service);
    }
}
