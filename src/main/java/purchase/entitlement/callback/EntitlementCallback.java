/*
 * Receives the EntitlementInfo on success, or a single error message string.
 */
package purchase.entitlement.callback;

import purchase.entitlement.model.EntitlementInfo;

public interface EntitlementCallback {
    void onSuccess(EntitlementInfo entitlementInfo);

    void onError(String errorMessage);
}
