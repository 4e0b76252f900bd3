/*
 * Keeps one copy of the recommendation data for the process. When it is built, it loads JSON from
 * the file cache, or from the bundled asset if the cache is empty. Missing pieces are replaced
 * with empty objects, so getRecommendData() and its data field are never null. It also pushes any
 * cached keyboard list to ImeStateManager and requests fresh data through DataRequestManager. A
 * good answer replaces the data, rewrites both caches and sends a local broadcast, so screens can
 * read the data again. releaseAll() clears the singleton, and the next getInstance() builds a new
 * instance and repeats the whole load.
 */
package com.bralerix.plugin.managers;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.bralerix.plugin.activities.MainActivity;
import com.bralerix.plugin.configs.CommonConfigs;
import com.bralerix.plugin.kika.model.app.ResourceList;
import com.bralerix.plugin.kika.model.app.ResultData;
import com.bralerix.plugin.kika.utils.FileUtils;
import com.bralerix.plugin.models.KeyboardInfo;
import com.bralerix.plugin.models.RecommendData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the recommendation data: the cached copy (or the bundled asset) at once, then the
 * server's answer, which is cached and announced with RD_LOAD_SUCCESS_ACTION.
 */
public class DataCenter {

    /**
     * Created lazily by getInstance() and cleared by releaseAll(). Both use the DataCenter.class
     * monitor.
     */
    private static DataCenter sInstance;

    private final Gson mGson = new Gson();
    /**
     * Set in the constructor and replaced as a whole in onResponse; it is never modified in place.
     * A caller holding an earlier reference keeps the old data.
     */
    private ResultData<ResourceList> mRecommendData;

    /**
     * The static synchronized method locks DataCenter.class, the same lock releaseAll() takes, so
     * creating and clearing the instance cannot interleave.
     */
    public static synchronized DataCenter getInstance() {
        if (sInstance == null) {
            sInstance = new DataCenter(App.getContext());
        }
        return sInstance;
    }

    private DataCenter(final Context context) {
        String json = FileUtils.readStringFromFileCache(context, CommonConfigs.CACHE_FILE_NAME);
        // A null or empty cache falls back to the asset file, so the first launch still has data
        // before the server answers.
        if (TextUtils.isEmpty(json)) {
            json = FileUtils.getStringFromAssetFile(context, CommonConfigs.IKEY_ASSETS_FILENAME);
        }
        // Gson returns null for null or empty input, so the null checks that follow cover an
        // unreadable cache and an empty asset.
        mRecommendData = mGson.fromJson(json, new TypeToken<ResultData<ResourceList>>() {
        }.getType());
        if (mRecommendData == null) {
            mRecommendData = new ResultData<>();
        }
        // This guarantees the data field is present, so readers can use getRecommendData().data
        // without a null check.
        if (mRecommendData.data == null) {
            mRecommendData.data = new ResourceList();
        }
        String keyboards = FileUtils.readStringFromFileCache(context, CommonConfigs.CACHE_KBD_FILE_NAME);
        // The keyboard list has its own cache file and is applied only when that file has content;
        // otherwise ImeStateManager keeps whatever it already had.
        if (!TextUtils.isEmpty(keyboards)) {
            ImeStateManager.getInstance().setKeyboardInfos(parseKeyboardInfos(keyboards));
        }

        // Runs on every construction, so each new instance after releaseAll() asks the server
        // again.
        DataRequestManager.getInstance().getRecommendData(context, new Callback<RecommendData>() {
            @Override
            public void onResponse(Call<RecommendData> call, Response<RecommendData> response) {
                RecommendData body = response.body();
                // A missing body, a nonzero errorCode or null data all keep the current data and
                // send no broadcast. For example, errorCode 1 with a full data list is ignored.
                if (body == null || body.errorCode != 0 || body.data == null) {
                    return;
                }
                // A new ResultData is built and then written to CACHE_FILE_NAME, so the next
                // launch's constructor reads this answer from the cache.
                mRecommendData = new ResultData<>();
                mRecommendData.errorCode = body.errorCode;
                mRecommendData.errorMsg = body.errorMsg;
                mRecommendData.data = body.data;
                FileUtils.writeStringToFileCache(context, CommonConfigs.CACHE_FILE_NAME, mGson.toJson(mRecommendData));
                // A null or empty keyboard list leaves both the keyboard cache and ImeStateManager
                // unchanged.
                if (body.keyboardList != null && body.keyboardList.size() > 0) {
                    FileUtils.writeStringToFileCache(context, CommonConfigs.CACHE_KBD_FILE_NAME, mGson.toJson(body.keyboardList));
                    ImeStateManager.getInstance().setKeyboardInfos(body.keyboardList);
                }
                // Sent only after the data and caches are updated, so a receiver that calls
                // getRecommendData() gets the new object.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(MainActivity.RD_LOAD_SUCCESS_ACTION));
            }

            @Override
            public void onFailure(Call<RecommendData> call, Throwable t) {
                // A failure is only logged; the cached or asset data stays in place and nothing is
                // broadcast.
                t.printStackTrace();
            }
        });
    }

    /**
     * Only called from the constructor with a non-empty string; the result goes straight to
     * ImeStateManager.
     */
    private List<KeyboardInfo> parseKeyboardInfos(String json) {
        return mGson.fromJson(json, new TypeToken<List<KeyboardInfo>>() {
        }.getType());
    }

    public ResultData<ResourceList> getRecommendData() {
        return mRecommendData;
    }

    /**
     * Drops the data; the next getInstance loads it again from the cache and the server.
     */
    public void releaseAll() {
        // The instance is cleared only if it is still the current one, so releasing an older
        // instance cannot drop a newer one.
        synchronized (DataCenter.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }
}
