/*
 * Builds and shows a list of tappable rows in a dialog pinned to the bottom-left of the screen. A
 * caller gets an instance from create, which inflates the layout and builds the Dialog at once.
 * The add methods then record Item entries, and show turns each entry into a row plus divider
 * inside the content layout and attaches the dismiss listener. A row tap sets itemClicked, calls
 * that row's listener with its 1-based position and dismisses. On dismiss, the optional dismiss
 * action runs only when no row was tapped.
 */
package com.norsato.pomelo.filters.photo.ui.share.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.nordadex.apm.core.trace.MethodTrace;

import java.util.ArrayList;
import java.util.List;

public class BottomSheet {
    /**
     * Entries in the order they were added. The list stays null until the first add, and
     * populateItems treats that as nothing to render.
     */
    private List<Item> items;
    private Dialog dialog;
    private Context context;
    private LinearLayout content;
    /**
     * Runs when the dialog closes without a row tap, for example on back press or a touch outside.
     */
    private Runnable dismissAction;
    /**
     * Set by a row tap before the dialog is dismissed, so handleDismiss can tell a pick apart from
     * a plain cancel.
     */
    private boolean itemClicked;

    /**
     * Private so that instances come only from create, which builds dialog and content before any
     * setter or show uses them.
     */
    private BottomSheet(Context context) {
        this.context = context;
    }

    private void addEntry(Item item) {
        try {
            MethodTrace.begin(2152);
            if (items == null) {
                items = new ArrayList<>();
            }
            items.add(item);
        } finally {
            MethodTrace.end(2152);
        }
    }

    public static BottomSheet create(Context context) {
        try {
            MethodTrace.begin(2145);
            // initDialog returns this, so the caller receives a sheet whose dialog and content
            // view already exist.
            return new BottomSheet(context).initDialog();
        } finally {
            MethodTrace.end(2145);
        }
    }

    private void handleDismiss(DialogInterface dialogInterface) {
        try {
            MethodTrace.begin(2154);
            // A tapped row suppresses the action, and a missing action leaves nothing to run.
            if (!itemClicked && dismissAction != null) {
                dismissAction.run();
            }
        } finally {
            MethodTrace.end(2154);
        }
    }

    private void populateItems() {
        try {
            MethodTrace.begin(2151);
            // With no entries the dialog still shows, holding only the inflated layout.
            if (items == null || items.size() <= 0) {
                return;
            }

            // Counting from 1 makes positions 1-based. With three items, taps report 1, 2 and 3,
            // while the entries are read at indexes 0, 1 and 2.
            for (int i = 1, size = items.size(); i <= size; ++i) {
                final Item item = items.get(i - 1);
                final String text = item.text;
                final OnItemClickListener listener = item.listener;
                final int position;
                // Copied into a final local so the anonymous click listener below can capture it.
                position = i;

                TextView itemTextView = new TextView(context);
                itemTextView.setText(text);
                itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.style.textSize);
                itemTextView.setTypeface(item.style.typeface);
                itemTextView.setGravity(Gravity.CENTER_VERTICAL);
                itemTextView.setPadding(DeviceUtils.dpToPx(22), 0, DeviceUtils.dpToPx(22), 0);
                // setCompoundDrawables draws with the bounds already on the drawable, so they are
                // set here to its minimum width and height. The icon goes in the end (right) slot.
                if (item.style.drawable != null) {
                    Drawable drawable = item.style.drawable;
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    itemTextView.setCompoundDrawables(null, null, drawable, null);
                    itemTextView.setCompoundDrawablePadding(DeviceUtils.dpToPx(24));
                }
                int height = DeviceUtils.convertDpToPx(context, 57);

                // Resolves the theme's selectableItemBackground so rows show press feedback. The
                // TypedArray is recycled once it has been read.
                int[] attrs = new int[]{android.R.attr.selectableItemBackground};
                TypedArray ta = context.getTheme().obtainStyledAttributes(attrs);
                if (ta != null) {
                    itemTextView.setBackground(ta.getDrawable(0));
                    ta.recycle();
                }

                itemTextView.setTextColor(item.style.textColor);
                // Each row is full width (-1 is MATCH_PARENT) and a fixed 57dp tall.
                itemTextView.setLayoutParams(new LinearLayout.LayoutParams(-1, height));
                itemTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            MethodTrace.begin(2168);
                            // Set before dismiss so that the dismiss callback finds it true and
                            // skips dismissAction.
                            itemClicked = true;
                            listener.onItemClick(position);
                            dialog.dismiss();
                        } finally {
                            MethodTrace.end(2168);
                        }
                    }
                });
                // This comes after setOnClickListener because that call makes the view clickable
                // again. A disabled row stays visible at half opacity but ignores taps.
                if (!item.enabled) {
                    itemTextView.setClickable(false);
                    itemTextView.setAlpha(0.5f);
                }
                content.addView(itemTextView);
                // Divider line
                View viewLine = new View(context);
                // A 0.5dp divider follows every row, the last one included.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(0.5f));
                viewLine.setLayoutParams(layoutParams);
                viewLine.setBackgroundColor(0xffECECEC);
                content.addView(viewLine);
            }
        } finally {
            MethodTrace.end(2151);
        }
    }

    public BottomSheet addItem(String text, OnItemClickListener clickListener) {
        try {
            MethodTrace.begin(2150);
            // Plain items get a default ItemStyle and are always enabled.
            addStyledItem(text, new ItemStyle(), clickListener);
        } finally {
            MethodTrace.end(2150);
        }
        return this;
    }

    /**
     * Uses the same default style as addItem, but the caller chooses whether the row accepts taps.
     */
    public BottomSheet addItemEnabled(String text, OnItemClickListener clickListener, boolean enabled) {
        try {
            MethodTrace.begin(2150);
            addEntry(new Item(text, new ItemStyle(), clickListener, enabled));
        } finally {
            MethodTrace.end(2150);
        }
        return this;
    }

    public BottomSheet addStyledItem(String text, ItemStyle style, OnItemClickListener clickListener) {
        try {
            MethodTrace.begin(2150);
            addEntry(new Item(text, style, clickListener, true));
        } finally {
            MethodTrace.end(2150);
        }
        return this;
    }

    public BottomSheet addStyledItemEnabled(String text, ItemStyle style, OnItemClickListener clickListener, boolean enabled) {
        try {
            MethodTrace.begin(2150);
            addEntry(new Item(text, style, clickListener, enabled));
        } finally {
            MethodTrace.end(2150);
        }
        return this;
    }

    /**
     * Calling this again replaces dialog and content with new instances. Settings made on the old
     * dialog do not carry over.
     */
    public BottomSheet initDialog() {
        try {
            MethodTrace.begin(2147);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_sheet, null);
            // Width is at least the screen's short side, so the sheet keeps the same minimum width
            // in either orientation.
            view.setMinimumWidth(DeviceUtils.getScreenShortSideDefault());
            content = view.findViewById(R.id.ll_content);

            dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
            dialog.setContentView(view);//填充弹窗的布局
            Window window = dialog.getWindow();
            //获得弹窗的显示参数
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            // Together with LEFT|BOTTOM gravity, zero x and y offsets place the window flush in
            // the bottom-left corner.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.x = 0;
            layoutParams.y = 0;
            window.setAttributes(layoutParams);
            //设置弹窗点击以外可以取消
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        } finally {
            MethodTrace.end(2147);
        }
        return this;
    }

    /**
     * Public so that the separate DismissListener class can reach handleDismiss.
     */
    public void onDismiss(DialogInterface dialogInterface) {
        handleDismiss(dialogInterface);
    }

    /**
     * Can be called before or after show, because handleDismiss reads the field only when the
     * dialog closes.
     */
    public BottomSheet setDismissAction(Runnable dismissAction) {
        try {
            MethodTrace.begin(2146);
            this.dismissAction = dismissAction;
        } finally {
            MethodTrace.end(2146);
        }
        return this;
    }

    /**
     * Overrides the true value set in initDialog. The call needs the dialog that create built.
     */
    public BottomSheet setCancelable(boolean flag) {
        try {
            MethodTrace.begin(2148);
            dialog.setCancelable(flag);
        } finally {
            MethodTrace.end(2148);
        }
        return this;
    }

    public BottomSheet setCanceledOnTouchOutside(boolean flag) {
        try {
            MethodTrace.begin(2149);
            dialog.setCanceledOnTouchOutside(flag);
        } finally {
            MethodTrace.end(2149);
        }
        return this;
    }

    public void show() {
        try {
            MethodTrace.begin(2153);
            // Rows are built only here, so every add call must come before show to be rendered.
            populateItems();
            // Wraps this sheet so that a close by any path, whether a tap, back press or outside
            // touch, reaches handleDismiss.
            dialog.setOnDismissListener(new DismissListener(this));
            dialog.show();
        } finally {
            MethodTrace.end(2153);
        }
    }

    /**
     * One recorded row. Its fields are package-private so that populateItems can read them
     * directly.
     */
    public static class Item {
        public Item(String text, ItemStyle style, OnItemClickListener listener, boolean enabled) {
            this.text = text;
            this.style = style;
            this.listener = listener;
            this.enabled = enabled;
        }

        String text;
        ItemStyle style;
        OnItemClickListener listener;
        boolean enabled = true;

        public ItemStyle getStyle() {
            try {
                MethodTrace.begin(2166);
                return style;
            } finally {
                MethodTrace.end(2166);
            }
        }

        /**
         * Changing the style after show does not alter rows that were already built.
         */
        public void setStyle(ItemStyle style) {
            try {
                MethodTrace.begin(2167);
                this.style = style;
            } finally {
                MethodTrace.end(2167);
            }
        }
    }

    /**
     * Appearance of a single row. textSize is read as dp, because populateItems applies it with
     * COMPLEX_UNIT_DIP.
     */
    public static class ItemStyle {

        private int textColor;
        private int textSize;
        private Typeface typeface;
        private Drawable drawable;

        public ItemStyle() {
            this(Color.BLACK);
        }

        public ItemStyle(int textColor) {
            this(textColor, DEFAULT_GRAVITY);
        }

        public ItemStyle(int textColor, int textSize) {
            // Defaults the typeface to the normal style.
            this(textColor, textSize, Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        public ItemStyle(int textColor, int textSize, Typeface typeface) {
            this.textColor = textColor;
            this.textSize = textSize;
            this.typeface = typeface;
        }

        /**
         * This form leaves typeface null and adds a drawable that populateItems shows at the row's
         * end.
         */
        public ItemStyle(int textColor, int textSize, Drawable drawable) {
            this.textColor = textColor;
            this.textSize = textSize;
            this.drawable = drawable;
        }

        public ItemStyle(Drawable drawable) {
            this(Color.BLACK, DEFAULT_GRAVITY, drawable);
        }

        public int getTextColor() {
            try {
                MethodTrace.begin(2159);
                return textColor;
            } finally {
                MethodTrace.end(2159);
            }
        }

        public int getTextSize() {
            try {
                MethodTrace.begin(2161);
                return textSize;
            } finally {
                MethodTrace.end(2161);
            }
        }

        public Typeface getTypeface() {
            try {
                MethodTrace.begin(2157);
                return typeface;
            } finally {
                MethodTrace.end(2157);
            }
        }

        public void setTextColor(int textColor) {
            try {
                MethodTrace.begin(2160);
                this.textColor = textColor;
            } finally {
                MethodTrace.end(2160);
            }
        }

        public void setTextSize(int textSize) {
            try {
                MethodTrace.begin(2162);
                this.textSize = textSize;
            } finally {
                MethodTrace.end(2162);
            }
        }

        public void setTypeface(Typeface typeface) {
            try {
                MethodTrace.begin(2158);
                this.typeface = typeface;
            } finally {
                MethodTrace.end(2158);
            }
        }

        public static final int DEFAULT_GRAVITY = 17;
    }

    /**
     * Receives the 1-based position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
