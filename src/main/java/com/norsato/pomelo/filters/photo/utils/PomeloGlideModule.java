/*
 * Configures Glide for the app. It sets memory-cache limits, installs a 50 MB disk LRU cache named
 * "glide_cache", sets the log level, and on Huawei-branded devices replaces the connectivity
 * monitor with one that does nothing. The nested DiskCacheFactory hands the cache name and context
 * to a CacheFileProvider. Its getCacheFile helper picks a configured storage path first and
 * otherwise falls back to the app cache directory.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.manager.DefaultConnectivityMonitorFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.renvozo.library.util.io.StorageUtils;

import java.io.File;

/**
 * Glide config
 */
public class PomeloGlideModule extends AppGlideModule {
    /** glide cache folder */
    private static final String DISK_CACHE_NAME = "glide_cache";

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Caps the memory caches at 0.33 of the app's memory class, or 0.25 on low-memory devices.
        builder.setMemorySizeCalculator(new MemorySizeCalculator.Builder(context).setMaxSizeMultiplier(0.33f).setLowMemoryMaxSizeMultiplier(0.25f));
        // 50 * 1024 * 1024 is 52,428,800 bytes.
        builder.setDiskCache(new DiskCacheFactory(context, DISK_CACHE_NAME, 50 * 1024 * 1024));
        // 3 is the value of android.util.Log.DEBUG.
        builder.setLogLevel(3);
        builder.setConnectivityMonitorFactory(new HuaweiConnectivityFactory());
    }

    /**
     * 华为设备使用空的网络连接监听
     */
    private static final class HuaweiConnectivityFactory extends DefaultConnectivityMonitorFactory {
        @androidx.annotation.NonNull
        @Override
        public ConnectivityMonitor build(@androidx.annotation.NonNull Context context,
                @androidx.annotation.NonNull ConnectivityMonitor.ConnectivityListener factoryListener) {
            // The brand is compared case-insensitively. The monitor returned for Huawei never
            // calls factoryListener, so on those devices loads are not reacted to when
            // connectivity changes.
            if ("Huawei".equalsIgnoreCase(Build.BRAND)) {
                return new ConnectivityMonitor() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onStop() {
                    }

                    @Override
                    public void onDestroy() {
                    }
                };
            }
            return super.build(context, factoryListener);
        }
    }

    static final class DiskCacheFactory extends DiskLruCacheFactory {

        public DiskCacheFactory(Context context, String diskCacheName, long diskCacheSize) {
            super(new CacheFileProvider(diskCacheName, context), diskCacheSize);
        }

        // 优先使用配置的缓存路径，否则使用应用缓存目录
        static File getCacheFile(String diskCacheName, Context context) {
            // A non-empty path from StorageUtils takes priority over the app cache directory.
            String cachePath = StorageUtils.getCachePath(diskCacheName);
            if (!TextUtils.isEmpty(cachePath)) {
                return new File(cachePath);
            }
            File cacheDir = context.getCacheDir();
            // If the context has no cache directory, this returns null.
            if (cacheDir == null) {
                return null;
            }
            // Without a name, the cache directory itself is used instead of a subfolder.
            if (diskCacheName == null) {
                return cacheDir;
            }
            return new File(cacheDir, diskCacheName);
        }
    }
}
