/*
 * Row view holder for the preset manager list. It shows a preset's name and a rendered preview,
 * and offers rename, delete and drag-to-reorder. Binding hides the old preview and posts a render
 * to the adapter's GL thread. There the preset's effect settings are copied into the adapter's
 * effects, and a frame is rendered and exported. The bitmap then comes back to the main thread,
 * where it is shown only if the row still holds the same preset and the adapter is not pending.
 * Rename opens a PresetController and refreshes the list when it closes; delete goes through the
 * view model and refreshes at once.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.binding.ItemPresetManagerBinding;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.ImageStudioRenderWork;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;
import com.nordadex.apm.core.trace.MethodTrace;

import java.util.List;

/**
 * getAdapter() is cast to ImagePresetAdapter for rendering. For dragging and refreshing it is cast
 * to PresetListAdapter without a check, so the holder must sit in an adapter that is both.
 */
public class PresetDialog extends ItemViewHolder<NewPresetEntity> {
    private ItemPresetManagerBinding binding;

    private void onRenameClick(View view) {
        try {
            // Each trace enter and exit pair sits in try/finally, so the exit is recorded even on
            // an early return.
            MethodTrace.enter(3590);
            showRenameDialog();
        } finally {
            MethodTrace.exit(3590);
        }
    }

    public void handleRenameClick(View view) {
        onRenameClick(view);
    }

    private void onDeleteClick(View view) {
        try {
            MethodTrace.enter(3589);
            deletePreset();
        } finally {
            MethodTrace.exit(3589);
        }
    }

    public void handleDeleteClick(View view) {
        onDeleteClick(view);
    }

    private boolean onDragTouch(View view, MotionEvent motionEvent) {
        try {
            MethodTrace.enter(3591);
            // Action 0 is MotionEvent.ACTION_DOWN. The drag starts as soon as the handle is
            // pressed, and returning true consumes the gesture; any other action returns false.
            if (motionEvent.getAction() != 0) {
                return false;
            }
            ((PresetListAdapter) getAdapter()).getItemTouchHelper().startDrag(this);
        } finally {
            MethodTrace.exit(3591);
        }
        return true;
    }

    public boolean handleDragTouch(View view, MotionEvent motionEvent) {
        return onDragTouch(view, motionEvent);
    }

    /**
     * Runs on the main thread with the bitmap rendered for newPresetEntity.
     */
    private void onPreviewRendered(ImagePresetAdapter imagePresetAdapter, NewPresetEntity newPresetEntity, Bitmap bitmap) {
        try {
            MethodTrace.enter(3588);
            if (imagePresetAdapter.isPending()) {
                return;
            }
            // A reference comparison drops stale results. If the row was rebound to another preset
            // while the render ran, the bitmap is discarded rather than shown on the wrong row.
            if (getItem().getData() == newPresetEntity) {
                showPreviewImage(bitmap);
            }
        } finally {
            MethodTrace.exit(3588);
        }
    }

    public void handlePreviewRendered(ImagePresetAdapter imagePresetAdapter, NewPresetEntity newPresetEntity, Bitmap bitmap) {
        onPreviewRendered(imagePresetAdapter, newPresetEntity, bitmap);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public PresetDialog(Context context, ViewGroup viewGroup) {
        super(context, viewGroup, R.layout.item_preset_manager);
        this.binding = DataBindingUtil.bind(this.itemView);
        // The drag handle uses a touch listener rather than a long-press, so reordering begins on
        // the first press.
        this.binding.pressButton.setOnTouchListener(new View.OnTouchListener() {
            @Override // android.view.View.OnTouchListener
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return PresetDialog.this.handleDragTouch(view, motionEvent);
            }
        });
    }

    @Override // com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder
    public void bindItem(int i, AdapterItem<NewPresetEntity> adapterItem, List<Object> list) {
        try {
            MethodTrace.enter(3581);
            super.bindItem(i, adapterItem, list);
            bindPreview(adapterItem.getData());
            this.binding.tvName.setText(adapterItem.getData().getName());
            // 0 and 8 are View.VISIBLE and View.GONE. The rename button appears only in market
            // mode, and GONE also removes its space from the row.
            this.binding.tvRename.setVisibility(NewPresetManager.getInstance().isMarketMode() ? 0 : 8);
            // Listeners are reattached on every bind. They read getItem() when clicked, so they
            // act on whatever preset the row holds at that moment.
            this.binding.tvRename.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    PresetDialog.this.handleRenameClick(view);
                }
            });
            this.binding.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    PresetDialog.this.handleDeleteClick(view);
                }
            });
        } finally {
            MethodTrace.exit(3581);
        }
    }

    private void bindPreview(NewPresetEntity newPresetEntity) {
        try {
            MethodTrace.enter(3582);
            // Hiding the icon and cancelling its fade first keeps a recycled row from showing the
            // previous preset's image while the new one renders.
            this.binding.iconImage.setVisibility(View.GONE);
            this.binding.iconImage.animate().cancel();
            ImagePresetAdapter imagePresetAdapter = (ImagePresetAdapter) getAdapter();
            // While the adapter is pending no render is posted, so the row stays without a preview
            // until it is bound again.
            if (imagePresetAdapter.isPending()) {
                return;
            }
            // The renderer is read on the main thread at bind time and captured for the GL task.
            final ImageStudioRenderWork renderer = imagePresetAdapter.getRenderer();
            imagePresetAdapter.getGlThread().post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    PresetDialog.this.handleRenderPreview(imagePresetAdapter, newPresetEntity, renderer);
                }
            });
        } finally {
            MethodTrace.exit(3582);
        }
    }

    private void showPreviewImage(Bitmap bitmap) {
        try {
            MethodTrace.enter(3583);
            this.binding.iconImage.setVisibility(View.VISIBLE);
            // Alpha is reset to 0 before the 150 ms fade to 1, so each new preview fades in from
            // invisible even if an earlier one was fully shown.
            this.binding.iconImage.setAlpha(0.0f);
            this.binding.iconImage.setImageBitmap(bitmap);
            this.binding.iconImage.animate().alpha(1.0f).setDuration(150L).start();
        } finally {
            MethodTrace.exit(3583);
        }
    }

    /**
     * Runs on the adapter's GL thread. Pending is checked again because it may have changed since
     * the task was posted.
     */
    private void renderPreview(final ImagePresetAdapter imagePresetAdapter, final NewPresetEntity newPresetEntity, ImageStudioRenderWork imageStudioRenderWork) {
        try {
            MethodTrace.enter(3587);
            if (imagePresetAdapter.isPending()) {
                return;
            }
            // The preset's effect settings are written into the adapter's effects before
            // rendering, so the frame exported next shows this preset.
            EffectHelper.copyEffectSettings(newPresetEntity.getEffectEntities(), imagePresetAdapter.getEffects(), true);
            imageStudioRenderWork.renderFrame();
            final Bitmap exportBitmap = imageStudioRenderWork.exportBitmap();
            // A null export ends here and leaves the icon hidden.
            if (exportBitmap == null) {
                return;
            }
            // The bitmap is handed back to the main thread, where the view is updated.
            MainThreadUtils.runOnMainThread(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    PresetDialog.this.handlePreviewRendered(imagePresetAdapter, newPresetEntity, exportBitmap);
                }
            });
        } finally {
            MethodTrace.exit(3587);
        }
    }

    public void handleRenderPreview(ImagePresetAdapter imagePresetAdapter, NewPresetEntity newPresetEntity, ImageStudioRenderWork imageStudioRenderWork) {
        renderPreview(imagePresetAdapter, newPresetEntity, imageStudioRenderWork);
    }

    /**
     * The rename event is logged even when the guard below returns without opening a dialog.
     */
    public void showRenameDialog() {
        try {
            MethodTrace.enter(3584);
            AnalyticsManager.logEvent("preset_manage_rename");
            if (!(getAdapter() instanceof PresetListAdapter) || ((PresetListAdapter) getAdapter()).getViewModel() == null) {
                return;
            }
            PresetController e = PresetController.forRename(context, (NewPresetEntity) getItem().getData()).setViewModel(((PresetListAdapter) getAdapter()).getViewModel());
            // The refresh runs on any dismissal, cancel included, so the list is reloaded whether
            // or not the name changed.
            e.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override // android.content.DialogInterface.OnDismissListener
                public final void onDismiss(DialogInterface dialogInterface) {
                    PresetDialog.this.handleRenameDialogDismiss(dialogInterface);
                }
            });
            e.show();
        } finally {
            MethodTrace.exit(3584);
        }
    }

    private void onRenameDialogDismiss(DialogInterface dialogInterface) {
        try {
            MethodTrace.enter(3586);
            ((PresetListAdapter) getAdapter()).refreshPresets();
        } finally {
            MethodTrace.exit(3586);
        }
    }

    public void handleRenameDialogDismiss(DialogInterface dialogInterface) {
        onRenameDialogDismiss(dialogInterface);
    }

    /**
     * Deletion is immediate, with no confirmation step. The list is refreshed right after the view
     * model call so the row disappears.
     */
    public void deletePreset() {
        try {
            MethodTrace.enter(3585);
            AnalyticsManager.logEvent("preset_manage_del");
            if (!(getAdapter() instanceof PresetListAdapter) || ((PresetListAdapter) getAdapter()).getViewModel() == null) {
                return;
            }
            ((PresetListAdapter) getAdapter()).getViewModel().deletePreset(getItem().getData());
            ((PresetListAdapter) getAdapter()).refreshPresets();
        } finally {
            MethodTrace.exit(3585);
        }
    }
}
