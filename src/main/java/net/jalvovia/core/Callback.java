package net.jalvovia.core;

import net.jalvovia.HttpRequest;
import net.jalvovia.HttpResponse;

/**
 * Receives the outcome of one request. The client hands the request over before the call starts,
 * so getRequest() is set by the time handleFailure or handleResponse runs.
 */
public abstract class Callback {

    private HttpRequest request;

    public abstract void handleFailure(HttpRequest request, Exception e);

    public abstract void handleResponse(HttpResponse response);

    public HttpRequest getRequest() {
        return request;
    }

    public void setRequest(HttpRequest request) {
        this.request = request;
    }
}
