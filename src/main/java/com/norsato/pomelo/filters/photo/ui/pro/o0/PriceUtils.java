/*
 * Converts a product's price into US dollars. The product's currency code picks a rate from a
 * fixed table, and a missing product or unusable data falls back to a fixed dollar price chosen by
 * period type.
 */
package com.norsato.pomelo.filters.photo.ui.pro.o0;

import com.norsato.pomelo.filters.photo.ui.pro.PeriodType;
import com.nordadex.purchases.product.data.Product;

import java.util.Arrays;

/**
 * 费用
 */
public final class PriceUtils {

    public static final String TAG = "BillingManager";

    public static final String SKU_WEEK = "com.commsource.pomelo.subscription.1week";
    public static final String SKU_YEAR_NEW_USER = "com.commsource.pomelo.subscription.1year.newuser";
    public static final String SKU_YEARLY = "yearly_subscription";
    public static final String SKU_MONTHLY = "monthly_subscription";
    public static final String SKU_YEAR_DISCOUNT_25 = "com.commsource.norsato.subscribtion.1year.25discount";
    public static final String SKU_MONTH_DISCOUNT_25 = "com.commsource.norsato.subscribtion.1month.25discount";
    public static final String SKU_YEAR_DISCOUNT_25_NEW_USER = "com.commsource.norsato.subscribtion.1year.25discount.new.users";
    public static final String SKU_MONTH_DISCOUNT_25_NEW_USER = "com.commsource.norsato.subscribtion.1month.25discount.new.users";
    public static final String SKU_LIFETIME = "lifetime_membership";

    /**
     * These codes run parallel to RATES_TO_USD, where each rate is the number of currency units
     * per dollar (USD is 1.0). Both arrays hold 12 entries and must stay in the same order.
     */
    public static final String[] CURRENCY_CODES = {"JPY", "KRW", "RUB", "INR", "THB", "VND", "IDR", "EUR", "GBP", "HKD", "CNY", "USD"};
    public static final float[] RATES_TO_USD = {111.6F, 1158.28F, 64.75F, 69.86F, 31.91F, 23265.1F, 14186.0F, 0.890392F, 0.777876F, 7.844351F, 6.825488F, 1.0F};

    public static float getPriceInUsd(Product product, @PeriodType int periodType) {
        float price = 0.0F;
        float rate = 0.0F;
        if (product != null) {
            // The match is exact and case-sensitive; a null or unlisted code gives -1, which leads
            // to the default price.
            int index = Arrays.asList(CURRENCY_CODES).indexOf(product.getPriceCurrencyCode());
            if (index != -1) {
                // Micros are divided by one million, so 4,990,000 becomes 4.99; for EUR the result
                // is 4.99 / 0.890392 ≈ 5.60 dollars.
                price = product.getPriceAmountMicros() / 1000000.0F;
                rate = RATES_TO_USD[index];
            }
        }

        // 使用默认
        if (price == 0 || rate == 0) {
            // This branch is reached for a null product, an unlisted currency or a zero price. A
            // periodType of 1 gives 3.44, 2 gives 30.59, and any other value gives 35.99; these
            // are already in dollars, so the rate is reset to 1.
            switch (periodType) {
                case 1:
                    price = 3.44F;
                    break;
                case 2:
                    price = 30.59F;
                    break;
                default:
                    price = 35.99F;
            }
            rate = 1.0f;
        }

        return price / rate;
    }
}
