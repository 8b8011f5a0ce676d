/*
 * Receives the outcome of an HttpClientManager request: parseResponse turns the raw response into
 * a result, and then onSuccess or onFailure reports it.
 */
package app.network.callback;

import app.net.result.ServerResult;
import okhttp3.Call;
import okhttp3.Response;

public abstract class ResponseCallback <T extends ServerResult> {

    /**
     * Set from the Trace-Id response header by HttpClientManager before parsing.
     */
    protected String traceId;

    public abstract void onSuccess(String url, T t);

    public abstract void onResult(T t);

    public abstract void onFailure(Call call, Exception e, String traceId);

    public abstract T parseResponse(Response response) throws Exception;

    public abstract void onMessage(String url, String result);

}
