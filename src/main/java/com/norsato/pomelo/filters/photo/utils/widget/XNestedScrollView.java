/*
 * A NestedScrollView with two optional hooks, each holding a single listener. Every change in
 * scroll offset is passed on once the base class has handled it. Every ACTION_MOVE touch is
 * reported as a user drag before normal touch handling runs, so scrolling behaves as usual. Each
 * setter replaces the previous listener, and passing null turns that callback off.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class XNestedScrollView extends NestedScrollView {

    public XNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public XNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 将滚动变化转发给监听器
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) {
            // The listener gets the same current and previous offsets, in pixels, that the base
            // class received.
            scrollListener.onScrollChanged(x, y, oldx, oldy);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Fires on every move event, so one drag reports many times; down and up events are not
        // reported.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            //正在拖拽
            if (dragListener != null) {
                dragListener.onUserDrag();
            }
        }
        return super.onTouchEvent(ev);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setOnUserDragListener(OnUserDragListener dragListener) {
        this.dragListener = dragListener;
    }

    private OnScrollChangeListener scrollListener;
    private OnUserDragListener dragListener;

    //当前滑动的距离
    public interface OnScrollChangeListener {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

    //用户拖拽的事件
    public interface OnUserDragListener {
        void onUserDrag();
    }
}
