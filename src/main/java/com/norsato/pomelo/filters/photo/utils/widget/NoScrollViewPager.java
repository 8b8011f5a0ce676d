/*
 * A ViewPager whose paging can be switched off: while canScroll is false, both touch methods
 * return false without calling super, so the pager neither starts nor continues a drag and events
 * stay with the children. Exceptions from ViewPager's touch handling are swallowed by reporting
 * the event as consumed.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    private boolean canScroll = true;

    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Short-circuit means super is not called at all when scrolling is disabled.
            return canScroll && super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return canScroll && super.onTouchEvent(ev);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Takes effect on the next event, so a drag already in progress stops receiving events at
     * once.
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
