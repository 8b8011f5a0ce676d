/*
 * Loads the user record from the server during init and reacts to it. It records registration in
 * preferences, adopts the server's user id when none is set locally, and for effectVersion 1
 * starts verifyInitUser and sets PurchaseContext.enabled. Failed loads are retried on the main
 * thread with a doubling delay. updateAttributes posts attribute maps for the current user through
 * ApiRequestClient.
 */
package purchase.userinfo;

import android.text.TextUtils;

import app.billing.Logger;
import app.billing.PrefsHelper;
import app.config.callback.ResultCallback;
import app.net.result.ServerResult;
import app.util.MainThread;
import com.nordadex.purchases.net.ApiRequestClient;
import com.nordadex.purchases.net.BaseResponseCallback;
import com.nordadex.purchases.net.JsonResponseCallback;
import com.nordadex.purchases.net.PurchaseApi;
import com.nordadex.purchases.net.PurchaseContext;
import com.nordadex.purchases.net.data.BaseMTGResponseModel;
import com.nordadex.purchases.net.data.OldUserInfo;
import com.nordadex.purchases.net.data.UserInfo;

import java.util.Map;

public class UserInfoManager {
  /**
   * Mirrors the preference stored under buildRegisterKey(). init loads it and a successful load
   * sets it, so the preference is written only while the flag reads false.
   */
  private static boolean registered = false;
  public static UserInfoManager instance;
  private static long retryDelayMs = 1000L;
  /**
   * Retry state is static and only onError changes it, so a success never resets it: failures
   * schedule retries after 1000, 2000 and 4000 ms, and a fourth failure schedules none.
   */
  private static int tryTimes = 0;

  private UserInfoManager() {
  }

  public static UserInfoManager getInstance() {
    UserInfoManager manager = instance;
    if (manager == null) {
      manager = new UserInfoManager();
    }
    instance = manager;


    return manager;
  }

  private String buildRegisterKey() {
    // For user id "u1" the key is "Register_u1", so the flag is tracked per user id.
    return "Register_" + PurchaseContext.getInstance().getUserId();
  }

  private void requestUserInfo() {
    Logger.info("getUserInfo");
    PurchaseApi.fetchUser(new JsonResponseCallback() {
      @Override
      public void onSuccess(ServerResult result) {
        handleUserInfo((UserInfo)result);
      }

      @Override
      public void onError(String code, String errorMsg) {
        Logger.info("getUserInfo onError=" + code + " errorMsg=" + errorMsg);
        // Retry up to 3 times, doubling the delay after each attempt
        if (tryTimes < 3) {
          ++tryTimes;
          Logger.logToBuffer("tryAgainDelayTime = " + retryDelayMs + ",tryTimes:" + tryTimes);
          MainThread.runOnMainThreadDelayed(new RetryRunnable(this::retry), retryDelayMs);
          retryDelayMs *= 2L;
        }
      }

      public void retry() {
        reloadUserInfo();
      }

      private void reloadUserInfo() {
        requestUserInfo();
      }

      public void handleUserInfo(UserInfo result) {
        Logger.info("getUserInfo onSuccess");
        if (!registered) {
          registered = true;
          if (PrefsHelper.getPrefs() != null) {
            PrefsHelper.getPrefs().putBoolean(buildRegisterKey(), true);
          }
        }
        String userId = result.appUserId;
        String currentUserId = PurchaseContext.getInstance().getUserId();
        boolean noCurrentUserId = TextUtils.isEmpty(currentUserId);
        // A locally set id always wins; the server id is adopted only when the local one is null
        // or empty and the server's is not.
        if (noCurrentUserId && !TextUtils.isEmpty(userId)) {
          Logger.info("set appUserID");
          PurchaseContext.getInstance().setUserId(userId);
        }

        // enabled is set right after verifyInitUser is started, without waiting for it; that
        // call's result is only logged.
        if (1 == result.effectVersion) {
          PurchaseApi.verifyInitUser(new BaseResponseCallback() {

            @Override
            public void onSuccess(BaseMTGResponseModel model) {
              handleOldUserInfo((OldUserInfo) model);
            }

            @Override
            public void onFailure(String code, String errorMsg) {
              Logger.logToBuffer("请求V1 init失败");
            }

            public void handleOldUserInfo(OldUserInfo result) {
              Logger.logToBuffer("请求V1 init成功");
            }
          });
          PurchaseContext.getInstance().enabled = true;
        }

      }
    });
  }


  public void init() {
    // Reads the flag under the current user id's key; null preferences count as not registered.
    registered =  PrefsHelper.getPrefs() != null && PrefsHelper.getPrefs().getBoolean(buildRegisterKey(), false);
    requestUserInfo();
  }


  public void updateAttributes(Map<String, Object> body, ResultCallback callback) {
    String userId = PurchaseContext.getInstance().getUserId();
    if (TextUtils.isEmpty(userId)) {
      // An empty user id fails synchronously with code 103 and sends nothing; callback is used
      // here without a null check.
      callback.onResult(103, "user id is null");
      return;
    }
    // User "abc" yields the sub path "abc/attributes", posted under "/v1/users".
    String path = userId + "/attributes";

    ApiRequestClient.getInstance().postRawWithSubPath("/v1/users", path, body, new AttributesCallback(this, callback));
  }

}
