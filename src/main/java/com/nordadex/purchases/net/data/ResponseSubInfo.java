package com.nordadex.purchases.net.data;

import java.util.List;

/**
 * Result of the submit_sub_info and submit_sku_info form requests: the server's purchase records
 * for the submitted receipt.
 */
public class ResponseSubInfo extends BaseMTGResponseModel {

    private List<PurchaseInfo> purchaseInfoList;

    public List<PurchaseInfo> getPurchaseInfoList() {
        return purchaseInfoList;
    }
}
