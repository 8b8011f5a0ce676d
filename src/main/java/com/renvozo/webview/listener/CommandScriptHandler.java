package com.renvozo.webview.listener;

import android.app.Activity;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.MTCommandMiniProgramScript;

/**
 * The host's handler for commands that leave the app (mini programs).
 */
public interface CommandScriptHandler {

    void onOpenMiniProgram(Activity activity, CommonWebView webView, MTCommandMiniProgramScript.Model model);
}
