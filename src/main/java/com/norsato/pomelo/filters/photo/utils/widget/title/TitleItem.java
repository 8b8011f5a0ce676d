package com.norsato.pomelo.filters.photo.utils.widget.title;

import android.content.Context;
import android.view.View;

/**
 * @Description 标题项目(可点击)
 */
public abstract class TitleItem<T extends View> {

    /**
     * 点击事件
     */
    public abstract void onItemClick(View v);

    /**
     * 创建或获取视图
     *
     * @param context 上下文
     */
    abstract T createView(Context context);

    /**
     * 获取外边距
     */
    public abstract int[] getMargins();
}
