/*
 * Fetches the current user's entitlements from the server and hands them to a callback, caching
 * the last successful result for getEntitlement. A request needs a user id from PurchaseContext;
 * without one, the call fails at once.
 */
package purchase.entitlement;

import android.text.TextUtils;

import app.billing.ThreadDispatcher;
import app.net.result.ServerResult;
import com.nordadex.purchases.net.JsonResponseCallback;
import com.nordadex.purchases.net.PurchaseApi;
import com.nordadex.purchases.net.PurchaseContext;

import purchase.entitlement.callback.EntitlementCallback;
import purchase.entitlement.model.EntitlementInfo;

public class EntitlementManager {
  /**
   * Null until a request succeeds with a non-null callback; each later success overwrites it.
   */
  private EntitlementInfo entitlement;

  private void postEntitlement(EntitlementInfo entitlement) {
    ThreadDispatcher.getInstance().dispatch(new EntitlementResultTask(entitlement));
  }

  public EntitlementInfo getEntitlement() {
    return entitlement;
  }

  public void requestEntitlement(final EntitlementCallback callback) {
    String userId = PurchaseContext.getInstance().getUserId();
    // No request is sent when the id is null or empty, and the error is reported synchronously on
    // the caller's thread.
    if (TextUtils.isEmpty(userId)) {
      if (callback != null) {
        callback.onError("code:103,user id is null");
      }
      return;
    }
    PurchaseApi.fetchEntitlement(new JsonResponseCallback() {
      @Override
      public void onSuccess(ServerResult result) {
        handleEntitlement((EntitlementInfo)result);
      }

      @Override
      public void onError(String code, String errorMsg) {
        if (callback != null) {
          // Builds the message as code, comma, text: code "500" with "timeout" gives
          // "code:500,timeout".
          callback.onError("code:" + code + "," + errorMsg);
        }
      }

      public void handleEntitlement(EntitlementInfo result) {
        if (callback == null) {
          return;
        }
        if (result == null) {
          callback.onError("StripePurchaseInfo is null");
        } else {
          entitlement = result;
          callback.onSuccess(result);
        }
      }
    });
  }
}
