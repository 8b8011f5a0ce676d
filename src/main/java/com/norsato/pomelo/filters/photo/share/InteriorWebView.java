package com.norsato.pomelo.filters.photo.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class InteriorWebView extends WebView {
	public static final String TAG = "adwebview";
	private ProgressBar progressBar;

	@SuppressLint("NewApi")
	public InteriorWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// The bar spans the full width, is 3 pixels tall and sits at (0,0). AbsoluteLayout params
		// are used because WebView places its children by absolute position.
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 3, 0, 0));
		this.addView(progressBar);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setPluginState(WebSettings.PluginState.ON);
		getSettings().setSupportZoom(true);
		getSettings().setBuiltInZoomControls(true);
		getSettings().setAllowFileAccess(true);
		getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		getSettings().setUseWideViewPort(true);
		getSettings().setLoadWithOverviewMode(true);
		// setDisplayZoomControls only exists from Honeycomb on. The guard keeps built-in pinch
		// zoom while hiding the on-screen zoom buttons.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getSettings().setDisplayZoomControls(false);
		}
		getSettings().setDatabaseEnabled(true);
		getSettings().setDomStorageEnabled(true);
		getSettings().setGeolocationEnabled(true);
		getSettings().setAppCacheEnabled(true);

		setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				// Returning false from the alert, prompt and confirm handlers leaves these dialogs
				// to the WebView's default handling.
				return false;
			}

			@Override
			public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
				JsPromptResult result) {
				return false;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
				return false;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Any value below 100 makes the bar visible again first, so a new navigation after
				// a finished one shows progress again.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					if (progressBar.getVisibility() == View.GONE) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
			}
		});

		setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// The URL is handed to an ACTION_VIEW intent so another app opens it. If no
				// activity accepts it, the exception is swallowed and nothing loads.
				if (url.startsWith("market://")) { // google
					// play
					// 情况
					try {
						Intent pickIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						getContext().startActivity(pickIntent);
					} catch (Exception e) {
					}
				} else {
					// Loading in this same view keeps ordinary links inside the app instead of
					// opening them elsewhere.
					view.loadUrl(url);
				}
				return true; // 返回false表示此url默认由系统处理,url未加载完成,会继续往下走,到
				// onPageFinished()
				// 返回true,表示由程序处理,系统不会处理了
			}
		});

		setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
				long contentLength) {
				// 不处理下载
			}
		});
	}
}
