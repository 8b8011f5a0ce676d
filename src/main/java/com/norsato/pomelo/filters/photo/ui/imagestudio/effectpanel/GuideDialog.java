/*
 * Centered action-sheet dialog built from the dialog_tm_guide layout that shows a guide video.
 * When the base class supplies the content view, onContentReady binds it, sets a cover image and
 * opens the bundled MP4 asset as the video source. It then registers the dialog itself as the
 * click listener on the zoom layout and on the button, and a click on either one dismisses it.
 * Each override brackets its work in BlockTrace begin and end calls that share one id.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.effectpanel;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.base.ActionSheetDialog;
import com.norsato.pomelo.filters.photo.binding.DialogTmGuideBinding;
import com.norsato.pomelo.filters.photo.utils.AssetUtils;
import com.nordadex.apm.trace.BlockTrace;

public class GuideDialog extends ActionSheetDialog implements View.OnClickListener {
    private DialogTmGuideBinding binding;

    public GuideDialog(Context context) {
        super(context, R.layout.dialog_tm_guide);
    }

    @Override
    protected void onContentReady(Dialog dialog, View theView) {
        try {
            BlockTrace.begin(3112);
            // Both click listeners are registered only after binding is assigned, so clicks from
            // these views reach onClick only once binding is set.
            binding = DataBindingUtil.bind(theView);
            binding.guideVideo.setCoverResource(R.drawable.icon_tm_guide_preview);
            binding.guideVideo.setVideoSource(AssetUtils.openAssetFd(context, "video/tm_guide_video.mp4"));
            binding.guideZoomLayout.setOnClickListener(this);
            binding.guideButton.setOnClickListener(this);
        } finally {
            BlockTrace.end(3112);
        }
    }

    @Override
    public int getThemeResId() {
        try {
            BlockTrace.begin(3113);
        } finally {
            BlockTrace.end(3113);
        }
        return R.style.dialog_popup;
    }

    @Override
    public int getGravity() {
        try {
            BlockTrace.begin(3114);
        } finally {
            BlockTrace.end(3114);
        }
        return Gravity.CENTER;
    }

    @Override
    public void onClick(View v) {
        try {
            BlockTrace.begin(3115);
            // The identity check limits dismissal to the two views registered above, even if this
            // listener were attached elsewhere.
            if (v == binding.guideButton || v == binding.guideZoomLayout) {
                dismissDialog();
            }
        } finally {
            BlockTrace.end(3115);
        }
    }
}
