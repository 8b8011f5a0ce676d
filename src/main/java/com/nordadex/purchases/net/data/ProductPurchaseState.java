package com.nordadex.purchases.net.data;

import app.net.result.ServerResult;

import com.nordadex.apm.trace.BlockTrace;

public class ProductPurchaseState extends ServerResult {
    /**
     * Product id
     */
    public String productId;
    /**
     * Has it had a trial period
     */
    public int hasTrialed;
    /**
     * Has it been purchased
     */
    public int hasPaid;
    /**
     * Is it in a grace period
     */
    public int inGracePeriod;

    @Override
    public String toString() {
        try {
            BlockTrace.begin(7277);
            return "{" +
                    "productId='" + productId + '\'' +
                    ", hasTrialed=" + hasTrialed +
                    ", hasPaid=" + hasPaid +
                    ", inGracePeriod=" + inGracePeriod +
                    '}';
        } finally {
            BlockTrace.end(7277);
        }
    }
}
