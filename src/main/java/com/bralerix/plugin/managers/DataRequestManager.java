/*
 * Lazily created singleton that wraps one Retrofit client with Gson conversion for the
 * recommendation service. getRecommendData fills the request from the app's package name and
 * DeviceUtils values for ICC, language and device info, then enqueues it. Retrofit invokes the
 * callback asynchronously, on Android's main thread by default.
 */
package com.bralerix.plugin.managers;

import android.content.Context;

import com.google.gson.Gson;
import com.bralerix.plugin.kika.utils.DeviceUtils;
import com.bralerix.plugin.models.RecommendData;
import com.bralerix.plugin.network.RecommendDataService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DataRequestManager {

    private final RecommendDataService mService;

    private static DataRequestManager sInstance;

    /**
     * synchronized so that concurrent first calls still build only one client.
     */
    public static synchronized DataRequestManager getInstance() {
        if (sInstance == null) {
            sInstance = new DataRequestManager();
        }
        return sInstance;
    }

    private DataRequestManager() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", "http://api.example/"))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        mService = retrofit.create(RecommendDataService.class);
    }

    public RecommendDataService getService() {
        return mService;
    }

    public void getRecommendData(Context context, Callback<RecommendData> callback) {
        Call<RecommendData> data = mService.getData(
                context.getPackageName(),
                DeviceUtils.getICC(context),
                DeviceUtils.getLanguage(context),
                DeviceUtils.getDeviceBaseInfo());
        // Returns at once; the result or failure arrives only through callback.
        data.enqueue(callback);
    }

}
