package com.norsato.pomelo.filters.photo.utils.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.utils.widget.PageRecyclerView;

/**
 * Pads the first and the last item of a linear list by half the free space around them, so a
 * pager that centres its items can bring the ends to the middle too.
 */
public class PaddingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // A PageRecyclerView pads its ends itself; padding them again would push the first item
        // past the centre.
        if (position == RecyclerView.NO_POSITION || count == 0 || parent instanceof PageRecyclerView) {
            return;
        }
        boolean horizontal = !(parent.getLayoutManager() instanceof LinearLayoutManager)
                || ((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL;
        if (view.getWidth() == 0 && view.getHeight() == 0) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
        int free = horizontal
                ? parent.getWidth() - Math.max(view.getWidth(), view.getMeasuredWidth())
                : parent.getHeight() - Math.max(view.getHeight(), view.getMeasuredHeight());
        int pad = Math.max(0, free / 2);
        if (position == 0) {
            if (horizontal) outRect.left = pad; else outRect.top = pad;
        }
        if (position == count - 1) {
            if (horizontal) outRect.right = pad; else outRect.bottom = pad;
        }
    }
}
