package app.billing.core.net.client;

import app.network.request.BaseRequest;

/**
 * Sees every request RequestManager sends and may return another one in its place (for example
 * with the base URL, common params and signature added).
 */
public interface RequestInterceptor {
    BaseRequest intercept(BaseRequest request);
}
