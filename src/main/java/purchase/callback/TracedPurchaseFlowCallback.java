/*
 * Implements PurchaseFlowCallback with empty bodies, so every event is ignored; subclasses can
 * override only the methods they need.
 */
package purchase.callback;

import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.List;

public class TracedPurchaseFlowCallback implements PurchaseFlowCallback {

  @Override
  public void onFinished() {
  }

  @Override
  public void onError(int errorCode) {
  }

  @Override
  public void onPurchasesResult(int responseCode, List<MTGPurchase> purchases) {
  }
}
