package com.renvozo.webview.mtscript;

import android.text.TextUtils;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.JsonUtils;
import com.renvozo.webview.utils.WebViewUtils;

/**
 * The scripts the bridge loads into the page. The page side of the bridge is window.MTJs:
 * MTJs.call(command, params, callback) sends "mtcommand://command?handler=id" and keeps the params
 * for MTJs.getParams(id); the client answers with MTJs.postMessage({handler: id, ...}), which hands
 * the message to the callback. A page that brings its own MTJs keeps it.
 */
public class JsScripts {

    private static final String INIT_SCRIPT = "javascript:(function(){var w=window;if(!w.MTJs){"
            + "var params={},callbacks={},seq=0;w.MTJs={"
            + "call:function(command,data,callback){var id=++seq;params[id]=data||{};"
            + "if(callback){callbacks[id]=callback;}"
            + "var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='mtcommand://'+command+'?handler='+id;document.documentElement.appendChild(f);"
            + "setTimeout(function(){if(f.parentNode){f.parentNode.removeChild(f);}},0);},"
            + "getParams:function(id){var p=params[id];delete params[id];return JSON.stringify(p||{});},"
            + "postMessage:function(message){var cb=callbacks[message.handler];"
            + "if(cb){delete callbacks[message.handler];cb(message);}},"
            + "saveToClient:function(data){prompt('MTJs:saveToClient',JSON.stringify(data));}};}"
            + "var e=document.createEvent('Event');e.initEvent('MTJsReady',true,true);"
            + "document.dispatchEvent(e);})();";

    public static String getInitScript() {
        return INIT_SCRIPT;
    }

    /**
     * Tells a trusted page who the client is: the common user agent and the page language.
     */
    public static String getInjectScript(CommonWebView webView) {
        String ua = WebViewUtils.getUserAgent(webView.getContext());
        String lang = WebViewUtils.getWebLanguage();
        return "javascript:(function(){if(window.MTJs){MTJs.client={ua:" + toJsString(ua)
                + ",lang:" + toJsString(lang) + "};}})();";
    }

    /**
     * An expression that is true when the page already has MTJs.
     */
    public static String getCheckInjectedScript() {
        return "(typeof window.MTJs === 'object')";
    }

    /**
     * @param data a JS value, e.g. an object literal
     */
    public static String successScript(String handlerId, String data) {
        return "javascript:MTJs.postMessage({handler: " + toHandlerValue(handlerId) + ", data: " + data + "});";
    }

    public static String getSuccessScript(String handlerId, String data) {
        return successScript(handlerId, data);
    }

    public static String errorScript(String handlerId, int code) {
        return successScript(handlerId, "{code: " + code + "}");
    }

    public static String getErrorScript(String handlerId, int code) {
        return errorScript(handlerId, code);
    }

    /**
     * Numeric handlers stay numbers; any other handler becomes a JS string.
     */
    static String toHandlerValue(String handlerId) {
        if (TextUtils.isEmpty(handlerId)) {
            return "0";
        }
        if (TextUtils.isDigitsOnly(handlerId)) {
            return handlerId;
        }
        return toJsString(handlerId);
    }

    /**
     * A quoted JS string; "%" is escaped too, since javascript: URLs are percent-decoded.
     */
    static String toJsString(String value) {
        return JsonUtils.getGson().toJson(value).replace("%", "\\u0025");
    }
}
