/*
 * Per-entitlement timestamps in milliseconds, plus the EntitlementOrder records behind it.
 * toString prints every field, with the orders shown through their own toString.
 */
package purchase.entitlement.model;

import java.util.List;

public class EntitlementModel {
  public long expiresDateMs;
  public long gracePeriodExpiresDateMs;
  public List<EntitlementOrder> orders;
  public long originalPurchaseDateMs;

  @Override public String toString() {
    return "EntitlementModel{"
        + "originalPurchaseDateMs="
        + originalPurchaseDateMs
        + ", expiresDateMs="
        + expiresDateMs
        + ", gracePeriodExpiresDateMs="
        + gracePeriodExpiresDateMs
        + ", orders="
        + orders
        + '}';
  }
}
