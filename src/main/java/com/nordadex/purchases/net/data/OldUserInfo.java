/*
 * Response model that adds a user id, a needSubmitProductInfo flag and a public server field to
 * BaseMTGResponseModel. Each accessor only reads or writes its field, wrapped in a BlockTrace
 * begin/end pair whose end runs in finally.
 */
package com.nordadex.purchases.net.data;

import com.nordadex.apm.trace.BlockTrace;

/**
 * MTG, User Information
 */

public class OldUserInfo extends BaseMTGResponseModel {

    private String appUserId;
    private int needSubmitProductInfo;
    public String server;//对应的服务器

    /**
     * Each accessor uses its own trace id, so reads and writes of the two fields are traced as
     * distinct blocks.
     */
    public String getAppUserId() {
        try {
            BlockTrace.begin(7273);
            return appUserId;
        } finally {
            BlockTrace.end(7273);
        }
    }

    public int getNeedSubmitProductInfo() {
        try {
            BlockTrace.begin(7275);
            return needSubmitProductInfo;
        } finally {
            BlockTrace.end(7275);
        }
    }

    public void setAppUserId(String appUserId) {
        try {
            BlockTrace.begin(7274);
            this.appUserId = appUserId;
        } finally {
            BlockTrace.end(7274);
        }
    }

    public void setNeedSubmitProductInfo(int needSubmitProductInfo) {
        try {
            BlockTrace.begin(7276);
            this.needSubmitProductInfo = needSubmitProductInfo;
        } finally {
            BlockTrace.end(7276);
        }
    }
}
