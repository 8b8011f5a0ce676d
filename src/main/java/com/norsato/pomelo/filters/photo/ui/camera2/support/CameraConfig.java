/*
 * Lays out the camera screen's panels and supplies the ISO, shutter and exposure-compensation
 * steps and labels for the SeekBars, plus flash icon and flash value lookups. layoutControls
 * splits the height left under a 3:4 preview among vTop, vBottomBg, ivPullDown and rlBottom, using
 * fixed dp limits. initIsoValues and initShutterValues each fill a shared static list once, with
 * autoValue at index 0. The label getters, value getters and nearest-index searches then read
 * those lists, so a SeekBar position, its label and its value share one index.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.support;

import android.content.Context;
import android.os.Build;
import android.util.Range;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ActivityCamera2Binding;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioLayoutSizes;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.StatusBarUtil;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 这个类中指定了对应相机设备应该支持哪些功能和某些功能，但是却和相机API无关。
 * 包括支持的SeekBar数值，各个开关的默认UI状态，各个开关的点击模式等。
 */
public class CameraConfig {
    // 开关状态
    public @interface SwitchState {
        int SWITCH_OFF = 0;
        int SWITCH_ON = 1;
    }

    // 开关切换模式
    public @interface ToggleMode {
        int TOGGLE_0 = 0;
        int TOGGLE_1 = 1;
    }
    // ISO/Shutter.AE,手动，自动。前后2个结合构成自定义逻辑
    public @interface AeMode {
        int AE_MODE_0 = 0;
        int AE_MODE_1 = 1;
        int AE_MODE_2 = 2;
    }

    // 闪光灯模式
    public @interface FlashMode {
        int FLASH_MODE_0 = 0;
        int FLASH_MODE_1 = 1;
        int FLASH_MODE_2 = 2;
    }

    public @interface FocusMode {
    }

    public @interface AfMode {
        int AF_MODE_4 = 4;
        int AF_MODE_2 = 2;
        int AF_MODE_3 = 3;
        int AF_MODE_1 = 1;
        int AF_MODE_0 = 0;
    }

    /**
     * For screenWidth 1080, preferHeight is 1440; whatever panelHeight leaves beyond that is split
     * between vTop and vBottomBg.
     */
    public static void layoutControls(ActivityCamera2Binding binding, int panelHeight) {
        Context context = binding.getRoot().getContext();
        int screenWidth = DeviceUtils.getScreenShortSideDefault();
        // 计算出与数据长边比例一样3:4的高度
        int preferHeight = screenWidth * 4 / 3;
        // 计算出数据与3:4的差 和状态栏高度对比
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(context);
        int bottomParentHeight;
        // Example at 3x density: panelMaxHeight is 570px. With panelHeight 2160, preferHeight 1440
        // and a 72px status bar, the excess of 720 exceeds 570, so offsetDiff is 150 and this
        // branch runs.
        if (panelHeight - preferHeight > panelMaxHeight) {
            // 第1步 开始动态调整bottomParentHeight
            int offsetDiff = (panelHeight - preferHeight) - panelMaxHeight;
            // 根据offsetDiff和statusBarHeight比较
            int bottomParentMaxHeight;
            // Excess beyond panelMaxHeight goes to vTop; if it is smaller than the status bar,
            // vTop still takes the full status bar height and vBottomBg shrinks by the
            // shortfall.
            if (offsetDiff >= statusBarHeight) {
                bottomParentHeight = panelMaxHeight;
                bottomParentMaxHeight = offsetDiff;
            } else {
                // Example: offsetDiff 30 with a 72px status bar gives vTop 72 and vBottomBg 570 -
                // 42 = 528. In both sub-branches vTop plus vBottomBg equals panelHeight -
                // preferHeight (here 600).
                bottomParentHeight = panelMaxHeight - (statusBarHeight - offsetDiff);
                bottomParentMaxHeight = statusBarHeight;
            }
            ViewUtils.setHeight(binding.vTop, bottomParentMaxHeight);
            ViewUtils.setHeight(binding.vBottomBg, bottomParentHeight);

            // Space left in vTop below the status bar; over 15dp ivPullDown fills it, otherwise
            // ivPullDown gets a fixed 150x20dp box.
            int overPadding = bottomParentMaxHeight - statusBarHeight;

            // In the 150px-vTop example, overPadding is 78, which is above 45px (15dp at 3x), so
            // the handle fills that strip. In the shortfall case vTop equals the status bar
            // height, so overPadding is 0.
            if (overPadding > DeviceUtils.dpToPx(15.0F)) {
                // 如果 overPadding>15 摆放到状态栏底部
                ViewUtils.setWidth(binding.ivPullDown, ViewGroup.LayoutParams.MATCH_PARENT);
                ViewUtils.setHeight(binding.ivPullDown, overPadding);
                ViewUtils.setTopMargin(binding.ivPullDown, statusBarHeight);
            } else {
                ViewUtils.setWidth(binding.ivPullDown, DeviceUtils.dpToPx(150.0F));
                ViewUtils.setHeight(binding.ivPullDown, DeviceUtils.dpToPx(20.0F));
                ViewUtils.setTopMargin(binding.ivPullDown, bottomParentMaxHeight + DeviceUtils.dpToPx(8.0F));
            }
        } else {
            // Here the excess is at most panelMaxHeight, so all of it goes to vBottomBg and vTop
            // collapses to 0.
            bottomParentHeight = panelHeight - preferHeight;
            ViewUtils.setHeight(binding.vTop, 0);
            ViewUtils.setHeight(binding.vBottomBg, bottomParentHeight);
            ViewUtils.setWidth(binding.ivPullDown, DeviceUtils.dpToPx(150.0F));
            ViewUtils.setHeight(binding.ivPullDown, DeviceUtils.dpToPx(20.0F));
            // With vTop at 0, a tall screen puts the handle below the status bar height plus 8dp;
            // otherwise it sits 8dp from the top.
            if (ImageStudioLayoutSizes.isTallScreen()) {
                ViewUtils.setTopMargin(binding.ivPullDown, statusBarHeight + DeviceUtils.dpToPx(8.0F));
            } else {
                ViewUtils.setTopMargin(binding.ivPullDown, DeviceUtils.dpToPx(8.0F));
            }
        }

        int bottomSelectRequireMinHeight = DeviceUtils.dpToPx(65.0F);
        // Both branches above can end below panelMinHeight (160dp). For example, panelHeight 1800
        // at 3x leaves 360px, which is under 480.
        if (bottomParentHeight < panelMinHeight) {
            // 空间不足时，选择栏占满底部区域
            ViewUtils.setHeight(binding.rlBottom, bottomParentHeight);
            ViewUtils.setBottomMargin(binding.rlBottom, 0);
            binding.rlAdjustBar.setBackgroundColor(0x60F8F8F8);
        } else {
            int bottomSelectParentHeight = panelCollapsedHeight;
            ViewUtils.setHeight(binding.rlBottom, bottomSelectParentHeight);
            // Example at 3x: bottomParentHeight 570 gives rlBottom a height of 294 (98dp) and a
            // bottom margin of 570 - 294 - 195 = 81, where 195 is the 65dp reserve.
            ViewUtils.setBottomMargin(binding.rlBottom, bottomParentHeight - bottomSelectParentHeight - bottomSelectRequireMinHeight);
            binding.rlAdjustBar.setBackgroundColor(0);
        }
    }

    //<editor-fold desc="曝光补偿">
    public static final int EXPOSURE_INDEX_OFFSET = 7;

    public static String getEvLabel(int progress) {
        // progress is a signed offset from the middle label: 0 maps to index 6 ("0.0"), -6 to
        // "-2.0" and +6 to "+2.0". Indexes that fail the check fall back to that middle entry.
        int exposureIndex = progress + EXPOSURE_INDEX_OFFSET - 1;
        if(CollectionUtils.isValidStringArrayIndex(evLabels, exposureIndex)){
            return evLabels[exposureIndex];
        }else{
            return evLabels[6];
        }
    }
    //</editor-fold>

    //<editor-fold desc="常量">
    private static final int panelMaxHeight = DeviceUtils.dpToPx((float) 190);

    private static final int panelMinHeight = DeviceUtils.dpToPx((float) 160);

    private static final int panelCollapsedHeight = DeviceUtils.dpToPx((float) 98);

    /**
     * Sentinel placed at index 0 of both value lists and returned for rejected positions. isoTable
     * and shutterTable copied its value at class load, so reassigning it later changes only the
     * comparisons.
     */
    public static int autoValue = -1;

    /**
     * Null until initIsoValues fills it; afterwards it keeps isoTable's ascending order after
     * index 0.
     */
    public static List<Integer> isoValues = null;

    /**
     * Holds shutter denominators, so 125 means 1/125 s. Its layout matches isoValues.
     */
    public static List<Integer> shutterValues = null;

    /**
     * The labels line up with isoValues index for index. With no list yet, the only label is AUTO.
     */
    public static List<String> getIsoLabels() {
        List<String> labels = new LinkedList<>();
        if (isoValues != null) {
            for (int iso : isoValues) {
                if (iso == autoValue) {
                    labels.add("AUTO");
                } else {
                    labels.add(iso + "");
                }
            }
        } else {
            labels.add("AUTO");
        }
        return labels;
    }

    public static List<String> getShutterLabels() {
        List<String> labels = new LinkedList<>();
        if (shutterValues != null) {
            for (int shutter : shutterValues) {
                if (shutter == autoValue) {
                    labels.add("AUTO");
                } else if (shutter == 1) {
                    labels.add("1 Sec");
                } else {
                    labels.add(shutter + "");
                }
            }
        } else {
            labels.add("AUTO");
        }
        return labels;
    }

    public static int[] isoTable = new int[]{autoValue, 25, 50, 100, 200, 400, 800, 1600, 3200, 6400, 12800};

    public static int[] shutterTable = new int[]{autoValue, 1, 2, 4, 8, 15, 30, 60, 125, 250, 500, 1000, 2000, 4000};

    /**
     * Thirteen labels are mirrored around "0.0" at index 6, which EXPOSURE_INDEX_OFFSET - 1 points
     * to.
     */
    public static String[] evLabels = new String[]{"-2.0", "-1.7", "-1.3", "-1.0", "-0.7",
            "-0.3", "0.0", "+0.3", "+0.7", "+1.0", "+1.3", "+1.7", "+2.0"};
    //</editor-fold>

    public static boolean initShutterValues(Range<Long> range) {
        // The range is exposure time in nanoseconds, so 1e9/upper is the smallest allowed
        // denominator and 1e9/lower the largest. Returns true only when it builds the list.
        if (range == null) {
            return false;
        }
        if (shutterValues == null) {
            shutterValues = new LinkedList<>();
            shutterValues.add(autoValue);
            for (int i = 1; i < shutterTable.length; i++) {
                // Example: a range of 100000 to 250000000 ns gives bounds 4 and 10000, keeping 4
                // through 4000. Integer division truncates each bound.
                if (shutterTable[i] >= (1000000000l / range.getUpper()) && shutterTable[i] <= (1000000000l / range.getLower())) {
                    shutterValues.add(shutterTable[i]);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null range returns true and leaves isoValues untouched. Otherwise the list is built once,
     * and later calls return false.
     */
    public static boolean initIsoValues(Range<Integer> range) {
        if (range == null) {
            return true;
        }
        if (isoValues == null) {
            isoValues = new LinkedList<>();
            isoValues.add(autoValue);
            for (int i = 1; i < isoTable.length; i++) {
                // The bounds are inclusive: a range of 100 to 3200 yields [autoValue, 100, 200,
                // 400, 800, 1600, 3200].
                if (isoTable[i] >= range.getLower() && isoTable[i] <= range.getUpper()) {
                    isoValues.add(isoTable[i]);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    public final static long NANOS_PER_SECOND = 1000000000L;

    public static int getIsoValue(int progress) {
        if(CollectionUtils.isValidListIndex(isoValues, progress)){
            return isoValues.get(progress);
        }
        return autoValue;
    }

    public static int getShutterValue(int progress) {
        if(CollectionUtils.isValidListIndex(shutterValues, progress)){
            return shutterValues.get(progress);
        }
        return autoValue;
    }

    /**
     * Returns the index of the entry nearest iso, starting at 1 so autoValue is never picked. It
     * needs isoValues filled and ascending; with two or fewer entries it returns 1.
     */
    public static int findIsoIndex(int iso) {
        int ans = 1;
        int i = 1;
        while (true) {
            if (i >= isoValues.size() - 1) {
                return ans;
            }
            int d1 = iso - isoValues.get(i);
            int d2 = iso - isoValues.get(i + 1);
            if (d1 <= 0) {
                ans = i;
                return ans;
            }
            if (i + 1 == isoValues.size() - 1 && d2 >= 0) {
                ans = i + 1;
                return ans;
            }
            if (d2 <= 0) {
                // iso lies between entries i and i+1, and a tie goes to the higher one. With
                // [auto, 100, 200, 400, ...], iso 300 picks index 3 (400) and iso 250 picks index
                // 2 (200).
                ans = -d2 > d1 ? i : i + 1;
                return ans;
            }
            i++;
        }
    }

    public static int findShutterIndex(long toUseExposure) {
        // 将曝光时间(纳秒)换算为快门分母(1/秒)
        int shutter = (toUseExposure == 0) ? 60 : (int) (NANOS_PER_SECOND / toUseExposure);
        int ans = 1;
        int i = 1;
        while (true) {
            if (i >= shutterValues.size() - 1) {
                return ans;
            }
            int d1 = shutter - shutterValues.get(i);
            int d2 = shutter - shutterValues.get(i + 1);
            if (d1 <= 0) {
                ans = i;
                break;
            }
            if (i + 1 == shutterValues.size() - 1 && d2 >= 0) {
                ans = i + 1;
                break;
            }
            if (d2 <= 0) {
                // This is the same search as findIsoIndex: shutter 100 between 60 and 125 has d1
                // 40 and -d2 25, so the 125 entry wins.
                ans = -d2 > d1 ? i : i + 1;
                break;
            }
            i++;
        }
        return ans;
    }

    public static boolean isHtc6535Device() {
        return Build.MODEL.equals("HTC6535LVW");
    }

    public static boolean isSamsungG925V() {
        return Build.MODEL.equals("SM-G925V");
    }

    public static boolean isSamsungDevice() {
        return Build.MODEL.contains("SM-");
    }

    public static boolean isCompatibilityModel() {
        final String model = Build.MODEL;
        return model.equals("ANE-AL00") || model
                .contains("Pixel") || model.equals("SM-G973N");
    }

    private static final int AUTO = R.drawable.ic_flash_auto;
    private static final int ON = R.drawable.ic_flash_on;
    private static final int OFF = R.drawable.ic_flash_off;

    @DrawableRes
    public static int getFlashIconRes(@FlashMode int flashMode){
        // 0 shows the off icon, 1 the on icon and 2 the auto icon; any other value also gets the
        // off icon.
        switch (flashMode) {
            case FlashMode.FLASH_MODE_0:
                return OFF;
            case FlashMode.FLASH_MODE_1:
                return ON;
            case FlashMode.FLASH_MODE_2:
                return AUTO;
        }
        return OFF;
    }

    /**
     * afMode 0, 1, 2 and 3 map to 2, 3, 5 and 6, and any other afMode stays at 1. The mapped value
     * is returned only if flashMode contains it, otherwise 1. Example: afMode 2 with {0, 1, 2, 5}
     * returns 5.
     */
    public static int resolveFlashMode(@AfMode int afMode, int[] flashMode) {
        if (flashMode == null || flashMode.length == 0) {
            return 1;
        } else {
            int ans = 1;
            switch (afMode) {
                case AfMode.AF_MODE_0:
                    ans = 2;
                    break;
                case AfMode.AF_MODE_1:
                    ans = 3;
                    break;
                case AfMode.AF_MODE_2:
                    ans = 5;
                    break;
                case AfMode.AF_MODE_3:
                    ans = 6;
            }
            for (int m : flashMode) {
                if (m == ans) {
                    return ans;
                }
            }

            return 1;
        }
    }
}
