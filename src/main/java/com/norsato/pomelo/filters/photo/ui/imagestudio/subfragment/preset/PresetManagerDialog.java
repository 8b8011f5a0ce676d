/*
 * Full-screen dialog that lists presets for managing them. On creation it copies the view model's
 * current preset list and builds a PresetListAdapter with PresetDialog rows over the editor's
 * render surface, crop settings and preview bitmap. It then forwards row moves to the view model
 * and wires the close label to dismiss. The editor's ImageStudioViewModel comes from the activity
 * scope, so it is the same instance the editing screen uses.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.binding.DialogPresetManagerBinding;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioViewModel;
import com.norsato.pomelo.filters.photo.utils.FastLinearLayoutManager;
import com.nordadex.apm.core.trace.MethodTrace;

import java.util.Collection;
import java.util.LinkedList;

public class PresetManagerDialog extends Dialog {
    private PresetListAdapter adapter;
    private DialogPresetManagerBinding binding;
    private ImageStudioViewModel imageStudioViewModel;
    private PresetViewModel viewModel;

    private void onCloseClick(View view) {
        try {
            MethodTrace.enter(3537);
            dismiss();
        } finally {
            MethodTrace.exit(3537);
        }
    }

    public void handleCloseClick(View view) {
        onCloseClick(view);
    }

    private void onPresetMoved(int i, int i2) {
        try {
            MethodTrace.enter(3538);
            this.viewModel.movePreset(i, i2);
        } finally {
            MethodTrace.exit(3538);
        }
    }

    public void handlePresetMoved(int i, int i2) {
        onPresetMoved(i, i2);
    }

    public PresetManagerDialog(BaseActivity baseActivity, PresetViewModel presetViewModel) {
        super(baseActivity, R.style.fullScreenDialog);
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(baseActivity), R.layout.dialog_preset_manager, null, false);
        this.viewModel = presetViewModel;
        // Scoped to the activity, so this returns the ImageStudioViewModel already held for that
        // activity rather than a new one.
        this.imageStudioViewModel = ViewModelProviders.of(baseActivity).get(ImageStudioViewModel.class);
        setContentView(this.binding.getRoot());
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle bundle) {
        try {
            MethodTrace.enter(3536);
            super.onCreate(bundle);
            // This is a snapshot: later changes to the live data do not reach the list unless the
            // adapter refreshes. The live data must already hold a list, because the LinkedList
            // copy constructor rejects null.
            LinkedList linkedList = new LinkedList<>((Collection) this.viewModel.getPresetListLiveData().getValue());
            this.adapter = new PresetListAdapter(getContext(), this.imageStudioViewModel.getGlEngine().getRenderSurface());
            this.adapter.setViewModel(this.viewModel);
            this.adapter.addItemsOfType(linkedList, PresetDialog.class, false);
            this.binding.recyclerView.setAdapter(this.adapter);
            // 1 is the vertical orientation, and false keeps the first preset at the top.
            this.binding.recyclerView.setLayoutManager(new FastLinearLayoutManager(getContext(), 1, false));
            this.adapter.setEffectConfig(this.imageStudioViewModel.getCropEntity());
            this.adapter.loadScaledBitmap(this.imageStudioViewModel.getPreviewBitmap());
            // Each move passes the source and target positions straight to the view model, so the
            // stored order follows the reordered list.
            this.adapter.setOnMoveListener(new PresetListAdapter.OnMoveListener() {
                @Override // com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.PresetListAdapter.OnMoveListener
                public final void onMove(int i, int i2) {
                    PresetManagerDialog.this.handlePresetMoved(i, i2);
                }
            });
            this.binding.tvClose.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    PresetManagerDialog.this.handleCloseClick(view);
                }
            });
        } finally {
            MethodTrace.exit(3536);
        }
    }
}
