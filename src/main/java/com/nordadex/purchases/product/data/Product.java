/*
 * Holds one store product's ids, display prices, micro-unit prices, currency, title and
 * description, and carries them between Android components as a Parcelable. Instances come from
 * Builder.build, which returns a SubsProduct when the type is "subs" so the subscription-only
 * builder values are kept; for any other type it returns this base class and drops those values.
 * Parcel reading and writing walk the fields in one fixed order, and SubsProduct extends that
 * order by appending its own fields after these.
 */
package com.nordadex.purchases.product.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Product implements Parcelable {

    /**
     * Parcelable requires this static field; it runs the Parcel constructor below, which reads
     * only the fields this class writes, so a parcel written by a SubsProduct needs
     * SubsProduct.CREATOR to recover the subscription fields.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
    /**
     * Represents a product sku.
     */
    protected String productId;
    /**
     * Product type, such as "subs".
     */
    protected String productType;
    /**
     * Represents the price.
     */
    protected String price;
    /**
     * Represents the original price.
     */
    protected String originalPrice;
    /**
     * Represents the price expressed in micro-units
     */
    protected long priceAmountMicros;
    /**
     * Represents the original price expressed in micro-units.
     */
    protected long originalPriceMicros;
    /**
     * Currency code for price and original price.
     */
    protected String priceCurrencyCode;
    /**
     * Represents product title
     */
    protected String title;
    /**
     * Represents product description
     */
    protected String description;
    /**
     * Represents the billing transaction identifier.
     */
    public String awTranId;

    /**
     * Copies the shared builder values into this object and keeps no reference to the builder; the
     * trial, subscription-period and introductory values are ignored here and picked up only by
     * SubsProduct's constructor.
     */
    public Product(Builder builder) {
        productId = builder.productId;
        productType = builder.productType;
        price = builder.price;
        priceAmountMicros = builder.priceAmountMicros;
        originalPrice = builder.originalPrice;
        originalPriceMicros = builder.originalPriceMicros;
        priceCurrencyCode = builder.priceCurrencyCode;
        title = builder.title;
        description = builder.description;
        awTranId = builder.awTranId;
    }

    /**
     * Reads in exactly the order writeToParcel writes: three strings, originalPrice, two longs,
     * then three strings. Reordering one side alone would shift every later value into the wrong
     * field, and a string/long mismatch corrupts everything read after it.
     */
    protected Product(Parcel in) {
        productId = in.readString();
        productType = in.readString();
        price = in.readString();
        originalPrice = in.readString();
        priceAmountMicros = in.readLong();
        originalPriceMicros = in.readLong();
        priceCurrencyCode = in.readString();
        title = in.readString();
        description = in.readString();
    }

    public String getDescription() {
        return description;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public long getOriginalPriceMicros() {
        return originalPriceMicros;
    }

    public String getPrice() {
        return price;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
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

    public String getTitle() {
        return title;
    }

    public String getProductType() {
        return productType;
    }

    @Override
    public String toString() {
        return "Product{" +
                "productId='" + productId + '\'' +
                ", type='" + productType + '\'' +
                ", price='" + price + '\'' +
                ", price_amount_micros=" + priceAmountMicros +
                ", original_price='" + originalPrice + '\'' +
                ", original_price_micros=" + originalPriceMicros +
                ", price_currency_code='" + priceCurrencyCode + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", awTranId='" + awTranId + '\'' +
                '}';
    }

    /**
     * The write order here is the contract with the Parcel constructor. SubsProduct calls this
     * method first and then appends its own fields, so any field added here must also be read at
     * the same position, before the subclass's reads begin. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(productType);
        dest.writeString(price);
        dest.writeString(originalPrice);
        dest.writeLong(priceAmountMicros);
        dest.writeLong(originalPriceMicros);
        dest.writeString(priceCurrencyCode);
        dest.writeString(title);
        dest.writeString(description);
    }


    /**
     * Collects values for both Product and SubsProduct. The fields are package-private so both
     * constructors can read them directly, and any field that is never set stays null, 0 or false.
     * Each setter returns this so calls can be chained.
     */
    public static class Builder {

        String productId;
        String productType;
        String price;
        /**
         * In micro-units, as the base field comment says, one currency unit is 1,000,000, so a
         * price of 1.99 is 1,990,000. Nothing here checks this value against the price string.
         */
        long priceAmountMicros;
        String originalPrice;
        long originalPriceMicros;
        String priceCurrencyCode;
        String title;
        String description;

        /**
         * These five are read only by SubsProduct's constructor; build() discards them whenever
         * productType is not "subs".
         */
        String freeTrialPeriod;
        String subscriptionPeriod;
        long introductoryAmountPrice;
        String introductoryPricePeriod;
        int introductoryPriceCycles;
        String awTranId;

        public Builder setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
            return this;
        }

        public Builder setOriginalPriceMicros(long originalPriceMicros) {
            this.originalPriceMicros = originalPriceMicros;
            return this;
        }

        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        public Builder setPriceAmountMicros(long priceAmountMicros) {
            this.priceAmountMicros = priceAmountMicros;
            return this;
        }

        public Builder setPriceCurrencyCode(String priceCurrencyCode) {
            this.priceCurrencyCode = priceCurrencyCode;
            return this;
        }

        public Builder setFreeTrialPeriod(String freeTrialPeriod) {
            this.freeTrialPeriod = freeTrialPeriod;
            return this;
        }

        public Builder setSubscriptionPeriod(String subscriptionPeriod) {
            this.subscriptionPeriod = subscriptionPeriod;
            return this;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setIntroductoryPricePeriod(String introductoryPricePeriod) {
            this.introductoryPricePeriod = introductoryPricePeriod;
            return this;
        }

        public Builder setIntroductoryAmountPrice(long introductoryAmountPrice) {
            this.introductoryAmountPrice = introductoryAmountPrice;
            return this;
        }

        public Builder setIntroductoryPriceCycles(int introductoryPriceCycles) {
            this.introductoryPriceCycles = introductoryPriceCycles;
            return this;
        }

        public Builder setAwTranId(String awTranId) {
            this.awTranId = awTranId;
            return this;
        }

        /**
         * This value alone decides which class build() returns.
         */
        public Builder setProductType(String type) {
            productType = type;
            return this;
        }

        /**
         * TextUtils.equals tolerates null, so a missing type never throws. Example:
         * setProductType("subs") yields a SubsProduct carrying the trial and introductory values,
         * while null or any other string yields a plain Product.
         */
        public Product build() {
            if (TextUtils.equals("subs", productType)) {
                return new SubsProduct(this);
            }
            return new Product(this);
        }
    }
}
