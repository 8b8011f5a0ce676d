/*
 * Static helpers for views and fragments on the photo screens: editing layout params, animating
 * translation, alpha and scale, styling a substring, hit-testing points and touch events,
 * capturing a view into a bitmap, and showing, finding, creating or removing fragments. The fade
 * and translation helpers share each view's single ViewPropertyAnimator from view.animate(), so a
 * listener or start delay set by one call stays on it for the next call. Each of those helpers
 * cancels the running animation before starting its own. The layout-param setters change a field
 * on the existing params and then reassign them so the view lays out again.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

public class ViewUtils {
    @androidx.annotation.MainThread
    public static void setLeftMargin(View view, int leftMargin) {
        if (view == null) return;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Only MarginLayoutParams carry margins; with any other params type, or with none, this
        // margin setter and the other three do nothing.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = leftMargin;
            view.setLayoutParams(layoutParams);
        }
    }

    @androidx.annotation.MainThread
    public static void setRightMargin(View view, int rightMargin) {
        if (view == null) return;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = rightMargin;
            view.setLayoutParams(layoutParams);
        }
    }

    @androidx.annotation.MainThread
    public static void setTopMargin(View view, int topMargin) {
        if (view == null) return;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = topMargin;
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setRatioParamI(View view, int i) {
        if (view == null) return;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Each ratio setter changes its field only when the view's params are
        // RatioRelativeLayout.LayoutParams; otherwise the call does nothing.
        if (layoutParams instanceof RatioRelativeLayout.LayoutParams) {
            ((RatioRelativeLayout.LayoutParams) layoutParams).i = i;
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setRatioParamL2(View view, float l2) {
        if (view == null) return;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof RatioRelativeLayout.LayoutParams) {
            ((RatioRelativeLayout.LayoutParams) layoutParams).l_2 = l2;
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setRatioParamH(View view, int h) {
        if (view == null) return;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof RatioRelativeLayout.LayoutParams) {
            ((RatioRelativeLayout.LayoutParams) layoutParams).h = h;
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setRatioParamJ(View view, float j) {
        if (view == null) return;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof RatioRelativeLayout.LayoutParams) {
            ((RatioRelativeLayout.LayoutParams) layoutParams).j = j;
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setRatioParamK(View view, float k) {
        if (view == null) return;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof RatioRelativeLayout.LayoutParams) {
            ((RatioRelativeLayout.LayoutParams) layoutParams).k = k;
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setRatioParamM(View view, float m) {
        if (view == null) return;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof RatioRelativeLayout.LayoutParams) {
            ((RatioRelativeLayout.LayoutParams) layoutParams).m = m;
            view.setLayoutParams(layoutParams);
        }
    }

    public static void applyColorAndBold(SpannableString spannableString, String text, int color) {
        String textContent = spannableString.toString();
        // Only the first occurrence of text is styled, and when it is absent the string is left as
        // is. Example: in "Save 30% now" with text "30%", index is 5 and both spans cover 5 to 8.
        int index = textContent.indexOf(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        if (index >= 0) {
            // EXCLUSIVE_EXCLUSIVE keeps the color and the bold from spreading to text inserted at
            // either edge.
            spannableString.setSpan(colorSpan, index, index + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, index, index + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @androidx.annotation.MainThread
    public static void setWidth(View view, int width) {
        if (view == null) return;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A view with no layout params yet is left unchanged rather than given new ones.
        if (layoutParams != null) {
            layoutParams.width = width;
            view.setLayoutParams(layoutParams);
        }
    }

    public static SpannableString buildColoredText(String text, String coloredText, int color) {
        SpannableString spannableString = new SpannableString(text);
        applyColorAndBold(spannableString, coloredText, color);
        return spannableString;
    }

    public static void animateTranslationY(View view, float translationY, long duration) {
        // Cancelling first stops any running property animation, so the move starts from the
        // view's current translation.
        view.animate().cancel();
        view.animate()
                .translationY(translationY)
                .setDuration(duration)
                .start();
    }

    public static void animateTranslationYWithListeners(View view,
                                                        float translationY,
                                                        long duration,
                                                        AnimatorListenerAdapter listener,
                                                        ValueAnimator.AnimatorUpdateListener updateListener) {
        view.animate().cancel();
        view.animate().setUpdateListener(null);
        // Both listeners stay on the view's shared animator after this animation ends, so later
        // animations that don't replace them, such as animateTranslationY, still report to them.
        view.animate()
                .setListener(listener)
                .translationY(translationY)
                .setUpdateListener(updateListener)
                .setDuration(duration)
                .start();
    }

    public static void fadeOutGone(View view) {
        // A 200 ms fade with no delay, ending with the view GONE.
        fadeOut(view, 200);
    }

    public static void fadeOut(View view, int time) {
        // Passing 0 explicitly matters, because a start delay set on the view's animator by an
        // earlier call would otherwise carry over.
        fadeOutDelayed(view, time, 0);
    }

    public static void fadeOutDelayed(View view, int time, int delay) {
        // A view that is already transparent is hidden at once, with no animation or delay.
        if (view.getAlpha() == 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.animate().cancel();
        view.animate()
                .alpha(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Removing the listener at the end keeps it from hiding the view when a
                        // later animation on the same animator, such as a fade-in, finishes.
                        view.animate().setListener(null);
                        view.setVisibility(View.GONE);
                    }
                })
                .setDuration(time)
                .setStartDelay(delay)
                .start();
    }

    public static void fadeIn(View view) {
        fadeIn(view, 200);
    }

    public static void fadeIn(View view, int time) {
        fadeInDelayed(view, time, 0);
    }

    public static void fadeInDelayed(View view, int time, int delay) {
        // Any running or pending animation is stopped first. A view that is already opaque is then
        // only made visible. Otherwise alpha is reset to 0, so a
        // partly faded view restarts from fully transparent.
        view.animate().cancel();
        // Clears a pending fade-out listener, which would otherwise set the view GONE when this
        // fade-in ends.
        view.animate().setListener(null);
        if (view.getAlpha() == 1) {
            view.setVisibility(View.VISIBLE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0);
        view.animate()
                .alpha(1)
                .setDuration(time)
                .setStartDelay(delay)
                .start();
    }

    public static boolean toggleFragment(Fragment fragment, int frameId, String tag, FragmentManager fragmentManager) {
        if (fragment == null || fragmentManager == null) return false;
        // Returns true only when the fragment is newly added. A fragment that is already added is
        // shown, even if it is already visible, and false is returned. Nothing else is hidden.
        // commitAllowingStateLoss lets the transaction run after state is saved, at the cost of
        // the change being lost on restore.
        if (fragment.isAdded()) {
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
            return false;
        } else {
            fragmentManager.beginTransaction().add(frameId, fragment, tag).commitAllowingStateLoss();
            return true;
        }
    }

    public static boolean isFragmentVisible(Fragment fragment) {
        // True only for a non-null fragment that is added and not hidden; the visibility of its
        // view is not checked.
        return !(fragment == null || !fragment.isAdded() || fragment.isHidden());
    }

    public static Rect getVisibleRect(View view) {
        Rect rect = new Rect();
        if (view == null) {
            return rect;
        }
        // Fills rect with the visible part of the view in global coordinates; a null view yields
        // an empty rect at 0,0.
        view.getGlobalVisibleRect(rect);
        return rect;
    }

    public static boolean isEventInView(View view, MotionEvent event) {
        int[] locations = new int[2];
        // Both sides use screen coordinates: the view's location from getLocationOnScreen and the
        // event's raw position. Example: a 50x40 view at screen (100, 200) accepts x from 100 up
        // to but not including 150, and y from 200 up to but not including 240. Scale set on the
        // view is not reflected, since the plain width and height are used.
        view.getLocationOnScreen(locations);
        RectF rectF = new RectF(locations[0], locations[1], locations[0] + view.getWidth(), locations[1] + view.getHeight());
        return rectF.contains(event.getRawX(), event.getRawY());
    }
    public static View findChildAt(ViewGroup parent, float x, float y) {
        if (parent == null || parent.getChildCount() == 0) {
            return null;
        }
        // Children are checked in index order and the first match wins; x and y must be in the
        // parent's coordinates, because containsPoint reads the child's layout bounds.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View childAt = parent.getChildAt(i);
            if (ViewUtils.containsPoint(childAt, x, y)) {
                return childAt;
            }
        }
        return null;
    }

    public static boolean containsPoint(View childAt, float x, float y) {
        if (childAt == null) return false;
        // Strict comparisons exclude all four edges, so a point exactly on the left or top is
        // outside. Translation and scale are ignored, since only layout positions are read.
        return childAt.getLeft() < x && x < childAt.getRight() &&
                childAt.getTop() < y && y < childAt.getBottom();
    }

    public static boolean isMainThread() {
        // A thread with no Looper, such as a plain worker thread, cannot be the main thread and
        // gives false.
        if (Looper.myLooper() == null) {
            return false;
        }
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static Bitmap captureBitmap(View llContainer) {
        // The capture uses the view's current laid-out size, so the view must already be measured,
        // because Bitmap.createBitmap throws for a zero width or height. draw renders the view and
        // its children into the new canvas.
        if (llContainer == null) return null;
        //创建一个空白的bitmap
        Bitmap bitmap = Bitmap.createBitmap(llContainer.getWidth(), llContainer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        llContainer.draw(canvas);
        return bitmap;
    }

    public static void setCompoundDrawables(TextView view, Drawable leftDrawable, Drawable topDrawable,
                                            Drawable rightDrawable, Drawable bottomDrawable) {
        // Intrinsic bounds are applied to each drawable, so callers need not call setBounds; the
        // single-side helpers below pass null for the other three sides, which clears any
        // drawables already there.
        view.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
    }

    public static void setBottomDrawable(TextView view, Drawable bottomDrawable) {
        setCompoundDrawables(view, null, null, null, bottomDrawable);
    }

    public static void setLeftDrawable(TextView view, Drawable leftDrawable) {
        setCompoundDrawables(view, leftDrawable, null, null, null);
    }

    public static void setRightDrawable(TextView view, Drawable rightDrawable) {
        setCompoundDrawables(view, null, null, rightDrawable, null);
    }

    public static void setTopDrawable(TextView view, Drawable topDrawable) {
        setCompoundDrawables(view, null, topDrawable, null, null);
    }

    public static <T extends Fragment> T findOrCreateFragment(@androidx.annotation.NonNull FragmentManager supportFragmentManager, Class<T> fragmentClass, String tag) {
        Fragment fragment = supportFragmentManager.findFragmentByTag(tag);
        // An existing fragment under tag is returned as is, without checking that it belongs to
        // fragmentClass.
        if (fragment != null) return (T) fragment;

        try {
            // Reflective creation needs a public no-argument constructor; on failure the stack
            // trace is printed and null is returned. The new fragment is not added to the manager.
            fragment = fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) fragment;

    }

    public static void removeFragmentByTag(BaseActivity baseActivity, String tag) {
        if (baseActivity == null) return;
        FragmentManager supportFragmentManager = baseActivity.getSupportFragmentManager();
        Fragment fragmentByTag = supportFragmentManager.findFragmentByTag(tag);
        if (fragmentByTag != null) {
            removeFragment(baseActivity, fragmentByTag);
        }
    }
    public static void removeFragment(BaseActivity baseActivity ,Fragment fragment) {
        if (baseActivity == null) return;
        if (fragment != null) {
            // Unlike toggleFragment, this uses commit, which throws IllegalStateException if the
            // activity has already saved its state.
            baseActivity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }

    }

    public static void removeFromParent(View view) {
        if (view == null) return;

        // A view with no parent is ignored.
        final ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    public static void animateScale(View view, float scale, long time) {
        // The view is made visible so the scale can be seen. Cancel makes the current scale
        // the starting point.
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        view.animate().scaleX(scale).scaleY(scale)
                .setDuration(time).start();
    }

    @androidx.annotation.MainThread
    public static void setHeight(View view, int height) {
        if (view == null) return;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // As with setWidth, a view without layout params is left unchanged.
        if (layoutParams != null) {
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }

    @androidx.annotation.MainThread
    public static void setBottomMargin(View view, int bottomMargin) {
        if (view == null) return;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = bottomMargin;
            view.setLayoutParams(layoutParams);
        }
    }


}
