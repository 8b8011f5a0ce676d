/*
 * Draws a banner with a reconnect message that slides down over the top of a RecyclerView.
 * setShown starts a 200 ms animator. On each frame applyAnimatedValue takes a progress between 0
 * and 1, derives the banner height from it and invalidates the list. onDrawOver then paints the
 * banner and text with alpha scaled by the same progress.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.renvozo.library.application.BaseApplication;

public class PullToReloadDecoration extends RecyclerView.ItemDecoration {

    /**
     * Reused for every transition; setShown rewrites its start and end values before each start.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private ValueAnimator.AnimatorUpdateListener animatorListener = new ViewAnimatorUpdater(this);
    public Rect bounds = new Rect();
    public boolean visible = true;
    private Paint backgroundPaint;
    private TextPaint textPaint;
    private StaticLayout textLayout;
    /**
     * Banner height in pixels: 0 while hidden, up to 70 dp when fully shown.
     */
    private int pullOffset = 0;
    private float progress = 0.0f;

    private RecyclerView recyclerView;
    private String message = "Please check your internet connection and pull\nto reload.";

    public PullToReloadDecoration(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(ContextCompat.getColor(BaseApplication.getApplication(), R.color.app_main));
        backgroundPaint.setAlpha(0xff);
        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(45.0f);
        // Laid out once, centred, at the width of the screen's short side, so the message is fixed
        // after construction.
        textLayout = new StaticLayout(message, textPaint, DeviceUtils.getScreenShortSideDefault(), Layout.Alignment.ALIGN_CENTER, 1.2f, 0.0f, false);
        animator.addUpdateListener(animatorListener);
    }

    private void applyAnimatedValue(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        // Example: progress 0.5 gives a 35 dp banner and, in onDrawOver, an alpha of 127.
        pullOffset = (int) (progress * DeviceUtils.dpToPx(70.0f));
        if (recyclerView != null) {
            recyclerView.invalidate();
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        backgroundPaint.setAlpha((int) (progress * 0xff));
        c.drawRect(0, 0, parent.getWidth(), pullOffset, backgroundPaint);

        int width = c.getWidth();

        textPaint.setAlpha((int) (progress * 255));
        c.save();
        // Center the text inside the visible part of the banner
        c.translate(-textLayout.getWidth() / 2 + width / 2,
                -textLayout.getHeight() / 2 + pullOffset / 2);
        textLayout.draw(c);
        c.restore();
    }


    public void onAnimationUpdate(ValueAnimator animation) {
        applyAnimatedValue(animation);
    }

    /**
     * Inverted relative to the banner: true animates progress from 1 to 0 and hides it, and false
     * animates from 0 to 1 and shows it. Because visible starts true with progress 0,
     * setShown(false) is the first call that has an effect. A call with the current value returns
     * early without restarting the animation.
     */
    public void setShown(boolean visible) {
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        if (visible) {
            animator.setFloatValues(1.0f, 0.0f);
        } else {
            animator.setFloatValues(0.0f, 1.0f);
        }
        animator.setDuration(200).start();
    }

}
