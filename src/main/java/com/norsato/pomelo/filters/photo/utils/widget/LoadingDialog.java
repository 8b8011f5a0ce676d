/*
 * Wraps a non-cancelable progress dialog in two layouts, a horizontal bar and a circular
 * indicator, behind one fluent API. create picks the subclass. The base constructor builds the
 * dialog on the current activity through the subclass's createDialog. setTitle, setMessage and
 * setProgress forward to the subclass, which writes into its bound views. show and dismiss act
 * only when the dialog's showing state calls for it.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.DialogProgressBinding;
import com.norsato.pomelo.filters.photo.binding.DialogProgressHorizontalBinding;
import com.norsato.pomelo.filters.photo.utils.ActivityStackManager;

public abstract class LoadingDialog {

    /**
     * Annotation type holding the style constants accepted by create.
     */
    public @interface ProgressStyle {
        int HORIZONTAL = 0;
        int CIRCULAR = 1;
    }

    private Dialog dialog;

    /**
     * Calls the abstract createDialog during construction, before subclass field initializers run.
     * The subclasses' binding fields have no initializer, so the value assigned there is kept.
     * Neither the back key nor an outside touch closes the dialog, so callers must dismiss it.
     */
    private LoadingDialog() {
        dialog = createDialog(ActivityStackManager.getCurrentActivity(), R.style.customDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * Any value other than HORIZONTAL, for example 5, falls back to a circular dialog.
     */
    public static LoadingDialog create(@ProgressStyle int style) {
        if (style == ProgressStyle.CIRCULAR) {
            return new CircularProgressDialog();
        } else if (style == ProgressStyle.HORIZONTAL) {
            return new HorizontalProgressDialog();
        }
        return new CircularProgressDialog();
    }

    protected abstract Dialog createDialog(Context context, int theme);

    protected abstract void updateTitle(String title);

    protected abstract void updateMessage(String message);

    protected abstract void updateProgress(int progress);

    /**
     * Does nothing when the dialog is absent or already hidden, so a second call has no further
     * effect.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * Returns this so progress, title and message updates can be chained. Each subclass skips the
     * update while its binding is null.
     */
    public LoadingDialog setProgress(int progress) {
        updateProgress(progress);
        return this;
    }

    public LoadingDialog setTitle(String title) {
        updateTitle(title);
        return this;
    }

    public LoadingDialog setMessage(String message) {
        updateMessage(message);
        return this;
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static class HorizontalProgressDialog extends LoadingDialog {

        private DialogProgressHorizontalBinding binding;

        @Override
        protected void updateTitle(String title) {
            // In the horizontal layout the title goes to the percentage text view and the message
            // to the label.
            if (binding != null) {
                binding.percentText.setText(title);
            }
        }

        @Override
        protected void updateMessage(String message) {
            if (binding != null) {
                binding.labelText.setText(message);
            }
        }

        @Override
        protected void updateProgress(int progress) {
            if (binding != null) {
                binding.loadingView.setProgress(progress);
            }
        }

        @Override
        protected Dialog createDialog(Context context, int theme) {
            Dialog dialog = new Dialog(context, theme);
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_progress_horizontal, null, false);
            dialog.setContentView(binding.getRoot());
            return dialog;
        }

    }

    public static class CircularProgressDialog extends LoadingDialog {

        private DialogProgressBinding binding;

        @Override
        protected void updateTitle(String title) {
            if (binding != null) {
                binding.tvDesc.setText(title);
            }
        }

        @Override
        protected void updateMessage(String message) {
            if (binding != null) {
                binding.tvMsg.setText(message);
            }
        }

        @Override
        protected void updateProgress(int progress) {
            if (binding != null) {
                binding.loadingView.setProgress(progress);
            }
        }


        @Override
        protected Dialog createDialog(Context context, int theme) {
            Dialog dialog = new Dialog(context, theme);
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_progress, null, false);
            dialog.setContentView(binding.getRoot());
            return dialog;
        }
    }

}
