/*
 * Holds two lists of NewPurchaseInfo from a server result and flattens them into PurchaseInfo
 * objects, tagging latestReceiptInfo items with payment type 1 and inApp items with type 2.
 */
package com.nordadex.purchases.net.data;

import app.net.result.ServerResult;

import com.nordadex.apm.trace.BlockTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchase details for each product
 */

public class NewResponseSubsInfo extends ServerResult {

    private List<NewPurchaseInfo> latestReceiptInfo;
    private List<NewPurchaseInfo> inApp;


    private List<PurchaseInfo> purchaseInfoList;

    public List<PurchaseInfo> getPurchaseInfoList() {
        try {
            BlockTrace.begin(7272);
            if (purchaseInfoList == null) {
                purchaseInfoList = new ArrayList<>();
            }

            // Both lists must be non-null, since iterating a null list throws. The cached list is
            // reused, so each call appends every item again; two calls on three items return six
            // entries.
            for (NewPurchaseInfo item : latestReceiptInfo) {
                item.paymentType = 1;
                purchaseInfoList.add(item.copyToPurchaseInfo());
            }

            for (NewPurchaseInfo item : inApp) {
                item.paymentType = 2;
                purchaseInfoList.add(item.copyToPurchaseInfo());
            }
            return purchaseInfoList;
        } finally {
            BlockTrace.end(7272);
        }
    }

}
