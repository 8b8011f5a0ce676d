package com.renvozo.webview.mtscript;

/**
 * How the host should show a page the link command opens.
 */
public class WebViewOptions {
    public boolean showShareButton;
    public boolean hideHeader;
}
