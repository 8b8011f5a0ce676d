/*
 * Holds a request URL, headers, a 20,000 ms default timeout and a redirect flag that is off by
 * default.
 */
package com.renvozo.webview.mtscript;

import java.util.HashMap;

public class ScriptRequestConfig {
    public String url;
    public HashMap<String, String> headers;
    public int timeoutMs = 20 * 1000;
    public boolean allowRedirect = false;
}
