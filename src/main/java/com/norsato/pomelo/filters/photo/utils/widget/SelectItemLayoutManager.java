/*
 * Lays items in a horizontal row and checks each scroll step for item centers crossing centerX,
 * calling VibratorUtils.vibrate(15) for each crossing. When a step would carry the first item's
 * center right past centerX, or the last item's center left past it, children are offset directly
 * instead of through the normal scroll. setScrollEnabled turns horizontal scrolling off and on.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.VibratorUtils;

public class SelectItemLayoutManager extends LinearLayoutManager {

    //是否允许滚动
    private boolean scrollEnabled = true;
    private int anchorPosition;
    private boolean firstLayout = true;
    /**
     * Public and mutable; defaults to half of DeviceUtils.getScreenShortSideDefault().
     */
    public int centerX = DeviceUtils.getScreenShortSideDefault() / 2;

    public SelectItemLayoutManager(Context context) {
        super(context, RecyclerView.HORIZONTAL, false);
    }


    public void setScrollEnabled(boolean flag) {
        scrollEnabled = flag;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (firstLayout) {
            firstLayout = false;
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = getItemCount();
        int start = findFirstVisibleItemPosition();
        int end = findLastVisibleItemPosition();
        if (start != RecyclerView.NO_POSITION && end != RecyclerView.NO_POSITION) {
            for (int i = start; i <= end; i++) {
                View view = findViewByPosition(i);
                if (view ==null)continue;
                int l = (view.getLeft() + view.getRight()) / 2;
                // After the step a child's center sits at l - dx. Example: centerX 540, l 560 and
                // dx 30 give 530, a crossing, so it vibrates.
                if (l < centerX && l - dx > centerX) {
                    VibratorUtils.vibrate(15);
                } else if (l > centerX && l - dx < centerX) {
                    VibratorUtils.vibrate(15);
                }
            }
        }
        boolean isEdge = false;
        // Only one end is tested: when position 0 is visible, the last-item check is skipped.
        if (start == 0) {
            View child = findViewByPosition(0);
            // Example: a first center at 540 with centerX 540 and dx -20 moves to 560, past the
            // line, so this is an edge step.
            if ((child.getLeft() + child.getRight()) / 2 - dx > centerX) {
                isEdge = true;
            }
        } else if (end == count - 1) {
            View child = findViewByPosition(end);
            if (child != null && (child.getLeft() + child.getRight()) / 2 - dx < centerX) {
                isEdge = true;
            }
        }
        // The step is handed to offsetChildrenHorizontal with the opposite sign, and 0 is reported as consumed.
        if (isEdge) {
            offsetChildrenHorizontal(-dx);
            return 0;
        } else {
            return super.scrollHorizontallyBy(dx, recycler, state);
        }
    }

    @Override
    public void onScrollStateChanged(int position) {
        super.onScrollStateChanged(position);

    }
}
