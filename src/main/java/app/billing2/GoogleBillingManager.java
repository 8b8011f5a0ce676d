/*
 * Wraps the Play Billing client behind BaseBillingClient. It connects, looks up and buys products,
 * acknowledges and consumes purchases, and sends revoke and refund requests to a backend API. Most
 * entry points wrap their work in a BillingResultRunnable and hand it to runWhenSetupDone. That
 * method runs it at once when connected, or else calls startSetup, which calls run on success or
 * deliver on failure. Purchases from queries and from onPurchasesUpdated are kept in one shared
 * list, acknowledged, converted through the PurchaseCache and reported via notifyPurchasesUpdated.
 * Consuming a purchase reports it to the server and removes it from both the cache and the list.
 */
package app.billing2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import app.billing.Logger;
import app.billing.ThreadDispatcher;
import purchase.callback.ErrorCodeCallback;
import purchase.callback.PurchaseBatchCallback;
import purchase.callback.PurchaseFailureCallback;
import restore.HistoryPurchaseSource;
import app.net.result.ServerResult;
import app.product.query.callback.ProductResultCallback;
import app.util.Codec;
import app.util.MainThread;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.nordadex.purchases.net.BaseResponseCallback;
import com.nordadex.purchases.net.JsonResponseCallback;
import com.nordadex.purchases.net.PurchaseApi;
import com.nordadex.purchases.net.PurchaseContext;
import com.nordadex.purchases.net.data.BaseMTGResponseModel;
import com.nordadex.purchases.net.data.NewResponseSubsInfo;
import com.nordadex.purchases.net.data.NewRevokeInfo;
import com.nordadex.purchases.net.data.RevokeInfo;
import com.nordadex.purchases.product.data.Product;
import com.nordadex.purchases.product.data.SubsPurchaseHolder;
import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.ArrayList;
import java.util.List;

public class GoogleBillingManager extends BaseBillingClient implements PurchasesUpdatedListener {

    static final String TAG = GoogleBillingManager.class.getSimpleName();

	public static final int RESULT_UNSET = -1;

	BillingClient billingClient;

	/**
	 * Purchases known to this manager. A successful query replaces the whole list on the main
	 * thread, onPurchasesUpdated appends to it, and removePurchase shrinks it after a consume.
	 */
	private final List<Purchase> purchases = new ArrayList<>();

	/**
	 * Response code of the latest setup attempt; it stays RESULT_UNSET until a setup finishes or
	 * throws.
	 */
	private int lastResponseCode = RESULT_UNSET;

	/**
	 * Holds SkuDetails by product id and purchases by order id, and converts billing-library
	 * objects to the app's product and purchase types; launchPurchaseFlow looks up SkuDetails
	 * here.
	 */
	private final PurchaseCache purchaseTracker;

	/**
	 * Set by a successful setup and cleared on disconnect; runWhenSetupDone reads it to decide
	 * whether to reconnect first.
	 */
	private boolean setupFinished;




    public GoogleBillingManager(Context context) {
        Log.d(TAG, "Creating Billing client.");
        // The listener sends every purchase update from the store to onPurchasesUpdated on this
        // instance.
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        purchaseTracker = new PurchaseCache();
    }

    /**
     * Acts only on purchases in the PURCHASED state for which isAcknowledged() is false. A failed
     * acknowledgement is not retried here.
     */
    private void acknowledgePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
				&& !purchase.isAcknowledged()) {

			Logger.infoTagged(TAG, "start acknowledgePurchase = " + purchase.getSkus().get(0));

			AcknowledgePurchaseParams _acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
					.setPurchaseToken(purchase.getPurchaseToken())
					.build();

			// Non-OK results are ignored, with no log and no retry.
			acknowledgeWith(_acknowledgePurchaseParams, billingResult -> {
				if (billingResult.getResponseCode() == BillingResponseCode.OK) {
					Logger.infoTagged(TAG, "AcknowledgePurchase Success");
				}
			});
		}
    }

	private void acknowledgePurchases(List<Purchase> purchases) {
		// A null or empty list does nothing.
		if (purchases == null || purchases.size() == 0) return;

		for (Purchase purchase : purchases) {
			acknowledgePurchase(purchase);
		}
	}

	private void acknowledgeWith(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
		billingClient.acknowledgePurchase(params, listener);
	}

	/**
	 * Nothing is queued. When not connected, each call starts its own connection attempt with r as
	 * the listener. r runs only if that attempt reports OK; otherwise r.deliver gets the failing
	 * result.
	 */
	private void runWhenSetupDone(BillingResultRunnable r) {
		if (setupFinished) {
			r.run();
		} else {
			startSetup(r);
		}
	}

	/**
	 * If the holder carries an existing purchase, the flow replaces that purchase's token, and the
	 * holder's state is used as the proration mode. The user id, and awTranId when non-empty, are
	 * Base64-encoded into the account and profile id fields.
	 */
	private BillingFlowParams buildFlowParams(SubsPurchaseHolder subsPurcahseHolder, SkuDetails skuDetails, @Nullable String awTranId){

		BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();

		if (subsPurcahseHolder != null && subsPurcahseHolder.getPurchase() != null){
			//升级降级
			BillingFlowParams.SubscriptionUpdateParams subscriptionOldParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
					.setOldSkuPurchaseToken(subsPurcahseHolder.getPurchase().getPurchaseToken())
					.setReplaceSkusProrationMode(subsPurcahseHolder.getState()).build();
			builder.setSubscriptionUpdateParams(subscriptionOldParams);
		}

		builder.setObfuscatedAccountId(Codec.encodeBase64(PurchaseContext.getInstance().getUserId()));

		if (!TextUtils.isEmpty(awTranId)){
			builder.setObfuscatedProfileId(Codec.encodeBase64(awTranId));
		}

		return builder.setSkuDetails(skuDetails).build();
    }

	/**
	 * ITEM_NOT_OWNED is handled like OK, so a purchase the store no longer holds is still reported
	 * and dropped locally. The callback gets the raw response code whether or not consumption
	 * succeeded.
	 */
	void handleConsumeResult(final MTGPurchase purchase, final ErrorCodeCallback callback,
									 BillingResult billingResult, String outToken) {
		if (billingResult.getResponseCode() ==  BillingResponseCode.OK
				|| billingResult.getResponseCode() ==  BillingResponseCode.ITEM_NOT_OWNED) {
			Logger.infoTagged(TAG, "Consume Success! -" + purchase.getProductId());

			reportToServer(purchase);

			removePurchase(purchase);

			if (PurchaseFacade.getWriter().isAcknowledged(purchase)) {
				PurchaseFacade.getWriter().initialize();
			}
		}

		if (callback != null) {
			callback.onErrorCode(billingResult.getResponseCode());
		}
	}

	/**
	 * Only an OK code acknowledges and converts the purchases; any other code reaches listeners
	 * with a null list.
	 */
	private void handlePurchasesResult(int responseCode, List<Purchase> purchases) {

		List<MTGPurchase> mtgPurchases = null;

		if (responseCode == BillingResponseCode.OK) {

			acknowledgePurchases(purchases);

			mtgPurchases = purchaseTracker.convertPurchases(purchases);
		}

		notifyPurchasesUpdated(responseCode, mtgPurchases);

	}

	/**
	 * Switches to the main thread before replacing the shared list. On a non-OK code the old
	 * contents are kept and passed on with the error code.
	 */
	private void deliverPurchases(final int resultCode, final List<Purchase> purchases) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {

				if (resultCode == BillingResponseCode.OK) {
					Logger.infoTagged(TAG, "Query Purchase successful.");
					GoogleBillingManager.this.purchases.clear();
					GoogleBillingManager.this.purchases.addAll(purchases);
				}

				// Passes the stored field, not the argument, so listeners get the whole list,
				// including items earlier added by onPurchasesUpdated.
				handlePurchasesResult(resultCode, GoogleBillingManager.this.purchases);
			}
		});
	}

	/**
	 * Merges INAPP and SUBS purchases using the blocking queryPurchases call, which is why
	 * refreshPurchases dispatches it to a background thread.
	 */
	private void queryPurchases() {
		Logger.infoTagged(TAG, "queryPurchases");

		BillingResultRunnable queryToExecute = new BillingResultRunnable() {
			@Override
			public void run() {
				long time = System.currentTimeMillis();

				Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
				Logger.debugTagged(TAG, "Querying purchases elapsed time: "
						+ (System.currentTimeMillis() - time) + "ms");

				// If there are subscriptions supported, we add subscription rows as well
				if (areSubscriptionsSupported()) {

					//正常查询内购订阅+订阅
					Purchase.PurchasesResult subResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
					List<Purchase> originalPurchases = subResult.getPurchasesList();
					Logger.debugTagged(TAG, "Querying purchases and subscriptions elapsed time: "
							+ (System.currentTimeMillis() - time) + "ms");

					if (originalPurchases != null && subResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
						Logger.infoTagged(TAG, "Querying subscriptions result code: "
								+ subResult.getResponseCode()
								+ " size: " + subResult.getPurchasesList().size());
						// Example: if INAPP returns a null list and SUBS returns 2 purchases,
						// result is rebuilt with the SUBS list but keeps the INAPP BillingResult.
						// If INAPP returns 3, the 2 are appended in place and 5 are delivered.
						if (result.getPurchasesList() == null) {
							result = new Purchase.PurchasesResult(result.getBillingResult(), subResult.getPurchasesList());
						} else {
							result.getPurchasesList().addAll(subResult.getPurchasesList());
						}
					} else {
						Logger.errorTagged(TAG,"Got an error response trying to query subscription purchases");
					}

				} else if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					Logger.warnTagged(TAG, "Skipped subscription purchases query since they are not supported");
				} else {
					Logger.errorTagged(TAG, "queryPurchases() got an error response code: " + result.getResponseCode());
				}

				// The code delivered always comes from the INAPP query, even when the SUBS query
				// failed.
				deliverPurchases(result.getResponseCode(), result.getPurchasesList());
			}

			// A failed connection is not reported for this refresh, apart from notifySetupFinished
			// in startSetup.
			@Override
			public void deliver(BillingResult billingResult) {
			}
		};

		runWhenSetupDone(queryToExecute);
	}

	private void removePurchase(MTGPurchase removePurchase) {

		Logger.warnTagged(TAG, "removePurchase");

		// Looks up the billing Purchase by order id in the tracker and removes that same object
		// from the list. If the tracker has no entry, the list is left unchanged.
		Purchase purchase = purchaseTracker.removePurchase(removePurchase.getOrderId());

		if (purchase != null) {
			boolean removed = purchases.remove(purchase);
			Logger.warnTagged(TAG, "Remove Purchase = " + removed);
		}

	}

	/**
	 * 上报已消耗的商品
	 */
	private void reportToServer(MTGPurchase purchase) {

		Logger.infoTagged(TAG, "reportToServer");

		List<MTGPurchase> purchaseLists = new ArrayList<>();
		purchaseLists.add(purchase);
		// Failure is only logged, and nothing retries it. handleConsumeResult removes the purchase
		// locally without waiting for this request.
		PurchaseApi.restoreOrder(PurchaseApi.encodePurchase(purchase),
				new JsonResponseCallback() {
					@Override
					public void onFailure(String errorCode, String errorMessage) {
						Logger.infoTagged(TAG, "reportToServer Failed");
						Logger.infoTagged(TAG,
								"errorCode = " + errorCode + "errorMessage = " + errorMessage);
					}

                @Override
                public void onSuccess(ServerResult result) {

                    handleSubsResponse((NewResponseSubsInfo) result);
                }

                public void handleSubsResponse(NewResponseSubsInfo result) {

                    Logger.infoTagged(TAG, "reportToServer Success");
                }
			});
	}


	public boolean areSubscriptionsSupported() {
		// Asks the client every time; the result is not cached.
		int b = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode();
		if (b != BillingResponseCode.OK) {
			Logger.warnTagged(TAG, "areSubscriptionsSupported() got an error response: " + b);
		}
		return b == BillingResponseCode.OK;
	}

    /**
     * The connection is ended only when the client reports ready. After that billingClient is
     * null, so no other method may be called on this manager.
     */
    public void destroy() {

        Logger.infoTagged(TAG, "Destroying the manager.");

        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

	public int getLastResponseCode() {
		return lastResponseCode;
	}

    /**
     * On OK it sets setupFinished and runs the listener. On any other code it calls deliver, and
     * for BILLING_UNAVAILABLE it first clears and reinitializes the writer.
     * PurchaseFacade.setLogin mirrors whether the code was OK.
     */
    public void startSetup(final BillingResultRunnable setupFinishedListener) {

		try {
			billingClient.startConnection(new BillingClientStateListener() {

				@Override
				public void onBillingSetupFinished(BillingResult billingResult) {

					PurchaseFacade.setLogin(billingResult.getResponseCode() == BillingResponseCode.OK);

					Logger.infoTagged(TAG, "Setup finished. Response code: " + billingResult.getResponseCode());

					if (billingResult.getResponseCode() == BillingResponseCode.OK) {

						setupFinished = true;

						if (setupFinishedListener != null) {
							setupFinishedListener.run();
						}

					} else {

						if (BillingResponseCode.BILLING_UNAVAILABLE == billingResult.getResponseCode()) {
							PurchaseFacade.getWriter().clear();

							PurchaseFacade.getWriter().initialize();
						}

						if (setupFinishedListener != null) {
							setupFinishedListener.deliver(billingResult);
						}

					}


					// Observers are notified after the listener has run or been told of the
					// failure, so queued work starts before notifySetupFinished.
					notifySetupFinished(billingResult.getResponseCode());
					lastResponseCode = billingResult.getResponseCode();
				}

				@Override
				public void onBillingServiceDisconnected() {
					// Only the flag is reset here; the next runWhenSetupDone call reconnects.
					setupFinished = false;
				}
			});
		} catch (SecurityException e) {
			// startConnection can throw these synchronously. Both are recorded as DEVELOPER_ERROR,
			// and the listener is neither run nor given deliver.
			e.printStackTrace();
			notifySetupFinished(BillingResponseCode.DEVELOPER_ERROR);
			lastResponseCode = BillingResponseCode.DEVELOPER_ERROR;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			notifySetupFinished(BillingResponseCode.DEVELOPER_ERROR);
			lastResponseCode = BillingResponseCode.DEVELOPER_ERROR;
		}
	}

    @Override
    public void launchPurchaseFlow(final Activity activity, final Product product, final SubsPurchaseHolder subsPurcahseHolder) {

        BillingResultRunnable purchaseFlowRequest = new BillingResultRunnable() {
            @Override
            public void run() {

				// Checked inside run because setup can finish asynchronously after the activity
				// has started closing.
				if (activity.isFinishing()) {
					// No point continuing with launching the billing flow
					return;
				}

                SkuDetails skuDetails = purchaseTracker.getSkuDetails(product.getProductId());
                if (skuDetails != null) {

					BillingFlowParams flowParams = buildFlowParams(subsPurcahseHolder, skuDetails, product.awTranId);

					// Launch the billing flow
					billingClient.launchBillingFlow(activity, flowParams);
				} else {
					// When no SkuDetails are cached for the product, listeners get code 106 and no
					// purchases through handlePurchasesResult, and no flow is launched.
					handlePurchasesResult(106, null);
				}
            }

            // A setup failure reaches callers only through notifySetupFinished.
            @Override
            public void deliver(BillingResult billingResult) {
            }
        };

        runWhenSetupDone(purchaseFlowRequest);
    }

    @Override
	public HistoryPurchaseSource createHistorySource() {
		return new HistoryPurchaseSource(this);
    }

	@Override
	public void revokePurchase(final MTGPurchase mTGPurchase, final PurchaseFailureCallback purchaseFailureCallback) {
		// The enabled flag picks which API call and response type are used. In both branches
		// success reports OK through onCodeFailure and reinitializes the writer when it holds the
		// purchase as acknowledged.
		if (PurchaseContext.getInstance().enabled) {
			PurchaseApi.submitRevoke(mTGPurchase, new BaseResponseCallback() {
				@Override
				public void onFailure(String errorCode, String errorMessage) {
					purchaseFailureCallback.onFailure(errorCode, errorMessage);
				}

				@Override
				public void onSuccess(BaseMTGResponseModel serverResult) {
					handleRevokeResponse((RevokeInfo) serverResult);
				}

				public void handleRevokeResponse(RevokeInfo revokeInfo) {
					purchaseFailureCallback.onCodeFailure(BillingResponseCode.OK);

					if (PurchaseFacade.getWriter().isAcknowledged(mTGPurchase)) {
						PurchaseFacade.getWriter().initialize();
					}
				}
			});
		} else {
			PurchaseApi.revokeOrder(mTGPurchase, new JsonResponseCallback() {
				@Override
				public void onFailure(String errorCode, String errorMessage) {
					purchaseFailureCallback.onFailure(errorCode, errorMessage);
				}

				@Override
				public void onSuccess(ServerResult result) {
					handleRevokeResponse((NewRevokeInfo) result);
				}

				public void handleRevokeResponse(NewRevokeInfo result) {
					purchaseFailureCallback.onCodeFailure(BillingResponseCode.OK);

					if (PurchaseFacade.getWriter().isAcknowledged(mTGPurchase)) {
						PurchaseFacade.getWriter().initialize();
					}
				}
			});
		}
	}

	@Override
	public void queryProductAsync(final String itemType, final List<String> skuList, final ProductResultCallback callback) {

		// The callback gets products only for an OK response with a non-empty list. An empty list,
		// an error or a failed setup yields null, along with the code and debug message.
		Logger.infoTagged(TAG, "queryProductAsync itemType-" + itemType);

		runWhenSetupDone(new BillingResultRunnable() {
			@Override
			public void deliver(BillingResult billingResult) {
				callback.onProductResult(billingResult.getResponseCode(), billingResult.getDebugMessage(), null);
			}

			@Override
			public void run() {
				SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
				params.setSkusList(skuList).setType(itemType);
				billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
					@Override
					public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
						List products = billingResult.getResponseCode() == BillingResponseCode.OK && list != null && list.size() > 0
								? purchaseTracker.convertSkuDetails(list) : null;
						callback.onProductResult(billingResult.getResponseCode(), billingResult.getDebugMessage(), products);
					}
				});
			}
		});
	}

	@Override
	public void refundPurchase(final MTGPurchase mTGPurchase, final PurchaseFailureCallback purchaseFailureCallback) {
		// Same choice of API as revokePurchase, but success only reports OK and leaves the writer
		// alone.
		if (PurchaseContext.getInstance().enabled) {
			PurchaseApi.submitRefund(mTGPurchase, new BaseResponseCallback() {
				@Override
				public void onFailure(String errorCode, String errorMessage) {
					purchaseFailureCallback.onFailure(errorCode, errorMessage);
				}

				@Override
				public void onSuccess(BaseMTGResponseModel serverResult) {
					handleRefundResponse((RevokeInfo) serverResult);
				}

				public void handleRefundResponse(RevokeInfo revokeInfo) {
					purchaseFailureCallback.onCodeFailure(BillingResponseCode.OK);
				}
			});
		} else {
			PurchaseApi.refundOrder(mTGPurchase, new JsonResponseCallback() {
				@Override
				public void onFailure(String errorCode, String errorMessage) {
					purchaseFailureCallback.onFailure(errorCode, errorMessage);
				}

				@Override
				public void onSuccess(ServerResult result) {
					handleRefundResponse((NewRevokeInfo) result);
				}

				public void handleRefundResponse(NewRevokeInfo result) {
					purchaseFailureCallback.onCodeFailure(BillingResponseCode.OK);
				}
			});
		}
	}

    @Override
	public void queryPurchases(String type, PurchaseBatchCallback callback) {
        // The task runs the history query once connected, or reports the setup failure through its
        // deliver.
        runWhenSetupDone(new PurchaseHistoryTask(this, callback, type));
    }

     @Override
	public void refreshPurchases() {
		//后台异步状态执行
		ThreadDispatcher.getInstance().dispatch(new Runnable() {
			@Override
			public void run() {
				queryPurchases();
			}
		});
    }


	/**
	 * Unlike most calls, this goes straight to the client without runWhenSetupDone, so the
	 * connection must already be up.
	 */
	@Override
	public void consumeAsync(final MTGPurchase mTGPurchase, final ErrorCodeCallback errorCodeCallback) {

		Logger.infoTagged(TAG, "consumeAsync MTGPurchase-" + mTGPurchase.getProductId());

		ConsumeParams consumeParams = ConsumeParams.newBuilder()
				.setPurchaseToken(mTGPurchase.getPurchaseToken())
				.build();

		billingClient.consumeAsync(consumeParams, (billingResult, purchaseToken) ->
				handleConsumeResult(mTGPurchase, errorCodeCallback, billingResult, purchaseToken));
	}

	/**
	 * notifyClientSetupFinished fires only on a successful setup. Failures surface only through
	 * notifySetupFinished and lastResponseCode.
	 */
	@Override
	public void init() {

		Log.d(TAG, "Starting setup.");

		startSetup(new BillingResultRunnable() {
			@Override
			public void deliver(BillingResult billingResult) {

			}

			@Override
			public void run() {

				Logger.infoTagged(TAG, "Setup successful.");

				notifyClientSetupFinished();
			}
		});
	}

    /**
     * On OK, new purchases are appended to the shared list. Both branches pass the incoming list,
     * not the stored one, to handlePurchasesResult, which nulls it for any non-OK code.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

		int resultCode = billingResult.getResponseCode();

		if (resultCode == BillingResponseCode.OK) {

			if (list != null) {

				purchases.addAll(list);
			}

			handlePurchasesResult(resultCode, list);

		} else {

			Logger.warnTagged(TAG, "onPurchasesUpdated() got unknown resultCode: " + resultCode);

			handlePurchasesResult(resultCode, list);
		}

    }


}
