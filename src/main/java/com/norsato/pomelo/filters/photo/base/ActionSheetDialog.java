/*
 * Base for bottom-anchored dialogs built from a layout resource, with one shared click path. The
 * constructor records the context and layout and, unless told not to, builds the dialog at once.
 * Views passed to bindClickListener send clicks through DialogClickListener to onViewClick, which
 * forwards them to the listener set with setClickListener. showDialog, dismissDialog and isShowing
 * do nothing, or report false, while the dialog is still null.
 */
package com.norsato.pomelo.filters.photo.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;

public abstract class ActionSheetDialog {
    public Context context;
    /**
     * Shared by every bound view, so one setClickListener call covers them all.
     */
    private View.OnClickListener defaultClickListener = new DialogClickListener(this);
    private int layoutResId;
    protected Dialog dialog;
    private View.OnClickListener clickListener;

    public ActionSheetDialog(Context context, int layoutResId) {
        this(context,layoutResId, true);
    }

    /**
     * With initDialog false the dialog stays null until initDialog is called, and show and dismiss
     * do nothing until then.
     */
    public ActionSheetDialog(Context context, int layoutResId, boolean initDialog) {
        this.context = context;
        this.layoutResId = layoutResId;
        if (initDialog) {
            initDialog();
        }
    }

    private void dispatchClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    public void bindClickListener(View view) {
        if (view != null) {
            view.setOnClickListener(this.defaultClickListener);
        }
    }

    public void initDialog() {
        dialog = new Dialog(context, getThemeResId());
        Window window = dialog.getWindow();
        window.setGravity(getGravity());
        WindowManager.LayoutParams lp = window.getAttributes();
        // Zero offsets keep the window flush with the gravity edge.
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
        View root = LayoutInflater.from(context).inflate(layoutResId, null, false);
        // Minimum width is the short screen side, so the sheet spans a portrait screen's width
        // even in landscape.
        root.setMinimumWidth(DeviceUtils.getScreenShortSideDefault());
        dialog.setContentView(root);
        // A transparent window background lets the layout's own background and corners show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        dialog.getWindow().setLayout(-1, -2);
        // Runs last so the subclass gets a fully configured dialog and the inflated root to find
        // and bind views in.
        onContentReady(dialog, root);
    }

    public void dismissDialog() {
        if (dialog != null && isShowing()) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public int getGravity() {
        return Gravity.BOTTOM | Gravity.LEFT;
    }

    public int getThemeResId() {
        return R.style.ActionSheetDialogStyle;
    }

    protected abstract void onContentReady(Dialog dialog, View view);

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public void onViewClick(View v) {
        dispatchClick(v);
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void showDialog() {
        if (dialog != null && !isShowing()) {
            dialog.show();
        }
    }
}
