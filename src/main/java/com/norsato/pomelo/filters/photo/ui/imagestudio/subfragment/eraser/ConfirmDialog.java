/*
 * Action-sheet confirm dialog that closes on back or an outside touch, with optional confirm and
 * title texts that replace the layout's own.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

import androidx.databinding.DataBindingUtil;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.base.ActionSheetDialog;
import com.norsato.pomelo.filters.photo.binding.EraserConfirmDialogBinding;

public class ConfirmDialog extends ActionSheetDialog {
    private EraserConfirmDialogBinding binding;

    public ConfirmDialog(Context context) {
        this(context, null, null);
    }

    /**
     * A null or empty string leaves the layout text in place. binding must already be set by
     * onContentReady when these lines run; the field has no initializer, so Java does not
     * overwrite a value assigned during the super constructor.
     */
    public ConfirmDialog(Context context, String str, String str2) {
        super(context, R.layout.dialog_eraser_confirm);
        if (!TextUtils.isEmpty(str)) {
            this.binding.confirmText.setText(str);
        }
        if (!TextUtils.isEmpty(str2)) {
            this.binding.titleText.setText(str2);
        }
    }

    @Override
    protected void onContentReady(Dialog dialog, View view) {
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        this.binding = DataBindingUtil.bind(view);
        bindClickListener(this.binding.titleText);
    }
}
