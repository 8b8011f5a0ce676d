/*
 * Shows the adjustment effects as a horizontally snapping list, with one seek bar that edits the
 * strength of the effect at the snap position. The view model's visible-effect list reaches
 * loadEffects through TuneListObserver and dispatchEffectList; loadEffects keeps only adjustments
 * and fills the adapter. The snap position of CenterSnapDecoration is the shared index into
 * effectList for the seek bar listener, item clicks and setBlocking. Seek bar moves turn progress
 * into an alpha on the entity, refresh the centred holder and ask the view model to render.
 * setupList must run before any list arrives, since loadEffects uses applyAlpha and snapHelper.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.FragmentTuneBinding;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effectlist.EffectAdapter;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effectlist.TuneSelectHolder;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.utils.ClickThrottle;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.widget.CenterSnapDecoration;
import com.norsato.pomelo.filters.photo.utils.widget.CustomSeekbar;
import com.norsato.pomelo.filters.photo.utils.widget.SelectItemLayoutManager;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemListBuilder;

import java.util.LinkedList;
import java.util.List;

public class TuneFragment extends BaseBindingFragment<FragmentTuneBinding> {
    /**
     * Adapter for the tune list; created in setupList and refilled on each loadEffects call.
     */
    private EffectAdapter applyAlpha;
    private CenterSnapDecoration snapHelper;
    /**
     * Holds only the adjustment effects from the last non-null list; it stays null until
     * loadEffects first runs.
     */
    private List<EffectEntity> effectList;

    /**
     * Each callback looks up the entity at the current snap position and does nothing when that
     * index is outside effectList.
     */
    protected CustomSeekbar.OnProgressChangeListener seekBarListener = new CustomSeekbar.OnProgressChangeListener() {
        @Override
        public void onStartTracking(int progress) {
            int snapPosition = snapHelper.getSnapPosition();
            if (CollectionUtils.isValidListIndex(effectList, snapPosition)) {
                EffectEntity entity = effectList.get(snapPosition);
                // Starting a drag only requests render step 0; the entity's alpha is left
                // untouched until the bar moves.
                getViewModel().requestRenderForStep(0);
            }
        }

        @Override
        public void onStopTracking(int progress) {
            int snapPosition = snapHelper.getSnapPosition();
            if (CollectionUtils.isValidListIndex(effectList, snapPosition)) {
                EffectEntity entity = effectList.get(snapPosition);
                AnalyticsManager.logEventWithParam("tune_slip_clk", "tune", entity.getEffectEnum().getAnalyzeName());
                // The released progress is stored as well, so the entity ends on the final value
                // whatever earlier change events did, before render step 2 is requested.
                applyEffectAlpha(entity, progress);
                RecyclerView.ViewHolder holder = getBinding().tuneList.findViewHolderForLayoutPosition(snapPosition);
                // Only a bound TuneSelectHolder is refreshed; a position with no visible holder
                // gives null and is skipped.
                if (holder instanceof TuneSelectHolder) {
                    ((TuneSelectHolder) holder).updateState(0, progress, true);
                }
                getViewModel().requestRenderForStep(2);
            }
        }

        @Override
        public void onProgressChanged(int progress, boolean fromUser) {
            int snapPosition = snapHelper.getSnapPosition();
            // Changes not flagged fromUser are ignored, so only user drags write into the entity;
            // each such move requests render step 1.
            if (fromUser && CollectionUtils.isValidListIndex(effectList, snapPosition)) {
                EffectEntity entity = effectList.get(snapPosition);
                applyEffectAlpha(entity, progress);
                RecyclerView.ViewHolder holder = getBinding().tuneList.findViewHolderForLayoutPosition(snapPosition);
                if (holder instanceof TuneSelectHolder) {
                    ((TuneSelectHolder) holder).updateState(0, progress, true);
                }
                getViewModel().requestRenderForStep(1);
            }
        }
    };

    private void loadEffects(List<EffectEntity> effectList) {
        if (effectList == null) {
            return;
        }

        // A new list is built instead of filtering the argument, so the caller's list is not
        // changed; for example, five effects of which two are adjustments give a two-item
        // effectList.
        this.effectList = new LinkedList<>();
        for (EffectEntity entity1 : effectList) {
            if (EffectHelper.isAdjustment(entity1)) {
                this.effectList.add(entity1);
            }
        }
        applyAlpha.registerItems(ItemListBuilder.create()
                .addStickyItems(this.effectList, TuneSelectHolder.class)
                .getItems(), false);

        // Reselects the entity at the index the decoration already sits on, so after a refresh the
        // slider shows whatever effect now occupies that position.
        int snapPosition = snapHelper.getSnapPosition();
        if (CollectionUtils.isValidListIndex(this.effectList, snapPosition)) {
            applyAlpha.select(this.effectList.get(snapPosition));
            updateSlider(this.effectList.get(snapPosition));
        }
    }

    private void setupList() {
        applyAlpha = new EffectAdapter(baseActivity);
        getBinding().tuneList.setAdapter(applyAlpha);
        getBinding().tuneList.setLayoutManager(new SelectItemLayoutManager(getContext()));

        snapHelper = new CenterSnapDecoration(getBinding().tuneList, DeviceUtils.dpToPx(88.0F), DeviceUtils.dpToPx(68.0F));
        getBinding().tuneList.addItemDecoration(snapHelper);

        // Equal side padding of half the short screen side minus half of dpToPx(98) centres an
        // item of that width; for example, a 1080 px short side and 294 px give 540 - 147 = 393 px
        // on each side.
        getBinding().tuneList.setPadding(DeviceUtils.getScreenShortSideDefault() / 2 - DeviceUtils.dpToPx(98.0F) / 2
                , 0, DeviceUtils.getScreenShortSideDefault() / 2 - DeviceUtils.dpToPx(98.0F) / 2, 0);

        snapHelper.setSnapListener(new CenterSnapDecoration.SnapListener() {
            @Override
            public void onSnapChanged(int position) {
                // Snapping onto an item shows and enables the seek bar, loads the entity's value
                // into it, marks it selected, and forwards the event to the holder when it also
                // implements SnapListener.
                getBinding().tuneSeekBar.animateAlpha(1.0F);
                EffectEntity entity = effectList.get(position);
                AnalyticsManager.logEventWithParam("tune_params_clk", "tune\u5b50\u529f\u80fd\u70b9\u51fb", entity.getEffectEnum().getAnalyzeName());
                updateSlider(entity);
                getBinding().tuneSeekBar.setEnabled(true);
                applyAlpha.selectData(entity, false);
                RecyclerView.ViewHolder holder = getBinding().tuneList.findViewHolderForLayoutPosition(position);
                if(holder instanceof CenterSnapDecoration.SnapListener) {
                    ((CenterSnapDecoration.SnapListener) holder).onSnapChanged(position);
                }
            }

            @Override
            public void onSnapSettled(int currentPosition) {
                // When snapping settles the bar fades out and is disabled, and the adapter
                // selection is cleared, so the slider is only usable while a snap change is
                // active.
                getBinding().tuneSeekBar.animateAlpha(0.0F);
                getBinding().tuneSeekBar.setEnabled(false);
                applyAlpha.selectData(null, false);
                RecyclerView.ViewHolder holder = getBinding().tuneList.findViewHolderForLayoutPosition(currentPosition);
                if(holder instanceof CenterSnapDecoration.SnapListener) {
                    ((CenterSnapDecoration.SnapListener) holder).onSnapSettled(currentPosition);
                }
            }
        });

        // Item clicks go through EffectItemCallback to onItemSelect and then selectItem.
        applyAlpha.registerClickHandler(new EffectItemCallback(this), EffectEntity.class);
        getBinding().tuneSeekBar.setOnProgressChangeListener(seekBarListener);
    }

    private boolean selectItem(int position, EffectEntity data) {
        // A click within 300 ms of the previous one is consumed without snapping; every path
        // returns true, so the adapter always treats the click as handled.
        if (ClickThrottle.isFastClick(300L)) {
            return true;
        }
        // The click position is ignored and the index is found from the entity itself; indexOf
        // gives -1 for an entity missing from effectList, which the check rejects.
        int index = effectList.indexOf(data);
        if (CollectionUtils.isValidListIndex(effectList, index)) {
            snapHelper.smoothSnapTo(index, true);
        }
        return true;
    }

    private void applyEffectAlpha(EffectEntity entity, int progress) {
        // EffectHelper.toEffectValue maps progress into the effect's own value range; updateSlider
        // reads it back with toProgress.
        entity.setAlpha(EffectHelper.toEffectValue(progress, entity.getEffectEnum()));
    }

    @Override
    public void setBlocking(boolean blocking) {
        super.setBlocking(blocking);
        // A hidden fragment only passes the flag to the base class; a visible one logs the centred
        // effect when unblocked, provided setupList has created snapHelper and the index is valid.
        if (isHidden()) {
            return;
        }
        if (!blocking) {
            if (snapHelper != null && CollectionUtils.isValidListIndex(effectList, snapHelper.getSnapPosition())) {
                AnalyticsManager.logEventWithParam("tune_params_clk", "tune\u5b50\u529f\u80fd\u70b9\u51fb",
                    effectList.get(snapHelper.getSnapPosition()).getEffectEnum().getAnalyzeName());
            }
        }
    }

    public void updateSlider(EffectEntity entity) {
        // Effects whose floor limit is below zero get a range from -50 to 50, all others 0 to 100;
        // the range is set before the progress so the stored value lands in the right scale.
        if (entity.getEffectEnum().getFloorLimit() < 0.0F) {
            binding.tuneSeekBar.setRange(-50, 50);
        } else {
            binding.tuneSeekBar.setRange(0, 100);
        }

        int progress = EffectHelper.toProgress(entity.getAlpha(), entity.getEffectEnum());
        binding.tuneSeekBar.setProgress(progress);
    }

    public boolean onItemSelect(int position, EffectEntity entity) {
        return this.selectItem(position, entity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tune, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupList();

        // Observing starts after setupList, so applyAlpha and snapHelper already exist when the
        // first list arrives; the fragment itself is the lifecycle owner.
        getViewModel().getVisibleEffectLiveData().observe(this, new TuneListObserver(this));
    }

    /**
     * Static entry used by TuneListObserver; the raw List is passed unchecked to loadEffects,
     * which ignores null.
     */
    public static void dispatchEffectList(TuneFragment owner, List effectList) {
        owner.loadEffects(effectList);
    }
}
