/*
 * Title bar item shown as an icon. It builds an ImageView from a drawable resource once and
 * returns that same view afterwards, which the title bar needs in order to match clicks to items.
 */
package com.norsato.pomelo.filters.photo.utils.widget.title;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.widget.ImageView;

import com.renvozo.library.util.display.DisplayUtils;

/**
 * @Description 带图标标题项
 */
public abstract class ImageTitleItem extends TitleItem<ImageView> {
    private ImageView imageView;

    private int imageResId;

    public ImageTitleItem(int imageResId) {
        this.imageResId = imageResId;
    }

    @Override
    public int[] getMargins() {
        // No margins; spacing comes from the view's own padding.
        return new int[]{0, 0, 0, 0};
    }

    @Override
    public ImageView createView(Context context) {
        if (imageView == null) {
            imageView = new ImageView(context);
            TypedValue typedValue = new TypedValue();
            // resourceId is still 0 on a fresh TypedValue, so the action-bar item background is
            // resolved from the theme itself.
            TypedArray a = context.getTheme().obtainStyledAttributes(typedValue.resourceId, new int[]{android.R.attr.actionBarItemBackground});
            imageView.setBackground(a.getDrawable(0));
            a.recycle();

            // 16dp of horizontal and 3dp of vertical padding widen the clickable bounds around the
            // icon.
            imageView.setPadding(DisplayUtils.dpToPx(16F), DisplayUtils.dpToPx(3F), DisplayUtils.dpToPx(16F),
                    DisplayUtils.dpToPx(3F));

            imageView.setImageResource(imageResId);
        }
        return imageView;
    }
}
