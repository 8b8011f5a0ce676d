/*
 * Upload success dialog shown as an action sheet with its own layout. Once the content view is
 * ready, it binds the layout, sets a video card to play a bundled clip, and registers three views
 * for clicks.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

import androidx.databinding.DataBindingUtil;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.base.ActionSheetDialog;
import com.norsato.pomelo.filters.photo.binding.DialogUploadSuccessBinding;
import com.norsato.pomelo.filters.photo.utils.AssetUtils;

public class UploadSuccessDialog extends ActionSheetDialog{


    private DialogUploadSuccessBinding binding;

    public UploadSuccessDialog(Context context) {
        super(context, R.layout.dialog_upload_success);
    }

    @Override
    protected void onContentReady(Dialog dialog, View view) {
        binding = DataBindingUtil.bind(view);
        // The clip is opened as an asset file descriptor through AssetUtils, using the dialog's
        // own context.
        binding.videoCard.setVideoSource(AssetUtils.openAssetFd(dialog.getContext(), "video/upload_success_video.mp4"));

        // The three views are handed to the inherited bindClickListener; this class defines no
        // click handling of its own.
        bindClickListener(binding.zoomLayout);
        bindClickListener(binding.confirmButton);
        bindClickListener(binding.videoCard);
    }
}
