/*
 * Converts Play Billing Purchase and SkuDetails objects into the app's MTGPurchase and Product
 * models. It also keeps each source object for later lookup: purchases by order id and SKU details
 * by SKU. Entries are added only by the two convert methods and removed only by removePurchase.
 * getPurchase and getSkuDetails return null for keys that were never converted.
 */
package app.billing2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.nordadex.purchases.product.data.Product;
import com.nordadex.purchases.purchase.data.MTGPurchase;

import app.billing.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseCache {

    private static final String TAG = PurchaseCache.class.getSimpleName();

    /**
     * Keyed by SKU; converting the same SKU again keeps only the latest SkuDetails.
     */
    private Map<String, SkuDetails> skuDetailsMap = new HashMap<>();

    /**
     * Keyed by order id; a later purchase with the same order id replaces the earlier entry.
     */
    private Map<String, Purchase> purchaseMap = new HashMap<>();

    public Purchase getPurchase(String orderId) {
        return purchaseMap.get(orderId);
    }

    public SkuDetails getSkuDetails(String productId) {
        return skuDetailsMap.get(productId);
    }

    /**
     * We cached the local relation data.
     */
    public List<MTGPurchase> convertPurchases(List<Purchase> purchases) {
        List<MTGPurchase> purchaseList = new ArrayList<>();
        // Null or empty input yields a new empty list and leaves the cache untouched.
        if (purchases == null || purchases.size() == 0) {
            return purchaseList;
        }

        for (Purchase purchase : purchases) {
            // Only the first entry of getSkus() becomes the product id.
            MTGPurchase.Builder builder = new MTGPurchase.Builder()
                    .setOrderId(purchase.getOrderId())
                    .setProductId(purchase.getSkus().get(0))
                    .setPurchaseTime(purchase.getPurchaseTime())
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .setPurchaseState(purchase.getPurchaseState())
                    .setAutoRenewing(purchase.isAutoRenewing());
            // Can be null.
            if (purchase.getAccountIdentifiers() != null) {
                // When getAccountIdentifiers() is null, both account-related ids stay unset.
                builder.setObfuscatedAccountId(purchase.getAccountIdentifiers().getObfuscatedAccountId())
                        .setObfuscatedProfileId(purchase.getAccountIdentifiers().getObfuscatedProfileId());
            }
            MTGPurchase pmdata = builder.build();
            purchaseList.add(pmdata);
            purchaseMap.put(purchase.getOrderId(), purchase);
        }

        return purchaseList;
    }

    /**
     * skuDetails must be non-null, since there is no guard here as in convertPurchases; each entry
     * yields one Product, in the same order as the input.
     */
    public List<Product> convertSkuDetails(List<SkuDetails> skuDetails) {
        List<Product> productList = new ArrayList<>();
        for (SkuDetails details : skuDetails) {
            productList.add(new Product.Builder()
                    .setFreeTrialPeriod(details.getFreeTrialPeriod())
                    .setPrice(details.getPrice())
                    .setPriceAmountMicros(details.getPriceAmountMicros())
                    .setOriginalPrice(details.getOriginalPrice())
                    .setOriginalPriceMicros(details.getOriginalPriceAmountMicros())
                    .setProductId(details.getSku())
                    .setPriceCurrencyCode(details.getPriceCurrencyCode())
                    .setProductType(details.getType())
                    .setSubscriptionPeriod(details.getSubscriptionPeriod())
                    .setTitle(details.getTitle())
                    .setDescription(details.getDescription())
                    .setIntroductoryAmountPrice(details.getIntroductoryPriceAmountMicros())
                    .setIntroductoryPricePeriod(details.getIntroductoryPricePeriod())
                    .setIntroductoryPriceCycles(details.getIntroductoryPriceCycles())
                    .build());
            skuDetailsMap.put(details.getSku(), details);
            Logger.debugTagged(TAG, "hire Product = " + details.getSku());
        }
        return productList;
    }

    /**
     * Returns the removed Purchase, or null when no entry exists for that order id.
     */
    public Purchase removePurchase(String orderId) {
        return purchaseMap.remove(orderId);
    }
}
