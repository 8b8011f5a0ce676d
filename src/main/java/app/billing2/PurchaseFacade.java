/*
 * Lazily builds one process-wide facade over a single PurchaseRepository and routes every
 * PurchaseQuery and PurchaseStore call to it, splitting the calls between the writer and reader
 * fields. Both static accessors hand back the facade itself rather than the repository, so the
 * login check applies to every caller. The login flag starts false and changes only through
 * setLogin; while it is false, the gated lookups report nothing.
 */
package app.billing2;

import com.nordadex.purchases.purchase.data.MTGPurchase;
import com.nordadex.purchases.purchase.data.SubsPurchase;

import app.billing.Logger;
import purchase.callback.PurchasesUpdatedListener;

import java.util.List;

/**
 * Both writer and reader are the same PurchaseRepository instance. Only getPendingPurchases,
 * findPurchase(productId) and hasPurchase depend on the login flag.
 */
public class PurchaseFacade implements PurchaseQuery, PurchaseStore {
    private static final String TAG = PurchaseFacade.class.getSimpleName();
    private PurchaseStore writer;
    private PurchaseQuery reader;
    //用来区分登录还是未登录，未登录时查询接口不返回权益
    private boolean isLogin = false;


    private PurchaseFacade(PurchaseStore writer, PurchaseQuery reader) {
        this.writer = writer;
        this.reader = reader;
    }

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * facade to other threads.
     */
    private volatile static PurchaseFacade instance;

    private static PurchaseFacade getInstance() {
        if (instance == null) {
            synchronized (PurchaseFacade.class) {
                if (instance == null) {
                    // One repository serves as both writer and reader, so a write through either
                    // field is seen by reads through the other.
                    PurchaseRepository manager = new PurchaseRepository();
                    instance = new PurchaseFacade(manager, manager);
                }
            }
        }
        return instance;
    }

    // 不外露
    static PurchaseStore getWriter() {
        return getInstance();
    }

    public static PurchaseQuery getReader() {
        return getInstance();
    }

    public static boolean checkLogin() {
        return getInstance().isLogin;
    }

    static void setLogin(boolean login) {
        Logger.infoTagged(TAG, "isLogin = " + login);
        getInstance().isLogin = login;
    }

    @Override
    public List<MTGPurchase> getPurchases() {
        // Not gated by login; the repository returns a copy of every cached purchase, including
        // expired subscriptions.
        return reader.getPurchases();
    }

    @Override
    public List<MTGPurchase> getPendingPurchases() {
        // A logged-out caller gets null rather than an empty list, so callers must check for null.
        if (!checkLogin()) return null;
        return reader.getPendingPurchases();
    }

    @Override
    public boolean containsPurchase(MTGPurchase purchase) {
        return writer.containsPurchase(purchase);
    }

    @Override
    public void clear() {
        writer.clear();
    }

    @Override
    public void addListener(PurchasesUpdatedListener listener) {
        reader.addListener(listener);
    }

    @Override
    public MTGPurchase findPurchase(String orderId, String purchaseToken) {
        // Unlike the productId lookup, this lookup by order ID or token is not gated by login.
        return writer.findPurchase(orderId, purchaseToken);
    }

    @Override
    public void removeListener(PurchasesUpdatedListener listener) {
        reader.removeListener(listener);
    }

    @Override
    public MTGPurchase findPurchase(String productId) {
        // Logged out gives null, and hasPurchase gives false in the same case.
        if (!checkLogin()) return null;
        return reader.findPurchase(productId);

    }

    @Override
    public void addPurchases(List<MTGPurchase> payloads) {
        writer.addPurchases(payloads);
    }

    @Override
    public void initialize() {
        writer.initialize();
    }

    @Override
    public void release() {
        writer.release();
    }

    @Override
    public void refresh() {
        reader.refresh();
    }

    @Override
    public boolean isAcknowledged(MTGPurchase purchase) {
        return writer.isAcknowledged(purchase);
    }

    @Override
    public boolean containsAll(List<MTGPurchase> purchases) {
        // The repository returns true only when at least one item was actually taken out of its
        // current list; the value is logged before it is returned.
        boolean removeAllExceptRestore = writer.containsAll(purchases);
        Logger.debugTagged(TAG, "removeAllExceptRestore = " + removeAllExceptRestore);
        return removeAllExceptRestore;
    }

    @Override
    public SubsPurchase getSubscription() {
        return reader.getSubscription();
    }

    @Override
    public void updatePurchases(List<MTGPurchase> purchases, boolean isRestore) {
        writer.updatePurchases(purchases, isRestore);
    }

    @Override
    public boolean hasPurchase(String productId) {
        if (!checkLogin()) return false;
        return reader.hasPurchase(productId);
    }

    @Override
    public void removePurchases(List<MTGPurchase> purchases) {
        writer.removePurchases(purchases);
    }
}
