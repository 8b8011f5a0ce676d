/*
 * Image I/O helpers for the studio: they pick device-dependent decode limits, build Glide request
 * options, decode files or assets into Bitmaps, and forward file, memory, save and info calls to
 * one lazily created IImageLoader. The static initializer builds the two fixed option sets and
 * creates the loader, so every delegating method reaches the same shared instance through
 * getImageLoader. Limits live in static fields: getMaxDecodeSize computes its value once, while
 * maxBitmapSize holds 4096 until initMaxBitmapSize replaces it from configuration. Each method
 * wraps its body in BlockTrace begin and end, with end in a finally block so it runs on early
 * returns and exceptions too.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.norsato.pomelo.filters.photo.store.ImageConfig;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvozo.core.MteApplication;
import com.renvozo.core.imageloader.AndroidImageLoader;
import com.renvozo.core.imageloader.IImageLoader;
import com.renvozo.core.imageloader.ImageInfo;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.library.util.bitmap.BitmapUtils;
import com.nordadex.apm.trace.BlockTrace;

import java.io.IOException;
import java.io.InputStream;

public class ImageLoaderUtils {
    /**
     * Shared loader, created at most once under the class lock in getImageLoader; every load, save
     * and info method goes through it.
     */
    private static IImageLoader imageLoader;
    /**
     * Zero means not computed yet; getMaxDecodeSize fills it on the first call and returns the
     * stored value from then on.
     */
    public static int cachedMaxDecodeSize = 0;
    /**
     * Limit used by loadEntityBitmap and loadEntityNativeBitmap; it stays 4096 unless
     * initMaxBitmapSize runs.
     */
    public static int maxBitmapSize = 4096;
    public static RequestOptions thumbnailOptions;
    public static RequestOptions previewOptions;
    /**
     * Built on the first getDefaultOptions call and reused afterwards.
     */
    private static RequestOptions cachedOptions;
    public static int thumbnailTagKey = 291;
    public static int previewTagKey = 292;

    static {
        try {
            BlockTrace.begin(4404);
            // Both option sets skip the disk cache, keep the memory cache, cap loads at 120 dp and
            // show the same drawable as placeholder, error and fallback.
            thumbnailOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false)
                    .override(DeviceUtils.dpToPx(120.0F))
                    .placeholder(R.drawable.r0_eeeeee)
                    .error(R.drawable.r0_eeeeee)
                    .fallback(R.drawable.r0_eeeeee);
            previewOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false).override(DeviceUtils.dpToPx(120.0F))
                    .placeholder(R.drawable.r0_eeeeee)
                    .error(R.drawable.r0_eeeeee)
                    .fallback(R.drawable.r0_eeeeee);
            // Creating the loader here means the reflection lookup runs when the class first loads
            // rather than on the first image call.
            getImageLoader();
        } finally {
            BlockTrace.end(4404);
        }
    }

    public static Bitmap loadAssetBitmap(Context context, String assetName) {
        try {
            BlockTrace.begin(4403);
            // Stays null if opening or reading the asset throws IOException, and decodeStream can
            // also yield null for undecodable data, so callers must handle a null result.
            Bitmap bitmap = null;
            AssetManager manager = context.getResources().getAssets();
            try {
                InputStream istr = manager.open(assetName);
                bitmap = BitmapFactory.decodeStream(istr);
                istr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        } finally {
            BlockTrace.end(4403);
        }
    }

    public static int getMaxDecodeSize() {
        try {
            BlockTrace.begin(4389);
            // Only the first call measures the device; later calls skip straight to the return.
            if (cachedMaxDecodeSize == 0) {
                int short_side = DeviceUtils.getScreenShortSideDefault();
                int long_side = DeviceUtils.getScreenLongSideDefault();
                int max_side = Math.max(long_side, short_side);
                // The CPU's maximum frequency divided by one million; this is the value compared
                // below against 1.7 and 1.5.
                float main_freq = 1.0f * DeviceUtils.getCpuMaxFreq() / 1000000;
                long total_mem = DeviceUtils.getTotalMemoryMb();
                Debug.print("ImageLoaderUtils", "主频：" + main_freq + "，内存" + total_mem);

                // Tiers are checked in order. Example: a device with a value of 1.5, 3000 MB of
                // memory, Android 7 and a 2400-pixel long side gets 1920; the same device with a
                // 1280-pixel long side gets min(1280, 1440) = 1280.
                if (main_freq > 1.7d && total_mem > 5000) {
                    cachedMaxDecodeSize = 2560;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && total_mem >= 2500 && main_freq >= 1.5 && max_side >= 1440) {
                    // android 6.0+，内存不小于2500，主频不低于1.5，长边不小于1440的屏幕
                    cachedMaxDecodeSize = 1920;
                } else {
                    // This fallback never exceeds 1440 and never exceeds the screen's longer side.
                    cachedMaxDecodeSize = Math.min(max_side, 1440);
                }
            }
            return cachedMaxDecodeSize;
        } finally {
            BlockTrace.end(4389);
        }
    }

    public static int getThumbnailSize(ImageEntity entity) {
        try {
            BlockTrace.begin(4390);
            // Used both as the default size and as the upper cap.
            int size = DeviceUtils.dpToPx(120.0F);
            // A missing entity or an unknown dimension falls back to the 120 dp default.
            if (entity == null || entity.getWidth() == 0 || entity.getHeight() == 0) {
                return size;
            }
            // max_side holds the shorter image side. Example: an 80x200 image with 120 dp
            // converting to 360 px returns min(80, 360) = 80.
            int max_side = Math.min(entity.getWidth(), entity.getHeight());
            return Math.min(max_side, size);
        } finally {
            BlockTrace.end(4390);
        }
    }

    public static RequestOptions getDefaultOptions() {
        try {
            BlockTrace.begin(4388);
            if (cachedOptions == null) {
                // centerInside with a square override of the decode size fits the image inside
                // that square and keeps its aspect ratio; for example, with a 1440 decode size a
                // 4000x3000 photo loads at about 1440x1080.
                cachedOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(false)
                        .centerInside()
                        .placeholder(R.drawable.r0_eeeeee)
                        .error(R.drawable.r0_eeeeee)
                        .fallback(R.drawable.r0_eeeeee)
                        .override(getMaxDecodeSize(), getMaxDecodeSize());
            }
            return cachedOptions;
        } finally {
            BlockTrace.end(4388);
        }
    }


    public static int getMaxBitmapSize() {
        try {
            BlockTrace.begin(4391);
            return maxBitmapSize;
        } finally {
            BlockTrace.end(4391);
        }
    }

    /**
     * Must run before getMaxBitmapSize is read for the configured value to take effect; until then
     * the 4096 field default applies.
     */
    public static void initMaxBitmapSize() {
        try {
            BlockTrace.begin(4385);
            int levelType = DeviceUtils.getPerformanceLevel();
            int config = ConfigManager.getConfig(ImageConfig.class).getInt("KEY_MAX_BITMAP_SIZE", 4096);
            // Only performance level 3 may exceed 4096. Example: a configured value of 6000 gives
            // 6000 at level 3 and 4096 at any other level, while a configured value of 3000 gives
            // 3000 at every level.
            if (levelType == 3) {
                maxBitmapSize = config;
            } else {
                maxBitmapSize = config <= 4096 ? config : 4096;
            }
        } finally {
            BlockTrace.end(4385);
        }
    }

    private static IImageLoader getImageLoader() {
        try {
            BlockTrace.begin(4395);
            // Double-checked lazy creation: the unlocked check avoids taking the lock once the
            // loader exists, and the second check stops two threads that both passed the first one
            // from each creating a loader.
            if (imageLoader == null) {

                synchronized (ImageLoaderUtils.class) {
                    if (imageLoader == null) {
                        Class clazz = null;

                        try {
                            // The class is looked up by name, and AndroidImageLoader is used only
                            // when this first class cannot be found.
                            clazz = Class.forName("com.renvozo.core.imageloader.MteSkiaImageLoader");
                        } catch (ClassNotFoundException e1) {
                            try {
                                clazz = Class.forName("com.renvozo.core.imageloader.AndroidImageLoader");
                            } catch (ClassNotFoundException e2) {
                                // neither loader is available; imageLoader stays null
                            }
                        }

                        if (clazz != null) {
                            try {
                                // Reflective creation needs an accessible no-argument constructor;
                                // failures are printed and leave imageLoader null, which the next
                                // check handles.
                                imageLoader = (IImageLoader) clazz.newInstance();
                            } catch (InstantiationException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }

                            // If reflection produced no instance, an AndroidImageLoader is built
                            // directly and initialized with the base application.
                            if (imageLoader == null) {
                                NDebug.e("dev", "警告: 无法找到meitu skia 加载库, " + "现在使用的是系统图片加载方法。");
                                imageLoader = new AndroidImageLoader();
                                imageLoader.init(BaseApplication.getApplication());
                            }
                            // The chosen loader is initialized with the core application context
                            // before it is returned.
                            imageLoader.init(MteApplication.getInstance().getContext());
                        }

                    }
                }
            }
            return imageLoader;
        } finally {
            BlockTrace.end(4395);
        }
    }

    public static Bitmap loadBitmap(String path) {
        try {
            BlockTrace.begin(4386);
            // Uses the screen- and hardware-based decode size, not the configured maximum bitmap
            // size.
            return decodeSampled(path, getMaxDecodeSize());
        } finally {
            BlockTrace.end(4386);
        }
    }


    /**
     * 读取图片
     */
    public static Bitmap decodeSampled(String path, int max_size) {
        try {
            BlockTrace.begin(4387);
            Bitmap bitmap;
            // Width and height are read without decoding pixels; info[0] is the width and info[1]
            // the height.
            int[] info = BitmapUtils.getImageSize(path);

            // An unreadable file or an image with zero width or height yields null before any
            // decode is attempted.
            if (info[0] == 0 || info[1] == 0) {
                return null;
            }


            // Halves both sides until the longer side is no more than twice max_size. Example: an
            // 8000x6000 image with a limit of 1920 becomes 4000x3000 and then 2000x1500, and stops
            // because 2000 / 2 is not above 1920.
            if (info[0] > info[1]) {
                while (info[0] / 2 > max_size) {
                    info[0] /= 2;
                    info[1] /= 2;
                }
            } else {
                while (info[1] / 2 > max_size) {
                    info[0] /= 2;
                    info[1] /= 2;
                }
            }


            try {
                bitmap = BitmapUtils.decodeBitmap(path, info[0], info[1]);

                // The halving can leave the longer side up to twice the limit, so this second step
                // scales the bitmap down to fit exactly.
                if (info[0] <= max_size && info[1] <= max_size) {
                    return bitmap;
                } else {
                    // The smaller ratio makes both sides fit. Example: 2000x1500 with a limit of
                    // 1920 gives min(0.96, 1.28) = 0.96, so the result is 1920x1440.
                    float scale = Math.min(1.0f * max_size / info[0], 1.0f * max_size / info[1]);
                    return BitmapUtils.scaleBitmap(bitmap, scale, true);
                }
            } catch (Exception e) {
                Debug.printException(e);
                return null;
            }
        } finally {
            BlockTrace.end(4387);
        }
    }


    /**
     * 加载 imageEntity 渲染后的结果图
     */
    @WorkerThread
    public static Bitmap loadEntityBitmap(ImageEntity imageEntity) {
        try {
            BlockTrace.begin(4393);
            if (imageEntity == null) {
                return null;
            }
            // A file whose size differs from its original edit source is re-rendered through
            // ImageEffectUtils instead of being read from disk.
            if (isResized(imageEntity)) {
                // 裁剪，旋转后的image
                return ImageEffectUtils.renderEntityToBitmap(imageEntity, false);
            } else {
                // An unchanged image is decoded with the configured maximum bitmap size, not the
                // decode size used by loadBitmap.
                return ImageLoaderUtils.decodeSampled(imageEntity.getPath(), ImageLoaderUtils.getMaxBitmapSize());
            }
        } finally {
            BlockTrace.end(4393);
        }
    }

    @WorkerThread
    public static NativeBitmap loadEntityNativeBitmap(ImageEntity imageEntity) {
        try {
            BlockTrace.begin(4394);
            if (imageEntity == null) {
                return null;
            }
            if (isResized(imageEntity)) {
                // 裁剪，旋转后的image
                return ImageEffectUtils.renderEntityToNative(imageEntity, false);
            } else {
                // The native path asks the loader to keep EXIF data and apply orientation.
                return ImageLoaderUtils.loadFileToNativeBitmap(imageEntity.getPath(), ImageLoaderUtils.getMaxBitmapSize());
            }
        } finally {
            BlockTrace.end(4394);
        }
    }

    public static Bitmap loadFileToBitmap(String filename, int maxSize, boolean keepExif, boolean useOrientation) {
        try {
            BlockTrace.begin(4397);
            // Like the other delegating methods, this passes its arguments to the shared loader
            // unchanged and returns the loader's result.
            return getImageLoader().loadImageFromFileToBitmap(filename, maxSize, keepExif, useOrientation);
        } finally {
            BlockTrace.end(4397);
        }
    }

    public static NativeBitmap loadFileToNativeBitmap(String filename, int maxSize) {
        try {
            BlockTrace.begin(4396);
            // keepExif and useOrientation are both fixed to true.
            return loadFileToNativeBitmapWithOptions(filename, maxSize, true, true);
        } finally {
            BlockTrace.end(4396);
        }
    }

    public static NativeBitmap loadFileToNativeBitmapWithOptions(String filename, int maxSize, boolean keepExif, boolean useOrientation) {
        try {
            BlockTrace.begin(4396);
            return getImageLoader().loadImageFromFileToNativeBitmap(filename, maxSize, keepExif, useOrientation);
        } finally {
            BlockTrace.end(4396);
        }
    }

    public static Bitmap loadMemoryToBitmap(byte[] bytes, int maxSize, boolean keepExif, boolean useOrientation) {
        try {
            BlockTrace.begin(4399);
            return getImageLoader().loadImageFromMemoryToBitmap(bytes, maxSize, keepExif, useOrientation);
        } finally {
            BlockTrace.end(4399);
        }
    }

    public static NativeBitmap loadMemoryToNativeBitmap(byte[] bytes, int maxSize, boolean keepExif, boolean useOrientation) {
        try {
            BlockTrace.begin(4398);
            return getImageLoader().loadImageFromMemoryToNativeBitmap(bytes, maxSize, keepExif, useOrientation);
        } finally {
            BlockTrace.end(4398);
        }
    }

    public static boolean isResized(@NonNull final ImageEntity entity) {
        try {
            BlockTrace.begin(4392);
            // Compares the header size of the current file with that of the original edit path.
            // Example: a 4000x3000 original rotated to 3000x4000 differs in both sides and counts
            // as resized, while an edit that keeps both dimensions counts as unchanged.
            int[] size = BitmapUtils.getImageSize(entity.getPath());
            int[] inputSize = BitmapUtils.getImageSize(entity.getNonNullOriEditPath());
            if (size[0] != inputSize[0] || size[1] != inputSize[1]) {
                // 裁剪，旋转后的image
                return true;
            }
            return false;
        } finally {
            BlockTrace.end(4392);
        }
    }


    public static boolean saveBitmapToDisk(Bitmap bitmap, String filename, int quality, ImageInfo.ImageFormat format) {
        try {
            BlockTrace.begin(4400);
            // The Bitmap overload takes an explicit format, and saveNativeBitmapWithFormat is the
            // NativeBitmap overload that does the same.
            return getImageLoader().saveImageToDisk(bitmap, filename, quality, format);
        } finally {
            BlockTrace.end(4400);
        }
    }

    public static boolean saveNativeBitmapToDisk(NativeBitmap bitmap, String filename, int quality) {
        try {
            BlockTrace.begin(4400);
            return getImageLoader().saveImageToDisk(bitmap, filename, quality);
        } finally {
            BlockTrace.end(4400);
        }
    }

    public static boolean saveNativeBitmapWithFormat(NativeBitmap bitmap, String filename, int quality, ImageInfo.ImageFormat format) {
        try {
            BlockTrace.begin(4400);
            return getImageLoader().saveImageToDisk(bitmap, filename, quality, format);
        } finally {
            BlockTrace.end(4400);
        }
    }

    /**
     * @param filePath         文件路径
     * @param alwaysApplyExifs 强制调整图片角度
     */
    public static ImageInfo readImageInfo2(final String filePath, final boolean alwaysApplyExifs) {
        try {
            BlockTrace.begin(4401);
            return getImageLoader().readImageInfo(filePath, alwaysApplyExifs);
        } finally {
            BlockTrace.end(4401);
        }
    }


    /**
     * @param data             图片数据
     * @param alwaysApplyExifs 强制调整图片角度
     */
    public static ImageInfo readMemoryImageInfo(final byte[] data, final boolean alwaysApplyExifs) {
        try {
            BlockTrace.begin(4402);
            return getImageLoader().readImageInfo(data, alwaysApplyExifs);
        } finally {
            BlockTrace.end(4402);
        }
    }
}
