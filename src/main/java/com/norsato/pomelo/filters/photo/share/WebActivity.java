/*
 * Shows a web page in an InteriorWebView under a title bar with a back button. The caller passes
 * the URL, and optionally a language code and a title, as intent extras. onCreate binds the back
 * button and then builds the final URL from those extras and loads it.
 */
package com.norsato.pomelo.filters.photo.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.base.BaseActivity;

public class WebActivity extends BaseActivity implements View.OnClickListener {

	public static final String URL_KEY = "url";
	public static final String LANG_KEY = "lang";
	public static final String TITLE_KEY = "title";

	public static final String PRIVACY_URL = "http://h5.app.example/agreement/pomelo/privacy.html?lang=en";
	public static final String SERVICES_URL = "http://h5.app.example/agreement/pomelo/services.html?lang=en";


	/**
	 * Only the URL extra is set here, so the page loads with no language suffix and keeps the
	 * layout's default title.
	 */
	public static void start(Activity activity,String url) {
		Intent intent = new Intent(activity, WebActivity.class);
		intent.putExtra(URL_KEY, url);
		activity.startActivity(intent);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarColor(0xFFFAFAFA);
		setContentView(R.layout.activity_advert_web);
		bindListeners();
		loadPage();
	}

	protected void bindListeners() {
		findViewById(R.id.ibtn_back).setOnClickListener(this);
	}

	protected void loadPage() {
		InteriorWebView adwebview = (InteriorWebView) findViewById(R.id.advert_web);
		Intent intent = getIntent();
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(intent.getStringExtra(URL_KEY));
		// With an empty URL the method returns early: nothing loads and the title is left
		// unchanged.
		if (TextUtils.isEmpty(urlBuilder)) {
			return;
		}

		String lang = intent.getStringExtra(LANG_KEY);
		if (!TextUtils.isEmpty(lang)) {
			// The language value is appended directly after the URL. For example, "...?lang=" with
			// "zh_CN" lowercases to "zh_cn" and gives "...?lang=zh". Any other non-empty value
			// appends "en".
			urlBuilder.append(lang.toLowerCase().equals("zh_cn") ? "zh" : "en");
		}

		String title = intent.getStringExtra(TITLE_KEY);
		if (!TextUtils.isEmpty(title)) {
			((TextView)findViewById(R.id.tv_title)).setText(title);
		}

		adwebview.loadUrl(urlBuilder.toString());
		adwebview.addJavascriptInterface(this, "js_share_to_facebook");
	}

	/**
	 * Only the back button is bound, and it closes the page.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ibtn_back: {
				finish();
				break;
			}
		}
	}
}
