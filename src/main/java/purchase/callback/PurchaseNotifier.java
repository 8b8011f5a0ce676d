/*
 * Keeps a set of PurchasesUpdatedListener objects and pushes a purchase list to all of them. Every
 * access to the listener Vector and the notifying flag is guarded by the instance lock. Dispatch
 * copies the listeners under that lock and calls them outside it, so a listener may add or remove
 * listeners during a callback without changing the round in progress.
 */
package purchase.callback;

import app.billing.Logger;
import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.List;
import java.util.Vector;

public class PurchaseNotifier {

    private boolean notifying = false;

    private Vector<PurchasesUpdatedListener> listeners = new Vector<>();

    private static final String TAG = PurchaseNotifier.class.getSimpleName();

    public void addListener(PurchasesUpdatedListener listener) {
        synchronized (this) {
            // Null is rejected with NullPointerException, and a listener already present is not
            // added a second time.
            if (listener == null) {
                throw new NullPointerException();
            }
            if (!listeners.contains(listener)) {
                // Inserting at index 0 keeps the newest listener first; dispatch walks backwards,
                // so with A added and then B, A is called before B.
                listeners.add(0, listener);
            }
        }
    }

    public void removeListener(PurchasesUpdatedListener listener) {

        synchronized (this) {
            listeners.removeElement(listener);
        }
    }

    public void removeAllListeners() {

        synchronized (this) {
            listeners.removeAllElements();
        }
    }

    public int getListenerCount() {
        synchronized (this) {
            return listeners.size();
        }
    }

    public boolean isNotifying() {
        synchronized (this) {
            return notifying;
        }
    }

    protected void beginNotifying() {
        synchronized (this) {
            notifying = true;
        }
    }

    protected void endNotifying() {
        synchronized (this) {
            notifying = false;
        }
    }

    protected void dispatchPurchasesUpdated(final List<MTGPurchase> purchases) {
        Logger.infoTagged(TAG, "notifyPurchasesUpdated");
        beginNotifying();
        Object[] listenerArray;

        synchronized(this) {

            if(!isNotifying()) {return;}

            listenerArray = listeners.toArray();
            endNotifying();
        }

        // Notify the listeners in reverse order
        for (int ii = listenerArray.length-1; ii>=0; ii--) {
            ((PurchasesUpdatedListener) listenerArray[ii]).onPurchasesUpdated(purchases);
        }
    }

}
