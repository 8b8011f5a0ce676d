/*
 * Runs an HTTP GET or POST on behalf of page script and hands the response back to the page.
 * execute gives a ProxyRequestCallback to handleParams, and that callback turns the parameters
 * into a Model and calls startProxyRequest. startProxyRequest reads the method and the trust level
 * from the command URI host, builds a ScriptRequestConfig and sends the request through
 * commandHandler on a new thread. A valid response can be stored under cache_key through UrlRouter
 * and is then posted to the page; any other result loads an error script. On both paths the
 * loading indicator is hidden again, and requestUrl is shared with notifyRequestError.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.net.NetUtils;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.UrlRouter;
import com.renvozo.webview.utils.WebViewUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 请求代理接口
 */
public class MTCommandRequestProxyScript extends BaseCommandScript {

	/**
	 * Host names of the command URI, matched without regard to case; the two mt forms require
	 * isTrustedUrl and allow redirects, and the two post forms select a POST request.
	 */
	public static final String GET_PROXY            = "getproxy";//非可信域名 get 方式
	public static final String POST_PROXY           = "postproxy";//非可信域名 post 方式
	public static final String MT_GET_PROXY         = "mtgetproxy";//可信域名 get 方式
	public static final String MT_POST_PROXY        = "mtpostproxy";//可信域名 post 方式
	private static final String KEY_DATA            = "data";

	private static final String KEY_URL             = "url";
	private static final String KEY_CACHE           = "cache_key";
	private static final String KEY_SHOW_LOADING    = "show_loading";
	private static final String KEY_SHOW_ERROR      = "show_error";
	private static final String KEY_HEADERS         = "headers";
	private static final String KEY_TIMEOUT         = "timeoutInterval";

	private static final String TAG = "CommonWebView[MTCommandRequestProxyScript]";

	/**
	 * Set in startProxyRequest and, for GET, extended with the query string; notifyRequestError
	 * reads it later on the UI thread.
	 */
	private String requestUrl;//请求链接

	public MTCommandRequestProxyScript(Activity activity, CommonWebView webView, Uri uri) {
		super(activity, webView, uri);
	}

	@Override
	public boolean execute() {
		// The request itself starts from the callback's onReceive, which calls startProxyRequest
		// with the parsed Model.
		handleParams(new ProxyRequestCallback(this, Model.class));
		return true;
	}

	@Override
	public boolean needsCallback() {
		return false;
	}

	/**
	 * Posted to the UI thread because it is called from the request thread.
	 */
	private void hideLoading() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (commandHandler != null) {
					commandHandler.toggleLoading(getActivity(), false);
				}
			}
		});
	}

	// 具体请求数据的逻辑
	final boolean startProxyRequest(Model model) {
		// Returns false when there is no URI or no url; otherwise it returns true, including when
		// the request is refused.
		final Uri uri = getUri();
		if (uri == null) {
			WebViewUtils.logInfo(TAG, "uri == null , return");
			return false;
		}

		final String schemeHost = uri.getHost();
		final boolean isPostRequest = schemeHost
				!= null && (POST_PROXY.equalsIgnoreCase(schemeHost) || MTCommandRequestProxyScript.MT_POST_PROXY.equalsIgnoreCase(schemeHost));
		final boolean isMTUrl = schemeHost
				!= null && (MTCommandRequestProxyScript.MT_GET_PROXY.equalsIgnoreCase(schemeHost) || MT_POST_PROXY.equalsIgnoreCase(schemeHost));
		// An untrusted page that asks for an mt proxy gets no request and no reply, yet the method
		// still returns true.
		if (isMTUrl && !isTrustedUrl()) {
			WebViewUtils.logInfo(TAG, "current url is not in WHITE LIST.");
			return true;
		}

		requestUrl = model.url;

		if (TextUtils.isEmpty(requestUrl)) {
			WebViewUtils.logInfo(TAG, "mRequestURL isEmpty , return");
			return false;
		}

		final ScriptRequestConfig requestConfig = new ScriptRequestConfig();

		final boolean showError = model.show_error;
		final boolean showLoading = model.show_loading;
		final String cacheKey = model.cache_key;

		// Only the trusted mt forms may follow redirects.
		requestConfig.allowRedirect = isMTUrl;
		requestConfig.url = model.url;

		if (showLoading) {
			if (commandHandler != null) {
				commandHandler.toggleLoading(getActivity(), true);
			}
		}
		// Holds the keys of the JSON data object, keeping empty values; it is null when data is
		// empty, unparsable or has no non-empty key.
		final HashMap<String, String> data = parseData(model.data);
		if (isPostRequest) {
			requestConfig.headers = data;
		} else {
			String headersStr = buildQueryString(data);
			requestConfig.headers = data;
			if (!TextUtils.isEmpty(headersStr)) {
				requestUrl = requestUrl + (requestUrl.contains("?") ? "&" + headersStr.substring(1) : headersStr);
			}
		}

		int timeoutInterval = model.timeoutInterval;

		// A missing timeoutInterval reads as 0, so it and any negative value leave timeoutMs
		// unchanged.
		if (timeoutInterval > 0) {
			requestConfig.timeoutMs = timeoutInterval;
		}
		final HashMap<String, String> headers = parseHeaders(model.headers);

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				WebViewUtils.logDebug(TAG, "start request");

				String result = null;
				// With no network, result stays null and the error branch runs.
				if (NetUtils.canNetworking(BaseApplication.getApplication())) {
					if (isPostRequest) {
						if (commandHandler != null) {
							result = commandHandler.postRequest(getActivity(), requestUrl, data, headers, requestConfig);
						}
					} else {
						if (commandHandler != null) {
							result = commandHandler.getRequest(getActivity(), requestUrl, headers, requestConfig);
						}
					}
				} else {
					WebViewUtils.logWarn(TAG, "NetUtils.canNetworking == false");
				}
				// The response is cached only when it is valid, non-empty and cache_key is not
				// blank.
				if (result != null && UrlRouter.isValidResponse(result)) {
					WebViewUtils.logDebug(TAG, "request data is valid");
					if (!TextUtils.isEmpty(cacheKey) && !TextUtils.isEmpty(result)) {
						UrlRouter.setLocalStorage(cacheKey, result);
					}
					loadUrl(buildJsResponse(result));
					if (showLoading) {
						hideLoading();
					}
				} else {
					WebViewUtils.logInfo(TAG, "request data is not valid");
					// 110 is the error code the other commands in this package also use for
					// failures.
					loadUrl(JsScripts.errorScript(getHandlerId(), 110));
					if (showLoading) {
						hideLoading();
					}
					if (showError) {
						MTCommandRequestProxyScript.this.notifyRequestError();
					}
				}
			}
		}, "CommonWebView-MTCommandRequestProxyScript");
		thread.start();
		return true;
	}

	/**
	 * Returns null for a null map or when no entry has both a key and a value; otherwise it
	 * returns a string that starts with "?" and holds URI-encoded pairs in HashMap iteration
	 * order.
	 */
	private String buildQueryString(HashMap<String, String> headers) {
		if (headers == null) {
			return null;
		}
		String result = null;
		for (Map.Entry<String, String> entry : headers.entrySet()) {
			if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
				if (TextUtils.isEmpty(result)) {
					result = "?" + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());
				} else {
					result = result + "&" + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());
				}
			}
		}
		return result;
	}

	private HashMap<String, String> parseHeaders(String headersStr) {
		// Returns null for empty input, "{}", JSON that fails to parse, or when no pair has both a
		// non-empty key and value.
		if (TextUtils.isEmpty(headersStr) || "{}".equals(headersStr)) {
			return null;
		}
		HashMap<String, String> headers = null;
		try {
			JSONObject jsonObject = new JSONObject(headersStr);
			Iterator<String> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				String value = jsonObject.optString(key);
				if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
					if (headers == null) {
						headers = new HashMap<>();
					}
					headers.put(key, value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return headers;
	}

	private String buildJsResponse(String result) {
		// An empty result becomes the JS literal '' so the object literal stays well formed; any
		// other result is inserted verbatim and must already be a JS expression such as JSON.
		if (TextUtils.isEmpty(result)) {
			result = " '' ";
		}
		return "javascript:MTJs.postMessage({handler: " + getHandlerId() + ", data: " + result + "});";
	}

	/**
	 * Unlike parseHeaders, it keeps pairs whose value is empty and skips only empty keys.
	 */
	private HashMap<String, String> parseData(String data) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}

		HashMap<String, String> postData = null;
		try {
			JSONObject jsonObject = new JSONObject(data);
			Iterator<String> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				String value = jsonObject.optString(key);
				if (!TextUtils.isEmpty(key)) {
					if (postData == null) {
						postData = new HashMap<>();
					}
					postData.put(key, value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return postData;
	}

	/**
	 * Called only when show_error was set; on the UI thread it shows the error for the current
	 * requestUrl and then clears it.
	 */
	private void notifyRequestError() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (commandHandler != null) {
					commandHandler.showRequestError(getActivity(), getWebView(), MTCommandRequestProxyScript.this.requestUrl);
					commandHandler.clearRequest(getActivity(), getWebView(), MTCommandRequestProxyScript.this.requestUrl);
				}
			}
		});
	}

	/**
	 * Filled by ProxyRequestCallback from JSON keys of the same names; data and headers are JSON
	 * object strings that are parsed later.
	 */
	public static class Model implements UnProguard {
		public String data;
		public String url;
		public String cache_key;
		public boolean show_loading;
		public boolean show_error;
		public String headers;
		public int timeoutInterval;

		@Override
		public String toString() {
			return
					"Model{" +
							"data='" + data +
							"', url='" + url +
							"', cache_key='" + cache_key +
							"', show_loading=" + show_loading +
							", show_error=" + show_error +
							", headers='" + headers + "'" +
							", timeoutInterval=" + timeoutInterval +
							'}';
		}
	}
}
