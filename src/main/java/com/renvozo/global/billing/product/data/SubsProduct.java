/*
 * Subscription product that adds free-trial and subscription period strings to the Product fields.
 * It takes them from the same Builder and carries them through parcels after the base fields.
 */
package com.renvozo.global.billing.product.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订阅商品
 */
public class SubsProduct extends Product {

    private String subscriptionPeriod;
    private String freeTrialPeriod;

    /**
     * Reached from Builder.build when the type is "subs". Being public, it also accepts a builder
     * of any type.
     */
    public SubsProduct(Builder builder) {
        super(builder);
        this.freeTrialPeriod = builder.freeTrialPeriod;
        this.subscriptionPeriod = builder.subscriptionPeriod;
    }

    public String getFreeTrialPeriod() {
        return freeTrialPeriod;
    }

    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }

    @Override
    public String toString() {
        return "SubsProduct{\n" +
                "subscriptionPeriod='" + subscriptionPeriod + '\'' +
                ", \nfreeTrialPeriod='" + freeTrialPeriod + '\'' +
                ", \nproductId='" + productId + '\'' +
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes its five fields first, then freeTrialPeriod, then
        // subscriptionPeriod. Both periods are strings, so swapping the order here or in the
        // reader would exchange them without any error.
        super.writeToParcel(dest, flags);
        dest.writeString(this.freeTrialPeriod);
        dest.writeString(this.subscriptionPeriod);
    }

    /**
     * Reads the base fields through super first, then the two periods in write order.
     */
    protected SubsProduct(Parcel in) {
        super(in);
        this.freeTrialPeriod = in.readString();
        this.subscriptionPeriod = in.readString();
    }

    /**
     * Reads the full SubsProduct layout. Use it for parcels written by a SubsProduct, whose two
     * extra strings Product.CREATOR would skip.
     */
    public static final Parcelable.Creator<SubsProduct> CREATOR = new Parcelable.Creator<SubsProduct>() {
        @Override
        public SubsProduct createFromParcel(Parcel source) {
            return new SubsProduct(source);
        }

        @Override
        public SubsProduct[] newArray(int size) {
            return new SubsProduct[size];
        }
    };
}
