/*
 * Shows a web page in an InteriorWebView under a title bar whose back arrow finishes the activity.
 * The page comes from the intent: start supplies only the URL, but a caller can also add a
 * language under LANG_KEY and a title under TITLE_KEY. onCreate must set the binding before
 * calling loadPageContent, which reads binding.webView.
 */
package com.norsato.pomelo.filters.photo.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.binding.ActivityAdvertWebBinding;
import com.norsato.pomelo.filters.photo.utils.StatusBarUtil;
import com.norsato.pomelo.filters.photo.utils.widget.title.ImageTitleItem;
import com.nordadex.apm.trace.BlockTrace;

public class WebActivity extends BaseActivity {
    public static final String URL_KEY = "url";
    public static final String LANG_KEY = "lang";
    public static final String TITLE_KEY = "title";
    public static final String PRIVACY_URL = "https://h5.example/agreement/app/privacy.html?lang=en";
    public static final String SERVICES_URL = "https://h5.example/agreement/app/services.html?lang=en";

    public static void start(Activity activity, String url) {
        try {
            BlockTrace.exitMethod(2137);
            Intent intent = new Intent(activity, WebActivity.class);
            // Only the URL extra is set here, so pages opened this way get no language suffix and
            // no custom title.
            intent.putExtra(URL_KEY, url);
            activity.startActivity(intent);
        } finally {
            BlockTrace.enterMethod(2137);
        }
    }

    ActivityAdvertWebBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            BlockTrace.exitMethod(2138);
            super.onCreate(savedInstanceState);
            binding = DataBindingUtil.setContentView(this, R.layout.activity_advert_web);
            StatusBarUtil.setTranslucent(this, 0);

            binding.titleBar.addItemWithGravity(new ImageTitleItem(R.drawable.ic_arrow_left) {
                @Override
                public void onItemClick(View view) {
                    try {
                        BlockTrace.exitMethod(1985);
                        finish();
                    } finally {
                        BlockTrace.enterMethod(1985);
                    }
                }
            }, 19);

            // Must follow setContentView, because loadPageContent dereferences binding.
            loadPageContent();
        } finally {
            BlockTrace.enterMethod(2138);
        }
    }

    /**
     * Protected, so subclasses can change how the page is chosen and loaded; it is called at the
     * end of onCreate.
     */
    protected void loadPageContent() {
        try {
            BlockTrace.exitMethod(2139);
            Intent intent = getIntent();
            StringBuilder url = new StringBuilder();
            url.append(intent.getStringExtra(URL_KEY));
            // When the URL built so far is empty, nothing is loaded and no listener is set.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            String lang = intent.getStringExtra(LANG_KEY);
            if (!TextUtils.isEmpty(lang)) {
                // The code is appended straight onto the URL, so the URL must end where a language
                // value belongs. Example: a URL ending in "lang=" with lang "zh_CN" becomes
                // "...lang=zh", while any other non-empty value, such as "fr", appends "en".
                url.append(lang.toLowerCase().equals("zh_cn") ? "zh" : "en");
            }
            String title = intent.getStringExtra(TITLE_KEY);
            if (!TextUtils.isEmpty(title)) {
                TextView textView = findViewById(R.id.tv_title);
                textView.setText(title);
            }

            // The listener gets the same final URL string that is loaded on the next line.
            binding.webView.setWebConnectListener(new InteriorWebConnectListener(binding.webView, url.toString()));
            binding.webView.loadUrl(url.toString());
            // Exposes the activity itself to page JavaScript under this name; this registration
            // happens after loadUrl has been called.
            binding.webView.addJavascriptInterface(this, "js_share_to_facebook");
        } finally {
            BlockTrace.enterMethod(2139);
        }
    }
}
