/*
 * Runs the makeup panel of the image editor with two horizontal lists. rvStyle holds an "original"
 * entry (0), the styles loaded by MakeupViewModel and a manage entry (1). rvSeekbar holds the
 * makeup-related EffectEntity values, and whichever one is snapped to its centre drives the seek
 * bar. The effect list arrives from getViewModel() through applyEffects, which filters it and
 * keeps the entity whose enum is Makeup as selectedEntity. Picking a style writes that entity's
 * sub id, loads the style's preset alphas into the other effects and requests a render. Seek bar
 * moves write the alpha back and request render steps 0, 1 and 2 for start, drag and stop.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.base.ActionSheetDialog;
import com.norsato.pomelo.filters.photo.binding.MakeupFragmentBinding;
import com.norsato.pomelo.filters.photo.db.table.MakeupStyleEntity;
import com.norsato.pomelo.filters.photo.store.ApplicationConfig;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.norsato.pomelo.filters.photo.store.PreferenceStore;
import com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate.BaseBindingFragment;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effectlist.TuneSelectHolder;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.utils.ClickThrottle;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.widget.CenterSnapDecoration;
import com.norsato.pomelo.filters.photo.utils.widget.CircleIndicatorDecoration;
import com.norsato.pomelo.filters.photo.utils.widget.CustomSeekbar;
import com.norsato.pomelo.filters.photo.utils.widget.SelectItemLayoutManager;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemListBuilder;
import com.renvozo.library.util.Debug.Debug;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class MakeupFragment extends BaseBindingFragment<MakeupFragmentBinding> implements View.OnClickListener {


    private MakeupStyleAdapter adapter;
    private CenterSnapDecoration selectHelper;
    private ItemAdapter styleAdapter;
    /**
     * Makeup effects shown in rvSeekbar, in the same order as registered in styleAdapter, so snap
     * positions index straight into it; applyEffects rebuilds it on each effect-list update.
     */
    private List<EffectEntity> effects;
    /**
     * The effect whose enum is Makeup; a sub id of 0 means the original look, and in that case it
     * is kept out of effects.
     */
    private EffectEntity selectedEntity;
    private GuideOverlay loadingView;
    /**
     * Activity-scoped, so the same instance is handed to MakeupStyleManageDialog.
     */
    private MakeupViewModel viewModel3;

    /**
     * Each callback acts only when the snap position is a valid index into effects, and reads the
     * entity from that position.
     */
    protected CustomSeekbar.OnProgressChangeListener seekListener = new CustomSeekbar.OnProgressChangeListener() {
        @Override
        public void onStartTracking(int progress) {
            int pos = selectHelper.getSnapPosition();
            if (CollectionUtils.isValidListIndex(effects, pos)) {
                EffectEntity entity = effects.get(pos);
                getViewModel().requestRenderForStep(0);
            }
        }

        @Override
        public void onStopTracking(int progress) {

            int pos = selectHelper.getSnapPosition();
            if (CollectionUtils.isValidListIndex(effects, pos)) {
                EffectEntity entity = effects.get(pos);
                applyProgress(entity, progress);

                RecyclerView.ViewHolder holder = getBinding().rvSeekbar.findViewHolderForLayoutPosition(pos);
                if (holder instanceof TuneSelectHolder) {
                    TuneSelectHolder selectHolder = (TuneSelectHolder) holder;
                    selectHolder.updateState(0, progress, true);
                }
                HashMap<String, String> map = new HashMap<>();
                if (selectedEntity != null) {
                    map.put("portrait_id", "" + selectedEntity.getEffectSubId());
                }
                map.put("人像滑杆值", "" + progress);
                map.put("人像子功能", entity.getEffectEnum().getAnalyzeName());
                AnalyticsManager.logEventWithParams("look_portrait_param_clk", map);

                getViewModel().requestRenderForStep(2);
            }
        }

        @Override
        public void onProgressChanged(int progress, boolean fromUser) {
            int pos = selectHelper.getSnapPosition();
            if (CollectionUtils.isValidListIndex(effects, pos)) {
                EffectEntity entity = effects.get(pos);
                applyProgress(entity, progress);
                RecyclerView.ViewHolder holder = getBinding().rvSeekbar.findViewHolderForLayoutPosition(pos);
                if (holder instanceof TuneSelectHolder) {
                    TuneSelectHolder selectHolder = (TuneSelectHolder) holder;
                    selectHolder.updateState(0, progress, true);
                }
                // A progress report with fromUser false still writes the alpha and holder, but
                // only user drags request render step 1.
                if (fromUser) {
                    getViewModel().requestRenderForStep(1);
                }
            }
        }
    };

    private void initViews() {
        adapter = new MakeupStyleAdapter(getContext());
        getBinding().zoomContainer.setOnClickListener(this);
        getBinding().rvStyle.addItemDecoration(new CircleIndicatorDecoration(DeviceUtils.dpToPx(20),
                DeviceUtils.dpToPx(16), DeviceUtils.dpToPx(75)));
        getBinding().rvStyle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        getBinding().rvStyle.setAdapter(adapter);
        selectHelper = new CenterSnapDecoration(getBinding().rvSeekbar, DeviceUtils.dpToPx(88), DeviceUtils.dpToPx(68));
        styleAdapter = new ItemAdapter(getContext());
        getBinding().rvSeekbar.setLayoutManager(new SelectItemLayoutManager(getContext()));
        // Equal side padding of half the screen's short side minus half of 98 dp lets the first
        // and last items reach the centre; for a short side of 1080 and dpToPx(98) of 294, each
        // side gets 540 − 147 = 393.
        getBinding().rvSeekbar.setPadding(DeviceUtils.getScreenShortSideDefault() / 2 - DeviceUtils.dpToPx(98) / 2,
                0, DeviceUtils.getScreenShortSideDefault() / 2 - DeviceUtils.dpToPx(98) / 2, 0);
        getBinding().rvSeekbar.addItemDecoration(selectHelper);
        getBinding().rvSeekbar.setAdapter(styleAdapter);
        getBinding().seekBar.setOnProgressChangeListener(seekListener);
    }

    /**
     * Must run after initViews, since it registers handlers on adapter, styleAdapter and
     * selectHelper.
     */
    private void bindObservers() {
        // The guide overlay appears once guideDismissed becomes true, which handleDialogDismiss
        // sets when the first-run guide dialog closes.
        viewModel3.getGuideDismissed().observe(this, this::updateLoading);
        // Styles are loaded before the observer is attached; updateItems ignores null or empty
        // results.
        viewModel3.loadStylesInBackground();
        viewModel3.getStylesLiveData().observe(this, this::updateItems);
        viewModel3.getDoneLiveData().observe(this, this::handleRefreshFlag);

        //点击处理
        adapter.registerClickHandler(this::handleSubItemClick, MakeupStyleEntity.class);
        //选中状态处理
        adapter.setSelectListener(this::handleObjectClick);
        //Package点击处理
        adapter.registerClickHandler(this::handleIntegerClick, Integer.class);

        selectHelper.setSnapListener(new CenterSnapDecoration.SnapListener() {
            @Override
            public void onSnapChanged(int position) {
                // While snapping onto an item the seek bar is shown, enabled and loaded with that
                // entity's range and value.
                getBinding().seekBar.animateAlpha(1.0f);
                EffectEntity entity = effects.get(position);
                updateSeekBar(entity);
                getBinding().seekBar.setEnabled(true);

                styleAdapter.selectData(entity, false);
                RecyclerView.ViewHolder holder = getBinding().rvSeekbar.findViewHolderForLayoutPosition(position);
                if (holder instanceof CenterSnapDecoration.SnapListener) {
                    ((CenterSnapDecoration.SnapListener) holder).onSnapChanged(position);
                }
            }

            @Override
            public void onSnapSettled(int position) {
                // Once settled the seek bar fades out, is disabled and the list selection is
                // cleared.
                getBinding().seekBar.animateAlpha(0f);
                getBinding().seekBar.setEnabled(false);

                styleAdapter.selectData(null, false);
                RecyclerView.ViewHolder holder = getBinding().rvSeekbar.findViewHolderForLayoutPosition(position);
                if (holder instanceof CenterSnapDecoration.SnapListener) {
                    ((CenterSnapDecoration.SnapListener) holder).onSnapSettled(position);
                }
            }
        });

        styleAdapter.registerClickHandler(this::handleEffectClick, EffectEntity.class);
    }

    /**
     * Out-of-range indexes are ignored; otherwise the list snaps, highlights and loads the seek
     * bar for that entity.
     */
    void selectEffect(int index) {
        if (CollectionUtils.isValidListIndex(effects, index)) {
            selectHelper.snapToPosition(index);
            styleAdapter.select(effects.get(index));
            updateSeekBar(effects.get(index));
        }
    }

    void updateLoading(Boolean isLoading) {
        if (isLoading != null) {
            if (isLoading) {
                if (loadingView == null) {
                    loadingView = new GuideOverlay(binding.imageView);
                }
                loadingView.showGuide();
            }
        }
    }

    /**
     * Builds the style list as [0, styles…, 1]; with three styles the manage entry sits at
     * position 4.
     */
    void updateItems(List<MakeupStyleEntity> styleEntities) {
        if (styleEntities != null && styleEntities.size() > 0) {
            adapter.replaceItems(ItemListBuilder.create()
                    .addItems(Arrays.asList(0), MakeupOriginalViewHolder.class)
                    .addItems(styleEntities, MakeupStyleViewHolder.class)
                    .addItems(Arrays.asList(1), PackageItemHolder.class)
                    .getItems());
        }
    }

    void handleRefreshFlag(Boolean shouldRefresh) {
        if (shouldRefresh != null && shouldRefresh) {
            selectCurrentSub();
        }
    }

    /**
     * Comparison is by reference: tapping the already selected style opens the parameter panel
     * instead of reapplying it.
     */
    boolean handleSubItemClick(int position, MakeupStyleEntity styleEntity) {
        //点击当前已选中
        if (adapter.getSelectedData() == styleEntity) {
            setPanelVisible(true);
        } else {
            //点击未选中item
            adapter.select(styleEntity);
            applySubStyle(styleEntity);
        }
        return false;
    }

    void handleObjectClick(int position, Object data) {
        //点击当前已选中
        if (adapter.getSelectedData() == data) {
            setPanelVisible(true);
        } else {
            //点击未选中item
            adapter.select(data);
            applySubStyle(data);
        }
    }

    /**
     * 0 is the original entry and behaves like a style; any other value opens the style management
     * dialog.
     */
    boolean handleIntegerClick(int position, Integer s) {
        if (s == 0) {
            //点击当前已选中
            if (adapter.getSelectedData() == s) {
                setPanelVisible(true);
            } else {
                //点击未选中item
                adapter.select(s);
                applySubStyle(s);
            }
        } else {
            new MakeupStyleManageDialog(baseActivity, viewModel3).show();
        }
        return false;
    }

    /**
     * Fast repeated taps within the 300 window are consumed without snapping; otherwise the tapped
     * effect is smooth-snapped to the centre.
     */
    boolean handleEffectClick(int position, EffectEntity entity) {
        if (ClickThrottle.isFastClick(300)) {
            return true;
        }
        int index = effects.indexOf(entity);
        if (CollectionUtils.isValidListIndex(effects, index)) {
            selectHelper.smoothSnapTo(index, true);
        }
        return true;
    }

    void handleDialogDismiss(DialogInterface dialogInterface) {
        viewModel3.getGuideDismissed().setValue(true);
    }

    private void applyProgress(EffectEntity entity, int progress) {
        entity.setAlpha(EffectHelper.toEffectValue(progress, entity.getEffectEnum()));
    }

    /**
     * Keeps the snapped effect's enum (Makeup when nothing valid is snapped) so the same kind of
     * effect stays selected after the list is rebuilt.
     */
    void applyEffects(List<EffectEntity> list) {
        if (list == null) {
            return;
        }
        int index = selectHelper.getSnapPosition();
        EffectEnum selectName = EffectEnum.Makeup;
        if (CollectionUtils.isValidListIndex(effects, index)) {
            selectName = effects.get(index).getEffectEnum();
        }
        Debug.debug("新位置:名称->" + selectName.getAnalyzeName());
        effects = new LinkedList<>();
        //筛选出属于美妆的值
        for (EffectEntity entity : list) {
            // When several Makeup entries appear, the last one becomes selectedEntity.
            if (EffectHelper.isMakeupEffect(entity)) {
                if (entity.getEffectEnum() == EffectEnum.Makeup) {
                    selectedEntity = entity;
                }
                effects.add(entity);
            }
        }

        // Syncs the style list with the makeup entity's sub id before effects is adjusted.
        selectCurrentSub();
        if (selectedEntity != null) {
            // With sub id 0 the makeup alpha is reset to 1 and its slider hidden; with a real
            // style it is kept first in the list.
            if (selectedEntity.getEffectSubId() == 0) {
                selectedEntity.setAlpha(1);
                effects.remove(selectedEntity);
            } else if (!effects.contains(selectedEntity)) {
                effects.add(0, selectedEntity);
            }
            styleAdapter.registerItems(ItemListBuilder.create()
                    .addStickyItems(effects, TuneSelectHolder.class)
                    .getItems(), false);
        }
        // keeps the previous snap position when the effect is no longer in the list
        int newIndex = index;
        // Example: old list [Makeup, Skin, Eyes] snapped at 1 (Skin); if the new makeup sub id is
        // 0, effects becomes [Skin, Eyes] and Skin is found at 0.
        for (EffectEntity e : effects) {
            //识别名字找位置
            if (e.getEffectEnum() == selectName) {
                newIndex = effects.indexOf(e);
                break;
            }
        }
        Debug.debug("新位置:" + newIndex);
        // Lambdas capture only effectively final locals, hence the copy; the selection runs on a
        // 50 ms delayed main-thread post, after the new items are registered.
        int finalNewIndex = newIndex;
        MainThreadUtils.postDelayed(() -> selectEffect(finalNewIndex), 50);
    }

    @Override
    public void setBlocking(boolean isBlocking) {
        super.setBlocking(isBlocking);
        // While blocked the style selection is cleared.
        if (isBlocking && adapter != null) {
            adapter.select(null);
        }
    }

    /**
     * true logs an impression and slides flLooksStyle down and flEffectList up by 140 dp over 200
     * ms; false moves both back to 0.
     */
    public void setPanelVisible(boolean visibility) {
        if (visibility) {
            HashMap<String, String> map = new HashMap<>();
            if (selectedEntity != null) {
                map.put("portrait_id", "" + selectedEntity.getEffectSubId());
            }
            map.put("触发方式", "点击");
            AnalyticsManager.logEventWithParams("look_portrait_param_imp", map);
        }
        if (getBinding() != null) {
            // Cancelling first stops a running slide from overriding the new target.
            getBinding().flLooksStyle.animate().cancel();
            getBinding().flEffectList.animate().cancel();
            getBinding().flLooksStyle.animate().setDuration(200).translationY(visibility ?
                    DeviceUtils.dpToPx(140) : 0).start();
            getBinding().flEffectList.animate().setDuration(200).translationY(visibility ?
                    -DeviceUtils.dpToPx(140) : 0).start();
        }
    }

    /**
     * No makeup entity or sub id 0 selects the original entry; otherwise each style whose id
     * string equals the decimal sub id is scrolled to and selected.
     */
    public void selectCurrentSub() {
        if (adapter != null) {
            if (selectedEntity == null || selectedEntity.getEffectSubId() == 0) {
                adapter.select(0);
            } else {
                if (viewModel3.getStyles() != null) {
                    for (MakeupStyleEntity styleEntity : viewModel3.getStyles()) {
                        if (styleEntity.getStyleId().equals("" + selectedEntity.getEffectSubId())) {
                            adapter.scrollToItem(styleEntity);
                            adapter.select(styleEntity);
                        }
                    }
                }
            }
        }
    }

    public void updateSeekBar(EffectEntity entity) {
        // Effects with a negative floor limit use a centred −50..50 range; the rest use 0..100.
        if (entity.getEffectEnum().getFloorLimit() < 0) {
            binding.seekBar.setRange(-50, 50);
        } else {
            binding.seekBar.setRange(0, 100);
        }
        int progress = EffectHelper.toProgress(entity.getAlpha(), entity.getEffectEnum());
        binding.seekBar.setProgress(progress);
    }

    /**
     * Does nothing without a makeup entity. A MakeupStyleEntity sets the sub id by parsing its
     * style id as an integer (a non-numeric id throws NumberFormatException); any other data
     * resets to sub id 0 and tag "Makeup".
     */
    public void applySubStyle(Object data) {
        if (selectedEntity != null) {
            if (data instanceof MakeupStyleEntity) {
                selectedEntity.setEffectSubId(Integer.valueOf(((MakeupStyleEntity) data).getStyleId()));
                selectedEntity.setTag(((MakeupStyleEntity) data).getName());
            } else {
                selectedEntity.setEffectSubId(0);
                selectedEntity.setTag("Makeup");
            }
            AnalyticsManager.logEventWithParam("look_portrait_clk", "portrait_id", "" + selectedEntity.getEffectSubId());
            // The style's preset supplies the makeup alpha plus Skin, Eyes, Teeth (rteffect
            // section) and Lips, Blush (makeup section); other effects keep their values.
            MakeupStyleJson json = EffectHelper.loadMakeupStyle(selectedEntity.getEffectSubId());
            selectedEntity.setAlpha(json.getAlpha());

            for (EffectEntity entity : effects) {
                if (entity.getEffectEnum() == EffectEnum.Skin) {
                    entity.setAlpha(json.getRteffect().getSkinSmooth());
                } else if (entity.getEffectEnum() == EffectEnum.Eyes) {
                    entity.setAlpha(json.getRteffect().getEyes());
                } else if (entity.getEffectEnum() == EffectEnum.Teeth) {
                    entity.setAlpha(json.getRteffect().getTeeth());
                } else if (entity.getEffectEnum() == EffectEnum.Lips) {
                    entity.setAlpha(json.getMakeup().getMouth());
                } else if (entity.getEffectEnum() == EffectEnum.Blush) {
                    entity.setAlpha(json.getMakeup().getBlusher());
                }
            }
            // Same placement rule as applyEffects so both paths show the makeup slider
            // identically.
            if (selectedEntity.getEffectSubId() == 0) {
                effects.remove(selectedEntity);
            } else if (!effects.contains(selectedEntity)){
                effects.add(0, selectedEntity);
            }
            styleAdapter.registerItems(ItemListBuilder.create()
                    .addStickyItems(effects, TuneSelectHolder.class)
                    .getItems(), false);
            // Jumps to the first entry, which is the makeup entity when a style is active; effects
            // must be non-empty here.
            getBinding().rvSeekbar.smoothScrollToPosition(0);
            selectHelper.snapToPosition(0);
            styleAdapter.select(effects.get(0));
            updateSeekBar(effects.get(0));

            getViewModel().requestRenderForStep(2);
        }
    }


    @Override
    public void onClick(View v) {
        // Tapping the zoom area hides the parameter panel once the view setup has run.
        if (v == binding.zoomContainer) {
            if (adapter != null) {
                setPanelVisible(false);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_makeup, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is fetched before initViews and bindObservers, which use it, and the
        // effect list is observed last so applyEffects finds selectHelper and styleAdapter ready.
        viewModel3 = ViewModelProviders.of(baseActivity).get(MakeupViewModel.class);
        initViews();
        bindObservers();
        getViewModel().getEffectListLiveData().observe(this, this::applyEffects);
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (isVisible) {
            PreferenceStore prefs = ConfigManager.getConfig(ApplicationConfig.class);
            // The flag defaults to true and is cleared before the dialog is shown, so the guide
            // appears at most once per stored config.
            if (prefs.getBoolean("is_first_scan_face_data", true)) {
                prefs.putBoolean("is_first_scan_face_data", false);
                ActionSheetDialog dialog = new MakeupGuideDialog(baseActivity);
                dialog.getDialog().setOnDismissListener(this::handleDialogDismiss);
                dialog.showDialog();
            }
        }
    }
}
