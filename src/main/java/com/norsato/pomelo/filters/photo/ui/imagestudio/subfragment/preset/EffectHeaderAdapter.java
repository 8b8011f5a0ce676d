/*
 * Lays out a list of effect entities with group titles drawn above each group. addItemsOfType
 * keeps the passed list as effectList, and attaching to a RecyclerView registers a
 * HeaderDecoration that reads that list through the enclosing adapter. The decoration reserves
 * headerHeight pixels above every item that starts a group, meaning the first item or one whose
 * group differs from the item before it. onDraw then paints a bold title into that gap, chosen by
 * the entity's kind. Headers only reflect lists added through addItemsOfType, since that is the
 * sole place effectList is set.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;
import com.nordadex.apm.trace.BlockTrace;

import java.util.List;

public class EffectHeaderAdapter extends ItemAdapter {
    private List<EffectEntity> effectList;

    public EffectHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    public <T, E extends Class<? extends ItemViewHolder>> void addItemsOfType(List<T> items, E viewHolderType, boolean notifyDataChanged) {
        try {
            BlockTrace.begin(3359);
            super.addItemsOfType(items, viewHolderType, notifyDataChanged);
            // The cast is unchecked, so callers must pass EffectEntity items; the decoration reads
            // whatever list was given here last.
            effectList = (List<EffectEntity>) items;
        } finally {
            BlockTrace.end(3359);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        try {
            BlockTrace.begin(3358);
            super.onAttachedToRecyclerView(recyclerView);
            // A new decoration is added on each attach; it has no state of its own besides paint
            // and height and reads effectList live on every layout and draw.
            recyclerView.addItemDecoration(new HeaderDecoration());
        } finally {
            BlockTrace.end(3358);
        }
    }

    /**
     * Draws a group title above the first entry of each effect group.
     */
    private class HeaderDecoration extends RecyclerView.ItemDecoration {
        /**
         * The gap reserved above a group's first item; drawHeader puts the text baseline 22dp
         * below the gap's top.
         */
        private final int headerHeight = DeviceUtils.dpToPx(35);
        private TextPaint textPaint;

        public HeaderDecoration() {
            textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(DeviceUtils.dpToPx(12));
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setColor(0xFFF25C7F);
        }

        /**
         * Returns false for an index outside effectList, such as a child with no adapter position.
         * It returns true at 0, and otherwise true only when the item and its predecessor are in
         * different groups; for groups A, A, B the headers go at 0 and 2.
         */
        private boolean isHeaderPosition(int position) {
            boolean sameGroup;
            try {
                BlockTrace.begin(3197);
                if (!CollectionUtils.isValidListIndex(effectList, position)) {
                    return false;
                }
                if (position == 0) {
                    return true;
                }
                sameGroup = EffectHelper.isSameGroup(effectList.get(position), effectList.get(position - 1));
            } finally {
                BlockTrace.end(3197);
            }
            // sameGroup is reached only when both early returns were skipped, so it is always
            // assigned here.
            return !sameGroup;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            try {
                BlockTrace.begin(3196);
                int pos = parent.getChildAdapterPosition(view);
                if (isHeaderPosition(pos)) {
                    // The top offset pushes the child down to open the space onDraw paints into;
                    // other items get no offset.
                    outRect.set(0, headerHeight, 0, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            } finally {
                BlockTrace.end(3196);
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            try {
                BlockTrace.begin(3198);
                super.onDraw(c, parent, state);
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    int pos = parent.getChildAdapterPosition(child);
                    if (isHeaderPosition(pos)) {
                        // child.getTop() minus headerHeight is the top of the reserved gap; for a
                        // child top of 200 px and a gap of 105 px the header area starts at 95 px.
                        drawHeader(c, effectList.get(pos), child.getTop() - headerHeight);
                    }
                }
            } finally {
                BlockTrace.end(3198);
            }
        }

        /**
         * Title checks run in order adjustment, HSL, makeup, and otherwise filter, so the first
         * match wins; the text starts at x 0 on the canvas.
         */
        private void drawHeader(Canvas c, EffectEntity effectEntity, int top) {
            try {
                BlockTrace.begin(3199);
                String title;
                if (EffectHelper.isAdjustment(effectEntity)) {
                    title = context.getString(R.string.studio_radio_tune);
                } else if (EffectHelper.isHslEnum(effectEntity.getEffectEnum())) {
                    title = context.getString(R.string.studio_radio_hsl);
                } else if (EffectHelper.isMakeupEffect(effectEntity)) {
                    title = context.getString(R.string.studio_radio_Makeup);
                } else {
                    title = context.getString(R.string.studio_radio_filter);
                }
                c.drawText(title, 0, top + DeviceUtils.dpToPx(22), textPaint);
            } finally {
                BlockTrace.end(3199);
            }
        }
    }
}
