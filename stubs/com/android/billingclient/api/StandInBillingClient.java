// Stand-in for the Play Billing service behind BillingClient (not served). It connects at once,
// lists any requested product from its own price list, answers purchases and history from
// standin.PlayLedger (empty unless a payment was taken), and ends every purchase flow unpaid
// (PaymentSheet). Results reach the listeners on the main thread, as the real client's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import standin.PlayLedger;

final class StandInBillingClient extends BillingClient {

    private static final AtomicInteger orderNumber = new AtomicInteger();

    private final Context context;
    private final PurchasesUpdatedListener purchasesListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean connected;

    StandInBillingClient(Context context, PurchasesUpdatedListener purchasesListener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.purchasesListener = purchasesListener;
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private BillingResult notConnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not connected.");
    }

    /**
     * The stand-in's price list: a subscription's period is read from its id (week, year, else a
     * month), a one-time product has its own price; every price is in US dollars.
     */
    static SkuDetails listing(String sku, String type) throws JSONException {
        String id = sku.toLowerCase(Locale.ROOT);
        String period = "";
        long micros = 39_990_000L;
        if (SkuType.SUBS.equals(type)) {
            if (id.contains("week")) {
                period = "P1W";
                micros = 1_990_000L;
            } else if (id.contains("year") || id.contains("annual")) {
                period = "P1Y";
                micros = 29_990_000L;
            } else {
                period = "P1M";
                micros = 4_990_000L;
            }
        }
        // Prices are fixed by id here, so a weekly subscription's 1_990_000 micros formats as
        // $1.99; Play takes prices from the app's store listing, in the user's currency.
        String price = String.format(Locale.US, "$%.2f", micros / 1_000_000.0);
        JSONObject json = new JSONObject()
                .put("productId", sku)
                .put("type", type)
                .put("title", sku)
                .put("description", sku)
                .put("price", price)
                .put("price_amount_micros", micros)
                .put("price_currency_code", "USD")
                .put("subscriptionPeriod", period);
        return new SkuDetails(json.toString());
    }

    private static Purchase toPurchase(PlayLedger.Entry entry, String packageName) {
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", entry.orderId)
                    .put("packageName", packageName)
                    .put("productId", entry.productId)
                    .put("purchaseTime", entry.purchaseTime)
                    .put("purchaseState", Purchase.PurchaseState.PURCHASED)
                    .put("purchaseToken", entry.purchaseToken)
                    .put("acknowledged", entry.acknowledged)
                    .put("autoRenewing", entry.isSubscription());
            // The signature is empty, where Play signs each purchase's JSON, so these purchases
            // carry no signature to verify.
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean isReady() {
        return connected;
    }

    @Override
    public void startConnection(final BillingClientStateListener listener) {
        // Ready at once, even before the posted setup callback runs; the Play client becomes ready
        // only after its service binds, and can report a setup error instead.
        connected = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    @Override
    public void endConnection() {
        connected = false;
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        if (!connected) {
            return notConnected();
        }
        if (FeatureType.SUBSCRIPTIONS.equals(feature) || FeatureType.SUBSCRIPTIONS_UPDATE.equals(feature)) {
            return result(BillingResponseCode.OK, "");
        }
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Feature is not supported: " + feature);
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        if (!connected) {
            final BillingResult disconnected = notConnected();
            mainHandler.post(() -> listener.onSkuDetailsResponse(disconnected, null));
            return;
        }
        final List<SkuDetails> details = new ArrayList<>();
        try {
            // Lists every requested id, known or not, where the Play client returns only products
            // defined for the app and leaves unknown ids out.
            for (String sku : params.getSkusList()) {
                details.add(listing(sku, params.getSkuType()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, final BillingFlowParams params) {
        if (!connected) {
            return notConnected();
        }
        final SkuDetails sku = params.getSkuDetails();
        if (sku == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "SKU details can't be null.");
        }
        mainHandler.post(() -> {
            if (!PaymentSheet.current.pay(sku, params)) {
                purchasesListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "No payment was taken."), null);
                return;
            }
            PlayLedger.Entry entry = new PlayLedger.Entry("GPA.0000-" + orderNumber.incrementAndGet(), sku.getSku(),
                    sku.getType(), UUID.randomUUID().toString(), System.currentTimeMillis(), sku.getSubscriptionPeriod());
            PlayLedger.record(entry);
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(toPurchase(entry, context.getPackageName()));
            purchasesListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), purchases);
        });
        return result(BillingResponseCode.OK, "");
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!connected) {
            return new Purchase.PurchasesResult(notConnected(), null);
        }
        List<Purchase> purchases = new ArrayList<>();
        for (PlayLedger.Entry entry : PlayLedger.owned(skuType)) {
            purchases.add(toPurchase(entry, context.getPackageName()));
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), purchases);
    }

    @Override
    public void queryPurchaseHistoryAsync(String skuType, final PurchaseHistoryResponseListener listener) {
        if (!connected) {
            final BillingResult disconnected = notConnected();
            mainHandler.post(() -> listener.onPurchaseHistoryResponse(disconnected, null));
            return;
        }
        final List<PurchaseHistoryRecord> records = new ArrayList<>();
        try {
            for (PlayLedger.Entry entry : PlayLedger.history(skuType)) {
                // Each record holds just these three keys and an empty signature, unlike Play's
                // signed history records.
                records.add(new PurchaseHistoryRecord(new JSONObject()
                        .put("productId", entry.productId)
                        .put("purchaseToken", entry.purchaseToken)
                        .put("purchaseTime", entry.purchaseTime).toString(), ""));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mainHandler.post(() -> listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), records));
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        PlayLedger.Entry entry = PlayLedger.find(params.getPurchaseToken());
        final BillingResult outcome;
        if (!connected) {
            outcome = notConnected();
        } else if (entry == null || entry.consumed) {
            outcome = result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        } else {
            entry.acknowledged = true;
            outcome = result(BillingResponseCode.OK, "");
        }
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(outcome));
    }

    @Override
    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        PlayLedger.Entry entry = PlayLedger.find(params.getPurchaseToken());
        final BillingResult outcome;
        if (!connected) {
            outcome = notConnected();
        } else if (entry == null || entry.consumed) {
            outcome = result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        } else {
            entry.consumed = true;
            outcome = result(BillingResponseCode.OK, "");
        }
        mainHandler.post(() -> listener.onConsumeResponse(outcome, params.getPurchaseToken()));
    }
}
