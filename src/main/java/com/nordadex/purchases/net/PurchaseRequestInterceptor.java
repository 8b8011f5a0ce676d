/*
 * Rewrites each outgoing purchase request before it is sent: a path starting with '/' gets a base
 * host, three fixed headers are added, and the caller's parameters are merged with identity values
 * from PurchaseContext plus an MD5 signature. POST and GET requests are rebuilt from these values.
 * Parameters are kept in a TreeMap, so the signature covers them in key order, and it is stored
 * only after it is computed. Every step sits between BlockTrace.begin and an end call in finally,
 * so tracing closes even when a step throws.
 */
package com.nordadex.purchases.net;

import app.billing.Logger;
import app.billing.core.net.client.RequestInterceptor;
import app.network.request.BaseRequest;
import app.billing.core.net.client.request.GetRequest;
import app.billing.core.net.client.request.PostRequest;
import app.util.Md5;

import com.nordadex.apm.trace.BlockTrace;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class PurchaseRequestInterceptor implements RequestInterceptor {

    /**
     * Name of the parameter that carries the signature.
     */
    private static final String SECRET_KEY = "secret";

    // Intercept and add signature
    @Override
    public BaseRequest intercept(BaseRequest request) {
        try {
            BlockTrace.begin(7254);
            String url = resolveUrl(request.getUrl());
            Map<String, String> mHeaders = addCommonHeaders(request.getHeaders());
            Map<String, String> mParams = addCommonParams(request.getParams());

            // Only these two types are rebuilt; any other request is returned as the same object,
            // though addCommonHeaders has already written into its header map if it had one.
            if (request instanceof PostRequest) {
                // Passes the entries through a HashMap and back into the same TreeMap, which
                // leaves the entries, their sorted order and the signature as they were.
                copyMap(mParams);
                request = new PostRequest(
                        url, request.getMethod(), mParams, mHeaders, ((PostRequest) request).getBody(), request.getTag());
            } else if (request instanceof GetRequest) {
                request = new GetRequest(url, request.getMethod(), mParams, mHeaders, request.getTag());
            }

            Logger.logToBuffer("Request:地址：" + request.getUrl() + ",参数：" + request.getParams().toString() + "head:" + request.getHeaders().toString());
        } finally {
            BlockTrace.end(7254);
        }
        return request;
    }

    /**
     * Copies the entries through a HashMap and puts them back into the same map
     */
    private void copyMap(Map<String, String> sourceMap) {
        try {
            BlockTrace.begin(7256);
            // A null or empty map is left alone; otherwise the map is cleared and refilled in
            // place, so it must be mutable.
            if (sourceMap != null && sourceMap.size() > 0) {
                Map<String, String> distMap = new HashMap<>(sourceMap.size());
                for (Map.Entry<String, String> entry : sourceMap.entrySet()) {
                    distMap.put(entry.getKey(), entry.getValue());
                }
                sourceMap.clear();
                sourceMap.putAll(distMap);
            }
        } finally {
            BlockTrace.end(7256);
        }
    }

    /**
     * Builds a new map, so the caller's map is not modified; a caller entry with the same key as a
     * common one is replaced by the common value.
     */
    private Map<String, String> addCommonParams(Map<String, String> mParams) {
        Map<String, String> commonParams;
        try {
            BlockTrace.begin(7255);
            // Sorted by key, so the signature is built in key order
            commonParams = new TreeMap<>();
            if (mParams != null) {
                commonParams.putAll(mParams);
            }
            commonParams.put("appId", PurchaseContext.getInstance().getAppId());
            commonParams.put("version", String.valueOf(101010000));
            commonParams.put("country", PurchaseContext.getInstance().getCountry());
            commonParams.put("uDeviceId", PurchaseContext.getInstance().getSaasId());
            commonParams.put("appUserId", PurchaseContext.getInstance().getUserId());
            commonParams.put("appVer", PurchaseContext.getInstance().getSimCount());            //appVer 不是appVersion
            commonParams.put("language", PurchaseContext.getInstance().getLocaleTag());
            commonParams.put("regionCode", PurchaseContext.getInstance().getCountry());
            commonParams.put("firebaseId", PurchaseContext.getInstance().getChannel());
            commonParams.put("appsflyerId", PurchaseContext.getInstance().getClientVersion());
            commonParams.put("adId", PurchaseContext.getInstance().getBuildNumber());

            // Must follow every put above, since the signature covers whatever the map holds at
            // this point.
            addSignature(commonParams);
        } finally {
            BlockTrace.end(7255);
        }
        return commonParams;
    }


    private void addSignature(Map<String, String> commonParams) {
        try {
            BlockTrace.begin(7260);
            commonParams.put(SECRET_KEY, buildSignature(commonParams));
        } finally {
            BlockTrace.end(7260);
        }
    }

    /**
     * Joins key=value pairs with '&' in iteration order, URL-encoding values but not keys, then
     * hashes the string with MD5; sorted {b=x y, a=1} gives the input a=1&b=x+y. A null value
     * makes URLEncoder.encode throw NullPointerException.
     */
    private String buildSignature(Map<String, String> commonParams) throws
            NullPointerException {
        try {
            BlockTrace.begin(7261);
            StringBuilder sbSignature = new StringBuilder();
            for (String key : commonParams.keySet()) {
                sbSignature.append(key)
                        .append("=")
                        .append(URLEncoder.encode(commonParams.get(key)))
                        .append("&");
            }
            // Removes the trailing '&'; the common entries guarantee at least one pair, so one is
            // always found.
            sbSignature.deleteCharAt(sbSignature.lastIndexOf("&"));
            return Md5.md5(sbSignature.toString());
        } finally {
            BlockTrace.end(7261);
        }
    }

    /**
     * A given map is changed in place and must be mutable; a null one is replaced with a new
     * HashMap. The caller gets a separate copy.
     */
    private Map<String, String> addCommonHeaders(Map<String, String> headers) {
        Map<String, String> tempHeaders;
        try {
            BlockTrace.begin(7257);
            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.put("platform", "Android");
            headers.put("apiKey", PurchaseContext.getInstance().getAppKey());
            headers.put("applicationId", PurchaseContext.getInstance().getVersionName());
            // Return a copy of the headers
            tempHeaders = new HashMap<>(headers.size());
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                tempHeaders.put(entry.getKey(), entry.getValue());
            }
        } finally {
            BlockTrace.end(7257);
        }
        return tempHeaders;
    }

    /**
     * Returns the base address
     */
    private String getBaseUrl() {
        try {
            BlockTrace.begin(7259);
            // Fixed to PRO, so the last branch runs: the pomelo.server system property chooses the
            // host, falling back to the built-in default.
            NetConstants.ServerType serverType = NetConstants.ServerType.PRO;
            String baseUrl;
            if (serverType == NetConstants.ServerType.DEV) {
                baseUrl = "https://api-test.purchases.example";
            } else if (serverType == NetConstants.ServerType.PRE) {
                baseUrl = "https://api-beta.purchases.example";
            } else {
                baseUrl = System.getProperty("pomelo.server", "https://api.purchases.example");
            }
            return baseUrl;
        } finally {
            BlockTrace.end(7259);
        }
    }

    /**
     * Parse url
     */
    private String resolveUrl(String originUrl) {
        // A null URL throws on startsWith. For example, /order becomes the base host followed by
        // /order, and a full URL is returned as given.
        try {
            BlockTrace.begin(7258);
            if (originUrl.startsWith("/")) { //Start with '/', intercept and add domain name
                return getBaseUrl() + originUrl;
            }
            return originUrl;
        } finally {
            BlockTrace.end(7258);
        }
    }
}
