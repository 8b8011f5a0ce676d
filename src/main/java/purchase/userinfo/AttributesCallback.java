/*
 * OkHttp callback that turns the outcome of the attributes request into one ResultCallback call
 * with an integer code and a string. Transport failures are posted to the main thread through
 * AttributesErrorRunnable. Responses are handled directly on whatever thread OkHttp delivers them
 * on, and a failure while reading the body is reported as code 105.
 */
package purchase.userinfo;

import app.billing.Logger;
import app.config.callback.ResultCallback;
import app.util.MainThread;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class AttributesCallback implements Callback {

  final ResultCallback callback;
  final UserInfoManager userInfoManager;

  AttributesCallback(UserInfoManager userInfoManager, ResultCallback callback) {
    this.userInfoManager = userInfoManager;
    this.callback = callback;
  }

  @Override
  public void onFailure(Call call, IOException e) {
    MainThread.runOnMainThread(new AttributesErrorRunnable(this.callback, e));
  }

  @Override
  public void onResponse(Call call, Response response) throws IOException {
    try {
      // The body is read once and reused for both the log and the callback; any status code,
      // including error codes, is passed through unchanged.
      String body = response.body().string();
      StringBuilder message = new StringBuilder();
      message.append("Response：");
      message.append(body);
      message.append(",traceId:");
      message.append(response.header("Trace-Id"));
      Logger.logToBuffer(message.toString());
      this.callback.onResult(response.code(), body);
    } catch (IOException e) {
      this.callback.onResult(105, e.getMessage());
    }

  }
}
