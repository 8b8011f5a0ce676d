package com.norsato.pomelo.filters.photo.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;

/**
 * Glide config
 */
public class PomeloGlideModule extends com.bumptech.glide.s.a {
    /** glide cache folder */
    private static final String DISK_CACHE_NAME = "glide_cache";

    @Override
    public void a(Context context, com.bumptech.glide.g_2 builder) {
        builder.n(new com.bumptech.glide.load.engine.x.l.a(context).f(0.33f).e(0.25f));
        // 50 * 1024 * 1024 = 52,428,800 bytes of disk cache in the "glide_cache" folder.
        builder.h(new DiskCacheFactory(context, DISK_CACHE_NAME, 50 * 1024 * 1024));
        builder.l(3);
        builder.e(new HuaweiConnectivityFactory());
    }

    /**
     * 华为设备使用空的网络连接监听
     */
    private static final class HuaweiConnectivityFactory extends com.bumptech.glide.manager.f_2 {
        @androidx.annotation.NonNull
        @Override
        public com.bumptech.glide.manager.c_2 a(@androidx.annotation.NonNull Context context,
                @androidx.annotation.NonNull com.bumptech.glide.manager.c_2.a factoryListener) {
            // The brand match ignores case. For that brand, the returned monitor has three empty
            // callbacks and never uses factoryListener. Other brands get the default monitor.
            if ("Huawei".equalsIgnoreCase(Build.BRAND)) {
                return new com.bumptech.glide.manager.c_2() {
                    @Override
                    public void a() {
                    }

                    @Override
                    public void b() {
                    }

                    @Override
                    public void e() {
                    }
                };
            }
            return super.a(context, factoryListener);
        }
    }

    static final class DiskCacheFactory extends com.bumptech.glide.load.engine.x.d_2 {

        public DiskCacheFactory(Context context, String diskCacheName, long diskCacheSize) {
            super(new CacheFileProvider(diskCacheName, context), diskCacheSize);
        }

        // 优先使用配置的缓存路径，否则使用应用缓存目录
        static File access$2300(String diskCacheName, Context context) {
            String cachePath = StorageUtils.getCachePath(diskCacheName);
            if (!TextUtils.isEmpty(cachePath)) {
                return new File(cachePath);
            }
            File cacheDir = context.getCacheDir();
            if (cacheDir == null) {
                return null;
            }
            if (diskCacheName == null) {
                return cacheDir;
            }
            return new File(cacheDir, diskCacheName);
        }
    }
}
