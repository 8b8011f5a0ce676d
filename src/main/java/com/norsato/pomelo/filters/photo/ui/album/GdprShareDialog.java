/*
 * Puts a one-time consent sheet in front of a share action. showIfNeeded either answers the
 * callback with true at once or shows the sheet, and confirming stores a flag so later calls skip
 * it. onContentReady binds the layout and wires the confirm button and two link views. Every
 * method pairs BlockTrace enter and exit with its own id, and exits in finally so returns and
 * exceptions still close the pair.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.base.ActionSheetDialog;
import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.binding.DialogGdprShareConfirmBinding;
import com.norsato.pomelo.filters.photo.store.ApplicationConfig;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.norsato.pomelo.filters.photo.ui.share.WebActivity;
import com.norsato.pomelo.filters.photo.utils.ActivityStackManager;
import com.norsato.pomelo.filters.photo.utils.GdprUtils;
import com.nordadex.apm.trace.BlockTrace;

/**
 * GDPR 分享确认Dialog
 */
public class GdprShareDialog extends ActionSheetDialog {
    private DialogGdprShareConfirmBinding binding;
    /**
     * Receives true when the user may go ahead. It is set only by the constructor and invoked from
     * accept.
     */
    private ValueConsumer<Boolean> callback;

    private GdprShareDialog(Context context, ValueConsumer<Boolean> callback) {
        super(context, R.layout.dialog_gdpr_share_confirm);
        this.callback = callback;
    }

    /**
     * The callback runs synchronously with true when no sheet is needed. Otherwise it runs later,
     * from accept, after the user confirms.
     */
    public static void showIfNeeded(ValueConsumer<Boolean> callback) {
        try {
            BlockTrace.enter(1235);
            boolean resolved = GdprUtils.resolveConsent(ActivityStackManager.getCurrentActivity());
            // When resolveConsent returns false, the stored flag is never read and the share goes
            // ahead.
            if (!resolved) {
                callback.accept(true);
                return;
            }

            // 是否已经同意过了
            boolean used = ConfigManager.getConfig(ApplicationConfig.class).getBoolean("is_gdpr_share_enable", false);
            // The flag defaults to false, so the first call on a fresh config shows the sheet.
            if (used) {
                callback.accept(true);
            } else {
                new GdprShareDialog(ActivityStackManager.getCurrentActivity(), callback).showDialog();
            }
        } finally {
            BlockTrace.exit(1235);
        }
    }

    @Override
    protected void onContentReady(Dialog dialog, View contentView) {
        try {
            BlockTrace.enter(1236);
            binding = DataBindingUtil.bind(contentView);
            // Outside taps and back close the sheet without writing the flag, so the next
            // showIfNeeded shows it again.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            // bind can return null; in that case no listeners are set and the sheet cannot be
            // confirmed.
            if (binding != null) {
                binding.tvConfirm.setOnClickListener(this::onConfirmClicked);
                binding.tvPrivacy.setOnClickListener(PanelTapHandler.INSTANCE);
                binding.tvService.setOnClickListener(ViewClickHandler.INSTANCE);
            }
        } finally {
            BlockTrace.exit(1236);
        }
    }

    private void accept(View view) {
        try {
            BlockTrace.enter(1239);
            // 点击后，就表示用户同意了，后续将不再显示
            ConfigManager.getConfig(ApplicationConfig.class).putBoolean("is_gdpr_share_enable", true);
            // The flag is written before the callback runs, so a showIfNeeded reached from inside
            // the callback already sees it set.
            dismissDialog();
            if (callback != null) {
                callback.accept(true);
            }
        } finally {
            BlockTrace.exit(1239);
        }
    }

    // 打开隐私政策页面
    static void openPrivacyPolicy(View view) {
        try {
            BlockTrace.enter(1238);
            // Opens the fixed English privacy-policy page in WebActivity over the current
            // activity. The View argument is ignored.
            WebActivity.start(ActivityStackManager.getCurrentActivity(),
                    "https://h5.example/agreement/pomelo/privacy.html?lang=en");
        } finally {
            BlockTrace.exit(1238);
        }
    }

    // 打开服务条款页面
    static void openTermsOfService(View view) {
        try {
            BlockTrace.enter(1237);
            // Same as openPrivacyPolicy, but for the terms-of-service page.
            WebActivity.start(ActivityStackManager.getCurrentActivity(),
                    "https://h5.example/agreement/pomelo/services.html?lang=en");
        } finally {
            BlockTrace.exit(1237);
        }
    }

    /**
     * 确认按钮
     */
    public void onConfirmClicked(View view) {
        accept(view);
    }
}
