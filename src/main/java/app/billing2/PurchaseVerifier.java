/*
 * Checks store purchases against a local cache held by PurchaseFacade.getWriter() and against a
 * remote purchase API, and reports the outcome to a PurchaseListCallback. The flag
 * PurchaseContext.getInstance().enabled chooses between two server endpoints, both for submitting
 * one purchase and for verifying a list. List verification first pulls out purchases already in
 * the cache, then sends only the rest to the server. Server PurchaseInfo entries are matched to
 * purchases by product id and rebuilt, and matched results are written back to the cache. Results
 * come back through callbacks, not return values.
 */
package app.billing2;

import android.text.TextUtils;

import app.billing.Logger;
import billing.analytics.EventTracker;
import app.net.result.ServerResult;
import purchase.callback.PurchaseInfoCallback;
import purchase.callback.PurchaseListCallback;
import com.nordadex.purchases.net.BaseResponseCallback;
import com.nordadex.purchases.net.JsonResponseCallback;
import com.nordadex.purchases.net.PurchaseApi;
import com.nordadex.purchases.net.PurchaseContext;
import com.nordadex.purchases.net.data.BaseMTGResponseModel;
import com.nordadex.purchases.net.data.NewResponseSubsInfo;
import com.nordadex.purchases.net.data.PurchaseInfo;
import com.nordadex.purchases.net.data.ResponseSubInfo;
import com.nordadex.purchases.product.data.Product;
import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 加载本地缓存
 * 校验Google订单信息
 * 同步服务器订单信息
 */
public class PurchaseVerifier {
    public static final String TAG = PurchaseVerifier.class.getSimpleName();

    /**
     * matchPurchase returns null when no product id matches, so this drops server entries that
     * have no local purchase.
     */
    private static void addIfNotNull(List<MTGPurchase> verified, MTGPurchase purchase) {
        if (purchase != null) {
            verified.add(purchase);
        }
    }

    /**
     * Empties the writer and then reinitializes it, the same pair verifyPurchases runs on empty
     * input.
     */
    public static void clearCache() {
        PurchaseFacade.getWriter().clear();
        PurchaseFacade.getWriter().initialize();
    }

    /**
     * Drops the given purchases from the cache, then from the pending list; removeAll relies on
     * MTGPurchase equality. Any pending entries still left are then passed to containsAll.
     */
    private static void removeFromCache(List<MTGPurchase> verified) {
        Logger.infoTagged(TAG, "filterOrderCache");
        PurchaseFacade.getWriter().removePurchases(verified);
        List<MTGPurchase> pendingPurchases = PurchaseFacade.getWriter().getPendingPurchases();
        if (pendingPurchases != null) {
            pendingPurchases.removeAll(verified);
            if (pendingPurchases.size() > 0) {
                PurchaseFacade.getWriter().containsAll(pendingPurchases);
            }
        }
    }

    /**
     * Linear scan that stops at the first purchase with the same product id; a later purchase with
     * a duplicate id is never matched. TextUtils.equals counts two null ids as equal. The caller's
     * PurchaseInfo is changed in place (trial period set true) before the purchase is rebuilt from
     * it.
     */
    private static MTGPurchase matchPurchase(List<MTGPurchase> list, PurchaseInfo purchaseInfo) {
        for (MTGPurchase purchase : list) {
            if (TextUtils.equals(purchaseInfo.getProductId(), purchase.getProductId())) {
                Logger.debugTagged(TAG, "onVerified productID =" + purchaseInfo.getProductId());
                purchaseInfo.setTrialPeriod(true);
                return purchase.reBuild(purchaseInfo);
            }
        }
        return null;
    }

    /**
     * Saving runs first, with a looser filter than the returned list. For example, an entry with
     * payment type 1 and status 0 is saved to the cache but not returned. An entry with type 2 and
     * status 0 is neither saved nor returned. Only status 1 entries with a matching product id
     * come back.
     */
    private static List<MTGPurchase> buildVerifiedPurchases(List<PurchaseInfo> pArray, List<MTGPurchase> purchases) {
        saveVerifiedPurchases(pArray, purchases);

        List<MTGPurchase> verified = new ArrayList<>();
        for (PurchaseInfo purchaseInfo : pArray) {
            if (purchaseInfo.getPaymentStatus() == 1) {
                addIfNotNull(verified, matchPurchase(purchases, purchaseInfo));
            } else {
                Logger.warnTagged(TAG, "ProductId =" + purchaseInfo.getProductId() + " onVerified PaymentStatus =" + purchaseInfo.getPaymentStatus());
            }
        }
        return verified;
    }

    /**
     * The writer is touched only when at least one entry matched, so an all-miss response leaves
     * the cache alone.
     */
    private static void saveVerifiedPurchases(List<PurchaseInfo> pArray, List<MTGPurchase> purchases) {
        List<MTGPurchase> verified = new ArrayList<>();
        for (PurchaseInfo purchaseInfo : pArray) {
            // skip payment type 2 entries whose payment status is not 1
            if (purchaseInfo.getPaymentType() == 2 && purchaseInfo.getPaymentStatus() != 1) {
                continue;
            }
            addIfNotNull(verified, matchPurchase(purchases, purchaseInfo));
        }
        if (verified.size() > 0) {
            PurchaseFacade.getWriter().addPurchases(verified);
        }
    }


    /**
     * Path used when the context flag is off: sends the purchase's AW order id and its encoded
     * form for receipt verification. Only the first PurchaseInfo in the response is examined.
     */
    public static void submitPurchase(MTGPurchase purchase, Product product, final PurchaseListCallback listener) {
        final String encodePurchases = PurchaseApi.encodePurchase(purchase);

        PurchaseApi.verifyGoogleReceipt(purchase.getAwOrderId(), encodePurchases, product, new JsonResponseCallback() {
            @Override
            public void onMessage(String errorCode, String message) {
                // A failed request is tracked as purchaseFailed and passed to the listener with
                // the server's code and message.
                EventTracker.getInstance().trackEventWithIds("purchase", "purchaseFailed",
                        purchase.getProductId(), traceId, message);

                listener.onListError(errorCode, message);

                Logger.errorTagged(TAG, "verifier receipt error, code = " + errorCode + ",msg:" + message);
            }

            @Override
            public void onResult(ServerResult serverResult) {
                // The cast assumes the response is a NewResponseSubsInfo; any other ServerResult
                // type throws ClassCastException.
                handleSubsInfo((NewResponseSubsInfo) serverResult);
            }

            public void handleSubsInfo(NewResponseSubsInfo responseSubsInfo) {
                List<PurchaseInfo> pArray = responseSubsInfo.getPurchaseInfoList();
                // purchaseSuccess is tracked before the response content is checked, so it is
                // recorded even when the purchase is then rejected.
                EventTracker.getInstance().trackEventWithIds("purchase", "purchaseSuccess",
                        purchase.getProductId(), traceId, null);
                // A null or empty list is reported as error 102. A non-empty list whose first
                // entry is unpaid or has another product id still goes to onListLoaded, with an
                // empty list.
                if (pArray != null && pArray.size() > 0) {
                    List<MTGPurchase> verified = new ArrayList<>();
                    PurchaseInfo purchaseInfo = pArray.get(0);
                    if (purchaseInfo != null && purchaseInfo.getPaymentStatus() == 1 && TextUtils.equals(purchase.getProductId(),purchaseInfo.getProductId())) {
                        MTGPurchase reBulidPurchase = purchase.reBuild(purchaseInfo);
                        verified.add(reBulidPurchase);
                        Logger.infoTagged(TAG, "submitGooglePurchase productID =" + reBulidPurchase.getProductId());
                        // Rebuilt purchases that are already cached cause the writer to
                        // reinitialize.
                        evictPurchase(reBulidPurchase);
                    }
                    if (verified.size() <= 0) {
                        Logger.errorTagged(TAG, "verifier receipt error, found expired purchase");
                    }
                    listener.onListLoaded(verified);
                } else {
                    listener.onListError("102", "SERVER_VERIFY_PURCHASE_ERROR");
                }
            }
        });
    }

    /**
     * Path used when the context flag is on: it fires two independent requests. The product-detail
     * request only logs its outcome and never reaches the listener. The listener is driven only by
     * submitSubInfo.
     */
    public static void postDetailAndSubmit(final MTGPurchase purchase, Product product, final PurchaseListCallback listener) {
        final String encodePurchases = PurchaseApi.encodePurchase(purchase);

        PurchaseApi.submitSkuInfo(product, new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseMTGResponseModel object) {
                handleProductDetail((ResponseSubInfo) object);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                Logger.errorTagged(TAG, "postProductDetail error,code:" +errorCode +",msg:"+errorMsg);
            }

            public void handleProductDetail(ResponseSubInfo result){
                Logger.infoTagged(TAG, "postProductDetail success");
            }
        });

        PurchaseApi.submitSubInfo(encodePurchases, product, new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseMTGResponseModel object) {
                handleSubmitSuccess((ResponseSubInfo) object);
            }

            public void handleSubmitSuccess(ResponseSubInfo result) {
                List<MTGPurchase> verified = new ArrayList<>();
                Logger.infoTagged(TAG, "submitGooglePurchase success");
                // Unlike submitPurchase, a null or empty result here is not an error: the listener
                // gets an empty list.
                if (result != null && result.getPurchaseInfoList()!= null && result.getPurchaseInfoList().size() >0 ){
                    PurchaseInfo purchaseInfo = (PurchaseInfo) result.getPurchaseInfoList().get(0);
                    if (purchaseInfo != null && purchaseInfo.getPaymentStatus() == 1 && TextUtils.equals(purchase.getProductId(),purchaseInfo.getProductId())) {
                        MTGPurchase reBulidPurchase = purchase.reBuild(purchaseInfo);
                        verified.add(reBulidPurchase);
                        Logger.infoTagged(TAG, "submitGooglePurchase productID =" + reBulidPurchase.getProductId());
                        evictPurchase(reBulidPurchase);
                    }
                }
                listener.onListLoaded(verified);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // Only this request's failure reaches the listener; a failed product-detail post
                // is just logged.
                listener.onListError(errorCode, errorMsg);
                Logger.errorTagged(TAG, "submitGooglePurchase errorCode = " + errorCode);
                Logger.errorTagged(TAG, "submitGooglePurchase errorMsg = " + errorMsg);
            }
        });
    }

    /**
     * Entry point for one new purchase; the context flag picks the endpoint.
     */
    public static void verifyPurchase(final MTGPurchase purchase, Product product, final PurchaseListCallback listener) {
        if (PurchaseContext.getInstance().enabled) {
            postDetailAndSubmit(purchase, product, listener);
        }else {
            submitPurchase(purchase, product,listener);
        }

    }

    /**
     * Reinitializes the writer only when the cache holds this purchase; otherwise it does nothing.
     */
    private static void evictPurchase(MTGPurchase purchase) {
        if (PurchaseFacade.getWriter().containsPurchase(purchase)) {
            PurchaseFacade.getWriter().initialize();
        }
    }

    /**
     * Changes the caller's list: each purchase found in the cache by order id and purchase token
     * is removed through the iterator, which avoids a ConcurrentModificationException. The cached
     * record is returned with the fresh auto-renewing state copied onto it.
     */
    private static List<MTGPurchase> verifyFromCache(List<MTGPurchase> purchases) {
        Logger.infoTagged(TAG, "verifyFromCache");
        List<MTGPurchase> verified = new ArrayList<>();
        for (Iterator<MTGPurchase> iterator = purchases.iterator(); iterator.hasNext(); ) {
            MTGPurchase purchase = iterator.next();
            MTGPurchase cached = PurchaseFacade.getWriter().findPurchase(purchase.getOrderId(), purchase.getPurchaseToken());
            if (cached != null) {
                cached.setAutoRenewing(purchase.isAutoRenewing());
                verified.add(cached);
                iterator.remove();
                Logger.debugTagged(TAG, " get A verified cache productID =" + cached.getProductId());
            }
        }
        // Cache hits are then removed from the cache and the pending list. verifyPurchases writes
        // them back later only when the server also verifies something new.
        removeFromCache(verified);
        return verified;
    }


    /**
     * Same flag switch as verifyPurchase, applied to list restore requests.
     */
    private static void verifyFromServer(String encodePurchaseRecord, final PurchaseInfoCallback callback) {
        if (PurchaseContext.getInstance().enabled) {
            verifyFromServerV2(encodePurchaseRecord, callback);
        } else {
            verifyFromServerDefault(encodePurchaseRecord, callback);
        }
    }

    /**
     * The list passed on may be null; callers check for null before using it.
     */
    private static void verifyFromServerDefault(String encodePurchaseRecord, final PurchaseInfoCallback callback) {
        PurchaseApi.restoreOrder(encodePurchaseRecord, new JsonResponseCallback() {
            @Override
            public void onMessage(String errorCode, String message) {
                Logger.errorTagged(TAG, "verifyFromServer errorCode = " + errorCode);
                Logger.errorTagged(TAG, "verifyFromServer errorMsg = " + message);
                callback.onError(errorCode, message);
            }

            @Override
            public void onResult(ServerResult serverResult) {
                handleSubsInfo((NewResponseSubsInfo) serverResult);
            }

            public void handleSubsInfo(NewResponseSubsInfo result) {
                Logger.infoTagged(TAG, "verifyGooglePurchase success");
                List<PurchaseInfo> infoList = result.getPurchaseInfoList();
                if (null != infoList) {
                    Logger.debugTagged(TAG, "requestPurchaseInfo List=" + infoList.toString());
                }
                callback.onPurchaseInfoLoaded(infoList);
            }
        });
    }

    private static void verifyFromServerV2(String encodePurchaseRecord, final PurchaseInfoCallback callback) {
        PurchaseApi.submitRestoreSubInfo(encodePurchaseRecord, new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseMTGResponseModel object) {
                handleSubsInfo((ResponseSubInfo) object);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                Logger.errorTagged(TAG, "verifyFromServer errorCode = " + errorCode);
                Logger.errorTagged(TAG, "verifyFromServer errorMsg = " + errorMsg);
                callback.onError(errorCode, errorMsg);
            }

            public void handleSubsInfo(ResponseSubInfo result) {
                Logger.infoTagged(TAG, "verifyGooglePurchase success");
                List<PurchaseInfo> infoList = result.getPurchaseInfoList();
                if (null != infoList) {
                    Logger.debugTagged(TAG, "requestPurchaseInfo List=" + infoList.toString());
                }
                callback.onPurchaseInfoLoaded(infoList);
            }
        });
    }

    /**
     * Null or empty input clears the cache and returns without calling the listener.
     */
    public static void verifyPurchases(final List<MTGPurchase> purchases, final PurchaseListCallback listener) {
        if (purchases == null || purchases.size() == 0) {
            PurchaseFacade.getWriter().clear();
            PurchaseFacade.getWriter().initialize();
            return;
        }
        // verifyFromCache shrinks purchases, so from here on it holds only purchases not found in
        // the cache.
        final List<MTGPurchase> verified = new ArrayList<>(verifyFromCache(purchases));

        // When every purchase was a cache hit, no network request is made.
        if (purchases.size() == 0) {
            listener.onListLoaded(verified);
            return;
        }
        String encodePurchaseRecord = PurchaseApi.encodePurchases(purchases);

         verifyFromServer(encodePurchaseRecord, new PurchaseInfoCallback() {
            @Override
            public void onPurchaseInfoLoaded(List<PurchaseInfo> pArray) {
                boolean needRemove = false;
                if (pArray != null && pArray.size() > 0) {
                    // Only the uncached remainder is matched against the server response.
                    List<MTGPurchase> newVerified = buildVerifiedPurchases(pArray, purchases);
                    needRemove = newVerified.size() > 0;
                    verified.addAll(newVerified);
                }
                // If the server verified anything new, the cache is replaced with a copy of the
                // full list (cache hits plus new). Otherwise the writer is only reinitialized.
                if (needRemove) {
                    PurchaseFacade.getWriter().updatePurchases(new ArrayList<>(verified),false);
                } else {
                    PurchaseFacade.getWriter().initialize();
                }
                listener.onListLoaded(verified);
            }

            @Override
            public void onError(String errorCode, String message) {
                Logger.warnTagged(TAG, "time end="+System.currentTimeMillis() / 1000);
                // Cache hits still count as success on a server failure. For example, with three
                // purchases, two cached, and a failed request, the listener receives the two
                // cached ones.
                if (verified.size() > 0) {
                    listener.onListLoaded(verified);
                }else {
                    listener.onListError(errorCode, message);
                }

            }
        });
    }

    /**
     * No cache step here: every purchase goes to the server. The list must be non-null because it
     * is encoded and sized before the request, while the listener may be null.
     */
    public static void verifyRestorePurchases(final List<MTGPurchase> purchases, final PurchaseListCallback listener) {
        Logger.infoTagged(TAG, "verifyRestorePurchase");

        String encodePurchaseRecord = PurchaseApi.encodePurchases(purchases);

        Logger.debugTagged(TAG, "Size = " + purchases.size());

        verifyFromServer(encodePurchaseRecord, new PurchaseInfoCallback() {
            @Override
            public void onPurchaseInfoLoaded(List<PurchaseInfo> pArray) {
                final List<MTGPurchase> verified = new ArrayList<>();
                if (pArray != null && pArray.size() > 0) {
                    List<MTGPurchase> newVerified = buildVerifiedPurchases(pArray, purchases);
                    verified.addAll(newVerified);
                }

                // Always runs after a server response, with the restore flag set to true, even
                // when the verified list is empty.
                PurchaseFacade.getWriter().updatePurchases(new ArrayList<>(verified), true);

                if (listener != null) {
                    listener.onListLoaded(verified);
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                if (listener != null) {
                    listener.onListError(errorCode, message);
                }
            }
        });
    }
}
