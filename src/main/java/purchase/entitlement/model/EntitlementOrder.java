/*
 * Plain data holder for one order behind an entitlement: app and product ids, transaction ids,
 * platform, numeric type and status, millisecond timestamps, and renewal and trial flags. toString
 * labels the object EntitlementOrders, wraps the four string fields in single quotes, and prints
 * the two booleans as isAutoRenew and isTrialPeriod.
 */
package purchase.entitlement.model;

public class EntitlementOrder {
  public int appId;
  public long expiresDateMs;
  public long gracePeriodExpiresDateMs;
  public boolean autoRenew;
  public String originalTransactionId;
  public long originalPurchaseDateMs;
  public String platform;
  public String productId;
  public int productType;
  public long purchaseDateMs;
  public int status;
  public String transactionId;
  public boolean trialPeriod;

  @Override public String toString() {
    return "EntitlementOrders{"
        + "appId="
        + appId
        + ", productType="
        + productType
        + ", status="
        + status
        + ", purchaseDateMs="
        + purchaseDateMs
        + ", originalPurchaseDateMs="
        + originalPurchaseDateMs
        + ", gracePeriodExpiresDateMs="
        + gracePeriodExpiresDateMs
        + ", expiresDateMs="
        + expiresDateMs
        + ", platform='"
        + platform
        + '\''
        + ", productId='"
        + productId
        + '\''
        + ", originalTransactionId='"
        + originalTransactionId
        + '\''
        + ", transactionId='"
        + transactionId
        + '\''
        + ", isAutoRenew="
        + autoRenew
        + ", isTrialPeriod="
        + trialPeriod
        + '}';
  }
}
