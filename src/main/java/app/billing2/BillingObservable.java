/*
 * Keeps a list of PurchaseFlowCallback listeners with no duplicates and broadcasts billing events
 * to them. Every access to the list and to the ready flag locks on the instance. Each notify
 * method sets the ready flag and copies the listeners under the lock. It then clears the flag and
 * calls the listeners outside the lock. Because the calls work from a copy, a listener may add or
 * remove listeners during a callback without changing who is notified in the current round.
 */
package app.billing2;

import app.billing.Logger;

import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.List;
import java.util.Vector;

import purchase.callback.PurchaseFlowCallback;

public class BillingObservable {

    private static final String TAG = BillingObservable.class.getSimpleName();

    private boolean ready = false;

    /**
     * Kept in insertion order, which the notify loops walk backwards; duplicates are kept out by
     * addListener's contains check, which uses equals.
     */
    private Vector<PurchaseFlowCallback> listeners = new Vector<>();

    /**
     * A null listener throws NullPointerException; adding a listener that is already present
     * changes nothing.
     */
    public void addListener(PurchaseFlowCallback flowCallback) {
        synchronized (this) {
            if (flowCallback == null) {
                throw new NullPointerException();
            }
            if (!listeners.contains(flowCallback)) {
                listeners.addElement(flowCallback);
            }
        }
    }

    public void removeListener(PurchaseFlowCallback listener) {
        synchronized (this) {
            listeners.removeElement(listener);
        }
    }

    protected void resetReady() {
        synchronized (this) {
            ready = false;
        }
    }

    public int getListenerCount() {
        synchronized (this) {
            return listeners.size();
        }
    }

    public void removeAllListeners() {
        synchronized (this) {
            listeners.removeAllElements();
        }
    }

    public boolean isReady() {
        synchronized (this) {
            return ready;
        }
    }

    /**
     * Each listener's onError receives responseCode; with listeners A then B registered, B is
     * called before A.
     */
    protected void notifySetupFinished(int responseCode) {
        Logger.infoTagged(TAG, "notifyBillingSetupFinished billingResponseCode= "+responseCode);
        markReady();
        Object[] arrLocal;
        synchronized (this) {
            if (!isReady())
                return;

            arrLocal = listeners.toArray();
            resetReady();
        }

        for (int i = arrLocal.length - 1; i >= 0; i--) {
            ((PurchaseFlowCallback) arrLocal[i]).onError(responseCode);
        }
    }

    /**
     * Every listener receives the same purchases list reference, so one listener's changes to it
     * are seen by the ones called after it.
     */
    protected void notifyPurchasesUpdated(int responseCode, List<MTGPurchase> purchases) {
        Logger.infoTagged(TAG, "notifyPurchasesUpdated");
        markReady();
        Object[] arrLocal;
        synchronized (this) {
            if (!isReady())
                return;

            arrLocal = listeners.toArray();
            resetReady();
        }

        for (int i = arrLocal.length - 1; i >= 0; i--) {
            ((PurchaseFlowCallback) arrLocal[i]).onPurchasesResult(responseCode, purchases);
        }
    }


    protected void notifyClientSetupFinished() {
        Logger.infoTagged(TAG, "notifyOnBillingClientSetupFinished");
        markReady();
        Object[] arrLocal;
        synchronized (this) {
            if (!isReady())
                return;

            arrLocal = listeners.toArray();
            resetReady();
        }

        for (int i = arrLocal.length - 1; i >= 0; i--) {
            ((PurchaseFlowCallback) arrLocal[i]).onFinished();
        }
    }

    /**
     * Sets the flag that each notify method checks inside its lock and then clears, so after a
     * notification the flag is left false.
     */
    protected void markReady() {
        synchronized (this) {
            ready = true;
        }
    }

}
