/*
 * Retrofit endpoint: a GET of plugin/recommend with the pkg, icc, lang and info query parameters,
 * whose answer is parsed as RecommendData.
 */
package com.bralerix.plugin.network;

import com.bralerix.plugin.models.RecommendData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RecommendDataService {
    @GET("plugin/recommend")
    Call<RecommendData> getData(@Query("pkg") String pkg, @Query("icc") String icc,
                                @Query("lang") String lang, @Query("info") String info);
}
