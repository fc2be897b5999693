/*
 * Builds a new Retrofit instance for the music API on each call. An OkHttp interceptor adds the
 * Authorization header to each request. A callback executor posts Retrofit callbacks to the main
 * looper, so they can touch views.
 */
package com.ralviria.slideshowmaker.api;

import com.ralviria.slideshowmaker.config.ApiConfig;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the music API client for ApiConfig.baseUrl. Every request carries ApiConfig.authToken
 * in its Authorization header when the remote config gave one. Callbacks run on the main thread.
 */
public class ApiClient {
    public static Retrofit getClient() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // The token is read at request time, so a token set after the client was built
                // still applies; header replaces any Authorization value already there.
                if (ApiConfig.authToken != null) {
                    request = request.newBuilder().header("Authorization", ApiConfig.authToken).build();
                }
                return chain.proceed(request);
            }
        }).build();
        // baseUrl is read once here, so it must be set before getClient is called.
        return new Retrofit.Builder()
                .baseUrl(ApiConfig.baseUrl)
                .client(client)
                .callbackExecutor(new Executor() {
                    private final Handler main = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        main.post(command);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
