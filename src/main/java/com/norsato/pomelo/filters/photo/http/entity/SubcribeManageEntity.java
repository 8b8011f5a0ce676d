package com.norsato.pomelo.filters.photo.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The subscription settings the server hands out: the offer's title, whether it counts down, and
 * the monthly and annual products it applies.
 */
public class SubcribeManageEntity {

    @SerializedName("title")
    private String title;
    @SerializedName("has_countdown")
    private int hasCountdown;
    @SerializedName("monthly")
    private Product monthly;
    @SerializedName("annually")
    private Product annually;
    @SerializedName("ended_at")
    private long endedAt;

    public String getTitle() {
        return title;
    }

    public int getHasCountdown() {
        return hasCountdown;
    }

    public Product getMonthly() {
        return monthly;
    }

    public Product getAnnually() {
        return annually;
    }

    /** When the offer's countdown ends, in epoch seconds. */
    public long getEndedAt() {
        return endedAt;
    }

    public static class Product {

        @SerializedName("product_id")
        private String productId;
        @SerializedName("is_apply")
        private boolean apply;

        public String getProductId() {
            return productId;
        }

        public boolean isApply() {
            return apply;
        }
    }
}
