/*
 * Loads billing product details, decides which monthly and featured yearly products the paywall
 * shows, tracks owned purchases, and formats an offer countdown, exposing all results through
 * LiveData. loadCachedSubscribeManage publishes the cached remote config and sets the
 * monthlyApplied and annuallyApplied flags that later product queries and sorting read.
 * restorePurchases and refreshSubscriptions lead to checkGoogleServicePrice, whose async results
 * come back through querySkuDetails to onInappSkuDetails or onSubscribeSkuDetails.
 * observePurchases registers a forever observer that onDestroy must remove. getCountdownText is
 * polled for timer text and, once the time runs out, also switches the featured and current
 * products.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import com.norsato.pomelo.filters.photo.http.entity.HttpResult;
import com.norsato.pomelo.filters.photo.http.entity.SubcribeManageEntity;
import com.norsato.pomelo.filters.photo.request.ApiManager;
import com.norsato.pomelo.filters.photo.request.ResponseCallback;
import com.norsato.pomelo.filters.photo.request.api.SubscribeApi;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.norsato.pomelo.filters.photo.store.SubscribeConfig;
import com.norsato.pomelo.filters.photo.ui.pro.o0.BillingManager;
import com.norsato.pomelo.filters.photo.ui.pro.o0.PurchaseCallback;
import com.norsato.pomelo.filters.photo.utils.ActivityStackManager;
import com.norsato.pomelo.filters.photo.utils.AppTimeUtils;
import com.norsato.pomelo.filters.photo.utils.JsonUtils;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.nordadex.purchases.product.data.Product;
import com.nordadex.purchases.product.data.SubsProduct;
import com.nordadex.purchases.purchase.data.MTGPurchase;
import com.nordadex.purchases.purchase.data.SubsPurchase;

import app.product.query.callback.ProductListCallback;
import purchase.callback.PurchaseQueryCallback;
import purchase.callback.RestoreCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ProViewModel manages subscription products and state.
 * 
 * It queries product details from Google Play, manages countdown timers for trial offers,
 * and handles purchase/restore operations.
 */
public class ProViewModel extends androidx.lifecycle.AndroidViewModel implements androidx.lifecycle.LifecycleObserver {

    private static final String TAG = "ProViewModel";

    /** Lifetime/one-time purchase product. */
    private androidx.lifecycle.MutableLiveData<Product> lifetimeProduct = new androidx.lifecycle.MutableLiveData<>();
    /** Monthly subscription product. */
    private androidx.lifecycle.MutableLiveData<SubsProduct> monthlyProduct = new androidx.lifecycle.MutableLiveData<>();
    /** Yearly subscription product. */
    private SubsProduct yearlyProduct;
    /** Currently featured product (may be trial or yearly). */
    private androidx.lifecycle.MutableLiveData<SubsProduct> featuredProduct = new androidx.lifecycle.MutableLiveData<>();
    /** Whether user has active membership. */
    private androidx.lifecycle.MutableLiveData<Boolean> membershipActive = new androidx.lifecycle.MutableLiveData<>();
    /** Result of the lifetime purchase check. */
    private androidx.lifecycle.MutableLiveData<Boolean> lifetimeOwned = new androidx.lifecycle.MutableLiveData<>();
    /** Whether subscription is active. */
    private androidx.lifecycle.MutableLiveData<Boolean> subscriptionActive = new androidx.lifecycle.MutableLiveData<>();
    /** Verification in progress state. */
    private androidx.lifecycle.MutableLiveData<Boolean> verifying = new androidx.lifecycle.MutableLiveData<>();
    /** Current product being displayed. */
    private androidx.lifecycle.MutableLiveData<SubsProduct> currentProduct = new androidx.lifecycle.MutableLiveData<>();
    private androidx.lifecycle.MutableLiveData<Product> shopProduct = new androidx.lifecycle.MutableLiveData<>();
    /** Remote subscription configuration. */
    private androidx.lifecycle.MutableLiveData<SubcribeManageEntity> subscribeManageEntity;

    /**
     * Registered with observeForever, so it is not bound to any lifecycle; a non-null value also
     * stops observePurchases from registering a second time.
     */
    private Observer<List<MTGPurchase>> purchaseObserver;
    /**
     * While true, the restore callbacks skip checkGoogleServicePrice; refreshSubscriptions resets
     * it to false before querying.
     */
    private boolean restoreInProgress;

    // Flags from the subscription config
    private boolean priceDiffers;           // Configured yearly price differs from the standard yearly price
    /**
     * Set only by loadCachedSubscribeManage, and only when the parsed config is non-null, so while
     * it is true the config LiveData is expected to hold a value with a monthly entry.
     */
    private boolean monthlyApplied = false; // Config applies its own monthly product
    /**
     * Same rule as monthlyApplied but for the config's annual entry; onSubscribeSkuDetails
     * dereferences that entry whenever this is true.
     */
    private boolean annuallyApplied = false; // Config applies its own yearly product

    /**
     * Last subscription list received; getCountdownText searches it for the new-user yearly
     * product when the config countdown ends.
     */
    private List<Product> skuDetails = new ArrayList<>();

    /** First open time used for the new-user countdown. */
    private long startTimeMs = AppTimeUtils.getFirstOpenTime();
    /** Use server-provided countdown vs local calculation. */
    private boolean useEntityCountdown;

    /**
     * Nothing else is initialised here; LiveData fields start empty and startTimeMs is read once
     * when the instance is created.
     */
    public ProViewModel(@androidx.annotation.NonNull Application application) {
        super(application);
    }

    /**
     * Handles lifetime purchase completion.
     */
    private void onLifetimePurchased(MTGPurchase purchase) {
        Debug.error(TAG, "onLifeTimeSubscribed: ");

        // Stores 0L as the expiry argument, where subscriptions pass their real expiry time and
        // clearLifetimeCache passes -1L.
        SubscribePrefs.activateSubscription(BaseApplication.getApplication(), 0L);
        SubscribePrefs.setProductId(purchase.getProductId());
        
        // LiveData.setValue may only be called on the main thread, so other threads use postValue,
        // which delivers later on the main thread.
        boolean isMain = MainThreadUtils.isMainThread();
        if (isMain) {
            getSubscriptionActive().setValue(true);
            getMembershipActive().setValue(true);
        } else {
            getSubscriptionActive().postValue(true);
            getMembershipActive().postValue(true);
        }
    }

    /**
     * Handles subscription purchase completion.
     *
     * @param purchase Subscription purchase details
     */
    private void onSubscriptionPurchased(SubsPurchase purchase) {
        Debug.info(TAG, "onSubscribed: ");
        SubscribePrefs.setProductId(purchase.getProductId());
        SubscribePrefs.activateSubscription(getApplication(), purchase.getExpireTimeMs());
        // The published state is whatever SubscribePrefs.isEnabled reports after activation, not a
        // fixed true as in onLifetimePurchased.
        updateMembershipState(SubscribePrefs.isEnabled());
    }

    /**
     * Updates membership/subscription state on the appropriate thread.
     *
     * @param isActive Whether membership is now active
     */
    private void updateMembershipState(boolean isActive) {
        // setValue updates observers at once on the main thread; the postValue branch is required
        // off it.
        if (MainThreadUtils.isMainThread()) {
            getMembershipActive().setValue(isActive);
            getSubscriptionActive().setValue(isActive);
        } else {
            getSubscriptionActive().postValue(isActive);
            getMembershipActive().postValue(isActive);
        }
    }

    /**
     * Fetches available product details from Google Play.
     */
    private void checkGoogleServicePrice() {
        Debug.error(TAG, "checkGoogleServicePrice: ");
        SubcribeManageEntity entity = getSubscribeManageEntity().getValue();
        // The four fixed subscription IDs are always queried; config IDs are appended only when
        // their flag is on and the ID is non-empty.
        ArrayList<String> subsIds = new ArrayList<>();

        subsIds.add("yearly_subscription");
        subsIds.add("monthly_subscription");
        subsIds.add("com.commsource.pomelo.subscription.1year.newuser");
        subsIds.add("com.commsource.pomelo.subscription.1week");
        if (entity != null) {
            // entity.getMonthly() is dereferenced without a null check, so a config with the flag
            // set must also carry a monthly entry.
            if (monthlyApplied && !TextUtils.isEmpty(entity.getMonthly().getProductId())) {
                subsIds.add(entity.getMonthly().getProductId());
            }
            if (annuallyApplied && !TextUtils.isEmpty(entity.getAnnually().getProductId())) {
                subsIds.add(entity.getAnnually().getProductId());
            }
        }
        // The lifetime item is queried as "inapp" in its own request; both requests are async and
        // their results arrive in any order through the querySkuDetails callback.
        querySkuDetails("inapp", Arrays.asList("lifetime_membership"));
        querySkuDetails("subs", subsIds);
    }

    public androidx.lifecycle.MutableLiveData<Boolean> getVerifying() {
        return verifying;
    }

    /**
     * Plain field, not LiveData: null until a subscription result containing the standard yearly
     * ID has been parsed.
     */
    public SubsProduct getYearlyProduct() {
        return yearlyProduct;
    }

    public androidx.lifecycle.MutableLiveData<Boolean> getMembershipActive() {
        return membershipActive;
    }

    public androidx.lifecycle.MutableLiveData<Product> getLifetimeProduct() {
        return lifetimeProduct;
    }

    public androidx.lifecycle.MutableLiveData<SubsProduct> getMonthlyProduct() {
        return monthlyProduct;
    }

    public androidx.lifecycle.MutableLiveData<SubsProduct> getFeaturedProduct() {
        return featuredProduct;
    }

    public androidx.lifecycle.MutableLiveData<Boolean> getSubscriptionActive() {
        return subscriptionActive;
    }

    public androidx.lifecycle.MutableLiveData<Product> getShopProduct() {
        return shopProduct;
    }

    /**
     * Gets subscription configuration, created on first use.
     */
    public androidx.lifecycle.MutableLiveData<SubcribeManageEntity> getSubscribeManageEntity() {
        // Created lazily so every reader shares one instance; code in this class always reaches
        // the field through this getter.
        if (subscribeManageEntity == null) {
            subscribeManageEntity = new androidx.lifecycle.MutableLiveData<>();
        }
        return subscribeManageEntity;
    }

    /**
     * Fetches subscription configuration from server and caches it.
     */
    public void fetchSubscribeManage() {
        // The request runs asynchronously; the cached JSON and the LiveData change only when a
        // callback arrives.
        SubscribeApi api = ApiManager.create(SubscribeApi.class);
        api.fetchSubscription(new ResponseCallback<HttpResult<SubcribeManageEntity>>() {

            @Override
            public void onNext(HttpResult<SubcribeManageEntity> t) {
                if (t != null && t.getData() != null) {
                    // Caches the config as JSON under "subscribe_json", the same key
                    // loadCachedSubscribeManage reads on a later start.
                    ConfigManager.getConfig(SubscribeConfig.class).putString("subscribe_json", JsonUtils.toJson(t.getData()));
                    SubcribeManageEntity data = t.getData();
                    // monthlyApplied and annuallyApplied are not touched here; they follow a fresh
                    // config only after the next loadCachedSubscribeManage.
                    getSubscribeManageEntity().setValue(data);
                } else {
                    // An empty string makes loadCachedSubscribeManage skip parsing, so a missing
                    // payload also drops any previously cached config.
                    ConfigManager.getConfig(SubscribeConfig.class).putString("subscribe_json", "");
                }
            }

            @Override
            public void onError(Throwable t) {
                // Clear cached config on error
                ConfigManager.getConfig(SubscribeConfig.class).putString("subscribe_json", "");
            }
        });
    }

    public void clearState() {
    }

    /**
     * Whether purchase flow is enabled.
     */
    public boolean isPurchaseEnabled() {
        return true;
    }

    /**
     * Whether monthly subscription option is shown.
     */
    public boolean isMonthlyEnabled() {
        return true;
    }

    /**
     * Whether weekly subscription option is shown.
     */
    public boolean isWeeklyEnabled() {
        return true;
    }

    /**
     * Whether new user trial offer is available.
     */
    public boolean isNewUserTrial() {
        // getCountdownText relies on this value; while it returns true, the local first-open
        // countdown is used whenever useEntityCountdown is false.
        return true;
    }

    // ------------------------------
    // SKU LOAD (start)
    // ------------------------------

    public void onInappSkuDetails(Product skuDetails) {
        // Outside the special region the lifetime item is shown; inside it, onSubscribeSkuDetails
        // reuses the same LiveData for the weekly trial instead.
        if (!ProUtils.isSpecialRegion()) {
            getLifetimeProduct().postValue(skuDetails);
        }
    }

    public void onSubscribeSkuDetails(List<Product> skuDetails) {
        if (skuDetails == null) {
            return;
        }
        Debug.error(TAG, "onParseSubscribeSkuDetails: " + skuDetails.size());
        // Kept so getCountdownText can later look up the new-user yearly product without querying
        // again.
        this.skuDetails = skuDetails;
        
        // Target product IDs
        String weeklyTrialId = "com.commsource.pomelo.subscription.1week";

        // The local monthlyProduct shadows the LiveData field of the same name, which is why the
        // field is reached through getMonthlyProduct() below.
        SubsProduct weeklyTrial = null, monthlyProduct = null, yearly = null;
        SubsProduct apiMonthly = null, apiYearly = null, newUserYearly = null;
        Product apiYearlyProduct = null;

        for (Product product : skuDetails) {
            // In-app items are skipped, so only subscription products can fill the slots below.
            if (!(product instanceof SubsProduct)) {
                Debug.error(TAG, "onParseSubscribeSkuDetails: continue");
                continue;
            }
            SubsProduct subsProduct = (SubsProduct) product;

            String skuId = subsProduct.getProductId();
            // Fixed IDs are checked before config IDs, so a config ID equal to a fixed one, e.g.
            // "monthly_subscription", fills the fixed slot and leaves apiMonthly null.
            if (weeklyTrialId.equals(skuId)) {
                weeklyTrial = subsProduct;
            } else if ("monthly_subscription".equals(skuId)) {
                monthlyProduct = subsProduct;
            } else if ("yearly_subscription".equals(skuId)) {
                yearly = subsProduct;
                yearlyProduct = subsProduct;
            } else if ("com.commsource.pomelo.subscription.1year.newuser".equals(skuId)) {
                newUserYearly = subsProduct;
            } else if (monthlyApplied && getSubscribeManageEntity().getValue().getMonthly().getProductId().equals(skuId)) {
                apiMonthly = subsProduct;
            } else if (annuallyApplied && getSubscribeManageEntity().getValue().getAnnually().getProductId().equals(skuId)) {
                apiYearly = subsProduct;
                apiYearlyProduct = product;
            }
        }

        // Computed only when both yearly products came back; otherwise priceDiffers keeps its
        // previous value. Prices are compared in micros, e.g. 29990000 versus 19990000 gives true.
        if (yearly != null && apiYearlyProduct != null) {
            SubsProduct yearlySubscription = yearly;
            SubsProduct yearlyPurchase = (SubsProduct) apiYearlyProduct;
            priceDiffers = yearlyPurchase.getPriceAmountMicros() != yearlySubscription.getPriceAmountMicros();
        }
        
        // -- special region --
        if (ProUtils.isSpecialRegion()) {
            // Posts the weekly trial into the lifetime slot; if that ID was not returned, the
            // posted value is null.
            getLifetimeProduct().postValue(weeklyTrial);
        }

        // -- monthly product --
        if (monthlyApplied && apiMonthly != null) {
            getMonthlyProduct().postValue(apiMonthly);
        } else {
            getMonthlyProduct().postValue(monthlyProduct);
        }

        // -- featured product --
        if (annuallyApplied && apiYearly != null) {
            // Yearly product from the subscription config
            getFeaturedProduct().postValue(apiYearly);
        } else if (AppTimeUtils.isWithinOpenWindow(ProUtils.cacheIntervalMs) && newUserYearly != null) {
            // New users within the window get the new-user yearly product
            getFeaturedProduct().postValue(newUserYearly);
        } else {
            // Fall back to yearly
            getFeaturedProduct().postValue(yearly);
        }

    }

    // ------------------------------
    // Purchase/ Restore
    // ------------------------------

    public void purchaseProduct(Product skuDetails) {
        // Uses whichever activity is on top of the stack; results arrive through the
        // RestoreCallback below rather than as a return value.
        BillingManager.getInstance()
                .launchPurchase(ActivityStackManager.getCurrentActivity(), skuDetails, new RestoreCallback() {

                    @Override
                    public void onItemRestored(MTGPurchase purchase) {
                        // Success only logs here; membership state is not set by this callback.
                        Debug.info(TAG, "onPurchaseSuccess: ");
                    }

                    @Override
                    public void onRestoreError(int i) {
                        Debug.info(TAG, "onPurchaseError: " + i);
                        // Any error code marks membership inactive, whatever its value.
                        getMembershipActive().postValue(false);
                    }

                    @Override
                    public void onItemFailed(MTGPurchase purchase) {
                        Debug.info(TAG, "onOwnedGoods: ");
                    }

                    @Override
                    public void onRestoreFinished(boolean ret) {
                        // The finished flag is forwarded as-is to the verifying LiveData.
                        verifying.postValue(ret);
                        Debug.info(TAG, "onVerifying: " + ret);
                    }
                });
    }

    /***
     * 请求google play服务listSkuDetail
     */
    public void querySkuDetails(String productType, List<String> skuList) {
        Debug.error(TAG, "querySkuDetails: ");
        ProductListCallback callback = new ProductListCallback() {
            @Override
            public void onFailure(String s) {
                Debug.info(TAG, "querySkuDetails Error: " + s);
            }

            @Override
            public void onSuccess(List<Product> list) {
                // A null or empty result is ignored, so the product LiveData keep their previous
                // values.
                if (list != null && !list.isEmpty()) {
                    Debug.error(TAG, "querySkuDetails onSuccess: " + list.size());
                    // The whole list is routed by the type of its first element; for "inapp" only
                    // that first product is used.
                    if ("inapp".equals(list.get(0).getProductType())) {
                        onInappSkuDetails(list.get(0));
                    } else {
                        onSubscribeSkuDetails(list);
                    }
                }
            }
        };
        // Failures are only logged; no LiveData is changed on that path.
        BillingManager.getInstance().querySkuDetails(productType, skuList, callback);
    }

    /***
     * Observes the owned purchases.
     */
    public void observePurchases() {
        String productId = SubscribePrefs.getProductId();
        // A stored lifetime purchase skips observation entirely, so no observer is registered for
        // such users.
        if ("lifetime_membership".equals(productId)) {
            return;
        }
        if (purchaseObserver != null) {
            return;
        }

        purchaseObserver = new Observer<List<MTGPurchase>>() {
            @Override
            public void onChanged(List<MTGPurchase> purchases) {
                handlePurchases(purchases);
            }

            private void handlePurchases(List<MTGPurchase> data) {
                // Null or empty purchase lists change nothing.
                if (data == null || data.isEmpty()) {
                    return;
                }
                Debug.info(TAG, "mOrderObserver: " + data.size());
                SubsPurchase newest = null;
                for (MTGPurchase mtgPurchase : data) {
                    // Finding the lifetime item applies it and stops the loop, so later entries
                    // are never looked at.
                    if (mtgPurchase != null && "lifetime_membership".equals(mtgPurchase.getProductId())) {
                        onLifetimePurchased(mtgPurchase);
                        break;
                    }
                    // Every other entry is cast to SubsPurchase, so the list may hold only
                    // subscription purchases besides the lifetime one.
                    if (newest == null || ((SubsPurchase) mtgPurchase).getExpireTimeMs() > newest.getExpireTimeMs()) {
                        newest = (SubsPurchase) mtgPurchase;
                    }
                    // Runs on every iteration with the latest expiry seen so far; e.g. expiries
                    // 100, 300, 200 apply 100, then 300, then 300 again, so the last write stores
                    // the latest one.
                    if (newest != null) {
                        onSubscriptionPurchased(newest);
                    }
                }
            }
        };
        // observeForever keeps this observer active until onDestroy removes it.
        BillingManager.getInstance().getPurchasesLiveData().observeForever(purchaseObserver);
    }

    public void restorePurchases(Activity activity) {
        // Only the error and empty-result paths change state; a non-empty list leaves LiveData and
        // prefs untouched here.
        PurchaseQueryCallback callback = new PurchaseQueryCallback() {
            @Override
            public void onQueryError(int i) {
                Debug.info(TAG, "restorePurchase error: " + i);
                // Chooses setValue or postValue by thread, as LiveData requires.
                if (MainThreadUtils.isMainThread()) {
                    getMembershipActive().setValue(false);
                    getSubscriptionActive().setValue(false);
                } else {
                    getMembershipActive().postValue(false);
                    getSubscriptionActive().postValue(false);
                }
                // A restore flagged as in progress skips the price query; refreshSubscriptions is
                // the path that resets the flag and queries.
                if (!restoreInProgress) {
                    checkGoogleServicePrice();
                }
            }

            @Override
            public void onPurchasesQueried(List<MTGPurchase> list) {
                Debug.error(TAG, "restorePurchase onSuccess: ");
                if (list == null || list.isEmpty()) {
                    // No owned purchases means the cached product ID, token and expiry are cleared
                    // before the subscription flag is posted false.
                    clearLifetimeCache();
                    getSubscriptionActive().postValue(false);
                    if (!restoreInProgress) {
                        checkGoogleServicePrice();
                    }
                }
            }
        };
        // The callback is handed over as a connection listener, so the query runs whenever
        // BillingManager calls it back.
        BillingManager.getInstance().addConnectionListener(callback);
    }

    public void setRestoreInProgress(boolean b) {
        this.restoreInProgress = b;
    }

    /**
     * When true, getCountdownText counts down to the config's end time instead of the first-open
     * window; getCountdownText sets it back to false once that time passes.
     */
    public void setUseEntityCountdown(boolean b) {
        this.useEntityCountdown = b;
    }

    /**
     * Runs only if this ViewModel has been added as an observer to some Lifecycle; without removal
     * the forever observer keeps firing into this instance.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (purchaseObserver != null) {
            BillingManager
                    .getInstance().getPurchasesLiveData()
                    .removeObserver(purchaseObserver);
            // Resetting to null lets a later observePurchases call register again.
            purchaseObserver = null;
        }
    }

    // ------------------------------
    // RESTORE (end)
    // ------------------------------

    public void refreshSubscriptions() {
        // Clears the restore gate before querying so later restore callbacks may query prices
        // again.
        restoreInProgress = false;
        checkGoogleServicePrice();
    }

    public void loadCachedSubscribeManage() {
        // Check for cached remote config of subscription
        String json = ConfigManager.getConfig(SubscribeConfig.class).getString("subscribe_json", "");
        // An empty or missing cache leaves the config LiveData and both flags unchanged.
        if (!TextUtils.isEmpty(json)) {
            SubcribeManageEntity data = JsonUtils.fromJson(json, SubcribeManageEntity.class);
            // setValue must be called on the main thread; a JSON string that fails to parse
            // publishes null and leaves both flags as they were.
            getSubscribeManageEntity().setValue(data);
            if (data != null) {
                monthlyApplied = data.getMonthly().isApply();
                annuallyApplied = data.getAnnually().isApply();
            }
        }
    }

    public void clearLifetimeCache() {
        // Passes -1L as the expiry and blanks the token and product ID; afterwards
        // observePurchases no longer skips observation.
        SubscribePrefs.activateSubscription(BaseApplication.getApplication(), -1L);
        SubscribePrefs.setPurchaseToken("");
        SubscribePrefs.setProductId("");
    }

    /**
     * Checks the stored lifetime purchase with the billing service.
     */
    public void checkLifetimeOwned(Activity activity) {
        String productId = SubscribePrefs.getProductId();
        // Only a stored lifetime ID triggers the store query; any other ID posts false at once.
        if ("lifetime_membership".equals(productId)) {
            PurchaseCallback callback = new PurchaseCallback() {
                @Override
                public void onSuccess(Object result) {
                    // The result is cast to Integer, so any other type throws here; 0 clears the
                    // cached lifetime data and posts true, and any other value or null posts
                    // false.
                    Integer code = (Integer) result;
                    if (code != null && code == 0) {
                        clearLifetimeCache();
                        getLifetimeOwned().postValue(true);
                    } else {
                        getLifetimeOwned().postValue(false);
                    }
                }

                @Override
                public void onError(int billingCode, String error) {
                    getLifetimeOwned().postValue(false);
                }
            };

            BillingManager
                    .getInstance().queryPurchase(SubscribePrefs.getProductId(), callback);
        } else {
            getLifetimeOwned().postValue(false);
        }
    }

    public androidx.lifecycle.MutableLiveData<SubsProduct> getCurrentProduct() {
        return currentProduct;
    }

    public androidx.lifecycle.MutableLiveData<Boolean> getLifetimeOwned() {
        return lifetimeOwned;
    }

    /**
     * Gets formatted countdown text for trial offer timer.
     * 
     * @return Formatted time string "HH:MM:SS", "00:00:00" once the countdown is over
     */
    public String getCountdownText() {
        long seconds = 0;
        if (useEntityCountdown) {
            if (getSubscribeManageEntity().getValue() != null) {
                // Treats getEndedAt as epoch seconds, since the current time is divided by 1000
                // before subtracting; e.g. an end of 1000 with a current time of 400 seconds
                // leaves 600 seconds.
                seconds = getSubscribeManageEntity().getValue().getEndedAt() - System.currentTimeMillis() / 1000;
            }
        } else if (isNewUserTrial()) {
            // Remaining window in seconds; e.g. with an interval of 86,400,000 ms and 3,600,000 ms
            // since first open, 82,800 seconds remain, shown as "23:00:00".
            seconds = (ProUtils.cacheIntervalMs - (System.currentTimeMillis() - getStartTimeMs())) / 1000;
        }
        // Zero or less also results when neither branch above ran, so expiry side effects can run
        // on every poll.
        if (seconds <= 0) {
            if (useEntityCountdown) {
                // Clearing the flag makes the next call use the local first-open countdown instead
                // of the config end time.
                useEntityCountdown = false;
                if (isNewUserTrial()) {
                    // Looked up in the last stored list; if the ID is absent the lookup's result
                    // is posted as is.
                    SubsProduct newUserYearly = ProUtils.findSubsProduct(skuDetails, "com.commsource.pomelo.subscription.1year.newuser");
                    getFeaturedProduct().postValue(newUserYearly);
                    getCurrentProduct().postValue(newUserYearly);
                } else {
                    getFeaturedProduct().postValue(yearlyProduct);
                    getCurrentProduct().postValue(yearlyProduct);
                }
            } else {
                // The standard yearly product can still be null here if no subscription results
                // have been parsed.
                getFeaturedProduct().postValue(yearlyProduct);
                getCurrentProduct().postValue(yearlyProduct);
            }
            return "00:00:00";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            // Splits seconds into parts; e.g. 3725 gives h=1, m=2, s=5, formatted "01:02:05".
            // Hours are not capped, so 360000 seconds gives "100:00:00".
            long h = seconds / 3600;
            long m = seconds % 3600 / 60;
            long s = seconds % 60;
            if (h < 10) {
                stringBuilder.append("0" + h);
            } else {
                stringBuilder.append(h + "");
            }
            stringBuilder.append(":");

            if (m < 10) {
                stringBuilder.append("0" + m);
            } else {
                stringBuilder.append(m + "");
            }
            stringBuilder.append(":");

            if (s < 10) {
                stringBuilder.append("0" + s);
            } else {
                stringBuilder.append(s + "");
            }
            return stringBuilder.toString();
        }
    }

    /**
     * Captured once from AppTimeUtils when the instance is created and never updated afterwards.
     */
    public long getStartTimeMs() {
        return startTimeMs;
    }
}
