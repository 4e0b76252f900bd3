/*
 * Builds one Retrofit client for the whole process and sorts its answers into success, client
 * error, server error and network error. getInstance creates the client on its first call. The
 * constructor points Retrofit at the base url from the "api.base.url" system property, or at the
 * default, decodes JSON with Gson and generates Api. Callers take a Call from api(), enqueue it
 * with a Callback subclass, and each answer reaches one of that subclass's four hooks.
 */
package com.bralerix.plugin.kika.request;

import com.bralerix.plugin.kika.model.app.BannerList;
import com.bralerix.plugin.kika.model.app.EmojiList;
import com.bralerix.plugin.kika.model.app.LayoutList;
import com.bralerix.plugin.kika.model.app.ResultData;
import com.bralerix.plugin.kika.model.app.SoundList;
import com.bralerix.plugin.kika.model.app.StickerList;
import com.bralerix.plugin.kika.model.app.ThemeList;
import com.google.gson.Gson;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Process-wide Retrofit client of the online pages.
 */
public class RequestManager {

    private static RequestManager sInstance;

    private final Api mApi;

    /**
     * Synchronized so that two threads calling this for the first time at once cannot build two
     * clients.
     */
    public static synchronized RequestManager getInstance() {
        if (sInstance == null) {
            sInstance = new RequestManager();
        }
        return sInstance;
    }

    private RequestManager() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", "http://api.example/"))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        mApi = retrofit.create(Api.class);
    }

    public Api api() {
        return mApi;
    }

    public interface Api {
        @GET("pages/home")
        Call<ResultData<LayoutList>> fetchHomePage();

        @GET("pages/theme")
        Call<ResultData<LayoutList>> fetchThemePage();

        @GET("pages/designers")
        Call<ResultData<LayoutList>> fetchDesignersPage();

        @GET("emojis")
        Call<ResultData<EmojiList>> fetchEmojis();

        @GET("sounds")
        Call<ResultData<SoundList>> fetchSounds();

        @GET("stickers")
        Call<ResultData<StickerList>> fetchStickers();

        /**
         * Retrofit puts the given string, URL-encoded, in place of {key}:
         * fetchStickerDetail("abc") requests stickers/abc under the base url.
         */
        @GET("stickers/{key}")
        Call<ResultData<StickerList>> fetchStickerDetail(@Path("key") String key);

        @GET("banners")
        Call<ResultData<BannerList>> fetchBanners();

        @GET("categories/{key}/themes")
        Call<ResultData<ThemeList>> fetchCategoryThemes(@Path("key") String key);
    }

    /**
     * A client error, as the callbacks name it.
     */
    public static class Error {
    }

    /**
     * Sorts an answer: 2xx with errorCode 0 is a success; a non-zero errorCode or a 4xx is a client
     * error with the server's message; a 5xx is a server error; a failed call is a network error.
     */
    public static abstract class Callback<T> implements retrofit2.Callback<T> {

        /**
         * Only this hook is abstract. The three error hooks do nothing by default, so a subclass
         * that overrides only success gets no signal when a call fails.
         */
        public abstract void success(Response<T> response, T result);

        public void clientError(Response<T> response, Error error, String message) {
        }

        public void serverError(Response<T> response, String message) {
        }

        public void networkError(IOException e) {
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (response.isSuccessful()) {
                T body = response.body();
                // A 2xx answer can still carry a failure. A ResultData body with errorCode 3 and
                // errorMsg "bad key" goes to clientError with "bad key". A body that is not a
                // ResultData, or a null body, goes to success.
                if (body instanceof ResultData && ((ResultData) body).errorCode != 0) {
                    ResultData result = (ResultData) body;
                    clientError(response, new Error(), result.errorMsg);
                } else {
                    success(response, body);
                }
            } else if (response.code() >= 500) {
                serverError(response, response.message());
            } else {
                // The remaining non-2xx codes, such as 404, land here. The message starts as the
                // HTTP reason phrase and is replaced by the errorMsg of the error body when that
                // body parses as a ResultData.
                String message = response.message();
                try {
                    ResultData result = new Gson().fromJson(response.errorBody().string(), ResultData.class);
                    if (result != null && result.errorMsg != null) {
                        message = result.errorMsg;
                    }
                } catch (Exception ignored) {
                }
                clientError(response, new Error(), message);
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // Failures that are not IOExceptions, such as a conversion error, are wrapped, so
            // networkError always receives an IOException.
            networkError(t instanceof IOException ? (IOException) t : new IOException(t));
        }
    }
}
