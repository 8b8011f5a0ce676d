/*
 * Adjusts the window's status bar for screens that draw under it: measuring its height, padding
 * views below it, switching to full screen and setting its color. The height is read once from the
 * system dimension and cached in a static field shared by all callers. setFullScreen and one
 * branch of setTranslucent add FLAG_FULLSCREEN, while setStatusBarColor clears it again, so
 * whichever is called last decides whether the status bar shows.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioLayoutSizes;
import com.renvozo.library.application.BaseApplication;
import com.nordadex.apm.trace.BlockTrace;

public class StatusBarUtil {
    public static final String TAG = "StatusBarUtil";
    /**
     * Cached height in pixels; 0 means it has not been measured yet.
     */
    private static int statusBarHeight;

    static {
        try {
            BlockTrace.enterMethod(6279);
            statusBarHeight = 0;
        } finally {
            BlockTrace.exitMethod(6279);
        }
    }


    /**
     * 添加头部间距（适配沉浸式状态栏）
     */
    public static void applyTopPadding(View view) {
        try {
            BlockTrace.enterMethod(6276);
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(BaseApplication.getApplication());
            if (view != null) {
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
            }
        } finally {
            BlockTrace.exitMethod(6276);
        }
    }


    /**
     * Tall screens keep the status bar and pass the color to the activity; other screens hide the
     * bar with FLAG_FULLSCREEN and never use the color.
     */
    public static void setTranslucent(BaseActivity activity, int color) {
        try {
            BlockTrace.enterMethod(6274);
            if (ImageStudioLayoutSizes.isTallScreen()) {
                activity.setStatusBarColor(color);
            } else {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } finally {
            BlockTrace.exitMethod(6274);
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; if it is missing or resolves to
     * 0, falls back to 25dp converted by DeviceUtils.dpToPx. The result is cached in a static
     * field, so later calls skip the lookup and never re-measure it.
     */
    public static int getStatusBarHeight(Context context) {
        try {
            BlockTrace.enterMethod(6275);
            if (statusBarHeight == 0) {
                int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = context.getResources().getDimensionPixelOffset(resourceId);
                }

                if (statusBarHeight == 0) {
                    statusBarHeight = DeviceUtils.dpToPx(25.0F);
                }
            }

            return statusBarHeight;
        } finally {
            BlockTrace.exitMethod(6275);
        }
    }

    public static void setFullScreen(Activity activity) {
        try {
            BlockTrace.enterMethod(6278);
            // Using the flag as its own mask turns it on without touching the other window flags.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 设置状态栏透明
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } finally {
            BlockTrace.exitMethod(6278);
        }
    }

    /**
     * 修改状态栏为颜色值
     *
     * @param color 状态栏颜色值
     */
    public static void setStatusBarColor(Window window, @ColorInt int color) {
        try {
            BlockTrace.enterMethod(6277);
            // Translucent status and no-limits both override the bar color; clearing them and
            // asking for system bar backgrounds lets setStatusBarColor take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // Lets the content lay out behind the status bar while the insets stay stable.
            int dark = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

            // android6.0以后可以对状态栏文字颜色和图标进行修改
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                dark = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            } else {
                // Before M the status bar icons can't be switched to their light-bar form, so the
                // caller's color is replaced by this fixed value.
                color = 0xff808080;
            }

            // 设置状态栏颜色
            window.getDecorView().setSystemUiVisibility(dark);
            window.setStatusBarColor(color);

            WindowManager.LayoutParams attributes = window.getAttributes();
            // Removes any FLAG_FULLSCREEN left by setFullScreen or setTranslucent so the colored
            // bar is visible; the mask keeps all other flags.
            attributes.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(attributes);
        } finally {
            BlockTrace.exitMethod(6277);
        }
    }
}
