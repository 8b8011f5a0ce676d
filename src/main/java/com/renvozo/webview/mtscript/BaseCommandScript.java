/*
 * Wraps one bridge command that a page sends to the native side as a URI, giving subclasses its
 * query parameters, the hosting Activity and CommonWebView, and ways to reply through script. The
 * Activity and view are held weakly, so once either is collected the accessors return null and the
 * UI-thread helpers do nothing. Parameters come either straight from the URI (getParam,
 * getParamMap) or, when a handler id is present, from the page via MTJs.getParams. handleParams
 * picks between the two and feeds a ModelCallback, which turns the JSON into a model object and
 * dispatches it. Subclasses supply execute and needsCallback.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.core.JsResultCallback;
import com.renvozo.webview.utils.JsonUtils;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.UrlRouter;
import com.renvozo.webview.utils.WebViewUtils;

import com.renvozo.webview.listener.CommandScriptHandler;
import com.renvozo.webview.listener.CommandScriptListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseCommandScript {
    /**
     * Query key whose value identifies the page-side handler; when it is present, handleParams
     * asks the page for parameters instead of reading the URI.
     */
    public static final String handlerParam = "handler";

    private final WeakReference<Activity> activityRef;

    protected static final String logTag = "MTScript";

    private final WeakReference<CommonWebView> viewRef;
    private final Uri uri;
    /**
     * Listener set through setCommandHandler for subclasses to report to; it stays null until set.
     */
    protected CommandScriptListener commandHandler;

    public BaseCommandScript(Activity activity, CommonWebView view, Uri uri) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.viewRef = new WeakReference<CommonWebView>(view);
        this.uri = uri;
    }

    private String decodeHash(String input) {
        // hash in uri params hvae been encoded, so we need to decode it
        return input.replaceAll("@_@", "#");
    }

    private String encodeHash(String input) {
        // the parse method of Uri can not return the right uri if there's
        // "#" in the uri string
        return input.replaceAll("#", "@_@");
    }


    /**
     * Posts the load onto the UI thread through the Activity. Nothing happens for an empty URL or
     * a collected Activity, and the view is read again inside the Runnable because it may be
     * collected by the time the task runs.
     */
    public void loadUrl(final String url) {
        synchronized (this) {
            if (!TextUtils.isEmpty(url)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonWebView webView = viewRef.get();
                        if (webView != null) {
                            webView.loadUrl(url);
                        }
                    }
                });
            }
        }
    }


    /**
     * 执行脚本任务
     */
    public abstract boolean execute();

    public Activity getActivity() {
        return activityRef.get();
    }

    /**
     * Builds a javascript: URL that calls MTJs.postMessage with this command's handler; for
     * example, handler "7" gives javascript:MTJs.postMessage({handler: 7});.
     */
    public String getPostMessageScript() {
        return "javascript:MTJs.postMessage({handler: " + getHandlerScriptValue() + "});";
    }

    private String getHandlerScriptValue() {
        String handler = getHandlerId();
        if (TextUtils.isDigitsOnly(handler)) {
            return handler;
        }
        return JsonUtils.getGson().toJson(handler).replace("%", "\\u0025");
    }

    /**
     * Falls back to "0" when the handler parameter is absent or empty.
     */
    public String getHandlerId() {
        String handler = getParam(handlerParam);
        if (TextUtils.isEmpty(handler)) {
            return "0";
        } else {
            return handler;
        }
    }

    /**
     * Percent-decodes the full URI string; returns null when the command has no URI.
     */
    public String getDecodedUri() {
        if (null == uri) {
            return null;
        }

        return Uri.decode(uri.toString());
    }

    /**
     * Returns null for a missing URI, a missing or empty parameter, or an opaque URI whose part
     * after the scheme does not start with "/". The opaque case is also logged and forwarded to
     * the LogListener.
     */
    public String getParam(String name) {
        if (uri != null) {
            // the parse method of Uri can not return the right uri if there's
            // "#" in the uri string
            String uriString = encodeHash(uri.toString());
            Uri parsedUri = Uri.parse(uriString);
            if (parsedUri.isHierarchical()) {
                String value = parsedUri.getQueryParameter(name);
                if (!TextUtils.isEmpty(value)) {
                    return decodeHash(value);
                }
            } else {
                String message = String.format("uri[%s] isHierarchical == False when getParam!", uriString);
                WebViewUtils.logInfo(logTag, message);
                WebViewUtils.notifyLogListener(logTag, message);
            }
        }
        return null;
    }

    /**
     * True only for "true" in any letter case; a missing, empty or other value gives false.
     */
    public boolean getBooleanParam(String name) {
        String value = getParam(name);
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        return Boolean.valueOf(value);
    }

    /**
     * Missing, empty, non-numeric and out-of-int-range values all give 0.
     */
    public int getIntParam(String name) {
        String value = getParam(name);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }

        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Maps every query name to a typed value: a JSON object becomes a HashMap of its top-level
     * entries, a JSON array becomes a list of element strings, and anything else stays a string.
     * An empty value is stored as null. For ?a={"x":1}&b=[1,2]&c=hi the result is {a={x=1},
     * b=["1","2"], c="hi"}. Returns null when there is no URI, the URI is not hierarchical, or it
     * has no query names.
     */
    public HashMap<String, Object> getParamMap() {
        if (uri != null) {
            // the parse method of Uri can not return the right uri if there's
            // "#" in the uri string
            String uriString = encodeHash(uri.toString());
            Uri parsedUri = Uri.parse(uriString);
            Set<String> paramNames = parsedUri.isHierarchical() ? parsedUri.getQueryParameterNames() : null;
            if (paramNames != null && paramNames.size() > 0) {
                HashMap<String, Object> paramsMap = new HashMap<String, Object>(paramNames.size());
                for (String key : paramNames) {
                    // Reads each value again through getParam, so it gets the same "#" restoring
                    // as a single lookup.
                    String value = getParam(key);
                    if (TextUtils.isEmpty(value)) {
                        paramsMap.put(key, value);
                        continue;
                    }

                    // The object form is tried before the array form; a failed parse falls through
                    // silently to the next form.
                    try {
                        JSONObject obj = new JSONObject(value);
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        Iterator<String> iterator = obj.keys();
                        while (iterator.hasNext()) {
                            String keyInObj = String.valueOf(iterator.next());
                            // Nested values are kept as the org.json objects that get returns and
                            // are not converted further.
                            map.put(keyInObj, obj.get(keyInObj));
                        }
                        paramsMap.put(key, map);
                        Debug.debug(logTag, "getParamMap, is jsonObject");
                        continue;
                    } catch (Exception e) {
                    }

                    try {
                        JSONArray array = new JSONArray(value);
                        List<String> list = new ArrayList<String>(array.length());
                        for (int i = 0; i < array.length(); i++) {
                            // getString turns numbers and booleans into their text, so [1,true]
                            // becomes ["1","true"].
                            list.add(array.getString(i));
                        }

                        paramsMap.put(key, list);
                        Debug.debug(logTag, "getParamMap, is jsonArray");
                        continue;
                    } catch (Exception e) {

                    }

                    paramsMap.put(key, value);
                    Debug.debug(logTag, "getParamMap, is normal string");
                }

                return paramsMap;
            }
        }
        return null;
    }

    /**
     * 获取未解码的  uriString
     */
    public String getUriString() {
        // An absent URI yields "" here, whereas getDecodedUri returns null.
        if (null == uri) {
            return "";
        }

        return uri.toString();
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Script expression the page evaluates to hand back its parameters for this handler; the
     * string it returns reaches the callback in handleParams.
     */
    public String getGetParamsScript() {
        return "MTJs.getParams(" + getHandlerScriptValue() + ")";
    }

    /**
     * 返回WebView的commandScriptHandler
     */
    protected CommandScriptHandler getCommandScriptHandler() {
        // Returns null once the view has been collected.
        CommonWebView mtWebView = getWebView();
        if (null == mtWebView) {
            return null;
        }

        return mtWebView.getCommandScriptHandler();
    }

    protected String getDecodedUrl() {
        if (null == uri) {
            return null;
        }

        return Uri.decode(uri.toString());
    }

    public CommonWebView getWebView() {
        return viewRef.get();
    }

    /**
     * True when the URI carries a non-empty handler parameter.
     */
    public boolean hasHandlerParam() {
        return !TextUtils.isEmpty(getParam(handlerParam));
    }

    public abstract boolean needsCallback();

    /**
     * Checks the page currently loaded in the view, not this command's URI; returns false once the
     * view is collected.
     */
    public boolean isTrustedUrl() {
        CommonWebView webView = viewRef.get();
        return webView != null && UrlRouter.isTrustedUrl(webView.getUrl());
    }

    /**
     * With a handler id, the page is asked for the parameters and the callback runs when the
     * script result arrives. Without one, the query map is serialized with Gson and parsed at
     * once; a URI with no parameters passes null, which parseAndDispatch turns into a default
     * model. With a null callback, or a collected view in the handler case, nothing is dispatched.
     */
    public <T extends UnProguard> void handleParams(final ModelCallback<T> callback) {
        if (callback != null) {
            // 带handler参数时, 通过js获取参数
            if (hasHandlerParam()) {
                CommonWebView webView = getWebView();
                if (webView != null) {
                    webView.executeJavascript(getGetParamsScript(), new JsResultCallback() {
                        @Override
                        public void onResult(final String jsonValue) {
                            callback.parseAndDispatch(jsonValue);
                        }
                    });
                }
            } else {
                // 否则直接解析uri中的参数
                HashMap<String, Object> queryParams = getParamMap();
                String jsonValue = queryParams != null ? JsonUtils.getGson().toJson(queryParams) : null;
                callback.parseAndDispatch(jsonValue);
            }
        }
    }

    /**
     * Inner class, so each callback is bound to its enclosing command. Subclasses override
     * onModelParsed or onReceive; the default onModelParsed forwards to onReceive.
     */
    public abstract class ModelCallback<T extends UnProguard> {

        private Class<T> modelClass;

        public ModelCallback(Class<T> modelClass) {
            this.modelClass = modelClass;
            checkModelClass();
        }

        /**
         * In debuggable builds only, fails at construction when the model class cannot be
         * instantiated reflectively with a no-argument constructor, which is the same call
         * parseAndDispatch falls back on.
         */
        protected void checkModelClass() {
            if (WebViewUtils.isDebugBuild()) {
                if (modelClass != null) {
                    try {
                        modelClass.newInstance();
                    } catch (Exception e) {
                        throw new IllegalArgumentException("代码错误:当前的参数模型class, 对外不可见! "
                                + "请修改class的可见性 eg:[public static class Model implements UnProguard]");
                    }
                }
            }
        }

        protected void onModelParsed(T model) {
            onReceive(model);
        }

        /**
         * The form some callbacks override instead of onModelParsed.
         */
        public void onReceive(T model) {
        }

        /**
         * 给子类用于解析json字符串, 并且自动派发给 onModelParsed()
         *
         * @param jsonValue
         */
        protected void parseAndDispatch(String jsonValue) {
            Debug.debug(logTag, "Auto parse json:" + jsonValue);
            // Null input or malformed JSON yields null here, because JsonUtils.fromJson swallows
            // parse errors.
            T modelObj = JsonUtils.fromJson(jsonValue, modelClass);
            // 如果数据解析错误, 直接使用空模型对象兼容代码
            if (modelObj == null) {
                Debug.warn(logTag, "Auto parse json to model failed, use the default model instance.");
                try {
                    modelObj = modelClass.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Stays null only when the default instance could not be created either; then nothing
            // is dispatched.
            if (modelObj != null) {
                onModelParsed(modelObj);
            }
        }
    }

    /**
     * The callbacks written against this name are ModelCallbacks.
     */
    public abstract class ScriptCallback<T extends UnProguard> extends ModelCallback<T> {

        /**
         * Only forwards to ModelCallback, so instances behave exactly like it.
         */
        public ScriptCallback(Class<T> modelClass) {
            super(modelClass);
        }
    }

    /**
     * Runs the task through the Activity; when the Activity is gone, the task is dropped and not
     * run anywhere else.
     */
    public void runOnUiThread(Runnable runnable) {
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }


    public void setCommandHandler(CommandScriptListener commandHandler) {
        this.commandHandler = commandHandler;
    }

    /**
     * Null becomes "{}" rather than the "null" that Gson would write.
     */
    protected String toJson(Object object) {
        if (null == object) {
            return "{}";
        }

        return JsonUtils.getGson().toJson(object);
    }
}
