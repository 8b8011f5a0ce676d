/*
 * Holds the purchase state behind the facade in two lists: purchases has the current entitlements,
 * including unexpired restored ones, and allPurchases has everything cached, including expired
 * subscriptions. restorePurchase keeps restored orders together with their own verify time. reload
 * rebuilds this state from EntitlementStore, merges in restored purchases, picks the newest
 * subscription and posts the list to listeners on the main thread. Several mutations end in
 * initialize, which recomputes the newest subscription, dispatches, and queues a cache write on
 * ThreadDispatcher. Both lists are CopyOnWriteArrayList so iteration stays valid while other
 * threads modify them.
 */
package app.billing2;

import android.text.TextUtils;

import com.nordadex.purchases.purchase.data.EntitlementStore;
import com.nordadex.purchases.purchase.data.MTGPurchase;
import com.nordadex.purchases.purchase.data.RestorePurchase;
import com.nordadex.purchases.purchase.data.SubsPurchase;
import com.nordadex.purchases.purchase.data.UserOrderInfo;

import app.billing.Logger;
import app.billing.ThreadDispatcher;
import app.util.MainThread;
import purchase.callback.PurchaseNotifier;
import purchase.callback.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PurchaseRepository extends PurchaseNotifier implements PurchaseQuery, PurchaseStore {
    private static final String TAG = PurchaseRepository.class.getSimpleName();

    /**
     * Reset to null and recomputed by updateRecentSubsPurchase; it stays null when purchases holds
     * no subscription, and getSubscription returns it as is.
     */
    private SubsPurchase recentSubsPurchase; //最近的订阅权益

    private CopyOnWriteArrayList<MTGPurchase> purchases = new CopyOnWriteArrayList<>();    //当前有效的权益数据，含恢复购买的权益
    private CopyOnWriteArrayList<MTGPurchase> allPurchases = new CopyOnWriteArrayList<>(); //所有权益数据，含缓存中已过期的订阅


    /**
     * Removes only the first entry with the same product ID and then appends, so the replacement
     * moves to the end. Example: [A1, B1] with A2 gives [B1, A2].
     */
    private void replaceOrAdd(CopyOnWriteArrayList<MTGPurchase> purchases, MTGPurchase purchase) {
        for (MTGPurchase mtgPurchase : purchases) {
            if (mtgPurchase.getProductId().equals(purchase.getProductId())) {
                purchases.remove(mtgPurchase);
                break;
            }
        }
        purchases.add(purchase);
    }

    /**
     * 删除列表中 OrderId 相同的 Item
     */
    private boolean removeByOrderId(CopyOnWriteArrayList<MTGPurchase> list, MTGPurchase purchase) {
        // Stops at the first match, so only one entry per order ID is removed; TextUtils.equals
        // treats two null order IDs as equal.
        for (int i = 0; i < list.size(); i++) {
            MTGPurchase curr = list.get(i);
            if (TextUtils.equals(purchase.getOrderId(), curr.getOrderId())) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前 purchases 列表是否包含该权益
     *
     * @return 当前 purchases 列表是否包含相应的权益
     */

    private boolean purchasesContain(MTGPurchase purchase) {
        return purchases.contains(purchase);
    }

    private boolean removeIfExpired(MTGPurchase purchase) {
        boolean isRemoved = false;
        // Removes nothing itself; the result only tells the caller to skip the item. An expired
        // subscription also calls beginNotifying, which reload later checks through isNotifying
        // before it rewrites the cache.
        if (purchase instanceof SubsPurchase && ((SubsPurchase) purchase).isExpired()) {
            isRemoved = true;
            Logger.warnTagged(TAG, "SubsPurchase isExpired");
            beginNotifying();
        }
        return isRemoved;
    }


    private boolean hasRestorePurchases() {
        // Each method that dereferences restorePurchase either calls this first or runs inside one
        // that did.
        boolean exist = restorePurchase != null && restorePurchase.getRestorePurchases() != null &&
                restorePurchase.getRestorePurchases().size() > 0;
        Logger.debugTagged(TAG, "isRestorePurchasesExist = " + exist);
        return exist;
    }

    private RestorePurchase restorePurchase;

    /**
     * Order matters: the cache is loaded before restored purchases are merged, and the newest
     * subscription is chosen after the merge so that restored subscriptions count. The cache is
     * rewritten only if something called beginNotifying, such as an expired cached subscription.
     */
    private void reload() {
        loadFromCache();
        handleRestorePurchases();
        updateRecentSubsPurchase();
        dispatchPurchases();
        if (isNotifying()) {
            writeOrderToCache();
        }
    }


    private void saveUserOrderInfo() {

        // Persists allPurchases, not purchases, together with the restore record, which may be
        // null.
        EntitlementStore.saveUserOrderInfo(new UserOrderInfo(allPurchases,restorePurchase));
    }

    /**
     * 当 Purchases 发生变化时，分发权益的变化
     */
    private void dispatchPurchases() {
        // The copy of purchases is taken inside the posted runnable, so listeners get the list as
        // it is when the runnable runs on the main thread, not when dispatch was requested.
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                beginNotifying();
                ArrayList<MTGPurchase> tempPurchases = new ArrayList<>(purchases);
                Logger.debugTagged(TAG, "currentThread = " + Thread.currentThread().getName());
                dispatchPurchasesUpdated(tempPurchases);
            }
        });
    }


    /**
     * 从缓存中加载权益数据
     */
    private void loadFromCache() {
        UserOrderInfo userOrderInfo = EntitlementStore.getUserOrderInfo();
        // If the cache is missing or holds no list, both lists and restorePurchase keep their
        // current contents.
        if (null != userOrderInfo && null != userOrderInfo.getmMTGPurchases()) {
            List<MTGPurchase> cloudPurchases = userOrderInfo.getmMTGPurchases();
            // Both lists are rebuilt from the cache, so in-memory items that are absent from the
            // cache are dropped.
            allPurchases.clear();
            purchases.clear();
            for (MTGPurchase cloudPurchase : cloudPurchases) {
                allPurchases.add(cloudPurchase);
                //当前缓存的订单过期时，不添加到 purchases 订单数据列表里面
                if (!removeIfExpired(cloudPurchase)) {
                    //添加到订单数据里面
                    replaceOrAdd(purchases, cloudPurchase);
                }
            }
            // Overwrites the restore record even when the cache holds null for it.
            restorePurchase = userOrderInfo.getmRestorePurchase();
        }

    }

    /**
     * 判断是否有过期的恢复购买未释放，有则释放
     */
    private void removeExpiredRestorePurchase() {
        Logger.infoTagged(TAG, "removeExpiredRestorePurchase");
        // Edits the restore list in place; non-subscription items and unexpired subscriptions
        // stay.
        for (Iterator<MTGPurchase> iterator = restorePurchase.getRestorePurchases().iterator(); iterator.hasNext(); ) {
            MTGPurchase restore = iterator.next();
            if (restore instanceof SubsPurchase && ((SubsPurchase) restore).isExpired()) {
                Logger.infoTagged(TAG, "SubsPurchase removed= " + restore.getProductId());
                iterator.remove();
            }
        }
    }

    /**
     * 获取 purchases 中购买时间最新的订阅类型的权益
     */
    private void updateRecentSubsPurchase() {
        Logger.infoTagged(TAG, "updateRecentSubsPurchase");
        recentSubsPurchase = null;
        for (MTGPurchase purchase : purchases) {
            if (purchase instanceof SubsPurchase) {
                // The comparison is strictly greater, so when purchase times are equal the item
                // earlier in the list wins.
                if (recentSubsPurchase == null || purchase.getPurchaseTime() > recentSubsPurchase.getPurchaseTime()) {
                    recentSubsPurchase = (SubsPurchase) purchase;
                    Logger.infoTagged(TAG, "RecentSubsPurchase = " + recentSubsPurchase);
                }
            }
        }
    }

    /**
     * 保存恢复购买的订单
     *
     * @param restorePurchases: 恢复购买的订单
     */
    private void applyRestorePurchases(List<MTGPurchase> restorePurchases) {
        // A non-empty list is stored in the restore record and stamped with the current time;
        // release then merges its unexpired items into purchases, and initialize dispatches and
        // saves. A null or empty list drops the restore record instead.
        if (restorePurchases != null && restorePurchases.size() > 0) {
            if (restorePurchase == null)
                restorePurchase = new RestorePurchase();
            restorePurchase.setRestorePurchases(restorePurchases);
            restorePurchase.setLastVerifyTimeStamp(System.currentTimeMillis());
            //填充恢复购买
            release();
            //更新当前权益列表
            initialize();
        } else {
            restorePurchase = null;
            writeOrderToCache();//清空缓存中的恢复购买权益
        }
    }

    /**
     * 处理恢复购买的订单
     * */
    private void handleRestorePurchases() {
        if (hasRestorePurchases()) {
            // When the whole restore record has expired, its items are sent for re-verification
            // with a null callback and nothing is merged now; otherwise expired subscriptions are
            // dropped from the record before the rest are merged.
            if (restorePurchase.isExpired()) {
                //恢复权益验证
                PurchaseVerifier.verifyRestorePurchases(restorePurchase.getRestorePurchases(), null);
            } else {
                //过期检测释放
                removeExpiredRestorePurchase();
                release();
            }
        }
    }

    /**
     * 更新缓存
     */
    private void writeOrderToCache() {
        Logger.infoTagged(TAG, "writeOrderToCache");
        // The save runs off the calling thread; SavePurchasesRunnable is given this repository.
        ThreadDispatcher.getInstance().dispatch(new SavePurchasesRunnable(this));
    }

    public void load() {
        reload();
    }

    public void save() {
        saveUserOrderInfo();
    }

    @Override
    public List<MTGPurchase> getPurchases() {
        // Returns a new list, so changes to it don't touch the repository.
        return new ArrayList<>(allPurchases);
    }

    @Override
    public List<MTGPurchase> getPendingPurchases() {
        //purchases 含恢复购买的权益
        return new ArrayList<>(purchases);
    }

    @Override
    public boolean containsPurchase(MTGPurchase purchase) {
        Logger.infoTagged(TAG, "addPurchase");
        // Adds the item only when purchases doesn't already contain an equal one, replacing any
        // entry with the same product ID in both lists, and returns true when it was added.
        // Nothing is dispatched or saved.
        if (purchase != null && !purchasesContain(purchase)) {
            replaceOrAdd(purchases, purchase);
            replaceOrAdd(allPurchases, purchase);
            return true;
        }
        return false;
    }

    /**
     * 清空当前权益数据
     */
    @Override
    public void clear() {
        Logger.infoTagged(TAG, "clear");
        // Only the current list is emptied; allPurchases and the restore record are kept, and
        // nothing is dispatched or saved.
        if (purchases.size() > 0) {
            purchases.clear();
        }
    }

    @Override
    public void addListener(PurchasesUpdatedListener listener) {
        super.addListener(listener);
    }

    /**
     * 通过 orderId 、purchaseToken 查询权益
     *
     * @param orderId       订单号
     * @param purchaseToken 购买凭证
     * @return 返回存在的权益，否则返回 null
     */
    @Override
    public MTGPurchase findPurchase(String orderId, String purchaseToken) {
        // An empty orderId returns null even if purchaseToken would match. Otherwise a match on
        // either the order ID or the token counts, and an expired subscription match is skipped
        // while the search continues.
        if (!TextUtils.isEmpty(orderId)) {
            for (MTGPurchase purchase : purchases) {
                if (purchase == null) {
                    continue;
                }
                if (TextUtils.equals(purchase.getOrderId(), orderId) || TextUtils.equals(purchase.getPurchaseToken(), purchaseToken)) {
                    Logger.debugTagged(TAG, "queryPurchase ORDER_ID = " + purchase.getOrderId());
                    //如果查询到存在订阅权益，判断订阅权益是否过期，过期时跳过
                    if (purchase instanceof SubsPurchase && ((SubsPurchase) purchase).isExpired())
                        continue;
                    return purchase;
                }
            }
        }
        return null;
    }

    @Override
    public void removeListener(PurchasesUpdatedListener listener) {
        super.removeListener(listener);
    }

    @Override
    public MTGPurchase findPurchase(String productId) {
        if (!TextUtils.isEmpty(productId)) {
            for (MTGPurchase purchase : purchases) {
                // Returns the first product match without any expiry check, unlike the lookup by
                // order ID.
                if (purchase != null && TextUtils.equals(purchase.getProductId(), productId)) {
                    Logger.debugTagged(TAG, "isExistPurchase ProductId = " + purchase.getProductId());
                    return purchase;
                }
            }
        }

        return null;
    }

    @Override
    public void addPurchases(List<MTGPurchase> purchases) {

        // Changes allPurchases only. Each incoming product ID removes every existing entry with
        // that ID, scanning backwards so that removals don't shift indexes not yet visited.
        // Example: [A1, B1] plus [A2] gives [B1, A2].
        if (purchases != null && purchases.size() > 0) {
            if (allPurchases.size() > 0) {
                for (MTGPurchase purchase : purchases) {
                    for (int i = allPurchases.size() - 1; i >= 0; i--) {
                        if (allPurchases.get(i).getProductId().equals(purchase.getProductId()))
                            allPurchases.remove(i);
                    }
                }
            }
            allPurchases.addAll(purchases);
        }
    }

    @Override
    public void initialize() {
        Logger.infoTagged(TAG, "dataChangedEvent");
        updateRecentSubsPurchase();
        dispatchPurchases();
        writeOrderToCache();//Purchase 数据发生变化时，刷新本地的数据
    }

    @Override
    public void release() {
        Logger.warnTagged(TAG, "fillRestorePurchase");

        //将未过期的恢复购买权益填充到 purchases
        if (hasRestorePurchases()) {
            // Expired subscriptions in the restore list are skipped and trigger beginNotifying;
            // the others are added to purchases only if not already present, replacing any entry
            // with the same product ID.
            if (!restorePurchase.isExpired()) {
                for (MTGPurchase purchase : restorePurchase.getRestorePurchases()) {
                    if (purchase instanceof SubsPurchase && ((SubsPurchase) purchase).isExpired()) {
                        beginNotifying();
                        continue;
                    }
                    if (!purchasesContain(purchase)) {
                        Logger.warnTagged(TAG, "fillRestorePurchase Success - " + purchase.getProductId() + " - " + purchase.getOrderId());
                        replaceOrAdd(purchases, purchase);
                    }
                }
            }
        }

    }

    @Override
    public void refresh() {
        // Returns at once; LoadPurchasesRunnable does the loading on ThreadDispatcher.
        ThreadDispatcher.getInstance().dispatch(new LoadPurchasesRunnable(this));
    }

    @Override
    public boolean isAcknowledged(MTGPurchase purchase) {
        // Under this lock, removes the first entry with the same order ID from both lists; the
        // result reflects only the current list, and nothing is dispatched or saved.
        synchronized (this) {
            Logger.infoTagged(TAG, "deletePurchase");
            if (purchase == null) return false;
            removeByOrderId(allPurchases, purchase);
            return removeByOrderId(purchases, purchase);
        }
    }

    @Override
    public boolean containsAll(List<MTGPurchase> purchases) {
        if (hasRestorePurchases()) {
            // Restored purchases are removed from the caller's own list, so they are never dropped
            // from purchases here; the argument must be non-null and modifiable.
            purchases.removeAll(restorePurchase.getRestorePurchases());
        }
        // Dispatches, saves and returns true only when something was actually removed from the
        // current list.
        if (purchases.size() > 0 && this.purchases.removeAll(purchases)) {
            initialize();
            return true;
        }
        return false;
    }

    @Override
    public SubsPurchase getSubscription() {
        return recentSubsPurchase;
    }

    @Override
    public void updatePurchases(List<MTGPurchase> purchases, boolean isRestore) {
        // With isRestore, the list goes to applyRestorePurchases even if it is null or empty,
        // which drops the restore record. Otherwise null or empty input is ignored, and a
        // non-empty list replaces purchases entirely without merging restored purchases back in.
        if (isRestore)
            applyRestorePurchases(purchases);
        else if (purchases != null && purchases.size() > 0) {
            this.purchases.clear();
            this.purchases.addAll(purchases);
            initialize();
        }
    }

    @Override
    public boolean hasPurchase(String productId) {
        return findPurchase(productId) != null;
    }

    @Override
    public void removePurchases(List<MTGPurchase> purchases) {
        Logger.infoTagged(TAG, "releaseRestorePurchase");
        // Removes equal items from the restore record and saves only if something changed;
        // purchases keeps those items.
        if (hasRestorePurchases() && restorePurchase.getRestorePurchases().removeAll(purchases)) {
            writeOrderToCache();
        }
    }
}
