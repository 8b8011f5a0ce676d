/*
 * Fetches the purchase history for one sku type once billing setup succeeds. Each record becomes
 * an MTGPurchase built from its first sku, token and purchase time, and the list goes to the
 * callback with the response code. A failed setup sends the code with null through deliver, while
 * a non-OK history result sends an empty list.
 */
package app.billing2;

import purchase.callback.PurchaseBatchCallback;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.ArrayList;
import java.util.List;

class PurchaseHistoryTask implements BillingResultRunnable {

	final GoogleBillingManager billingManager;
	final PurchaseBatchCallback callback;
	final String type;

	PurchaseHistoryTask(GoogleBillingManager manager, PurchaseBatchCallback purchaseBatchCallback, String _type) {
		billingManager = manager;
		callback = purchaseBatchCallback;
		type = _type;
	}

	@Override
	public void deliver(BillingResult billingResult) {

		callback.onBatchResult(billingResult.getResponseCode(), null);
	}

	@Override
	public void run() {
		billingManager.billingClient.queryPurchaseHistoryAsync(type, (billingResult, list) -> {
			List<MTGPurchase> historyPurchases = new ArrayList<>();
			if (billingResult.getResponseCode() == BillingResponseCode.OK) {
				// Skus after the first are dropped for each record.
				for (PurchaseHistoryRecord record : list) {
					historyPurchases.add(new MTGPurchase.Builder()
							.setProductId(record.getSkus().get(0))
							.setPurchaseToken(record.getPurchaseToken())
							.setPurchaseTime(record.getPurchaseTime())
							.build());
				}
			}
			callback.onBatchResult(billingResult.getResponseCode(), historyPurchases);
		});
	}
}
