package com.renvozo.webview;

import com.renvozo.library.application.BaseApplication;

/**
 * The web view's code reaches the app through BaseApplication.getApplication().
 */
public class WebTestApplication extends BaseApplication {
}
