/*
 * Answers the page's isappinstalled query. Each requested package name is checked with AppUtils,
 * and an array of 1/0 flags is posted back through MTJs.postMessage, tagged with the handler id.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.library.util.app.AppUtils;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Web 向 Native 获取已安装应用
 */
public class MTCommandCheckAppInstalledScript extends MTScriptHandler {
    public static final String COMMAND_NAME = "isappinstalled";

    public MTCommandCheckAppInstalledScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }


    @Override
    public boolean needsCallback() {
        return false;
    }

    @Override
    public boolean execute() {
        handleParams(new CheckAppInstalledHandler(this, Model.class));
        return true;
    }

    /**
     * Builds the reply script. For example, handler id 3 with results [1, 0] gives
     * javascript:MTJs.postMessage({handler:3,result:{platform:'android',apps:[1, 0]}}); where
     * Arrays.toString adds the space after each comma and the id is inserted unquoted.
     */
    final String buildResultScript(String id, ArrayList<Integer> apps) {
        return "javascript:MTJs.postMessage({handler:" + id + ",result:{platform:'android',"
                + "apps:" + Arrays.toString(apps.toArray()) + "}});";
    }

    /**
     * Keeps the input order and length, so the page can match each flag to the name it sent.
     */
    final ArrayList<Integer> checkAppsInstalled(List<String> packages) {
        ArrayList<Integer> result = new ArrayList<>();
        for (String packageName : packages) {
            boolean installed = AppUtils.isAppInstalled(packageName);
            result.add(installed ? 1 : 0);
        }
        return result;
    }

    public static class Model implements UnProguard {
        public List<String> packages;
        public List<String> schemes;
    }
}
