/*
 * Base for the image studio's editing sub-panels: it binds the panel's layout, gets the view model
 * shared through the activity, and wires two optional bars for locked content. One bar resets pro
 * filter and HSL edits or opens the subscription screen. The other shows how to unlock a locked
 * filter or resets the filter. Once the view exists, observers on the view model re-evaluate the
 * bars whenever the effect list changes and toggle a touch-blocking overlay. Reset actions edit
 * the effect entities in place and then ask the view model to re-render.
 */
package com.norsato.pomelo.filters.photo.imagestudio.subfragment;

import android.arch.lifecycle.ViewModelProviders;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.Analytics2;
import com.norsato.pomelo.filters.photo.base.BaseFragment;
import com.norsato.pomelo.filters.photo.binding.InSubBarBinding;
import com.norsato.pomelo.filters.photo.binding.StudioListener;
import com.norsato.pomelo.filters.photo.binding.UnlockBarBinding;
import com.norsato.pomelo.filters.photo.imagestudio.ImageStudioViewModel;
import com.norsato.pomelo.filters.photo.imagestudio.StudioBottomFunctionEnum;
import com.norsato.pomelo.filters.photo.imagestudio.StudioUtils;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectUtils;
import com.norsato.pomelo.filters.photo.imagestudio.opengl.GLRenderer;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.filter.FilterHelper;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.filter.FilterItem;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.filter.FilterManager;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.hsl.HSLFragment;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.timemachine.TimeMachineFragment;
import com.norsato.pomelo.filters.photo.subscribe.SubActivity;
import com.norsato.pomelo.filters.photo.subscribe.SubscriptionUtils;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.utils.opengl.GLPreviewView;
import com.norsato.pomelo.filters.photo.utils.widget.DialogBuilder;

import java.util.List;

/**
 * T is the data binding type of the subclass layout; binding is bound in onViewCreated, so it is
 * null before then.
 */
public class BaseStudioSubFragment<T extends ViewDataBinding> extends BaseFragment {

    private ImageStudioViewModel viewModel;
    private StudioListener listener;

    /**
     * Set only by pause and resume; this class reads it only through isPaused.
     */
    private boolean paused;

    /**
     * Stays null when the layout has no in_sub_bar, which is why refreshLockState checks it before
     * use.
     */
    private InSubBarBinding subBarBinding;

    private UnlockBarBinding unlockBarBinding;

    /**
     * Created lazily on the first setOverlayVisible call and reused after that.
     */
    protected View overlayView;

    protected T binding;

    /**
     * Asks for confirmation first; resetEdits runs only from the positive button.
     */
    private void onResetEditsClick(View view) {
        DialogBuilder.create(activity, "Reset edits?")
                .setMessage("This will discard all edits you’ve made.")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Reset", this::resetEdits)
                .show();
    }

    private void onFilterInfoClick(View view) {
        showFilterInfo();
    }

    private void onResetProClick(View view) {
        DialogBuilder.create(activity, "Reset pro edits?")
                .setMessage("This will discard all changes you made with this pro tools")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Reset", this::resetProEdits)
                .show();
    }

    private void onSubscribeClick(View view) {
        SubActivity.start(activity, getViewModel().getEffectEntityList());
    }


    /**
     * Needs binding to be set already, so onViewCreated calls it right after binding the view.
     */
    private void bindBars() {
        View subbar = binding.getRoot().findViewById(R.id.in_sub_bar);
        if (subbar != null) {
            subBarBinding = DataBindingUtil.bind(subbar);
            subBarBinding.btnSubscribe.setOnClickListener(this::onSubscribeClick);
            subBarBinding.btnResetPro.setOnClickListener(this::onResetProClick);
        }

        View unlockbar = binding.getRoot().findViewById(R.id.in_unlock_bar);
        if (unlockbar != null) {
            unlockBarBinding = DataBindingUtil.bind(unlockbar);
            unlockBarBinding.btnUnlock.setOnClickListener(this::onFilterInfoClick);
            unlockBarBinding.btnReset.setOnClickListener(this::onResetEditsClick);
        }
    }

    // Reverts a pro filter to the default filter and clears HSL adjustments.
    private void resetProEdits() {
        List<EffectEntity> effectEntityList = getViewModel().getEditState()
                .getImageEditEffect().getEffectEntityList();
        // A null list returns before anything changes, so no analytics event is logged and no
        // render is requested.
        if (effectEntityList == null) return;

        boolean resetFilter = false;

        EffectEntity filterEntity = EffectUtils
                .findEffect(EffectEnum.Filter, effectEntityList);
        FilterItem filterItem = filterEntity == null ? null : FilterManager.getInstance()
                .getFilter(filterEntity.getEffectSubId());

        // Only a filter that is applied and marked pro is replaced; a free filter, or one with no
        // item found, is left alone.
        if (filterEntity != null && EffectUtils.isEffectApplied(filterEntity) &&
                filterItem != null && filterItem.isPro()) {
            resetFilter = true;
        }

        if (resetFilter) {
            FilterItem item = FilterHelper.getDefaultFilter();
            // Default alpha is a percentage scaled to 0..1, e.g. a default of 80 becomes 0.8f.
            filterEntity.setAlpha(item.getDefaultAlpha() / 100.0f);
            filterEntity.setEffectSubId(item.getId());
            filterEntity.setTag("0");
            getViewModel().onFilterChanged();
        }

        // HSL values are cleared only when a paid effect is among the HSL function's effects.
        boolean resetHsl = EffectUtils.isPaidEffectUsed(EffectUtils.findFunctionEffects(
                StudioBottomFunctionEnum.HSL, effectEntityList
        ));

        if (resetHsl) {
            SparseArray<List<EffectEntity>> hslEffectEntities =
                    EffectUtils.getHslEffects(effectEntityList);
            // SparseArray has to be walked by index with valueAt; every entity in every group gets
            // alpha 0, not just the paid ones.
            for (int i = 0; i < hslEffectEntities.size(); i++) {
                List<EffectEntity> list = hslEffectEntities.valueAt(i);
                for (EffectEntity entity : list) {
                    entity.setAlpha(0);
                }
            }
        }

        // At most one event is logged, and its last argument says what was reset; when nothing was
        // reset no event is sent, but the render request below still runs.
        if (resetHsl && resetFilter) {
            Analytics2.logEvent("editphoto_reset_pro", "\u4ed8\u8d39\u529f\u80fd",
                    "filter+hsl");
        } else if (resetHsl) {
            Analytics2.logEvent("editphoto_reset_pro", "\u4ed8\u8d39\u529f\u80fd",
                    "hsl");
        } else if (resetFilter) {
            Analytics2.logEvent("editphoto_reset_pro", "\u4ed8\u8d39\u529f\u80fd",
                    "filter");
        }

        getViewModel().requestRenderMode3();

    }

    /**
     * When there is no filter effect, nothing is shown.
     */
    private void showFilterInfo() {
        EffectEntity filterEntity = EffectUtils
                .findEffect(EffectEnum.Filter, getViewModel().getEffectEntityList());
        if (filterEntity == null) return;

        FilterManager filterManager = FilterManager.getInstance();
        FilterItem filterItem = filterManager.getFilter(filterEntity.getEffectSubId());
        FilterHelper.showFilterInfo(activity, filterItem);
    }

    /**
     * Unlike resetProEdits, this replaces the current filter whether or not it is pro and leaves
     * HSL untouched; notify and render run even when there is no filter entity.
     */
    private void resetEdits() {
        List<EffectEntity> effectEntityList = getViewModel().getEditState()
                .getImageEditEffect().getEffectEntityList();
        if (effectEntityList == null) return;
        EffectEntity filterEntity = EffectUtils
                .findEffect(EffectEnum.Filter, effectEntityList);
        if (filterEntity != null) {
            FilterItem item = FilterHelper.getDefaultFilter();
            filterEntity.setAlpha(item.getDefaultAlpha() / 100.0f);
            filterEntity.setEffectSubId(item.getId());
            filterEntity.setTag("0");
            getViewModel().onFilterChanged();
        }
        getViewModel().notifyEffectChanged();
        getViewModel().requestRender(2);
    }

    /**
     * Non-null only after onCreate has run.
     */
    @NonNull
    public ImageStudioViewModel getViewModel() {
        return viewModel;
    }


    public void setListener2(StudioListener listener) {
        this.listener = listener;
    }

    /**
     * The sub bar shows only for unsubscribed users whose effects include a pro effect; INVISIBLE
     * keeps the bar's layout space when it is hidden.
     */
    protected void refreshLockState(List<EffectEntity> data) {
        if (subBarBinding != null) {
            if (!SubscriptionUtils.isSubscribed() && EffectUtils.containsProEffect(data)) {
                subBarBinding.getRoot().setVisibility(View.VISIBLE);
            } else {
                subBarBinding.getRoot().setVisibility(View.INVISIBLE);
            }
        }
        if (unlockBarBinding != null) {
            if (EffectUtils.containsLockedFilter(data)) {
                EffectEntity filterEntity = EffectUtils.findEffect(EffectEnum.Filter,
                        data);
                FilterItem filterItem = FilterManager.getInstance()
                        .getFilter(filterEntity.getEffectSubId());
                // Unlock type 3 picks the first title and description; every other type falls
                // through to the second pair.
                if (filterItem.getUnlockType() == 3) {
                    unlockBarBinding.tvTitle.setText("Share on Facebook");
                    unlockBarBinding.tvDescription.setText("Share Pomelo on Facebook to unlock this filter.");
                } else {
                    unlockBarBinding.tvTitle.setText("Follow us on Instagram");
                    unlockBarBinding.tvDescription.setText("Follow us on Instagram to unlock this filter.");
                }
                unlockBarBinding.getRoot().setVisibility(View.VISIBLE);
            } else {
                unlockBarBinding.getRoot().setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // The view model is null before onCreate, so visibility changes before then skip the
        // refresh.
        if (viewModel != null) {
            refreshLockState(viewModel.getEffectEntityList());
        }
    }

    public StudioListener getListener() {
        return listener;
    }


    // A clickable full-size view over the content that swallows touches while shown.
    public void setOverlayVisible(boolean visible) {
        // Added last to the root, so it draws above the content; -1 is MATCH_PARENT for both width
        // and height, and the root must be a ViewGroup for the cast to work.
        if (overlayView == null) {
            overlayView = new View(activity);
            overlayView.setClickable(true);
            ((ViewGroup) binding.getRoot()).addView(overlayView, -1, -1);
        }
        if (visible) {
            overlayView.setVisibility(View.VISIBLE);
        } else {
            // GONE lets touches reach the views below again.
            overlayView.setVisibility(View.GONE);
        }
    }

    public T getBinding() {
        return binding;
    }


    /**
     * Goes through the view model's GL engine, so it must not be called before onCreate.
     */
    public GLPreviewView getPreviewView() {
        return viewModel.getGlEngine().getPreviewView();
    }

    public GLRenderer getRenderer() {
        return viewModel.getGlRenderer();
    }

    public void onShow() {

    }

    public void resume() {
        paused = false;
    }

    /**
     * Pushes the current effects to observers when the panel is paused.
     */
    public void pause() {
        paused = true;
        getViewModel().notifyEffectChanged();
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so every sub-panel and the host share one ImageStudioViewModel
        // and its effect list.
        viewModel = ViewModelProviders.of(activity)
                .get(ImageStudioViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DataBindingUtil.bind(view);
        // Only these three panel types are shifted by the panel offset; other subclasses keep
        // their layout position.
        if (this instanceof HSLFragment || this instanceof TimeMachineFragment ||
                this instanceof TuneFragment) {
            ViewUtils.applyOffset(binding.getRoot(),
                    StudioUtils.getPanelOffset());
        }
        bindBars();
        // The fragment is the lifecycle owner, so both observers stop when it is destroyed; the
        // effect list observer also refreshes the bars on each change.
        viewModel.getOverlayVisible().observe(this, this::setOverlayVisible);
        viewModel.getEffectEntityListData().observe(this, this::refreshLockState);
    }
}
