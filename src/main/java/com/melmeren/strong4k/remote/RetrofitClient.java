package com.melmeren.strong4k.remote;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import utils.ApiUrls;

/** The app's one Retrofit: its calls take whole URLs (ApiUrls), Gson reads the answers, RxJava2 zips the lists. */
public class RetrofitClient {
    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            // host must be set and end in '/' before this runs, or Retrofit's builder throws.
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiUrls.host)
                    // callbacks on the main thread, as Retrofit does on a device (on the JVM host it would use OkHttp's threads)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
