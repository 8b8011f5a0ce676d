/*
 * Lets an activity supply its own page name. ActivityPageResolver checks this first when bit 0x01
 * is set.
 */
package com.renvozo.library.sdk;

import androidx.annotation.NonNull;

import com.renvozo.library.a.s.lifecycle.ActivityPageProvider;

/**
 * Activity页面命名接口
 * <p>接入方可通过此接口实现页面命名</p>
 *
 */
public interface PageNamed extends ActivityPageProvider {

    @NonNull
    String getPageName();

}
