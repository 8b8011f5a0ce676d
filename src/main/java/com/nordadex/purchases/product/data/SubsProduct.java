/*
 * Extends the product data with subscription terms: free-trial and billing periods, plus an
 * introductory price with its period and cycle count. Product.Builder.build produces it when the
 * type is "subs", and it can also be rebuilt from a parcel. Its parcel form is the base product's
 * fields followed by these five, so both writing and reading delegate to the superclass first.
 */
package com.nordadex.purchases.product.data;

import android.os.Parcel;

public class SubsProduct extends Product {

    /**
     * This class has its own CREATOR so that unparcelling yields a SubsProduct and reads the five
     * subscription fields; the inherited Product.CREATOR would stop after the base fields.
     */
    public static final Creator<SubsProduct> CREATOR = new Creator<SubsProduct>() {
        @Override
        public SubsProduct createFromParcel(Parcel in) {
            return new SubsProduct(in);
        }

        @Override
        public SubsProduct[] newArray(int size) {
            return new SubsProduct[size];
        }
    };
    private String freeTrialPeriod;
    private String subscriptionPeriod;
    /**
     * Stored exactly as passed to the builder; nothing here converts or range-checks it.
     */
    private long introductoryAmountPrice;
    private String introductoryPricePeriod;
    private int introductoryPriceCycles;

    /**
     * super(builder) fills the base fields, and these five come from the subscription-only values
     * on the same builder.
     */
    public SubsProduct(Builder builder) {
        super(builder);
        freeTrialPeriod = builder.freeTrialPeriod;
        subscriptionPeriod = builder.subscriptionPeriod;
        introductoryAmountPrice = builder.introductoryAmountPrice;
        introductoryPricePeriod = builder.introductoryPricePeriod;
        introductoryPriceCycles = builder.introductoryPriceCycles;
    }

    /**
     * super(in) must run first because the base fields come before these in the parcel. The five
     * reads then follow writeToParcel's order: two strings, a long, a string and an int.
     */
    protected SubsProduct(Parcel in) {
        super(in);
        freeTrialPeriod = in.readString();
        subscriptionPeriod = in.readString();
        introductoryAmountPrice = in.readLong();
        introductoryPricePeriod = in.readString();
        introductoryPriceCycles = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the free trial period.
     */
    public String getFreeTrialPeriod() {
        return freeTrialPeriod;
    }

    /**
     * Returns the introductory price amount.
     */
    public long getIntroductoryAmountPrice() {
        return introductoryAmountPrice;
    }

    public int getIntroductoryPriceCycles() {
        return introductoryPriceCycles;
    }

    public String getIntroductoryPricePeriod() {
        return introductoryPricePeriod;
    }

    /**
     * Returns the billing period of this subscription.
     */
    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }

    @Override
    public String toString() {
        return "SubsProduct{" +
                "freeTrialPeriod='" + freeTrialPeriod + '\'' +
                ", subscriptionPeriod='" + subscriptionPeriod + '\'' +
                ", introductoryAmountPrice=" + introductoryAmountPrice +
                ", introductoryPricePeriod='" + introductoryPricePeriod + '\'' +
                ", introductoryPriceCycles=" + introductoryPriceCycles +
                ", productId='" + productId + '\'' +
                ", type='" + productType + '\'' +
                ", price='" + price + '\'' +
                ", price_amount_micros=" + priceAmountMicros +
                ", original_price='" + originalPrice + '\'' +
                ", original_price_micros=" + originalPriceMicros +
                ", price_currency_code='" + priceCurrencyCode + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    /**
     * Writes the base fields first, then these five in the order the Parcel constructor reads
     * them. Changing either order by itself misaligns every value that follows.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(freeTrialPeriod);
        dest.writeString(subscriptionPeriod);
        dest.writeLong(introductoryAmountPrice);
        dest.writeString(introductoryPricePeriod);
        dest.writeInt(introductoryPriceCycles);
    }
}
