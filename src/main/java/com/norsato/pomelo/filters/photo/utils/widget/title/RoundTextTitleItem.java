/*
 * Title bar item backed by a RoundTextView that is created once and cached; subclasses style it in
 * configure, which runs only on that first creation.
 */
package com.norsato.pomelo.filters.photo.utils.widget.title;

import android.content.Context;

import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;
import com.renvozo.library.util.display.DisplayUtils;

public abstract class RoundTextTitleItem extends TitleItem<RoundTextView> {
    private RoundTextView roundTextView;

    @Override
    public int[] getMargins() {
        // Spacing as margins of 16dp on the sides and 3dp above and below, outside the view, so
        // the rounded background does not reach the bar's edges.
        return new int[]{DisplayUtils.dpToPx(16F), DisplayUtils.dpToPx(3F), DisplayUtils.dpToPx(16F),
                DisplayUtils.dpToPx(3F)};
    }

    @Override
    RoundTextView createView(Context context) {
        if (roundTextView == null) {
            roundTextView = new RoundTextView(context);
            configure(roundTextView);
        }
        return roundTextView;
    }

    protected abstract void configure(RoundTextView textView);
}
