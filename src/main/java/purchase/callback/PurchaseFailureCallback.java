/*
 * Reports a failure either as a string code and message, or as an integer code.
 */
package purchase.callback;

public interface PurchaseFailureCallback {
    void onFailure(String code, String message);
    void onCodeFailure(int code);
}
