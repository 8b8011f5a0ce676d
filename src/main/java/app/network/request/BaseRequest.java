package app.network.request;

import com.nordadex.purchases.net.BaseResponseCallback;

import java.util.Map;

import app.billing.core.network.http.RequestManager;
import okhttp3.Request;

/**
 * A request RequestManager sends: its URL (a path starting with "/" until the interceptor joins it
 * to the base URL), method, params, headers and tag. Subclasses build the OkHttp request.
 */
public abstract class BaseRequest {

    protected final String url;
    protected final String method;
    protected final Map<String, String> params;
    protected final Map<String, String> headers;
    protected final Object tag;

    protected BaseRequest(String url, String method, Map<String, String> params, Map<String, String> headers, Object tag) {
        this.url = url;
        this.method = method;
        this.params = params;
        this.headers = headers;
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Object getTag() {
        return tag;
    }

    /** The OkHttp request for this request's URL, params and headers. */
    public abstract Request buildRequest();

    /** Sends the request through RequestManager; the result reaches callback on the main thread. */
    public <T extends com.nordadex.purchases.net.data.BaseMTGResponseModel> void enqueue(BaseResponseCallback<T> callback) {
        RequestManager.getInstance().enqueue(this, callback);
    }
}
