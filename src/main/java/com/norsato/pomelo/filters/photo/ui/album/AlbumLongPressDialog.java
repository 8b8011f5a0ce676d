/*
 * Action sheet for one album image: each button reports a choice to an ActionListener and then
 * closes the sheet. onContentReady binds the layout, builds a ProBarController for the image and
 * routes every button to onClick. The constructor then sets row visibility from isHideDelete and
 * the GDPR consent result. refreshButtons enables tvExport, tvShare and tvPublish only while the
 * pro bar is hidden, and the pro bar callbacks re-run it. The actionTaken flag, set by any button
 * click, decides whether dismissDialog also reports onCancel.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.base.ActionSheetDialog;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.binding.DialogAlbumLongPressBinding;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterManager;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterRepository;
import com.norsato.pomelo.filters.photo.ui.pro.ProBarController;
import com.norsato.pomelo.filters.photo.ui.pro.ProDialogController;
import com.norsato.pomelo.filters.photo.ui.pro.ProUtils;
import com.norsato.pomelo.filters.photo.utils.ActivityStackManager;
import com.norsato.pomelo.filters.photo.utils.GdprUtils;

public class AlbumLongPressDialog extends ActionSheetDialog implements View.OnClickListener {
    /**
     * The image this sheet acts on; the pro bar, the button states and both pro bar callbacks read
     * it.
     */
    private ImageEntity entity;
    private ActionListener listener;
    // Set once an action is chosen so that dismissing does not report a cancel.
    private boolean actionTaken = false;
    private DialogAlbumLongPressBinding binding;
    /**
     * Wraps the fl_pro view; refreshButtons asks whether it is hidden to decide which actions are
     * usable.
     */
    private ProBarController proBarController;

    public AlbumLongPressDialog(final Context context, ImageEntity entity, boolean isHideDelete, ActionListener listener) {
        super(context, R.layout.dialog_album_long_press, false);
        this.entity = entity;
        this.listener = listener;
        // binding is read just below and only onContentReady assigns it, so initDialog must have
        // led to that call by now or these lines throw NullPointerException.
        initDialog();

        // With isHideDelete, relativeLayout is hidden and tvPublish is hidden when resolveConsent
        // returns true, shown otherwise.
        if (isHideDelete) {
            binding.relativeLayout.setVisibility(View.GONE);
            if (GdprUtils.resolveConsent(context)) {
                binding.tvPublish.setVisibility(View.GONE);
                binding.tvPublish.setVisibility(View.GONE);
            } else {
                binding.tvPublish.setVisibility(View.VISIBLE);
                binding.tvPublish.setVisibility(View.VISIBLE);
            }
        } else {
            // In this mode tvPublish is GONE, so it cannot be clicked even when refreshButtons
            // enables it.
            binding.relativeLayout.setVisibility(View.VISIBLE);
            binding.view.setVisibility(View.GONE);
            binding.tvPublish.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onContentReady(Dialog dialog, View contentView) {
        binding = DataBindingUtil.bind(contentView);
        proBarController = new ProBarController(contentView.findViewById(R.id.fl_pro), new ProBarController.BarActionListener() {
            @Override
            public void onSubBarClick() {
                // The upgrade dialog needs a BaseActivity; if the top activity is another type or
                // null, instanceof is false and the click does nothing.
                Activity activity = ActivityStackManager.getCurrentActivity();
                if (!(activity instanceof BaseActivity)) {
                    return;
                }
                ProDialogController controller = new ProDialogController(((BaseActivity) activity));
                // The upgrade type is derived from the image's effect list.
                controller.showWithCallback(ProUtils.getUpgradeType(entity.getImageEditEffect().getEffectEntityList()),
                        result -> refreshEntity(result));
            }

            @Override
            public void onUnlockBarClick() {
                if (entity == null) return;
                // Only a Filter effect is handled: its sub id picks the FilterEntity to prepare;
                // an image without one leaves the buttons unchanged.
                EffectEntity effectEntity = EffectHelper.findEffect(EffectEnum.Filter, entity.getImageEditEffect().getEffectEntityList());
                if (effectEntity != null) {
                    FilterEntity filterItem = FilterRepository.getInstance().getFilterById(effectEntity.getEffectSubId());
                    FilterManager.prepareFilter(ActivityStackManager.getCurrentActivity(), filterItem);
                    refreshButtons(entity);
                }
            }

            // The boolean result is ignored; the buttons are recomputed from entity either way.
            private void refreshEntity(boolean result) {
                refreshButtons(entity);
            }
        });
        // Back presses and outside taps never pass through onClick, so actionTaken stays false for
        // them.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        refreshButtons(entity);
        binding.tvPublish.setOnClickListener(this);
        binding.tvShare.setOnClickListener(this);
        binding.tvExport.setOnClickListener(this);
        binding.ivDelete.setOnClickListener(this);
        binding.ivCreatePreset.setOnClickListener(this);

    }

    public void refreshButtons(ImageEntity entity) {
        // updateFromImage runs even for a null entity; the enable and colour changes below are
        // then skipped, and the buttons keep their earlier state.
        proBarController.updateFromImage(entity);
        if (entity != null) {
            // While the pro bar is hidden, tvExport and tvShare are enabled, and tvPublish only
            // when the image has effective edits.
            if (proBarController.isHidden()) {
                binding.tvExport.setTextColor(Color.BLACK);
                binding.tvShare.setTextColor(Color.BLACK);
                binding.tvExport.setEnabled(true);
                binding.tvShare.setEnabled(true);
                if (EffectHelper.hasEffectiveEdits(entity.getImageEditEffect())) {
                    binding.tvPublish.setEnabled(true);
                    binding.tvPublish.setTextColor(Color.BLACK);
                } else {
                    binding.tvPublish.setEnabled(false);
                    binding.tvPublish.setTextColor(0xFFB6B6B6);
                }
            } else {
                binding.tvExport.setTextColor(0xFFB6B6B6);
                binding.tvPublish.setTextColor(0xFFB6B6B6);
                binding.tvShare.setTextColor(0xFFB6B6B6);
                binding.tvExport.setEnabled(false);
                binding.tvPublish.setEnabled(false);
                binding.tvShare.setEnabled(false);
            }
        }
    }

    /**
     * Sets the listener on the base class's Dialog and returns this for chaining; if that dialog
     * is still null, nothing is set.
     */
    public AlbumLongPressDialog withDismissListener(DialogInterface.OnDismissListener listener) {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // Set before any dismissDialog call below, so a button press never also reports onCancel.
        actionTaken = true;
        // Mapping as coded: tvPublish calls onDelete, tvExport onShare, tvShare onEdit, ivDelete
        // onPro, ivCreatePreset onFilter. The listener may be null, and the sheet closes either
        // way.
        if (v == binding.tvPublish) {
            if (listener != null) {
                listener.onDelete();
            }
            dismissDialog();
        } else if (v == binding.tvExport) {
            if (listener != null) {
                listener.onShare();
            }
            dismissDialog();
        } else if (v == binding.tvShare) {
            if (listener != null) {
                listener.onEdit();
            }
            dismissDialog();
        } else if (v == binding.ivDelete) {
            if (listener != null) {
                listener.onPro();
            }
            dismissDialog();
        } else if (v == binding.ivCreatePreset) {
            if (listener != null) {
                listener.onFilter();
            }
            dismissDialog();
        }
    }

    @Override
    public void dismissDialog() {
        // The base dismissal runs first. onCancel follows only when no button set actionTaken: a
        // direct call before any click reports it, but the call made after a tvShare click does
        // not.
        super.dismissDialog();
        if (!actionTaken) {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    /**
     * onCancel comes from dismissDialog; the other five come from onClick.
     */
    public interface ActionListener {
        void onCancel();

        void onDelete();

        void onShare();

        void onEdit();

        void onPro();

        void onFilter();
    }
}
