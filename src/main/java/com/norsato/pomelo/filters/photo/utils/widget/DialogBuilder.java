/*
 * Builds and shows a modal message dialog with up to two buttons, each with an optional action.
 * create and the setters only store values. show reads them all at once, inflates the layout,
 * hides any button whose text is empty and wires listeners that call back into this builder's
 * handlers. showUpgradeDialog is a ready-made use of the same path.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.DialogCustomBinding;
import com.norsato.pomelo.filters.photo.utils.ToastUtils;
import com.renvozo.library.util.Debug.Debug;

/**
 * Setters return this for chaining. They must be called before show, since later changes are not
 * applied to a dialog already shown.
 */
public class DialogBuilder {

    private Activity activity;
    private String message;
    private String title;

    private String positiveText;
    private String negativeText;
    private Runnable positiveAction;
    private Runnable negativeAction;
    private Runnable dismissAction;

    public static DialogBuilder create(Activity activity, String message) {
        DialogBuilder builder = new DialogBuilder();
        builder.activity = activity;
        builder.message = message;
        return builder;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setPositiveButton(String text, Runnable action) {
        this.positiveText = text;
        this.positiveAction = action;
        return this;
    }

    public DialogBuilder setNegativeButton(String text, Runnable action) {
        this.negativeText = text;
        this.negativeAction = action;
        return this;
    }

    public DialogBuilder setOnDismissAction(Runnable action) {
        this.dismissAction = action;
        return this;
    }

    /**
     * Runs the positive action first and then dismisses, so the dismiss action, if set, runs after
     * it.
     */
    private void handlePositiveClick(Dialog dialog, View view) {
        if (positiveAction != null) {
            positiveAction.run();
        }
        dialog.dismiss();
    }

    static void cancelDialog(Dialog dialog, View view) {
        dialog.cancel();
    }

    /**
     * Reached only through the cancel listener, which show registers only when a negative button
     * exists. A null action makes the cancel do nothing extra.
     */
    private void handleCancel(DialogInterface dialog) {
        if (negativeAction != null) {
            negativeAction.run();
        }
    }

    private void handleDismiss(DialogInterface dialog) {
        if (dismissAction != null) {
            dismissAction.run();
        }
    }

    /**
     * A failed start, such as no app being able to open the market link, is logged and reported
     * with a toast rather than thrown.
     */
    static void openMarket(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.norsato.pomelo.filters.photo"));
            activity.startActivity(intent);
        } catch (Exception e) {
            Debug.logException(e);
            ToastUtils.showToast("Open failed");
        }
    }

    public void onPositiveClick(Dialog dialog, View view) {
        handlePositiveClick(dialog, view);
    }

    public void onCancel(DialogInterface dialog) {
        handleCancel(dialog);
    }

    public void onDismiss(DialogInterface dialog) {
        handleDismiss(dialog);
    }

    public Dialog show() {
        Dialog dialog = new Dialog(activity, R.style.customDialog);
        // Cancelable by the back key but not by a touch outside the dialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        DialogCustomBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_custom, null, false);
        dialog.setContentView(binding.getRoot());

        binding.tvNormalDialogTitle.setText(message);
        binding.tvNormalDialogContent.setText(title);

        // An empty or null text hides the button entirely, so a dialog can show zero, one or two
        // buttons.
        if (TextUtils.isEmpty(positiveText)) {
            binding.leftButton.setVisibility(View.GONE);
        } else {
            binding.leftButton.setText(positiveText);
            binding.leftButton.setOnClickListener(new DialogClickListener(this, dialog));
        }

        if (TextUtils.isEmpty(negativeText)) {
            binding.rightButton.setVisibility(View.GONE);
        } else {
            binding.rightButton.setText(negativeText);
            binding.rightButton.setOnClickListener(new DialogButtonClickListener(dialog));
            dialog.setOnCancelListener(new DialogCancelListener(this));
        }

        // Registered in every case. Because a cancel also dismisses a dialog, the dismiss action
        // runs after both a positive press and a cancel.
        dialog.setOnDismissListener(new DialogDismissListener(this));

        dialog.show();
        return dialog;
    }


    /**
     * No title is set and the negative button has no action, so that button only closes the
     * dialog.
     */
    public static Dialog showUpgradeDialog(Activity activity) {
        DialogBuilder builder = new DialogBuilder();
        builder.activity = activity;
        builder.message = "Please upgrade to the newest version from the Play Store.";
        builder.setPositiveButton("Update", new ActivityRunnable(activity));
        builder.setNegativeButton("Not Now", null);
        return builder.show();
    }

}
