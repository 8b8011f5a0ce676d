/*
 * Vertical drag picker for a list of value strings. When a press starts below the item area, the
 * list is drawn with index 0 at the bottom and higher indexes above, and the row under the finger
 * becomes the selection. Each change vibrates, moves the optional tipsView bubble to that row and
 * reports through selectChangeCallback, except that index 0 is reported only on release. Releasing
 * hides the list, the background view and the bubble, and passes the final string to
 * confirmCallback. The height is always the padding plus one 28dp row per item, and nothing is
 * drawn unless a drag is in progress.
 */
package com.norsato.pomelo.filters.photo.camera2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norsato.pomelo.filters.photo.base.Callback;
import com.norsato.pomelo.filters.photo.base.ParamCallback;
import com.norsato.pomelo.filters.photo.utils.BooleanUtils;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.DensityUtils;
import com.norsato.pomelo.filters.photo.utils.FontUtils;
import com.norsato.pomelo.filters.photo.utils.ToastUtils;
import com.norsato.pomelo.filters.photo.utils.VibrateUtils;

import java.util.List;

public class CameraISOSHRAdjustView extends View {

    /**
     * Each option occupies one row of this height; layout, drawing and touch mapping all use it.
     */
    private static final int ITEM_HEIGHT = DensityUtils.dp2px(28);

    private TextPaint activeTextPaint; //粉色
    private TextPaint selectedTextPaint; //深灰色
    private TextPaint textPaint; //半透明深灰色
    private int lineMargin = DensityUtils.dp2px(8);
    private Paint linePaint; //线的颜色

    private Paint.FontMetrics fontMetrics;
    private List<String> items;

    private TextView tipsView; //触摸移动的时候，显示的数字气泡
    private Callback<String> confirmCallback;
    private ParamCallback<Integer, String, Boolean> selectChangeCallback;

    private boolean dragging; //是否是触摸移动的状态 Action_Down的时候设置是true
    private int selectedIndex; //当前选中的index
    private int touchIndex; //按下时选中的index

    private View backgroundView;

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
     * Places the bubble over row currentSelect, counting rows from the top starting at the highest
     * index. With 5 items, ITEM_HEIGHT 84, no padding and a 60 px bubble, index 1 gives 420 - 84 -
     * 84 + 12 = 264: that row's top (252) plus half the leftover height. The bubble's layout
     * params must carry an explicit height for this centring to work.
     */
    private void updateTips(int currentSelect) {
        if (tipsView == null) return;
        tipsView.setText(items.get(currentSelect));
        tipsView.setVisibility(View.VISIBLE);
        // 文本框与当前选项垂直居中对齐
        int tipsViewTranslationY = getPaddingTop() + getItemCount() * ITEM_HEIGHT
                        - currentSelect * ITEM_HEIGHT
                        - ITEM_HEIGHT
                        + (ITEM_HEIGHT - tipsView.getLayoutParams().height) / 2;
        tipsView.setTranslationY(tipsViewTranslationY);
    }

    private void initPaints(Context context) {
        // The size and typeface set here are copied into the selected and active paints below, so
        // one fontMetrics fits all three.
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0x80333333);
        textPaint.setTypeface(FontUtils.getTypeface(context));
        textPaint.setTextSize(DensityUtils.dp2px(14f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        fontMetrics = textPaint.getFontMetrics();

        selectedTextPaint = new TextPaint(textPaint);
        selectedTextPaint.setColor(0xff333333);

        activeTextPaint = new TextPaint(textPaint);
        activeTextPaint.setColor(0xfff25c7f);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(DensityUtils.dp2px(4f));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(0xfff25c7f);
    }

    /**
     * itemCenterY is the lower edge of the item's row. The selection line goes half a row above
     * it, at both side margins, and the baseline centres the text's font height within the row
     * above it.
     */
    private void drawItem(Canvas canvas, int itemCenterY, int position) {
        // 画线
        int lineY = itemCenterY - ITEM_HEIGHT / 2;
        if (position == selectedIndex) {
            // 选中，画线
            canvas.drawLine(0, lineY, lineMargin, lineY, linePaint);
            canvas.drawLine(getWidth() - lineMargin, lineY, getWidth(), lineY, linePaint);
        }

        // 画文字
        float baseLine = itemCenterY
                + (-(ITEM_HEIGHT - (fontMetrics.bottom - fontMetrics.top)) / 2 - fontMetrics.bottom);
        // touchIndex, the selection when the drag began, takes the pink paint even when it is also
        // the current selection.
        if (position == touchIndex) {
            // 按下时选中的
            canvas.drawText(items.get(position), getWidth() / 2f, baseLine, activeTextPaint);
        } else if (position == selectedIndex) {
            // 选中
            canvas.drawText(items.get(position), getWidth()/2f, baseLine, selectedTextPaint);
        } else {
            canvas.drawText(items.get(position), getWidth()/2f, baseLine, textPaint);
        }
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public int getSelectItemIndex() {
        return selectedIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The first row drawn is the last index, with its lower edge one row below the top
        // padding. Each later row sits one ITEM_HEIGHT lower, ending with index 0 at the bottom.
        int itemY = getPaddingTop() + ITEM_HEIGHT;
        if (dragging) {
            // 拖动状态 画出所有选项
            if (items == null) return;

            for (int i = items.size() - 1; i >= 0; i--) {
                drawItem(canvas, itemY, i);
                itemY += ITEM_HEIGHT;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height ignores the height spec, so it changes only when items change and the view is
        // measured again.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getPaddingTop() + getPaddingBottom() + getItemCount() * ITEM_HEIGHT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items == null) return false;

        // y is the finger's distance above the bottom of the item area and is negative in the
        // bottom padding. With ITEM_HEIGHT 84 px, y = 200 gives row 200 / 84 = 2, and positions
        // past the top clamp to the last index.
        int centerY = getHeight() - getPaddingBottom();
        float y = centerY - event.getY();
        int pos = BooleanUtils.clamp((int) y / ITEM_HEIGHT, -1, getItemCount() - 1);


        // A drag starts only from a press with y < 0, at or below the bottom padding edge. A
        // disabled view shows a toast instead and takes no further events of that gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN && y < 0) {
            // 开始拖拽 down
            if (isEnabled()) {
                VibrateUtils.vibrate(15);
                touchIndex = selectedIndex;
                dragging = true;
                if (backgroundView != null) {
                    backgroundView.setVisibility(View.VISIBLE);
                }
                invalidate();
                return true;
            } else {
                ToastUtils.show("Please turn off the flashlight and try again.");
                return false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // While the finger is back below the item area, the selection and bubble stay as they
            // were.
            if (y < 0) return true;
            updateTips(pos);

            // 拖拽 移动
            if (selectedIndex != pos) {
                VibrateUtils.vibrate(15);
                selectedIndex = pos;
                invalidate();
                // Index 0 is held back here and reported once on release instead.
                if (selectedIndex != 0 && selectChangeCallback != null) {
                    selectChangeCallback.onCallback(pos, items.get(pos), true);
                }
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // 拖拽 up
            dragging = false;
            if (backgroundView != null) {
                backgroundView.setVisibility(View.GONE);
            }
            if (tipsView != null) {
                tipsView.setVisibility(View.GONE);
            }
            // Reported on every release that ends on index 0, whether or not the selection changed
            // during the drag.
            if (selectedIndex == 0 && selectChangeCallback != null) {
                selectChangeCallback.onCallback(selectedIndex, items.get(selectedIndex), true);
            }

            // confirmCallback gets the final string on every release, changed or not.
            if(confirmCallback != null){
                confirmCallback.onCallback(items.get(selectedIndex));
            }

            invalidate();
            return true;
        }

        return false;
    }

    public void setBackgroundView(View backgroundView) {
        this.backgroundView = backgroundView;
    }

    /**
     * onMeasure, onDraw and onTouchEvent read this list. A null list makes the view zero rows high
     * and makes it ignore touches.
     */
    public void setItemStrings(List<String> items) {
        this.items = items;
    }

    public void setOnConfirmCallback(Callback<String> confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public void setOnSelectChangeCallback(ParamCallback<Integer, String, Boolean> callback) {
        this.selectChangeCallback = callback;
    }

    /**
     * Sets the selection without redrawing. selectChangeCallback is notified with false as its
     * third argument, but only when the index is valid in items.
     */
    public void setSelectItemIndex(int selectIndex) {
        this.selectedIndex = selectIndex;
        if (selectChangeCallback != null && CollectionUtils.isValidIndex(items, selectIndex)) {
            selectChangeCallback.onCallback(selectIndex, items.get(selectIndex), false);
        }
    }

    public void setTvTips(TextView tv) {
        this.tipsView = tv;
    }
}
