package com.zalrirex;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API client on Const.API_BASE_URL, or on the system property api.base.url when it is
 * set. Callbacks run on the main thread, as Retrofit does on a device.
 */
public class Request {

    public static WebService create() {
        final Handler handler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", Const.API_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(handler::post)
                .build();
        return retrofit.create(WebService.class);
    }
}
