/*
 * Centered popup that shows a cover image and a bundled guide video for the eraser. Either the OK
 * button or the close button dismisses it.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

import androidx.databinding.DataBindingUtil;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.base.ActionSheetDialog;
import com.norsato.pomelo.filters.photo.binding.DialogEliminateGuideBinding;
import com.norsato.pomelo.filters.photo.utils.AssetUtils;

public class TutorialDialog extends ActionSheetDialog implements View.OnClickListener {

    private DialogEliminateGuideBinding binding;

    public TutorialDialog(Context context) {
        super(context, R.layout.dialog_eliminate_guide);
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getThemeResId() {
        return R.style.dialog_popup;
    }

    /**
     * Runs once the layout is inflated; binding is valid only from here on, and onClick depends on
     * it. The video is read from the app's assets through a file descriptor.
     */
    @Override
    protected void onContentReady(Dialog dialog, View rootView) {
        binding = DataBindingUtil.bind(rootView);
        binding.cvv.setCoverResource(R.drawable.icon_eraser_guide_preview);
        binding.cvv.setVideoSource(AssetUtils.openAssetFd(context, "video/eraser_guide_video.mp4"));
        binding.okButton.setOnClickListener(this);
        binding.zoomClose.setOnClickListener(this);
    }

    /**
     * Compares view identity with the two bound buttons; clicks from any other view are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == binding.zoomClose || v == binding.okButton) {
            dismissDialog();
        }
    }
}
