/*
 * Represents a store product read from SkuDetails through Builder. build returns a SubsProduct
 * when the type is "subs" and a plain Product otherwise. Product keeps id, type, price text, price
 * in micros and currency. The Builder also gathers the free-trial and subscription periods, which
 * only SubsProduct stores. Both classes are Parcelable, with fields written and read in the same
 * order.
 */
package com.renvozo.global.billing.product.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.billingclient.api.SkuDetails;

/**
 * 商品
 */
public class Product implements Parcelable {

    protected String productId;
    protected String type;
    protected String price;
    protected long priceAmountMicros;
    protected String priceCurrencyCode;

    public static class Builder {
        String productId;
        String type;
        String price;
        long priceAmountMicros;
        String priceCurrencyCode;

        String freeTrialPeriod;
        String subscriptionPeriod;

        /**
         * Copies seven values from skuDetails into the builder and returns it for chaining. If it
         * is never called, every field stays null or 0.
         */
        public Builder fromSkuDetails(SkuDetails skuDetails) {
            this.productId = skuDetails.n();
            this.type = skuDetails.q();
            this.price = skuDetails.k();
            this.priceAmountMicros = skuDetails.l();
            this.priceCurrencyCode = skuDetails.m();

            this.freeTrialPeriod = skuDetails.b();
            this.subscriptionPeriod = skuDetails.o();
            return this;
        }

        /**
         * TextUtils.equals accepts null. A type of "subs" gives a SubsProduct; "inapp", null or
         * any other value gives a Product that drops both period fields.
         */
        public Product build() {
            if (TextUtils.equals("subs", type)) {
                return new SubsProduct(this);
            } else {
                return new Product(this);
            }
        }

    }

    /**
     * Copies only the five base fields; the builder's period values are ignored here.
     */
    public Product(Builder builder) {
        this.productId = builder.productId;
        this.type = builder.type;
        this.price = builder.price;
        this.priceAmountMicros = builder.priceAmountMicros;
        this.priceCurrencyCode = builder.priceCurrencyCode;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getProductId() {
        return productId;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "Product{" +
                "\nproductId='" + productId + '\'' +
                ", \ntype='" + type + '\'' +
                ", \nprice='" + price + '\'' +
                ", \nprice_amount_micros=" + priceAmountMicros +
                ", \nprice_currency_code='" + priceCurrencyCode + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is productId, type, price, priceAmountMicros, priceCurrencyCode. The Parcel
     * constructor must read in the same order, and SubsProduct appends its fields after these.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productId);
        dest.writeString(this.type);
        dest.writeString(this.price);
        dest.writeLong(this.priceAmountMicros);
        dest.writeString(this.priceCurrencyCode);
    }

    protected Product(Parcel in) {
        this.productId = in.readString();
        this.type = in.readString();
        this.price = in.readString();
        this.priceAmountMicros = in.readLong();
        this.priceCurrencyCode = in.readString();
    }

    /**
     * Always yields a plain Product. Reading a parcel written by SubsProduct through it leaves the
     * two trailing period strings unread.
     */
    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
