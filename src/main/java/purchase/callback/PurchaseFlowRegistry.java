/*
 * Registers and unregisters PurchaseFlowCallback listeners on whatever implements it.
 */
package purchase.callback;

public interface PurchaseFlowRegistry {
    void addListener(PurchaseFlowCallback listener);

    void removeListener(PurchaseFlowCallback listener);
}
