/*
 * Adapter that, once attached, lays its items out in a three-column grid. Positions 0 to 2 each
 * fill a whole row, and later positions take one column each. HeaderDecoration pads the top of
 * item 0, leaves a double gap under item 2 and draws an "Albums" heading inside it, and gives the
 * later items side margins by column. The span rule and the decoration both hard-code the first
 * three positions, so they must change together.
 */
package com.norsato.pomelo.filters.photo.ui.album.bucket;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.nordadex.apm.trace.BlockTrace;

public class BucketGridLayout extends ItemAdapter {

    public BucketGridLayout(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        try {
            BlockTrace.enter(906);
            super.onAttachedToRecyclerView(recyclerView);
            // Three spans: getSpanSize returns 3 for a full-width row and 1 for a single column.
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    try {
                        BlockTrace.enter(908);
                        // 前三项（特殊相册）占满一行
                        if (position >= 3) {
                            return 1;
                        } else {
                            return 3;
                        }
                    } finally {
                        BlockTrace.exit(908);
                    }
                }
            });
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(new HeaderDecoration());
        } finally {
            BlockTrace.exit(906);
        }
    }

    /**
     * Pixel sizes are computed once per decoration from dp values: 15dp at the sides and 30dp as
     * the vertical unit.
     */
    class HeaderDecoration extends RecyclerView.ItemDecoration {
        private int sideSpacing = DeviceUtils.dpToPx(15.0F);
        private int topSpacing = DeviceUtils.dpToPx(30.0F);
        private TextPaint headerPaint;

        HeaderDecoration() {
            headerPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            headerPaint.setTypeface(Typeface.DEFAULT_BOLD);
            headerPaint.setColor(0xff808080);
            headerPaint.setTextSize(DeviceUtils.dpToPx(14.0F));
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            try {
                BlockTrace.enter(905);
                super.getItemOffsets(outRect, view, parent, state);
                // NO_POSITION is -1, which lands in the pos < 3 branch and gets zero top and
                // bottom offsets.
                int pos = parent.getChildAdapterPosition(view);
                if (pos < 3) {
                    if (pos == 0) {
                        outRect.top = topSpacing;
                        outRect.bottom = 0;
                    } else if (pos == 2) {
                        outRect.top = 0;
                        // Twice the vertical unit, 60dp, makes the band that onDraw writes the
                        // heading into.
                        outRect.bottom = topSpacing * 2;
                    } else {
                        outRect.top = 0;
                        outRect.bottom = 0;
                    }
                } else {
                    // Items 0 to 2 fill three whole rows, so item 3 starts a new row and pos % 3
                    // gives the column. Positions 3, 6 and 9 are left, 4 and 7 are middle, and 5
                    // and 8 are right.
                    if (pos % 3 == 0) {
                        outRect.left = sideSpacing;
                        // Outer edges get the full side spacing and inner edges get half, so two
                        // neighbours together leave one full spacing. With an odd pixel value the
                        // integer halving drops a pixel: 45 / 2 = 22.
                        outRect.right = sideSpacing / 2;
                    } else if (pos % 3 == 1) {
                        outRect.left = sideSpacing / 2;
                        outRect.right = sideSpacing / 2;
                    } else {
                        outRect.left = sideSpacing / 2;
                        outRect.right = sideSpacing;
                    }
                }
            } finally {
                BlockTrace.exit(905);
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            try {
                BlockTrace.enter(904);
                super.onDraw(c, parent, state);
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View view = parent.getChildAt(i);
                    int pos = parent.getChildAdapterPosition(view);
                    if (pos == 2) {
                        // The decorated bottom includes item 2's 60dp bottom offset, so a baseline
                        // 10dp above it puts the text near the lower edge of that band.
                        int bottom = parent.getLayoutManager().getDecoratedBottom(view);
                        c.drawText("Albums", sideSpacing, bottom - topSpacing / 3f, headerPaint);
                        // Only attached children are scanned, so the heading is drawn only while
                        // item 2 is laid out on screen.
                        break;
                    }
                }
            } finally {
                BlockTrace.exit(904);
            }
        }
    }
}
