/*
 * Listener for a purchase flow: completion, an integer error, or a response code with the
 * resulting purchases.
 */
package purchase.callback;

import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.List;

public interface PurchaseFlowCallback {

  void onFinished();

  void onError(int errorCode);

  void onPurchasesResult(int responseCode, List<MTGPurchase> purchases);

}
