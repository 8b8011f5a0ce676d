/*
 * An OkHttp callback that adapts responses for ResultCallback. On a response it reads the whole
 * body, logs it with the Trace-Id header to the buffer, and passes the HTTP status and body on the
 * OkHttp thread. Callers must check the code themselves. A failed body read is reported as 105. A
 * transport failure is posted to the main thread.
 */
package app.config;

import app.billing.Logger;
import app.util.MainThread;
import app.config.callback.ResultCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ResponseCallback implements Callback {

    final ConfigApi configApi;

    final ResultCallback callback;

    ResponseCallback(ConfigApi configApi, ResultCallback callback) {
        this.configApi = configApi;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            String responseBody = response.body().string();
            Logger.logToBuffer("Response：" + responseBody + ",traceId:" + response.header("Trace-Id"));
            callback.onResult(response.code(), responseBody);
        } catch (IOException e)

        {
            callback.onResult(105, e.getMessage());
        }

    }

    @Override
    public void onFailure(Call call, IOException e) {
        MainThread.runOnMainThread(new FailureNotifier(callback, e));
    }
}
