/*
 * Event names and keys for analytics. Each group pairs an action name, passed as the event, with
 * start, success and failure keys, the way RequestTracker uses them.
 */
package billing.analytics;

public interface EventNames {
    String INIT = "init";
    String INIT_START = "initStart";
    String INIT_SUCCESS = "initSuccess";
    String INIT_FAILED = "initFailed";

    String REQUEST_PRODUCT = "requestProduct";
    String REQUEST_START = "requestStart";
    String REQUEST_SUCCESS = "requestSuccess";
    String REQUEST_FAILED = "requestFailed";

    String PURCHASE = "purchase";
    String PURCHASE_START = "purchaseStart";
    String PURCHASE_SUCCESS = "purchaseSuccess";
    String PURCHASE_FAILED = "purchaseFailed";

    String RESTORE = "restore";
    String RESTORE_START = "restoreStart";
    String RESTORE_SUCCESS = "restoreSuccess";
    String RESTORE_FAILED = "restoreFailed";
}
