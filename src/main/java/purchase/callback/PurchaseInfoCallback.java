/*
 * Receives the loaded PurchaseInfo list, or an error as string code and description.
 */
package purchase.callback;

import com.nordadex.purchases.net.data.PurchaseInfo;

import java.util.List;

public interface PurchaseInfoCallback {
    void onPurchaseInfoLoaded(List<PurchaseInfo> list);
    void onError(String code, String desc);
}
