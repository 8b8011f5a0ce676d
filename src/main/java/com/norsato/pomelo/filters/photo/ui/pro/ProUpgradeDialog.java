/*
 * Full-screen centred dialog that offers switching to a yearly plan, with the saving percentage in
 * its message. It cannot be dismissed by back press or an outside tap, so only its two buttons
 * close it. onUpgradeClick and onCancelClick each notify the optional UpgradeDialogListener and
 * then dismiss. binding is set in onContentReady, and updateTitle reads it.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.DialogProUpgradeBinding;
import com.norsato.pomelo.filters.photo.base.ActionSheetDialog;
import com.nordadex.apm.trace.BlockTrace;

public class ProUpgradeDialog extends ActionSheetDialog {
    private DialogProUpgradeBinding binding;
    private UpgradeDialogListener callback;
    private int discountPercent;

    public interface UpgradeDialogListener {
        void onCancel();

        void onUpgrade();
    }

    /**
     * discountPercent is stored before updateTitle runs. updateTitle reads binding, which only
     * onContentReady assigns, so onContentReady must already have run during super(...).
     */
    public ProUpgradeDialog(Context context, int discountPercent) {
        super(context, R.layout.dialog_pro_upgrade);
        this.discountPercent = discountPercent;
        updateTitle();
    }

    private void updateTitle() {
        try {
            BlockTrace.begin(2421);
            // With discountPercent 40, the text is "Upgrade to yearly " followed by a line break
            // and " and save 40% now!".
            this.binding.messageText.setText("Upgrade to yearly \n and save " + this.discountPercent + "% now!");
        } finally {
            BlockTrace.end(2421);
        }
    }

    /**
     * Public entry for the upgrade tap; the listener is told first, and the dialog is dismissed
     * even when no listener is set.
     */
    public void onUpgradeClick(View view) {
        performUpgrade(view);
    }

    private void performUpgrade(View view) {
        try {
            BlockTrace.begin(2427);
            if (this.callback != null) {
                this.callback.onUpgrade();
            }
            dismissDialog();
        } finally {
            BlockTrace.end(2427);
        }
    }

    /**
     * Public entry for the cancel tap; same order as upgrade: notify if set, then always dismiss.
     */
    public void onCancelClick(View view) {
        performCancel(view);
    }

    private void performCancel(View view) {
        try {
            BlockTrace.begin(2426);
            if (this.callback != null) {
                this.callback.onCancel();
            }
            dismissDialog();
        } finally {
            BlockTrace.end(2426);
        }
    }

    @Override
    protected void onContentReady(Dialog dialog, View container) {
        try {
            BlockTrace.begin(2422);
            this.binding = DataBindingUtil.bind(container);
            // Together these two calls block dismissal by back press and by outside taps.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // -1 is MATCH_PARENT, so the window fills the screen in both directions.
            getDialog().getWindow().setLayout(-1, -1);
            this.binding.tvContinue.setOnClickListener(new ProOptionClickListener(this));
            this.binding.upgradeButton.setOnClickListener(new ProClickForwarder(this));
        } finally {
            BlockTrace.end(2422);
        }
    }

    @Override
    public int getGravity() {
        try {
            BlockTrace.begin(2423);
            // 17 is Gravity.CENTER (CENTER_VERTICAL 16 | CENTER_HORIZONTAL 1).
            return 17;
        } finally {
            BlockTrace.end(2423);
        }
    }

    @Override
    public int getThemeResId() {
        try {
            BlockTrace.begin(2424);
            return R.style.dialog_popup;
        } finally {
            BlockTrace.end(2424);
        }
    }

    /**
     * Only one listener is held; with none set, the buttons just dismiss the dialog.
     */
    public void setCallback(UpgradeDialogListener ev) {
        try {
            BlockTrace.begin(2425);
            this.callback = ev;
        } finally {
            BlockTrace.end(2425);
        }
    }
}
