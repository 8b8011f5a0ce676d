package com.norsato.pomelo.filters.photo.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewStubProxy;

public class ViewStubUtils {
    /**
     * 获取viewStub中的view，如果没有初始化，就会初始化一次。
     *
     * @param viewStub 布局对象
     * @return 如果准备就绪，返回一个view
     */
    public static View getOrInflate(ViewStubProxy viewStub) {
        // Returns null for a null stub or a null getViewStub(). It reuses getRoot() when isInflated() holds and getRoot() is
        // non-null, and inflates otherwise.
        if (viewStub == null) {
            return null;
        }
        if (viewStub.isInflated() && viewStub.getRoot() != null) {
            return viewStub.getRoot();
        }
        if (viewStub.getViewStub() == null) {
            return null;
        }
        return viewStub.getViewStub().inflate();
    }

    /**
     * 显示viewStub中的布局
     *
     * @param viewStub 布局对象
     */
    public static void show(ViewStubProxy viewStub) {
        if (viewStub == null) {
            return;
        }
        // Inflates only when the isInflated()/getRoot() check fails. Visibility is set only if getRoot() is non-null
        // afterwards.
        if (!viewStub.isInflated() || viewStub.getRoot() == null) {
            //没初始化，先初始化一次
            if(viewStub.getViewStub() != null) {
                viewStub.getViewStub().inflate();
            }
        }

        if(viewStub.getRoot() != null) {
            viewStub.getRoot().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏viewStub中的布局
     *
     * @param viewStub 布局对象
     */
    public static void hide(ViewStubProxy viewStub){
        if (viewStub == null) {
            return;
        }
        if (viewStub.getRoot() != null) {
            viewStub.getRoot().setVisibility(View.GONE);
        }
    }
    public static void makeVisible(ViewStubProxy viewStub){
        if (viewStub == null) {
            return;
        }
        // Unlike show(), this never inflates. It is a no-op until j() holds and h() is non-null.
        if (!viewStub.isInflated() || viewStub.getRoot() == null) {
            return;
        }
        viewStub.getRoot().setVisibility(View.VISIBLE);
    }

    public static void makeInvisible(ViewStubProxy viewStub){
        if (viewStub == null) {
            return;
        }
        if (viewStub.getRoot() != null) {
            viewStub.getRoot().setVisibility(View.INVISIBLE);
        }
    }

    public static boolean isShown(ViewStubProxy viewStub){
        if (viewStub == null) {
            return false;
        }
        // A view without a parent counts as not shown, whatever j() says.
        if (viewStub.getRoot() == null||viewStub.getRoot().getParent() == null) {
            return false;
        }
        return viewStub.isInflated() && viewStub.getRoot().isShown();
    }

    /**
     * 移除viewStub中的布局
     *
     * @param viewStub 布局对象
     */
    public static void remove(ViewStubProxy viewStub){
        // Detaches h() from its parent only. The stub itself is left unchanged.
        if (viewStub == null || !viewStub.isInflated() || viewStub.getRoot() == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) viewStub.getRoot().getParent();
        if(parent != null) {
            parent.removeView(viewStub.getRoot());
        }
    }
}
