package com.norsato.pomelo.filters.photo.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.a0;

public class ViewStubUtils {
    /**
     * 获取viewStub中的view，如果没有初始化，就会初始化一次。
     *
     * @param viewStub 布局对象
     * @return 如果准备就绪，返回一个view
     */
    public static View getOrInflate(a0 viewStub) {
        // Returns null for a null stub or a null i(). It reuses h() when j() holds and h() is
        // non-null, and inflates otherwise.
        if (viewStub == null) {
            return null;
        }
        if (viewStub.j() && viewStub.h() != null) {
            return viewStub.h();
        }
        if (viewStub.i() == null) {
            return null;
        }
        return viewStub.i().inflate();
    }

    /**
     * 显示viewStub中的布局
     *
     * @param viewStub 布局对象
     */
    public static void show(a0 viewStub) {
        if (viewStub == null) {
            return;
        }
        // Inflates only when the j()/h() check fails. Visibility is set only if h() is non-null
        // afterwards.
        if (!viewStub.j() || viewStub.h() == null) {
            //没初始化，先初始化一次
            if(viewStub.i() != null) {
                viewStub.i().inflate();
            }
        }

        if(viewStub.h() != null) {
            viewStub.h().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏viewStub中的布局
     *
     * @param viewStub 布局对象
     */
    public static void hide(a0 viewStub){
        if (viewStub == null) {
            return;
        }
        if (viewStub.h() != null) {
            viewStub.h().setVisibility(View.GONE);
        }
    }
    public static void makeVisible(a0 viewStub){
        if (viewStub == null) {
            return;
        }
        // Unlike show(), this never inflates. It is a no-op until j() holds and h() is non-null.
        if (!viewStub.j() || viewStub.h() == null) {
            return;
        }
        viewStub.h().setVisibility(View.VISIBLE);
    }

    public static void makeInvisible(a0 viewStub){
        if (viewStub == null) {
            return;
        }
        if (viewStub.h() != null) {
            viewStub.h().setVisibility(View.INVISIBLE);
        }
    }

    public static boolean isShown2(a0 viewStub){
        if (viewStub == null) {
            return false;
        }
        // A view without a parent counts as not shown, whatever j() says.
        if (viewStub.h() == null||viewStub.h().getParent() == null) {
            return false;
        }
        return viewStub.j() && viewStub.h().isShown();
    }

    /**
     * 移除viewStub中的布局
     *
     * @param viewStub 布局对象
     */
    public static void remove(a0 viewStub){
        // Detaches h() from its parent only. The stub itself is left unchanged.
        if (viewStub == null || !viewStub.j() || viewStub.h() == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) viewStub.h().getParent();
        if(parent != null) {
            parent.removeView(viewStub.h());
        }
    }
}
