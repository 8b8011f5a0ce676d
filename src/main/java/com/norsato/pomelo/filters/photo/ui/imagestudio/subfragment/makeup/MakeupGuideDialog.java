/*
 * Centered popup dialog that plays a makeup guide video from app assets over a preview cover, and
 * closes when either the OK button or the zoom layout is tapped. The views are bound only once the
 * base ActionSheetDialog hands over its content view, and the dialog itself is the click listener
 * for both targets.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

import androidx.databinding.DataBindingUtil;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.base.ActionSheetDialog;
import com.norsato.pomelo.filters.photo.binding.DialogMakeupGuideBinding;
import com.norsato.pomelo.filters.photo.utils.AssetUtils;

public class MakeupGuideDialog extends ActionSheetDialog implements View.OnClickListener {
    private DialogMakeupGuideBinding binding;

    public MakeupGuideDialog(Context context) {
        super(context, R.layout.dialog_makeup_guide);
    }

    @Override
    public int getThemeResId() {
        return R.style.dialog_popup;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void onContentReady(Dialog dialog, View view) {
        // binding is assigned only here, and the click listeners are attached in the same step, so
        // onClick never runs before binding exists.
        binding = DataBindingUtil.bind(view);
        binding.videoView.setCoverResource(R.drawable.icon_makeup_guide_preview);
        // The video is opened as an asset file descriptor from the video/ folder inside the app's
        // assets.
        binding.videoView.setVideoSource(AssetUtils.openAssetFd(context, "video/looks_guide_video.mp4"));
        binding.zoomLayout.setOnClickListener(this);
        binding.okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both registered views dismiss the dialog; any other view passed in is ignored.
        if (v == binding.okButton || v == binding.zoomLayout) {
            dismissDialog();
        }
    }
}
