/*
 * One click listener shared by all item views in an XTitleBar; it passes the clicked view to
 * onChildClick, which finds the owning item.
 */
package com.norsato.pomelo.filters.photo.utils.widget.title;

import android.view.View;

/**
 * @Description 标题项目点击事件
 */
public final class TitleClickListener implements View.OnClickListener {
    public final XTitleBar titleBar;

    public TitleClickListener(XTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public final void onClick(View v) {
        titleBar.onChildClick(v);
    }
}
