/*
 * A horizontal LinearLayout that paints a rounded background across its full width and a rounded
 * indicator that slides over equal-width slots, one slot per child. On the first measure it counts
 * the children and routes their clicks to itself. A click maps the child to its index, and
 * selectPosition animates the float position toward that index through an ObjectAnimator on the
 * "position" property, which reaches setPosition by reflection. When the animation ends,
 * checkPosition truncates position to a whole slot, redraws, and notifies the OnSelectListener.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import androidx.annotation.Keep;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;

/**
 * Segment Button Group
 *
 */
@Keep
public class XSegmentButtonGroup extends LinearLayout implements OnClickListener {

    int backgroundCorner = DeviceUtils.dpToPx(60.0f); //背景圆角弧度
    int indicatorCorner = DeviceUtils.dpToPx(60.0f); //选中后背景圆角弧度
    private int paddingChild = DeviceUtils.dpToPx(3.0f);
    /**
     * Fractional while animating; for example, 1.5 puts the indicator halfway between slots 1 and
     * 2.
     */
    private float position; //item所在位置
    private int maxCount; //item数量
    /**
     * The last requested target; it starts at 0, so selectPosition(0) before any other selection
     * returns immediately.
     */
    private int forwardPosition;  //目标位置

    private ObjectAnimator indicatorAnimation;
    private Paint mBackgroundPaint;
    private Paint mIndicatorPaint;
    private int backgroundColor; //背景颜色
    private int indicatorColor; //指示器颜色
    private boolean isIndicatorShadowEnable; //是否开启阴影
    private int indicatorShadowColor; //阴影颜色

    private OnSelectListener onSelectListener;

    public XSegmentButtonGroup(Context context) {
        this(context, null);
    }

    public XSegmentButtonGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XSegmentButtonGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainAttributes(context, attrs);
        init();
    }

    /**
     * Truncates toward zero (1.7 becomes 1), so the listener always receives the whole slot the
     * indicator stopped on.
     */
    private void checkPosition() {
        int pos = (int) position;
        position = pos;
        invalidate();
        if (onSelectListener != null) {
            onSelectListener.onSegmentSelected(pos);
        }
    }

    private void init() {
        setClickable(true);
        // LinearLayout skips onDraw by default; clearing this flag lets the background and
        // indicator paint.
        setWillNotDraw(false);
        setOrientation(LinearLayout.HORIZONTAL);
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setColor(backgroundColor);

        mIndicatorPaint = new Paint();
        mIndicatorPaint.setAntiAlias(true);
        mIndicatorPaint.setColor(indicatorColor);

        if (isIndicatorShadowEnable) {
            // Shadow blur radius 5 px, offset 3 px right and down, applied only to the indicator.
            mIndicatorPaint.setShadowLayer(5, 3, 3, indicatorShadowColor);
        }

        // The start value 0 is only a placeholder; selectPosition replaces the range before each
        // start.
        indicatorAnimation = ObjectAnimator.ofFloat(this, "position", 0);
        indicatorAnimation.setDuration(200);
        indicatorAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // A cancel only snaps; onAnimationEnd, which always follows, notifies the listener
                // once with the intermediate segment when a new target interrupts a run.
                position = (int) position;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                checkPosition();
            }
        });
    }

    private void obtainAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.XSegmentButtonGroup);
        // The defaults here match the field initialisers.
        backgroundColor = ta.getColor(R.styleable.XSegmentButtonGroup_segment_backgroundColor, 0xD9E8E8E8);
        indicatorColor = ta.getColor(R.styleable.XSegmentButtonGroup_segment_indicatorColor, Color.WHITE);
        indicatorShadowColor = ta.getColor(R.styleable.XSegmentButtonGroup_segment_indicatorShadowColor, 0xFFDEDEDE);
        paddingChild = ta.getDimensionPixelSize(R.styleable.XSegmentButtonGroup_segment_paddingChild, DeviceUtils.dpToPx(3.0f));
        indicatorCorner = ta.getDimensionPixelSize(R.styleable.XSegmentButtonGroup_segment_indicatorCorner, DeviceUtils.dpToPx(60.0f));
        backgroundCorner = ta.getDimensionPixelSize(R.styleable.XSegmentButtonGroup_segment_backgroundCorner, DeviceUtils.dpToPx(60.0f));
        isIndicatorShadowEnable = ta.getBoolean(R.styleable.XSegmentButtonGroup_segment_indicatorShadowEnable, true);
        ta.recycle();
    }

    public float getPosition() {
        return position;
    }

    @Override
    public void onClick(View v) {
        // Compares by identity; children beyond the count taken at the first measure are ignored.
        for (int i = 0; i < maxCount; i++) {
            if (getChildAt(i) == v) {
                selectPosition(i);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Integer slot width: 300 px across 4 children gives 75 px slots, and leftover pixels stay
        // at the right. The indicator spans the slot at position, inset by paddingChild; for
        // example, position 1.5 with 9 px padding gives a left edge of 121.5 and a right edge of
        // 178.5.
        int itemWidth = width / maxCount;
        //绘制背景
        canvas.drawRoundRect(0, 0, width, height, backgroundCorner, backgroundCorner, mBackgroundPaint);
        //绘制选中背景圆角矩形
        canvas.drawRoundRect(itemWidth * position + paddingChild,
                paddingChild,
                itemWidth * (position + 1) - paddingChild,
                height - paddingChild,
                indicatorCorner,
                indicatorCorner,
                mIndicatorPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs once; it replaces any click listener the children had and fixes maxCount from then
        // on.
        if (maxCount == 0) {
            maxCount = getChildCount();
            for (int i = 0; i < maxCount; i++) {
                getChildAt(i).setOnClickListener(this);
            }
        }
    }

    /**
     * select position
     *
     * @param pos pos
     */
    public void selectPosition(int pos) {
        // Checks against the pending target rather than the drawn position, so tapping the same
        // target again mid-slide does not restart it.
        if (forwardPosition == pos) return;
        if (pos < 0) {
            pos = 0;
        } else if (pos >= maxCount) {
            pos = maxCount - 1;
        }
        forwardPosition = pos;
        if (indicatorAnimation.isRunning()) {
            indicatorAnimation.cancel();
        }
        // Starts from the current position, which the cancel listener has already snapped to a
        // whole slot if a run was interrupted.
        indicatorAnimation.setFloatValues(position, forwardPosition);
        indicatorAnimation.start();
    }

    public void setOnSelectListener(OnSelectListener l) {
        this.onSelectListener = l;
    }

    /**
     * Also called by the animator; calling it directly moves the indicator with no animation and
     * no listener call, and leaves forwardPosition unchanged.
     */
    public void setPosition(float position) {
        this.position = position;
        invalidate();
    }

    public interface OnSelectListener {
        void onSegmentSelected(int pos);
    }
}
