/*
 * A RecyclerView that blocks its parent from intercepting touches on a down event and while moves
 * are at least as horizontal as vertical, and lets the parent intercept once a move becomes mostly
 * vertical. Each move is compared with the stored down point. Coordinates are reset on up or
 * cancel, and the superclass still makes this view's own interception decision.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class FixTouchRecyclerView extends RecyclerView {

    private float downX = 0;
    private float downY = 0;

    private float moveX = 0;
    private float moveY = 0;

    public FixTouchRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public FixTouchRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixTouchRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            //获取按下时坐标
            downX = e.getX();
            downY = e.getY();
            //设置请求 不允许父类拦截事件
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            //获取移动时坐标
            moveX = e.getX();
            moveY = e.getY();

            //若 横向移动距离 >= y轴移动距离
            if (Math.abs(moveX - downX) >= Math.abs(moveY - downY)) {
                //请求 不允许父类拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
            } else {
                //请求 允许父类拦截事件
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            //重置(reset)全部坐标
            downX = 0;
            downY = 0;
            moveX = 0;
            moveY = 0;
        }
        return super.onInterceptTouchEvent(e);//最后交给系统去处理吧
    }
}
