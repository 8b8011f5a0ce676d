/*
 * Computes pixel sizes for the image studio layout from the screen's long side. A usable height,
 * reduced by the status bar on tall screens, feeds a panel width and several heights that subtract
 * fixed dp amounts. The screen height, panel width and tall-screen flag are cached in private
 * static fields on first use and shared by all callers. As a result, the context passed on the
 * first panel-width call fixes that width from then on. Each method wraps its body in BlockTrace
 * calls, and the one in finally runs on both return and exception.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.content.Context;

import com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate.CropRotateFragment;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.StatusBarUtil;
import com.renvozo.library.application.BaseApplication;
import com.nordadex.apm.trace.BlockTrace;

/**
 * 图片编辑层布局尺寸与屏幕适配计算工具类。
 */
public class ImageStudioLayoutSizes {

    /**
     * Zero means not yet computed. A computed width of zero is therefore recomputed on every call,
     * while a negative one stays cached.
     */
    private static int cachedPanelWidth;
    private static int cachedWidth;
    private static int cachedInset;
    /**
     * Screen long side in pixels, zero until first read. setCachedScreenHeight can overwrite it,
     * and writing zero makes the next getUsableHeight read it again, though the cached panel width
     * stays as it was.
     */
    private static int cachedScreenHeight;
    private static Boolean cachedTallScreen;

    /**
     * 编辑面板宽度加 30dp，再减去 {@link CropRotateFragment#HANDLE_SIZE_SMALL}。
     */
    public static int getBottomOffset() {
        try {
            BlockTrace.exitMethod(2610);
            // getScreenWidth returns the cached panel width, not the display width.
            return getScreenWidth() + DeviceUtils.dpToPx(30.0F) - CropRotateFragment.HANDLE_SIZE_SMALL;
        } finally {
            BlockTrace.enterMethod(2610);
        }
    }

    /**
     * 以应用上下文计算的编辑面板宽度。
     */
    public static int getScreenWidth() {
        try {
            BlockTrace.exitMethod(2602);
            return getPanelWidth(BaseApplication.getApplication());
        } finally {
            BlockTrace.enterMethod(2602);
        }
    }

    /**
     * 编辑面板宽度：可用高度减去 100dp 后按 320:567 换算，与可用高度减去 348dp 取较大者，首次计算后缓存。
     */
    public static int getPanelWidth(Context context) {
        try {
            BlockTrace.exitMethod(2605);
            if (cachedPanelWidth == 0) {
                // Integer math with the multiply done before the divide. For example, with a
                // usable height of 2000 px at 3 px per dp: (2000 - 300) * 320 / 567 = 959, and
                // 2000 - 1044 = 956, so 959 is cached; the inner assignment is overwritten by the
                // max.
                return cachedPanelWidth = Math.max(
                        cachedPanelWidth = (getUsableHeight(context) - DeviceUtils.dpToPx(100.0F)) * 320 / 567,
                        getUsableHeight(context) - DeviceUtils.dpToPx(348.0F)
                );
            }
            return cachedPanelWidth;
        } finally {
            BlockTrace.enterMethod(2605);
        }
    }

    /**
     * 可用屏幕高度。长屏时需要扣除状态栏高度。
     */
    public static int getUsableHeight(Context context) {
        try {
            BlockTrace.exitMethod(2604);
            if (cachedScreenHeight == 0) {
                // Only the long side is cached. The status bar height below is queried on every
                // tall-screen call with the given context.
                cachedScreenHeight = DeviceUtils.getScreenLongSide(context);
            }
            if (!isTallScreen()) {
                return cachedScreenHeight;
            }
            return cachedScreenHeight - StatusBarUtil.getStatusBarHeight(context);
        } finally {
            BlockTrace.enterMethod(2604);
        }
    }

    /**
     * 覆写缓存的屏幕高度。
     */
    public static void setCachedScreenHeight(int height) {
        try {
            BlockTrace.exitMethod(2603);
            cachedScreenHeight = height;
        } finally {
            BlockTrace.enterMethod(2603);
        }
    }

    /**
     * 可用高度减去编辑面板宽度与 18dp。
     */
    @Deprecated
    public static int getLegacyBottomOffset() {
        try {
            BlockTrace.exitMethod(2611);
            return getUsableHeight(BaseApplication.getApplication()) - getScreenWidth() - DeviceUtils.dpToPx(18.0F);
        } finally {
            BlockTrace.enterMethod(2611);
        }
    }

    /**
     * 可用高度减去 228dp。
     */
    public static int getShortPanelHeight(Context context) {
        try {
            BlockTrace.exitMethod(2607);
            return getUsableHeight(context) - DeviceUtils.dpToPx(228.0F);
        } finally {
            BlockTrace.enterMethod(2607);
        }
    }

    /**
     * 可用高度减去 348dp。
     */
    public static int getTallPanelHeight(Context context) {
        try {
            BlockTrace.exitMethod(2609);
            return getUsableHeight(context) - DeviceUtils.dpToPx(348.0F);
        } finally {
            BlockTrace.enterMethod(2609);
        }
    }

    /**
     * 可用高度减去 268dp。
     */
    public static int getMediumPanelHeight(Context context) {
        try {
            BlockTrace.exitMethod(2608);
            return getUsableHeight(context) - DeviceUtils.dpToPx(268.0F);
        } finally {
            BlockTrace.enterMethod(2608);
        }
    }

    /**
     * 可用高度减去 88dp。
     */
    public static int getSmallPanelHeight(Context context) {
        try {
            BlockTrace.exitMethod(2606);
            return getUsableHeight(context) - DeviceUtils.dpToPx(88.0F);
        } finally {
            BlockTrace.enterMethod(2606);
        }
    }

    /**
     * 长短边比例大于 11/6 时视为长屏，结果缓存。
     */
    public static boolean isTallScreen() {
        try {
            BlockTrace.exitMethod(2612);
            if (cachedTallScreen == null) {
                // Float division avoids integer truncation. For example, 2340 / 1080 is about
                // 2.17, above 11/6, so the screen is tall, while 1920 / 1080 is about 1.78, so it
                // is not. The default screen sides are used, not any context.
                return cachedTallScreen = DeviceUtils.getScreenLongSideDefault() / (float) DeviceUtils.getScreenShortSideDefault() > 1.8333334F;
            }
            return cachedTallScreen;
        } finally {
            BlockTrace.enterMethod(2612);
        }
    }
}
