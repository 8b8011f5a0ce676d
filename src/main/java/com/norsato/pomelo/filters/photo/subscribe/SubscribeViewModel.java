/*
 * Keeps the app's stored subscription state in step with the billing service and a verification
 * server. A BillingManager is created lazily from the first activity that needs one. Its callbacks
 * arrive in PurchaseListener, which stores purchase values through SubscriptionUtils and then
 * verifies them; accepted verification answers set the stored subscription time. Results reach
 * observers through LiveData for purchase, consume and restore state and for the subscription and
 * lifetime SKU details. The restoring and restoreRequested flags, set before each purchase query,
 * decide whether restore outcomes produce toasts and failure states.
 */
package com.norsato.pomelo.filters.photo.subscribe;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.norsato.pomelo.filters.photo.PomeloApplication;
import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.subscribe.billing.BillingManager;
import com.norsato.pomelo.filters.photo.subscribe.billing.PurchaseResponse;
import com.norsato.pomelo.filters.photo.subscribe.billing.SubscriptionVerifier;
import com.norsato.pomelo.filters.photo.utils.BackgroundExecutor;
import com.norsato.pomelo.filters.photo.utils.NamedTask;
import com.norsato.pomelo.filters.photo.utils.TaskRunner;
import com.norsato.pomelo.filters.photo.utils.ToastUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.library.util.net.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅相关的业务+数据逻辑
 */

public class SubscribeViewModel extends AndroidViewModel implements LifecycleObserver {

	/**
	 * Created by startSubscribe, startRestore or consumeLifetimeMembership. consumeSubscription,
	 * consumeInAppPurchase and querySkuDetails use it without creating it, so one of the creators
	 * must run first.
	 */
	private BillingManager billingManager;
	private MutableLiveData<List<SkuDetails>> skuListLiveData;
	private MutableLiveData<SkuDetails> lifetimeSkuLiveData;
	private MutableLiveData<Boolean> purchaseStateLiveData = new MutableLiveData<>();
	private MutableLiveData<Boolean> consumeStateLiveData = new MutableLiveData<>();
	private MutableLiveData<Boolean> restoreStateLiveData = new MutableLiveData<>();

	/**
	 * restoring enables success toasts for results of a purchase query. restoreRequested
	 * additionally enables the failure toast and is set only by startRestore.
	 */
	private boolean restoring = false;
	private boolean restoreRequested = false;

	public SubscribeViewModel(@NonNull Application application) {
		super(application);
	}

	/**
	 * With allowNotSubscribed false nothing happens. Otherwise the stored time is reset to 0
	 * first, then overwritten with the server's expiry time when the response is valid or has
	 * state 1. On error the 0 remains.
	 */
	private void verifyPurchase(Purchase purchase, boolean allowNotSubscribed) {
		if (allowNotSubscribed) {
			SubscriptionUtils.setSubscriptionTime(getApplication(), 0L);
			SubscriptionVerifier.verify(purchase.c(), purchase.e(),
				new SubscriptionVerifier.VerifyCallback() {
					@Override
					public void onResponse(PurchaseResponse response) {
						if (response.isValid() || response.getState() == 1) {
							SubscriptionUtils.setSubscriptionTime(getApplication(),
								Long.parseLong(response.getExpiryTime()));
						}
					}

					@Override public void onError() {
					}
				});
		}
	}

	/**
	 * Uses the same acceptance rule as verifyPurchase, but passes the flag to the verifier and
	 * does not reset the stored time beforehand.
	 */
	private void verifySubscription(String id, String token, boolean allowNotSubscribed) {
		SubscriptionVerifier.verify(id, token,
			new SubscriptionVerifier.VerifyCallback() {
				@Override
				public void onResponse(PurchaseResponse response) {
					if (response.isValid() || response.getState() == 1) {
						SubscriptionUtils.setSubscriptionTime(getApplication(),
							Long.parseLong(response.getExpiryTime()));
					}
				}

				@Override public void onError() {
				}
			}, allowNotSubscribed);
	}

	private void handleRestoredPurchase(Purchase purchase, boolean isSubscribed) {
		SubscriptionUtils.setSubscriptionId(purchase.c());
		SubscriptionUtils.setPurchaseToken(purchase.e());


		// A lifetime membership is stored without server verification.
		if (!isSubscribed) {
			// Both lifetime paths store time 0, here and in onPurchaseUpdated.
			SubscriptionUtils.setSubscriptionTime(PomeloApplication.getInstance(), 0L);
			// During a restore only the success toast is shown. Outside a restore the SKU details
			// are loaded instead.
			if (restoring) {
				ToastUtils
					.show(getApplication().getString(R.string.sub_restore_success));
			} else {
				queryOnMainThread();
			}
			getPurchaseState().a(true);
			return;
		}


		// Verification reads back the id and token stored at the start of this method.
		SubscriptionVerifier.verify(SubscriptionUtils.getSubscriptionId(),
			SubscriptionUtils.getPurchaseToken(),
			new SubscriptionVerifier.VerifyCallback() {
				@Override
				public void onResponse(PurchaseResponse response) {
					if (response.isValid() || response.getState() == 1) {
						SubscriptionUtils.setSubscriptionTime(getApplication(),
							Long.parseLong(response.getExpiryTime()));

						verifyPurchase(purchase, false);

						if (restoring) {
							TaskRunner.runOnMainThread(
								this::showRestoreSuccess);
						}
						getPurchaseState().a(true);
					} else {
						// A rejected subscription toasts only for a user-requested restore, but
						// the restore state is reported false either way.
						if (restoring && restoreRequested) {
							// 恢复失败
							TaskRunner.runOnMainThread(
								this::showRestoreFailed);
						}
						getRestoreState().a(false);
					}
					// SKU details reload after both accepted and rejected answers. onError does
					// nothing, not even this reload.
					queryOnMainThread();
				}

				@Override public void onError() {
				}

				private void showRestoreSuccess() {
					ToastUtils
						.show(getApplication().getString(R.string.sub_restore_success));
				}

				private void showRestoreFailed() {
					ToastUtils.show("Restore did not complete successfully.");
				}
			});
	}

	/**
	 * If already subscribed, only the SKU details load. Otherwise a silent restore runs: a found
	 * purchase toasts success, and finding none shows no failure toast.
	 */
	public void startSubscribe(Activity activity) {
		if (billingManager == null) {
			billingManager = new BillingManager(activity, new PurchaseListener());
		}

		if (SubscriptionUtils.isSubscribed()) {
			queryOnMainThread();
		} else {
			restoring = true;
			restoreRequested = false;

			// If the subscription is null we query the users current subscription.
			billingManager.queryPurchases();
		}
	}

	/**
	 * With requested true, failures show a toast and report restore state false.
	 * refreshSubscriptionInfo calls this with both flags false.
	 */
	public void startRestore(Activity activity, boolean restoring, boolean requested) {
		if (billingManager == null) {
			billingManager = new BillingManager(activity, new PurchaseListener());
		}

		this.restoring = restoring;
		this.restoreRequested = requested;

		// If the subscription is null we query the users current subscription.
		billingManager.queryPurchases();
	}

	public void consumeSubscription(String token) {
		// Starts the billing purchase flow of type "subs" for the given value.
		billingManager.initiatePurchaseFlow(token, "subs");
	}

	public void consumeLifetimeMembership(Activity activity) {
		// Only a stored lifetime_membership id is consumed, using the stored token, and the result
		// arrives in onConsumeFinished. Any other id reports consume state false at once.
		if ("lifetime_membership".equals(SubscriptionUtils.getSubscriptionId())) {
			String purchaseToken = SubscriptionUtils.getPurchaseToken();
			if (billingManager == null) {
				billingManager = new BillingManager(activity, new PurchaseListener());
			}
			billingManager.consumeAsync(purchaseToken);
		} else {
			getConsumeState().a(false);
		}
	}

	public void consumeInAppPurchase(String token) {
		billingManager.initiatePurchaseFlow(token, "inapp");
	}

	public MutableLiveData<List<SkuDetails>> getSkuListLiveData() {
		if (skuListLiveData == null) {
			skuListLiveData = new MutableLiveData<>();
		}
		return skuListLiveData;
	}

	public void refreshSubscriptionInfo(final Activity activity) {
		// Does nothing offline. On a background thread, lifetime memberships are skipped and a
		// stored id and token are verified again. If either is missing, a silent restore starts on
		// the main thread while the activity is alive.
		if (!NetUtils.isNetworkAvailable(getApplication())) {
			return;
		}
		BackgroundExecutor.getExecutor().execute(new NamedTask("RefreshSubInfoTask") {
			@Override
			public void runTask() {
				String id = SubscriptionUtils.getSubscriptionId();
				String token = SubscriptionUtils.getPurchaseToken();

				// Don't refresh the subscription info if this is a lifetime membership.
				if ("lifetime_membership".equals(id)) {
					return;
				}

				if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(token)) {
					verifySubscription(id, token, false);
				} else {
					TaskRunner.runOnMainThread(() -> {
						if (activity != null && !activity.isFinishing()) {
							startRestore(activity, false, false);
						}
					});
				}
			}
		});
	}

	public MutableLiveData<SkuDetails> getLifetimeSkuLiveData() {
		if (lifetimeSkuLiveData == null) {
			lifetimeSkuLiveData = new MutableLiveData<>();
		}
		return lifetimeSkuLiveData;
	}

	public MutableLiveData<Boolean> getPurchaseState() {
		return purchaseStateLiveData;
	}

	public MutableLiveData<Boolean> getConsumeState() {
		return consumeStateLiveData;
	}

	public MutableLiveData<Boolean> getRestoreState() {
		return restoreStateLiveData;
	}

	/**
	 * The two subscription SKUs are queried first, and the lifetime in-app SKU only inside that
	 * answer's callback, so the requests run one after another. Each result is published only for
	 * response code 0 (OK) with a non-empty list. The lifetime request is made whatever the first
	 * outcome.
	 */
	public void querySkuDetails() {
		List<String> skuNames = new ArrayList<>();
		skuNames.add("monthly_subscription");
		skuNames.add("yearly_subscription");
		billingManager.querySkuDetailsAsync("subs", skuNames, new SkuDetailsResponseListener() {
			@Override public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skus) {
				if (responseCode == 0 && skus != null && skus.size() > 0) {
					getSkuListLiveData().a(skus);
				}

				List<String> list = new ArrayList<>();
				list.add("lifetime_membership");
				billingManager.querySkuDetailsAsync("inapp", list, new SkuDetailsResponseListener() {
					@Override public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skus) {
						if (responseCode == 0 && skus != null
							&& skus.size() > 0) {
							// Only the first returned detail is published.
							getLifetimeSkuLiveData().a(skus.get(0));
						}
					}
				});
			}
		});
	}

	public void queryOnMainThread() {

		// Calls querySkuDetails directly on the main thread and posts it there from any other
		// thread, including threads without a Looper.
		if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
			querySkuDetails();
		} else {
			TaskRunner.runOnMainThread(this::querySkuDetails);
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	public void onDestroy() {
		if (billingManager != null) {
			billingManager.destroy();
		}
	}

	private class PurchaseListener implements BillingManager.BillingListener {

		@Override public void onBillingClientSetupFinished() {
		}

		@Override
		public void onConsumeFinished(String token, int result) {
			// A result of 0 clears the stored subscription: time -1 and an empty token and id.
			if (result == 0) {
				SubscriptionUtils.setSubscriptionTime(PomeloApplication.getInstance(), -1L);
				SubscriptionUtils.setPurchaseToken("");
				SubscriptionUtils.setSubscriptionId("");
				getConsumeState().a(true);
			} else {
				getConsumeState().a(false);
			}
		}

		@Override
		public void onPurchaseUpdated(List<Purchase> purchases) {
			Debug.log("BillingManager", "onPurchaseUpdated " + (purchases == null ? -1 : purchases.size()));
			// Only the first purchase in the list is handled.
			if (purchases != null && purchases.size() > 0) {
				//TODO: 发起订阅流程结束后处理，对于Delayed的情况怎么办
				Purchase subPurchase = purchases.get(0);
				Debug.log("BillingManager", "sub purchase == " + subPurchase.e());
				// If this is lifetime membership we set the subscriptionTime to
				// 0.
				if ("lifetime_membership".equals(subPurchase.c())) {
					SubscriptionUtils.setSubscriptionId(subPurchase.c());
					SubscriptionUtils.setPurchaseToken(subPurchase.e());
					SubscriptionUtils.setSubscriptionTime(PomeloApplication.getInstance(), 0L);
				} else {
					SubscriptionUtils.setSubscriptionId(subPurchase.c());
					SubscriptionUtils.setPurchaseToken(subPurchase.e());

					verifyPurchase(subPurchase, true);
				}

				ToastUtils.show("Your purchase was successful.");
				getPurchaseState().a(true);
			} else {
				// An empty update reports purchase state false only during a restore.
				if (restoring) {
					getPurchaseState().a(false);
				}
			}
		}

		@Override public void onQueryPurchaseResponse(List<Purchase> purchases) {
			Debug.log("BillingManager", "onQueryPurchaseResponse " + (purchases == null ? -1 : purchases.size()));
			// A lifetime_membership entry is handled at once. Otherwise the loop keeps the
			// purchase with the largest d(), and later ties replace earlier ones; for example,
			// values 5, 9, 9 select the third.
			if (purchases != null && purchases.size() > 0) {
				Purchase purchase = null;
				for (Purchase p : purchases) {
					if (p != null && "lifetime_membership".equals(p.c())) {
						handleRestoredPurchase(p, false);
						return;
					}

					if (purchase != null && p.d() < purchase.d()) {
						continue;
					}
					purchase = p;
				}
				handleRestoredPurchase(purchase, true);
			} else {
				// With no purchases the SKU details still load, and a user-requested restore
				// toasts and reports restore state false.
				queryOnMainThread();
				if (restoring && restoreRequested) {
					// 恢复失败
					ToastUtils.show("Restore did not complete successfully.");
					getRestoreState().a(false);
				}
			}
		}
	}
}
