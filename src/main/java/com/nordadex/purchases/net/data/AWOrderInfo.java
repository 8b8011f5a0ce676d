/*
 * Server result that adds one public field, awTransId, to ServerResult.
 */
package com.nordadex.purchases.net.data;

import app.net.result.ServerResult;

public class AWOrderInfo extends ServerResult {


    /**
     * awTransId : 提交的id
     */

    public String awTransId;
}
