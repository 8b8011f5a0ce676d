/*
 * Drives a photo-editing panel with three tabs: tweak (the applied effects, each with slide,
 * visibility and delete controls), revert (a swipeable page list of edit history), and presets
 * (saved effect packages). The studio view model and the preset view model hand effect lists,
 * effect stacks, preview bitmaps, crops and package lists to the handlers registered with this
 * fragment, and each handler keeps a local copy and rebuilds its adapter. User actions go back the
 * other way as view-model calls: refresh, revertTo, commitRevert, clearFilter, resetAll and the
 * package operations. The pageChanging flag keeps revert-page drags and incoming stack updates
 * from fighting over the list.
 */
package com.norsato.pomelo.filters.photo.imagestudio.subfragment.timemachine;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.Analytics2;
import com.norsato.pomelo.filters.photo.binding.FragmentTimeMachineBinding;
import com.norsato.pomelo.filters.photo.imagestudio.effect.CropEntity;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectItem;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectStack;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectUtils;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.BaseStudioSubFragment;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.timemachine.preset.EffectPackage;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.timemachine.preset.PresetAdapter;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.timemachine.preset.PresetIndicator;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.timemachine.preset.PresetItem;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.timemachine.preset.PresetMenuDialog;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.timemachine.preset.PresetViewModel;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.timemachine.revert.PageAdapter;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.timemachine.revert.PageItem;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.timemachine.tweak.TweakAdapter;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.timemachine.tweak.TweakItem;
import com.norsato.pomelo.filters.photo.share.widget.MenuBuilder;
import com.norsato.pomelo.filters.photo.subscribe.SubActivity;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.FastLinearLayoutManager;
import com.norsato.pomelo.filters.photo.utils.VibrateUtils;
import com.norsato.pomelo.filters.photo.utils.widget.DialogBuilder;
import com.norsato.pomelo.filters.photo.utils.widget.PageRecyclerView;
import com.norsato.pomelo.filters.photo.utils.widget.RenameDialog;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ListBuilder;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TimeMachineFragment extends BaseStudioSubFragment<FragmentTimeMachineBinding> {

    /**
     * Created in initTweakList; the effect-list handler calls setItems on it, so the tweak list
     * must exist before any effect list is delivered.
     */
    private TweakAdapter tweakAdapter;

    /**
     * Held in a field so the same listener instance is set on the tab group; it must be attached
     * before rbTweak is checked so that the first tab layout runs through onTabChanged.
     */
    private RadioGroup.OnCheckedChangeListener onTabCheckedChangeListener = (group, checkedId) -> onTabChanged(group, checkedId);
    /**
     * Latest stack received in updateRevertState; onTabChanged reads it to choose between the
     * revert list and its empty state, and treats null as empty.
     */
    private EffectStack effectHistory;
    private PresetAdapter presetAdapter;
    /**
     * Private copy of the last package list, never null after the first delivery; null before it,
     * which onTabChanged treats as empty.
     */
    private List<EffectPackage> presets;
    private PageAdapter pageAdapter;
    /**
     * True from the first user page change until the page is confirmed; while set, stack updates
     * are ignored so the list being dragged is not rebuilt or recentred.
     */
    private boolean pageChanging;
    /**
     * Filtered copy of the effect list, replaced on each update and shrunk in place by
     * removeEffect.
     */
    private List<EffectEntity> effects;
    private PresetViewModel presetViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_time_machine, container, false);
    }

    /**
     * Setup order matters: tabs and view-model handlers first, then the revert pager, then the
     * tweak and preset lists. presetViewModel must already exist, which onCreate guarantees.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resetProEdits();
        resetEdits();
        initTweakList();
        initPresetList();
    }

    private void resetProEdits() {
        binding.rgTab.setOnCheckedChangeListener(onTabCheckedChangeListener);
        // Checking this triggers onTabChanged, which shows the tweak empty state because effects
        // is still null.
        binding.rbTweak.setChecked(true);
        binding.ivRevertAll.setOnClickListener(v -> onFilterInfoClick(v));
        getViewModel().getEffectListLiveData().a(this, list -> onEffectsUpdated(list));
    }

    private void resetEdits() {
        pageAdapter = new PageAdapter(activity);
        binding.rvRevert.setAdapter(pageAdapter);
        // A user drag follows onStartDragging, then one onPageChange per page crossed, then
        // onPagerConfirm. Only the confirm step commits the chosen history position.
        binding.rvRevert.setOnPagerChangedListener(new PageRecyclerView.PageChangeListener() {
            @Override
            public void onStartDragging() {
                Debug.debug(TimeMachineFragment.class.getSimpleName(), "onStartDragging.");
                getViewModel().refresh(0);
            }

            @Override
            public void onPageChange(int position, boolean fromUser) {
                Debug.debug(TimeMachineFragment.class.getSimpleName(), "onPageChange:" + position + "，" + fromUser);
                // Programmatic page changes only move the highlighted position; only user drags
                // revert the preview.
                if (fromUser) {
                    pageChanging = true;
                    // The preview refreshes only when revertTo reports true; the haptic tick still
                    // fires for every page crossed.
                    if (getViewModel().revertTo(position)) {
                        getViewModel().refresh(1);
                    }
                    VibrateUtils.vibrate();
                }
                pageAdapter.setCurrentPosition(position);
            }

            @Override
            public void onPagerConfirm(int position, boolean fromUser) {
                Debug.debug(TimeMachineFragment.class.getSimpleName(), "onPagerConfirm:" + position + "，" + fromUser);
                // revertTo is repeated with the final position before refresh(2, false) and
                // commitRevert, so the committed state matches the page the user stopped on.
                if (fromUser) {
                    trackRevertChoice(position);
                    getViewModel().revertTo(position);
                    getViewModel().refresh(2, false);
                    getViewModel().commitRevert();
                }
                pageAdapter.setCurrentPosition(position);
                // Cleared even for non-user confirms, so later stack updates apply again.
                pageChanging = false;
            }
        });
        getViewModel().getEffectStackLiveData().a(this, stack -> updateRevertState(stack));
        getViewModel().getEffectStackChangeLiveData().a(this, stack -> updateCenterIndex(stack));
    }

    @Override
    protected void onVisibilityChanged(boolean hidden) {
        super.onVisibilityChanged(hidden);
        showFilterInfo();
    }

    /**
     * Logs an impression for whichever tab is checked. It does nothing before the view exists or
     * while the fragment is hidden, so toggling visibility on an unbuilt view is safe.
     */
    private void showFilterInfo() {
        if (binding == null || isHidden()) {
            return;
        }
        if (binding.rbRevert.isChecked()) {
            Analytics2.logEvent("rever_tab_imp");
        } else if (binding.rbPreset.isChecked()) {
            Analytics2.logEvent("preset_tab_imp");
        } else if (binding.rbTweak.isChecked()) {
            Analytics2.logEvent("tweak_tab_imp");
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the tweak list's layout space while the empty text shows.
     */
    private void showTweakEmpty() {
        binding.emptyLayout.setVisibility(View.VISIBLE);
        binding.rvTweak.setVisibility(View.INVISIBLE);
        binding.tvEmptyTips.setText(R.string.tweak_empty_tips);
        binding.tvEmptyContent.setText(R.string.tweak_empty_content);
    }

    private void initTweakList() {
        tweakAdapter = new TweakAdapter(activity);
        tweakAdapter.setOnSlideListener((EffectEntity entity, int position) -> {
            onEffectSlide(entity, position);
        });

        tweakAdapter.setOnVisibilityChangeListener((boolean enable, EffectEntity entity) -> {
            setEffectVisible(enable, entity);
        });
        tweakAdapter.setOnDeleteListener((int position, EffectEntity entity) -> {
            removeEffect(position, entity);
        });
        binding.rvTweak.setAdapter(tweakAdapter);
        // Orientation 1 gives a vertical list here; the preset list uses 0 for a horizontal one.
        binding.rvTweak.setLayoutManager(new FastLinearLayoutManager(activity, 1, false));
    }

    /**
     * Preset empty state; unlike the other empty states it forces presetBar visible and the preset
     * list GONE.
     */
    public void bindBars() {
        binding.emptyLayout.setVisibility(View.VISIBLE);
        binding.rvPreset.setVisibility(View.GONE);
        binding.presetBar.setVisibility(View.VISIBLE);
        binding.tvEmptyTips.setText(R.string.preset_empty_tips);
        binding.tvEmptyContent.setText(R.string.preset_empty_content);
    }

    private void initPresetList() {
        binding.ivCreatePreset.setOnClickListener(v -> onResetEditsClick(v));

        presetAdapter = new PresetAdapter(activity, getPreviewView());
        getBinding().rvPreset.setAdapter(presetAdapter);
        getBinding().rvPreset.setLayoutManager(new FastLinearLayoutManager(activity, 0, false));

        // Two click listeners keyed by item class: preset indicators apply their package, while
        // the single Integer item opens the preset menu dialog. Both return false.
        presetAdapter.setOnItemClickListener((int position, EffectPackage pack) -> onPresetApplyClick(position, pack), EffectPackage.class);
        presetAdapter.setOnItemClickListener((int position, Integer integer) -> onPresetLongPress(position, integer), Integer.class);
        presetAdapter.setOnItemLongClickListener((int position, EffectPackage pack) -> showPresetMenu(position, pack));

        getViewModel().getPreviewBitmapLiveData().a(this, bitmap -> showBitmap(bitmap));
        getViewModel().getCropUpdateLiveData().a(this, crop -> updateEffectPreview(crop));
        getViewModel().getCropApplyLiveData().a(this, crop -> applyEffectPreview(crop));

        presetViewModel.getPackageList().a(this, list -> onPresetsChanged(list));
        presetViewModel.getCanSaveLiveData().a(this, canSave -> setHeaderVisible(canSave));
    }

    /**
     * Applying a package goes through presetViewModel only; the effect list that changes as a
     * result comes back through onEffectsUpdated.
     */
    private boolean onPresetApplyClick(int position, EffectPackage pack) {
        Analytics2.logEvent("preset_apply_clk");
        presetViewModel.applyPackage(pack);
        return false;
    }

    private boolean onPresetLongPress(int position, Integer integer) {
        new PresetMenuDialog(activity, presetViewModel).show();
        return false;
    }

    private void showBitmap(Bitmap bitmap) {
        presetAdapter.setPreviewBitmap(bitmap);
    }

    private void updateEffectPreview(CropEntity crop) {
        presetAdapter.setCropEntity(crop);
    }

    /**
     * Applying and merely updating a crop both just hand the crop to the preset adapter so its
     * previews match it.
     */
    private void applyEffectPreview(CropEntity crop) {
        presetAdapter.setCropEntity(crop);
    }

    /**
     * The preset view model gets the raw list before onEffectsChanged filters it for the tweak
     * tab.
     */
    private void onEffectsUpdated(List<EffectEntity> effects) {
        updateApplyButton(effects);
        onEffectsChanged(effects);
    }

    private void updateApplyButton(List<EffectEntity> effects) {
        presetViewModel.setEffects(effects);
        // With no effect, the create button is dimmed to 0.3 alpha and made unclickable, since
        // there is nothing to save as a preset.
        if (EffectUtils.hasEffect(effects)) {
            binding.ivCreatePreset.setAlpha(1F);
            binding.ivCreatePreset.setClickable(true);
        } else {
            binding.ivCreatePreset.setAlpha(0.3F);
            binding.ivCreatePreset.setClickable(false);
        }
    }

    /**
     * Recentres the revert pager by scrolling. The redo count is the index of the current state,
     * because buildEffectItems puts every redo item first.
     */
    private void updateCenterIndex(EffectStack stack) {
        if (stack == null || pageChanging) {
            return;
        }
        int reachIndex = stack.getRedoItems().size();
        pageAdapter.setCurrentPosition(reachIndex);
        binding.rvRevert.scrollToCenterIndex(reachIndex);
    }

    /**
     * Rebuilds the whole revert page list from the stack and centres it without scrolling. It is
     * skipped mid-drag for the same reason as updateCenterIndex.
     */
    private void updateRevertState(EffectStack stack) {
        if (stack == null || pageChanging) {
            return;
        }
        updateRevertButton(stack);
        effectHistory = stack;
        // Empty-state visibility is only changed when the revert tab is showing; the adapter data
        // is refreshed regardless, so switching tabs later shows current pages.
        if (binding.rbRevert.isChecked()) {
            if (effectHistory.isEmpty()) {
                showRevertEmpty();
            } else {
                binding.emptyLayout.setVisibility(View.GONE);
                binding.rvRevert.setVisibility(View.VISIBLE);
            }
        }
        pageAdapter.setItems(ListBuilder.create()
                .appendItems(buildEffectItems(effectHistory), PageItem.class)
                .build(), false);

        int reachIndex = stack.getRedoItems().size();
        pageAdapter.setCurrentPosition(reachIndex);
        binding.rvRevert.setCurrentCenterIndex(reachIndex);
    }

    /**
     * Orders pages newest-first. For example, history [h1,h2,h3] and redo [r1,r2]: the loop gives
     * [h3,h2,h1], the front insert gives [r1,r2,h3,h2,h1], and the trailing placeholder gives six
     * items, with the current state h3 at index 2 (the redo count).
     */
    private List<EffectItem> buildEffectItems(EffectStack effectStack) {
        List<EffectItem> effectItems = new LinkedList<>();
        for (EffectItem item : effectStack.getHistoryItems()) {
            effectItems.add(0, item);
        }
        effectItems.addAll(0, effectStack.getRedoItems());

        // placeholder
        effectItems.add(new EffectItem());
        return effectItems;
    }

    private void updateRevertButton(EffectStack stack) {
        if (stack != null && !stack.isEmpty()) {
            binding.ivRevertAll.setAlpha(1F);
            binding.ivRevertAll.setClickable(true);
        } else {
            binding.ivRevertAll.setAlpha(0.3F);
            binding.ivRevertAll.setClickable(false);
        }
    }

    private void showRevertEmpty() {
        binding.emptyLayout.setVisibility(View.VISIBLE);
        binding.rvRevert.setVisibility(View.INVISIBLE);
        binding.tvEmptyTips.setText(R.string.revert_empty_tips);
        binding.tvEmptyContent.setText(R.string.revert_empty_content);
    }

    private void onEffectsChanged(List<EffectEntity> list) {
        // The stored list is the filtered one, so the tweak tab, delete handling and empty checks
        // never see entries that filterEffects drops.
        this.effects = EffectUtils.filterEffects(list);
        if (binding.rbTweak.isChecked()) {
            if (CollectionUtils.isEmpty(effects)) {
                showTweakEmpty();
            } else {
                binding.emptyLayout.setVisibility(View.GONE);
                binding.rvTweak.setVisibility(View.VISIBLE);
            }
        }
        tweakAdapter.setItems(ListBuilder.create().addItems(effects, TweakItem.class).build());
    }

    private void onFilterInfoClick(View v) {
        Analytics2.logEvent("revert_all_clk");
        // Confirming clears the filter and resets every effect; Cancel just closes the dialog.
        DialogBuilder.create(activity, "Reset all changes on this photo")
                .setMessage("you can not undo this \u201cReset all\u201d. And all changes will be lost.")
                .setPositiveButton("OK", () -> resetAllEffects())
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void onResetEditsClick(View view) {
        Analytics2.logEvent("preset_create_clk");
        // When the canSave flag is true, the click shows the Pro purchase prompt and creates
        // nothing. Otherwise the rename dialog opens only if the current effects contain at least
        // one effect.
        if (presetViewModel.isCanSave()) {
            Analytics2.logEvent("pro_unlock_preset_create_imp");
            DialogBuilder.create(activity, "Join Pomelo Pro to unlock?")
                    .setMessage("Create unlimited presets by upgrading to Pomelo Pro now.")
                    .setPositiveButton("Buy", () -> onBuyProClick())
                    .setNegativeButton("Cancel", null)
                    .show();
        } else if (EffectUtils.hasEffect(getViewModel().getEffectEntities())) {
            RenameDialog.create(activity)
                    .setViewModel(presetViewModel)
                    .show();
        }
    }

    /**
     * Every preset item is redrawn and the Pro tag shows whenever canSave is true. Unboxing means
     * a null value from the live data would throw here.
     */
    private void setHeaderVisible(Boolean canSave) {
        presetAdapter.notifyAllItemsChanged();
        if (canSave) {
            binding.presetProTag.setVisibility(View.VISIBLE);
        } else {
            binding.presetProTag.setVisibility(View.GONE);
        }
    }

    /**
     * A null package list is treated like an empty one. The count text is not pluralised, so 3
     * packages read as "3 Preset".
     */
    private void onPresetsChanged(List<EffectPackage> packages) {
        if (packages != null) {
            presets = new ArrayList<>(packages);
        } else {
            presets = new ArrayList<>();
        }

        int size = presets.size();
        binding.tvPresetCount.setText(size + " Preset");
        if (binding.rbPreset.isChecked()) {
            if (size == 0) {
                bindBars();
            } else {
                binding.rvPreset.setVisibility(View.VISIBLE);
                binding.emptyLayout.setVisibility(View.GONE);
            }
        }
        // Adapter rows are one indicator per package plus one trailing Integer item, the one that
        // opens the menu dialog. The first package becomes selected; an empty list clears the
        // adapter entirely.
        if (size == 0) {
            presetAdapter.setItems((List) null);
        } else {
            presetAdapter.setItems(ListBuilder.create()
                    .addItems(presets, PresetIndicator.class)
                    .addItems(Collections.singletonList(0), PresetItem.class).build());
            presetAdapter.setSelected(presets.get(0));
        }
    }

    /**
     * b true hides the effect by turning off applyEffect, then refreshes with 0 and 1; showing it
     * again refreshes once with 2.
     */
    private void setEffectVisible(boolean b, EffectEntity entity) {
        entity.setApplyEffect(!b);
        if (b) {
            // The just-hidden effect is already counted, so this is true only when at least one
            // other effect was hidden too. For example, one earlier hidden effect plus this one
            // gives a count of 2, which logs "tweak_hide_more_clk".
            if (hasHiddenEffects()) {
                Analytics2.logEvent("tweak_hide_more_clk");
            } else {
                Analytics2.logEvent("tweak_hide_clk");
            }

            getViewModel().refresh(0, false, false);
            getViewModel().refresh(1, false, false);
        } else {
            getViewModel().refresh(2, false, false);
        }
    }

    /**
     * Counts effects whose applyEffect is false and stops as soon as the count passes 1; an empty
     * or null list returns false.
     */
    private boolean hasHiddenEffects() {
        List<EffectEntity> effectEntityList = getViewModel().getEffectEntities();
        boolean hasHiddenEffects = false;
        if (!CollectionUtils.isEmpty(effectEntityList)) {
            int count = 0;
            for (EffectEntity e : effectEntityList) {
                count += e.isApplyEffect() ? 0 : 1;
                if (count > 1) {
                    hasHiddenEffects = true;
                    break;
                }
            }
        }
        return hasHiddenEffects;
    }


    /**
     * Each case shows its own list or empty state and hides the other lists. Revert and tweak
     * lists go INVISIBLE while the preset list and bar go GONE. Unknown ids change nothing.
     */
    private void onTabChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_revert:
                Analytics2.logEvent("rever_tab_imp");
                if (effectHistory == null || effectHistory.isEmpty()) {
                    showRevertEmpty();
                } else {
                    binding.emptyLayout.setVisibility(View.GONE);
                    binding.rvRevert.setVisibility(View.VISIBLE);
                }
                binding.rvTweak.setVisibility(View.INVISIBLE);
                binding.rvPreset.setVisibility(View.GONE);
                binding.presetBar.setVisibility(View.GONE);
                break;
            case R.id.rb_tweak:
                Analytics2.logEvent("tweak_tab_imp");
                if (CollectionUtils.isEmpty(effects)) {
                    showTweakEmpty();
                } else {
                    binding.emptyLayout.setVisibility(View.GONE);
                    binding.rvTweak.setVisibility(View.VISIBLE);
                }
                binding.rvRevert.setVisibility(View.INVISIBLE);
                binding.rvPreset.setVisibility(View.GONE);
                binding.presetBar.setVisibility(View.GONE);
                break;
            case R.id.rb_preset:
                Analytics2.logEvent("preset_tab_imp");
                if (CollectionUtils.isEmpty(presets)) {
                    bindBars();
                } else {
                    binding.emptyLayout.setVisibility(View.GONE);
                    binding.presetBar.setVisibility(View.VISIBLE);
                    binding.rvPreset.setVisibility(View.VISIBLE);
                }
                binding.rvRevert.setVisibility(View.INVISIBLE);
                binding.rvTweak.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * The slide type is passed straight to refresh; only type 2 is logged.
     */
    private void onEffectSlide(EffectEntity item, int type) {
        if (type == 2) {
            Analytics2.logEvent("tweak_slip");
        }
        getViewModel().refresh(type);
    }

    private void removeEffect(int position, EffectEntity entity) {
        Analytics2.logEvent("tweak_detele_clk");
        // A deleted filter also has its sub id and tag reset and the view model's filter cleared.
        // Any other effect is only zeroed in alpha, so it stays in the view model's list with no
        // visible strength.
        if (entity.getEffectEnum() == EffectEnum.Filter) {
            entity.setAlpha(0F);
            entity.setEffectSubId(0);
            entity.setTag("0");
            getViewModel().clearFilter();
        } else {
            entity.setAlpha(0F);
        }
        // Only the local filtered list shrinks. The adapter is rebuilt from it, and refresh(2)
        // renders the zeroed effect.
        effects.remove(entity);
        if (CollectionUtils.isEmpty(effects)) {
            showTweakEmpty();
        }
        tweakAdapter.setItems(ListBuilder.create().addItems(effects, TweakItem.class).build());
        getViewModel().refresh(2);
    }

    private void resetAllEffects() {
        Analytics2.logEvent("revert_all_yes");
        // The filter is cleared before resetAll runs.
        getViewModel().clearFilter();
        getViewModel().resetAll();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preset view model is created here, before onViewCreated, because initPresetList
        // registers handlers on it. It is linked to the studio view model before loadPackages
        // runs.
        presetViewModel = ViewModelProviders.of(this).get(PresetViewModel.class);
        presetViewModel.setImageStudioViewModel(getViewModel());
        presetViewModel.loadPackages();
        getLifecycle().a(presetViewModel);
    }

    @Override
    public void setOverlayVisible(boolean visible) {
        super.setOverlayVisible(visible);
        // Previews are rebuilt only when the overlay becomes visible and this fragment is showing.
        if (isHidden()) {
            return;
        }
        if (visible) {
            presetAdapter.refreshPreviews();
        }
    }

    @Override
    public void resume() {
        super.resume();
    }

    /**
     * Sends a state label with the confirmed page: position 0 is the current state, the last
     * position (the placeholder) is the original image, and anything else is other.
     */
    private void trackRevertChoice(int position) {
        String state;
        if (position == 0) {
            state = "当前";
        } else if (position == pageAdapter.getDataSize() - 1) {
            state = "原图";
        } else {
            state = "其他";
        }
        Analytics2.logEvent("rever_choose_clk", "状态", state);
    }

    private void onBuyProClick() {
        Analytics2.logEvent("pro_unlock_preset_create_buy");
        SubActivity.start(activity, 3);
    }

    private void renamePreset(EffectPackage pack, int action) {
        Analytics2.logEvent("preset_press_sel", "preset_sel", "rename");
        RenameDialog.create(activity, pack).setViewModel(presetViewModel).show();
    }

    /**
     * After the package is updated from the current edits, the adapter is told to redraw that
     * preset with the image-change payload.
     */
    private void updatePreset(EffectPackage pack, int action) {
        Analytics2.logEvent("preset_press_sel", "preset_sel", "update");
        presetViewModel.updatePackage(pack);
        presetAdapter.notifyPresetChanged(pack, "PAYLOAD_IMAGE_CHANGE");
    }

    private void deletePreset(EffectPackage pack, int action) {
        Analytics2.logEvent("preset_press_sel", "preset_sel", "delete");
        presetViewModel.deletePackage(pack);
    }

    /**
     * Bottom menu with Rename, Update and Delete, each acting on the long-pressed package. Delete
     * has its own red style, and dismissing the menu logs a cancel choice.
     */
    private void showPresetMenu(int position, EffectPackage pack) {
        Analytics2.logEvent("preset_press");
        MenuBuilder.create(activity)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setItemStyle(new MenuBuilder.MenuItemStyle("#262626", 20))
                .setCancelStyle(new MenuBuilder.MenuItemStyle("#FF3A77", 20, Typeface.DEFAULT_BOLD))
                .addItem("Rename", action -> renamePreset(pack, action))
                .addItem("Update", action -> updatePreset(pack, action))
                .addItem("Delete", new MenuBuilder.MenuItemStyle(0xFFFF0900, 20),
                        action -> deletePreset(pack, action))
                .setOnCancelListener(() -> trackPresetCancel())
                .show();
    }

    private static void trackPresetCancel() {
        Analytics2.logEvent("preset_press_sel", "preset_sel", "cancel");
    }
}
