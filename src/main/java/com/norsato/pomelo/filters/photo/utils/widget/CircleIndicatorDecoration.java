/*
 * Reserves a gap after the first item of a RecyclerView and draws a small grey dot in that gap,
 * above the items. getItemOffsets creates the gap, and onDrawOver places the dot from the position
 * of the second item, so both depend on the same spacing value.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.utils.DeviceUtils;

public class CircleIndicatorDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;
    private int spacing, itemWidth, height;

    public CircleIndicatorDecoration(int spacing, int itemWidth, int height) {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setColor(0xFFCDCDCD);
        this.paint.setStrokeWidth(DeviceUtils.dpToPx(1.0f));
        this.spacing = spacing;
        this.itemWidth = itemWidth;
        this.height = height;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only position 0 gets a right offset of spacing; every other item keeps zero offsets.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.set(0, 0, spacing, 0);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) return;

        // Null when item 1 is not laid out, for example when it is scrolled off screen, and then
        // no dot is drawn. Example: spacing 20, itemWidth 10 and item 1 left at 300 give a dot
        // centre x of 285.
        View child = layoutManager.findViewByPosition(1);
        if (child == null) return;
        // Dot centered in the gap between the first and second item
        c.drawCircle(child.getLeft() - (spacing + itemWidth) / 2F, height / 2F, DeviceUtils.dpToPx(2.5f), paint);
    }
}
