/*
 * Receives a single integer error code reported by some operation.
 */
package purchase.callback;

public interface ErrorCodeCallback {
    void onErrorCode(int errorCode);
}
