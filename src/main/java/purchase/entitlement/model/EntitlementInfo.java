/*
 * Server result carrying entitlements as a map from a string key to EntitlementModel.
 */
package purchase.entitlement.model;

import app.net.result.ServerResult;

import java.util.Map;

public class EntitlementInfo extends ServerResult {
    public Map<String, EntitlementModel> entitlements;
}
