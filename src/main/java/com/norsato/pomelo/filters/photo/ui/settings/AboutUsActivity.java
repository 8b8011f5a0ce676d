/*
 * Settings screen showing the app version, links to the privacy policy and terms of service pages,
 * and a data wipe behind a confirmation dialog. onCreate binds the layout and gives each row its
 * click listener. onDeleteClick asks for confirmation, and onDeleteConfirmed clears the data
 * through ActivityManager.
 */
package com.norsato.pomelo.filters.photo.ui.settings;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.BuildConfig;
import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.binding.FragmentAboutUsBinding;
import com.norsato.pomelo.filters.photo.ui.share.WebActivity;
import com.norsato.pomelo.filters.photo.utils.widget.DialogBuilder;

/**
 * About: the version, the privacy policy and terms of service pages, and deleting the app's data
 * after a confirmation.
 */
public class AboutUsActivity extends BaseActivity {

    private FragmentAboutUsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_about_us);
        binding.titleBar.setTitle(getString(R.string.app_name));
        // Shows the build's version name after a "V".
        binding.versionText.setText("V" + BuildConfig.VERSION_NAME);
        binding.llDeleteData.setOnClickListener(new AboutUsFirstClickListener(this));
        binding.llPolicy.setOnClickListener(new AboutUsSecondClickListener(this));
        binding.llLicense.setOnClickListener(new AboutUsThirdClickListener(this));
    }

    void onDeleteClick(View view) {
        // Cancel has no listener, so it only closes the dialog.
        DialogBuilder.create(this, "All photos edited, presets and settings saved in this app will be deleted.")
                .setTitle("Delete data")
                .setPositiveButton("Delete", new AboutUsRunnable(this))
                .setNegativeButton("Cancel", null)
                .show();
    }

    /** Clears the app's data the way the system settings do; the system then ends the app. */
    void onDeleteConfirmed() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // getSystemService may return null, in which case nothing is cleared. The result of
        // clearApplicationUserData is not checked.
        if (activityManager != null) {
            activityManager.clearApplicationUserData();
        }
    }

    void onPrivacyClick(View view) {
        // Both links open in the app's WebActivity with one of its fixed page constants.
        WebActivity.start(this, WebActivity.PRIVACY_URL);
    }

    void onServicesClick(View view) {
        WebActivity.start(this, WebActivity.SERVICES_URL);
    }
}
