/*
 * Vertical picker that lists strings from bottom to top, with index 0 in the lowest slot, and
 * paints them only while a press is held. A press in the bottom padding opens it, runs the start
 * runnable and shows the background view. Dragging up then selects the slot under the finger,
 * moves the tips view to that slot and reports the change. Lifting hides everything and hands the
 * selected string to the confirm callback. The view's height is computed from the list size at
 * measure time, so the list should be set before layout.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norsato.pomelo.filters.photo.base.TripleConsumer;
import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.MathUtils;
import com.norsato.pomelo.filters.photo.utils.ToastUtils;
import com.norsato.pomelo.filters.photo.utils.TypefaceLoader;
import com.norsato.pomelo.filters.photo.utils.VibratorUtils;

import java.util.List;

public class CameraISOSHRAdjustView extends View {
    private Paint indicatorPaint;
    private TextPaint activeTextPaint, selectedTextPaint, normalTextPaint;
    private List<String> itemStrings;
    private Paint.FontMetrics fontMetrics;
    /**
     * Index into itemStrings, where 0 is the bottom slot; it is changed by dragging or by
     * setSelectItemIndex.
     */
    private int selectedIndex;
    /**
     * True only from a press in the bottom padding until its release or cancel; onDraw paints
     * nothing while it is false.
     */
    private boolean showing;
    /**
     * Selection at the moment of the last press; it is drawn in the accent color, so the starting
     * value stays visible while dragging.
     */
    private int touchDownIndex;
    private ValueConsumer<String> confirmListener;
    private Runnable startRunnable;
    private TripleConsumer<Integer, String, Boolean> selectChangeListener;
    private View backgroundView;
    /**
     * Length in pixels of the short marks drawn at the left and right edges beside the selected
     * item.
     */
    private int lineInset = DeviceUtils.dpToPx(8.0F);
    private static final int ITEM_HEIGHT = DeviceUtils.dpToPx(28.0F);
    private TextView tipsView;

    public CameraISOSHRAdjustView(Context context) {
        this(context, null);
    }

    public CameraISOSHRAdjustView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraISOSHRAdjustView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints(context);
    }

    /**
     * y is the bottom edge of the item's slot, so the marks sit on the slot's vertical middle and
     * the text is centered in the slot. The paint is picked by priority: first the press-time
     * item, then the selection, then all other items.
     */
    private void drawItem(Canvas canvas, int y, int index) {
        int itemTop = y - ITEM_HEIGHT / 2;

        if (index == selectedIndex) {
            canvas.drawLine(0, itemTop, lineInset, itemTop, indicatorPaint);
            canvas.drawLine(getWidth() - lineInset, itemTop, getWidth(), itemTop, indicatorPaint);
        }

        float textHeight = fontMetrics.bottom - fontMetrics.top;
        // Leaves equal space above and below the text box in the slot, then moves up by the
        // descent below the baseline. Example: slot bottom 300, ITEM_HEIGHT 84, text height 50 and
        // bottom 10 give 300 - 17 - 10 = 273.
        float textBaseLine = -(ITEM_HEIGHT - textHeight) / 2f - fontMetrics.bottom + y;

        if (index == touchDownIndex) {
            canvas.drawText(itemStrings.get(index), getWidth() / 2f, textBaseLine, activeTextPaint);
        } else if (index == selectedIndex) {
            canvas.drawText(itemStrings.get(index), getWidth() / 2f, textBaseLine, selectedTextPaint);
        } else {
            canvas.drawText(itemStrings.get(index), getWidth() / 2f, textBaseLine, normalTextPaint);
        }
    }

    private void initPaints(Context context) {
        normalTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        normalTextPaint.setColor(0x80333333);
        normalTextPaint.setTypeface(TypefaceLoader.getBoldTypeface(context));
        normalTextPaint.setTextSize(DeviceUtils.dpToPx(14.0F));
        normalTextPaint.setTextAlign(Paint.Align.CENTER);
        // Read once from the normal paint; the other two paints copy it and change only the color,
        // so one set of metrics serves all three.
        fontMetrics = normalTextPaint.getFontMetrics();

        selectedTextPaint = new TextPaint(normalTextPaint);
        selectedTextPaint.setColor(0xff333333);

        activeTextPaint = new TextPaint(normalTextPaint);
        activeTextPaint.setColor(0xfff25c7f);

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setStrokeWidth(DeviceUtils.dpToPx(4.0F));
        indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
        indicatorPaint.setColor(0xfff25c7f);
    }

    /**
     * Slots are counted from the top, so index i sits in slot count - i - 1, and the tips view is
     * centered there using its layout height, which must be a fixed pixel size. Example: 5 items,
     * index 1, ITEM_HEIGHT 84 and tips height 60 give paddingTop + 3*84 + 12.
     */
    private void updateTips(int index) {
        if (tipsView == null) {
            return;
        }
        tipsView.setText(itemStrings.get(index));
        tipsView.setVisibility(VISIBLE);
        int inTop = getPaddingTop() + (getItemCount() - index - 1) * ITEM_HEIGHT + (ITEM_HEIGHT - tipsView.getLayoutParams().height) / 2;
        tipsView.setTranslationY(inTop);
    }


    public int getItemCount() {
        return this.itemStrings == null ? 0 : this.itemStrings.size();
    }

    public int getSelectItemIndex() {
        return selectedIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Starts at the bottom edge of the top slot; the loop then steps down one slot per item,
        // from the last index to index 0.
        int y = getPaddingTop() + ITEM_HEIGHT;
        if (!showing) {
            return;
        }

        if (itemStrings == null) {
            return;
        }

        for (int i = itemStrings.size() - 1; i >= 0; i--) {
            drawItem(canvas, y, i);
            y += ITEM_HEIGHT;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Height is exactly the padding plus one slot per item and ignores the height spec, so 5
        // items of 84 px with no padding measure 420 px tall.
        setMeasuredDimension(
                View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getPaddingTop() + getPaddingBottom() + ITEM_HEIGHT * getItemCount());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemStrings == null) {
            return false;
        }
        // Distance of the touch point above the bottom padding; negative inside the padding
        float bottomTouchPoint = getHeight() - getPaddingBottom() - event.getY();

        // The cast applies before the division and truncates toward zero, so a touch less than one
        // slot deep into the padding still gives 0. The clamp then bounds the result to -1 and the
        // last index. Example: ITEM_HEIGHT 84 and bottomTouchPoint 200 give 2.
        int touchItemIndex = (int) bottomTouchPoint / ITEM_HEIGHT;
        touchItemIndex = MathUtils.clampInt(touchItemIndex, -1, getItemCount() - 1);

        // Only a press inside the bottom padding starts the gesture; any other press falls through
        // and returns false, so the rest of that gesture is not delivered here.
        if (event.getAction() == MotionEvent.ACTION_DOWN && bottomTouchPoint < 0) {
            if (isEnabled()) {
                VibratorUtils.vibrate(15);
                touchDownIndex = selectedIndex;
                showing = true;
                if (backgroundView != null) {
                    backgroundView.setVisibility(VISIBLE);
                }

                if (startRunnable != null) {
                    startRunnable.run();
                }

                invalidate();
                return true;
            } else {
                // A disabled view refuses the gesture and shows this message instead of opening
                // the list.
                ToastUtils.showToast("Please turn off the flashlight and try again.");
                return false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // While the finger is back in the padding, the selection and tips stay as they were;
            // this also keeps touchItemIndex from being -1 below.
            if (bottomTouchPoint < 0) {
                return true;
            }

            updateTips(touchItemIndex);

            if (selectedIndex != touchItemIndex) {
                VibratorUtils.vibrate(15);
                selectedIndex = touchItemIndex;
                invalidate();
                // Index 0 is not reported during the drag; it is reported once, on release.
                if (selectedIndex != 0 && selectChangeListener != null) {
                    selectChangeListener.accept(touchItemIndex, itemStrings.get(touchItemIndex), Boolean.TRUE);
                }
            }
        }

        // The confirm callback reads itemStrings at selectedIndex, so the list must contain that
        // index when the finger lifts.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            showing = false;
            if (backgroundView != null) {
                backgroundView.setVisibility(GONE);
            }

            if (tipsView != null) {
                tipsView.setVisibility(GONE);
            }

            // Sends the index 0 report that was held back during the drag.
            if (selectedIndex == 0) {
                if (selectChangeListener != null) {
                    selectChangeListener.accept(selectedIndex, itemStrings.get(selectedIndex), Boolean.TRUE);
                }
            }

            if (confirmListener != null) {
                confirmListener.accept(itemStrings.get(selectedIndex));
            }
            invalidate();
            return true;
        }

        return false;
    }

    public void setBackgroundView(View backgroundView) {
        this.backgroundView = backgroundView;
    }

    public void setItemStrings(List<String> itemStrings) {
        this.itemStrings = itemStrings;
    }

    public void setOnConfirmCallback(ValueConsumer<String> listener) {
        this.confirmListener = listener;
    }

    public void setOnSelectChangeCallback(TripleConsumer<Integer, String, Boolean> listener) {
        this.selectChangeListener = listener;
    }

    public void setOnStartRunnable(Runnable startRunnable) {
        this.startRunnable = startRunnable;
    }

    /**
     * The index is stored even when it is out of range, but the listener is only told about valid
     * ones, with FALSE where the touch path passes TRUE. No redraw is requested.
     */
    public void setSelectItemIndex(int index) {
        this.selectedIndex = index;
        if (selectChangeListener != null && CollectionUtils.isValidListIndex(itemStrings, index)) {
            selectChangeListener.accept(index, itemStrings.get(index), Boolean.FALSE);
        }
    }

    public void setTvTips(TextView tipsView) {
        this.tipsView = tipsView;
    }
}
