/*
 * Glide configuration module. Glide calls applyOptions and then registerComponents. applyOptions
 * puts image disk caching in an "ime-images" folder capped at 250 MB and prefers RGB_565 decoding,
 * which uses two bytes per pixel instead of four. registerComponents makes Glide load GlideUrl
 * models through an OkHttp client that has its own 15 MB HTTP response cache, a 15 s connect
 * timeout and a 25 s read timeout. The client is kept in a field, so it is built only on the first
 * call for each module instance.
 */
package com.bralerix.plugin.kika.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bralerix.plugin.kika.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class ImeGlideModule implements GlideModule {

    private static final String TAG = Glide.class.getSimpleName();
    private static Bitmap.Config DEFAULT_BITMAP_CONFIG = Bitmap.Config.RGB_565;

    private static final String DISK_CACHE_DIR_NAME = "ime-images";
    /**
     * 250 * 1024 * 1024 is 262,144,000 bytes, which still fits in an int.
     */
    private static final int DISK_CACHE_SIZE = 250 * 1024 * 1024;       // 250 MB

    /**
     * 15 * 1024 * 1024 is 15,728,640 bytes, the OkHttp response cache limit.
     */
    private static final long REQUEST_DISK_CACHE_SIZE = 15 * 1024 * 1024;

    private OkHttpClient mGlideOkHttpClient;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        if (builder == null || context == null) {
            return;
        }

        // If finding the cache directory throws, the error is swallowed and no disk cache is set,
        // so Glide keeps its default disk cache while decode settings still apply.
        try {
            // set glide disk cache location
            DiskLruCacheFactory imageDiskCache = new DiskLruCacheFactory(FileUtils.getCacheDir(context).getAbsolutePath(),
                    DISK_CACHE_DIR_NAME, DISK_CACHE_SIZE);
            builder.setDiskCache(imageDiskCache);
        } catch (Exception e) {
        }

        // set default bitmap config to RGB_565
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        if (glide == null || context == null) {
            return;
        }

        // The null check means a second registerComponents call on the same instance reuses the
        // client and its cache instead of opening another Cache on the same directory.
        if (mGlideOkHttpClient == null) {
            File cacheDir = FileUtils.getCacheDir(context, "glide-request-cache");
            Cache cache = new Cache(cacheDir, REQUEST_DISK_CACHE_SIZE);
            mGlideOkHttpClient = new OkHttpClient.Builder()
                    .cache(cache)
                    .readTimeout(25L, TimeUnit.SECONDS)
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .followRedirects(true)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Passes each request through unchanged.
                            return chain.proceed(chain.request());
                        }
                    })
                    .build();
        }

        // Replaces Glide's default network loader for GlideUrl to InputStream, so every URL image
        // fetch uses the client's cache and timeouts.
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(mGlideOkHttpClient));
    }

    /**
     * Listener that returns false from both callbacks, which tells Glide the event was not handled
     * so it applies its default behaviour to the target.
     */
    public static class ImeRequestListener<R, T> implements RequestListener<R, T> {

        @Override
        public boolean onException(Exception e, R model, Target<T> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(T resource, R model, Target<T> target, boolean isFromMemoryCache, boolean isFirstResource) {
            return false;
        }
    }
}
