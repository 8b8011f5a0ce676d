/*
 * A dialog that shows the loading layout under the loadingDialog theme. It has no background
 * dimming and a transparent status bar, and its window is full width but only as tall as its
 * content.
 */
package com.norsato.pomelo.filters.photo.ui.share.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.norsato.pomelo.filters.photo.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        this(context, R.style.loadingDialog);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0;
        getWindow().setAttributes(params);

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

}
