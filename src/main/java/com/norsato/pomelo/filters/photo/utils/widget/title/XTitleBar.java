/*
 * Title bar layout with a centered bold title, a 1-pixel divider along the bottom and any number
 * of TitleItem views placed by gravity. Each item view is obtained through createView and wired to
 * one shared TitleClickListener. On a click, dispatchItemClick calls createView again on every
 * item and compares by identity, so items must return the same cached view each time. XML
 * attributes set the title text and divider visibility. After inflation the bar sets its height to
 * 48dp, plus the status bar height on tall screens.
 */
package com.norsato.pomelo.filters.photo.utils.widget.title;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioLayoutSizes;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.StatusBarUtil;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.nordadex.apm.trace.BlockTrace;
import com.renvozo.library.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class XTitleBar extends FrameLayout {
    private View dividerView;
    private TextView titleView;
    /**
     * Items in the order they were added; also used to find which item owns a clicked view.
     */
    private List<TitleItem> items = new ArrayList<>();
    private String title = "";
    private boolean dividerVisible;
    private int dividerColor;
    private View.OnClickListener itemClickListener = new TitleClickListener(this);

    public XTitleBar(Context context) {
        this(context, null);
    }

    public XTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only XML inflation supplies attrs; a bar created in code keeps the field defaults, an
        // empty title and a hidden divider, because dividerVisible starts false.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.x1);
            title = ta.getString(R.styleable.x1_title_text);
            // When inflated from XML without this attribute, the divider is visible.
            dividerVisible = ta.getBoolean(R.styleable.x1_title_dividerVisible, true);
            dividerColor = ta.getColor(R.styleable.x1_title_dividerColor, 0xFFF25C7F);
            ta.recycle();
        }
        // The children must exist before refreshContent, which uses both of them.
        createChildViews();
        refreshContent();
    }

    private void refreshContent() {
        try {
            BlockTrace.begin(6014);
            dividerView.setVisibility(dividerVisible ? VISIBLE : GONE);
            titleView.setText(title);
        } finally {
            BlockTrace.end(6014);
        }
    }

    private void createChildViews() {
        try {
            BlockTrace.begin(6015);
            //创建标题
            titleView = new TextView(getContext());
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
            // Centered in the frame regardless of the items, which sit in their own gravity
            // positions.
            titleView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextColor(0xFF000000);
            addView(titleView);
            //创建分割线
            dividerView = new View(getContext());
            dividerView.setBackgroundColor(getResources().getColor(R.color.line));
            // 1 pixel high, not 1dp, and pinned to the bottom edge.
            dividerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
            addView(dividerView);
        } finally {
            BlockTrace.end(6015);
        }
    }

    /**
     * 分发点击事件
     */
    private void dispatchItemClick(View v) {
        // createView on an existing item returns its cached view, so comparing references finds
        // the owner of v; only the first match is notified.
        try {
            BlockTrace.begin(6021);
            for (TitleItem item : items) {
                if (item.createView(getContext()) == v) {
                    item.onItemClick(v);
                    break;
                }
            }
        } finally {
            BlockTrace.end(6021);
        }
    }

    /**
     * 添加标题项目
     */
    public XTitleBar addItem(TitleItem item) {
        try {
            BlockTrace.begin(6020);
            // Default placement: right edge, vertically centered.
            return addItemWithGravity(item, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } finally {
            BlockTrace.end(6020);
        }
    }

    /**
     * An item is added only once. If its view already has a parent, the item is skipped and not
     * recorded either. margins is read as left, top, right, bottom and needs four entries; null
     * means no margins. Returns this for chaining.
     */
    public XTitleBar addItemWithGravity(TitleItem item, int gravity) {
        try {
            BlockTrace.begin(6020);
            if (item != null) {
                if (!items.contains(item)) {
                    View v = item.createView(getContext());
                    if (v != null && v.getParent() == null) {
                        items.add(item);
                        v.setOnClickListener(itemClickListener);//将点击事件代理到一个listener中处理
                        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
                        int[] margins = item.getMargins();
                        if (margins != null) {
                            layoutParams.setMargins(margins[0], margins[1], margins[2], margins[3]);
                        }
                        addView(v, layoutParams);
                    }
                }
            }
        } finally {
            BlockTrace.end(6020);
        }
        return this;
    }

    /**
     * Called by TitleClickListener for each click on an item view.
     */
    public void onChildClick(View v) {
        dispatchItemClick(v);
    }

    /**
     * 移除标题项目
     */
    public XTitleBar removeItem(TitleItem item) {
        try {
            BlockTrace.begin(6019);
            if (item != null) {
                items.remove(item);
                // createView returns the item's cached view, so the child added earlier is the one
                // removed, and only when this bar is its parent.
                View v = item.createView(getContext());
                if (v != null && v.getParent() == this) {
                    removeView(v);
                }
            }
        } finally {
            BlockTrace.end(6019);
        }
        return this;
    }

    /**
     * 设置分隔线可见性
     */
    public XTitleBar setDividerVisible(boolean visible) {
        try {
            BlockTrace.begin(6018);
            dividerVisible = visible;
            if (dividerView != null) {
                dividerView.setVisibility(visible ? VISIBLE : GONE);
            }
        } finally {
            BlockTrace.end(6018);
        }
        return this;
    }

    /**
     * 设置标题
     */
    public XTitleBar setTitle(String title) {
        try {
            BlockTrace.begin(6017);
            this.title = title;
            // A null or empty title updates the field but leaves the displayed text unchanged.
            if (titleView != null && !TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
        } finally {
            BlockTrace.end(6017);
        }
        return this;
    }

    @Override
    protected void onFinishInflate() {
        try {
            BlockTrace.begin(6016);
            super.onFinishInflate();
            // Runs only for bars inflated from XML; on tall screens top padding is applied here,
            // and the height set below adds the status bar height to match.
            if (ImageStudioLayoutSizes.isTallScreen()) {
                StatusBarUtil.applyTopPadding(this);
            }

            // The height is set once, in a pre-draw listener that removes itself, after the first
            // layout pass and before the first draw.
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    try {
                        BlockTrace.begin(6022);
                        getViewTreeObserver().removeOnPreDrawListener(this);
                        if (ImageStudioLayoutSizes.isTallScreen()) {
                            // Total height = status bar height + 48dp; for example, at density 3 a
                            // 72px status bar plus 144px gives 216px.
                            ViewUtils.setHeight(XTitleBar.this, StatusBarUtil.getStatusBarHeight(BaseApplication.getApplication()) + DeviceUtils.dpToPx(48f));
                        } else {
                            ViewUtils.setHeight(XTitleBar.this, DeviceUtils.dpToPx(48f));
                        }
                    } finally {
                        BlockTrace.end(6022);
                    }

                    // Returning false cancels this draw pass, so the frame is drawn again at the
                    // new height.
                    return false;
                }
            });
        } finally {
            BlockTrace.end(6016);
        }
    }
}
