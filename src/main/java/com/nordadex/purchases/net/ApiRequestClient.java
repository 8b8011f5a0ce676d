/*
 * Every public method builds its URL through url, which also starts request tracking, and then
 * hands the request to HttpClientManager's singleton with empty headers. The typed methods pass a
 * JsonResponseCallback, which parses the answer. getRaw and postRawWithSubPath pass an OkHttp
 * Callback and get the answer unparsed. Null params become an empty JSON object or an empty query
 * string.
 */
package com.nordadex.purchases.net;

import app.net.result.ServerResult;
import app.network.callback.HttpClientManager;
import billing.analytics.RequestTracker;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.Headers;

/**
 * Sends the SDK's JSON requests to the purchase server through HttpClientManager. Paths start with
 * "/" and are joined to the base URL; a sub path is joined with one more "/". POST bodies are the
 * params as JSON; GET params go into the query string.
 */
public class ApiRequestClient {

    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from each
     * creating one.
     */
    private static ApiRequestClient instance;

    private final Gson gson = new Gson();

    private ApiRequestClient() {
    }

    public static synchronized ApiRequestClient getInstance() {
        if (instance == null) {
            instance = new ApiRequestClient();
        }
        return instance;
    }

    /** The server's base URL: the pomelo.server property when set, else the production host. */
    public static String getBaseUrl() {
        // A value set for the pomelo.server system property takes the place of
        // NetConstants.baseUrl.
        return System.getProperty("pomelo.server", NetConstants.baseUrl);
    }

    private String url(String path, String subPath) {
        // With base B, path "/orders" and sub path "42" the URL is B/orders/42; with a null sub
        // path it is B/orders.
        String url = getBaseUrl() + path + (subPath == null ? "" : "/" + subPath);
        // Every request method builds its URL here, so RequestTracker sees each URL before the
        // request is handed on.
        RequestTracker.trackStart(url);
        return url;
    }

    private String toJson(Map<String, Object> params) {
        // Null params are sent as "{}" rather than "null".
        return gson.toJson(params == null ? new HashMap<String, Object>() : params);
    }

    private String toQuery(Map<String, Object> params) {
        // Keys and values are UTF-8 URL-encoded, with spaces written as '+'. Values go through
        // String.valueOf, so a null value is sent as "null". No leading '?' is added, and pairs
        // follow the map's iteration order. For example {a=1, b="x y"} becomes "a=1&b=x+y".
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // The '&' goes only between pairs, never before the first one.
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
            }
        }
        return query.toString();
    }

    public <T extends ServerResult> void postJson(String path, Map<String, Object> params, JsonResponseCallback<T> callback) {
        HttpClientManager.getInstance().postJson(url(path, null), Headers.of(), toJson(params), callback);
    }

    public <T extends ServerResult> void postJsonWithSubPath(String path, String subPath, Map<String, Object> params, JsonResponseCallback<T> callback) {
        HttpClientManager.getInstance().postJson(url(path, subPath), Headers.of(), toJson(params), callback);
    }

    public <T extends ServerResult> void get(String path, Map<String, Object> params, JsonResponseCallback<T> callback) {
        HttpClientManager.getInstance().get(url(path, null), Headers.of(), toQuery(params), callback);
    }

    public <T extends ServerResult> void getWithSubPath(String path, String subPath, Map<String, Object> params, JsonResponseCallback<T> callback) {
        HttpClientManager.getInstance().get(url(path, subPath), Headers.of(), toQuery(params), callback);
    }

    /**
     * The answer goes to the OkHttp Callback as it arrives, with no envelope parsing or success
     * check.
     */
    public void getRaw(String path, Map<String, Object> params, Callback callback) {
        HttpClientManager.getInstance().getWithCall(url(path, null), Headers.of(), toQuery(params), callback);
    }

    public void postRawWithSubPath(String path, String subPath, Map<String, Object> params, Callback callback) {
        HttpClientManager.getInstance().postWithCall(url(path, subPath), Headers.of(), toJson(params), callback);
    }
}
