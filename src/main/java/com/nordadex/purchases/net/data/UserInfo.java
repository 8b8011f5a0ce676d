/*
 * Server result with public user fields; needSubmitProductInfo and effectVersion are plain ints
 * with no checks applied.
 */
package com.nordadex.purchases.net.data;

import app.net.result.ServerResult;

/**
 * UnifiedAPI, user data
 */

public class UserInfo extends ServerResult {


    /**
     * needSubmitProductInfo : 1:需要提交，0：不需要提交
     * effectVersion : 控制是否在切换账号后恢复权益，0：不恢复，1：切换账号后会恢复权益
     */

    public String appUserId;
    public String server;
    public int needSubmitProductInfo;
    public int effectVersion;
}
