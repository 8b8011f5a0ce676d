// Stand-in for Google Play's own record of the purchases of the device's account (what the Play
// Billing service and the Play Developer API answer from). The billing client stand-in
// (com.android.billingclient.api.StandInBillingClient) writes a purchase here only when a payment
// was taken; BillingEndpoints reads it to verify the receipts the app sends.
package standin;

import java.time.Period;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlayLedger {

    public static final class Entry {
        public final String orderId;
        public final String productId;
        public final String type;
        public final String purchaseToken;
        public final long purchaseTime;
        /** 0 for one-time products; for subscriptions the end of the paid period. */
        public final long expiryTime;
        public boolean acknowledged;
        public boolean consumed;

        public Entry(String orderId, String productId, String type, String purchaseToken, long purchaseTime, String period) {
            this.orderId = orderId;
            this.productId = productId;
            this.type = type;
            this.purchaseToken = purchaseToken;
            this.purchaseTime = purchaseTime;
            this.expiryTime = period == null || period.isEmpty() ? 0 : purchaseTime + periodMillis(period);
        }

        public boolean isSubscription() {
            return "subs".equals(type);
        }

        public boolean isOwned(long now) {
            return !consumed && (!isSubscription() || expiryTime > now);
        }
    }

    private static final Map<String, Entry> entries = new LinkedHashMap<>();

    private PlayLedger() {
    }

    /** An ISO-8601 period such as P1W, P1M or P1Y in milliseconds (a month counts 30 days). */
    public static long periodMillis(String period) {
        Period p = Period.parse(period);
        return (p.toTotalMonths() * 30L + p.getDays()) * 24L * 60L * 60L * 1000L;
    }

    public static synchronized void record(Entry entry) {
        entries.put(entry.purchaseToken, entry);
    }

    public static synchronized Entry find(String purchaseToken) {
        return purchaseToken == null ? null : entries.get(purchaseToken);
    }

    /** The purchases of the given type the account holds now (not consumed, not expired). */
    public static synchronized List<Entry> owned(String type) {
        List<Entry> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Entry entry : entries.values()) {
            if (entry.type.equals(type) && entry.isOwned(now)) {
                list.add(entry);
            }
        }
        return list;
    }

    /** Every purchase of the given type the account ever made, newest first. */
    public static synchronized List<Entry> history(String type) {
        List<Entry> list = new ArrayList<>();
        for (Entry entry : entries.values()) {
            if (entry.type.equals(type)) {
                list.add(0, entry);
            }
        }
        return list;
    }

    public static synchronized void clear() {
        entries.clear();
    }
}
