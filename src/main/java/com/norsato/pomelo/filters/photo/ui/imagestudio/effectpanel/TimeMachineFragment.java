/*
 * Hosts two tabs over the photo's edit state, both fed by the view model's LiveData. The revert
 * tab is a pager over the edit history: newer redo entries first, then undo entries newest first,
 * then a trailing blank item, centred on the current step. Dragging it sets the applied effect
 * count. The tweak tab lists savable effects that can be hidden or deleted, with makeup entries
 * also acting on their linked face and lip/blush entries. A pageChanging flag holds back history
 * updates from the view model while a drag is in progress.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.effectpanel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.binding.FragmentTimeMachineBinding;
import com.norsato.pomelo.filters.photo.store.ApplicationConfig;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.norsato.pomelo.filters.photo.store.PreferenceStore;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EditHistory;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectItem;
import com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate.BaseBindingFragment;
import com.norsato.pomelo.filters.photo.ui.imagestudio.revert.RevertAdapter;
import com.norsato.pomelo.filters.photo.ui.imagestudio.revert.RevertViewHolder;
import com.norsato.pomelo.filters.photo.ui.imagestudio.tweak.TweakAdapter;
import com.norsato.pomelo.filters.photo.ui.imagestudio.tweak.TweakViewHolder;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.FastLinearLayoutManager;
import com.norsato.pomelo.filters.photo.utils.VibratorUtils;
import com.norsato.pomelo.filters.photo.utils.widget.DialogBuilder;
import com.norsato.pomelo.filters.photo.utils.widget.PageRecyclerView;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemListBuilder;
import com.renvozo.library.util.Debug.Debug;

import java.util.LinkedList;
import java.util.List;

public class TimeMachineFragment extends BaseBindingFragment<FragmentTimeMachineBinding> {

    /**
     * Savable effects shown in the tweak tab; deleteEffect removes entries from it in place and
     * then rebuilds the adapter from it.
     */
    private List<EffectEntity> tweakEffects;
    private TweakAdapter tweakAdapter;
    private RevertAdapter revertAdapter;
    /**
     * Last history received while no drag was running; handleTabChecked reads it to choose between
     * the pager and the empty view.
     */
    private EditHistory currentGroup;
    /**
     * True from the first real page change of a drag until the page settles; while set,
     * applyRevertGroup and scrollRevertToEnd return early so a drag is not pulled back.
     */
    private boolean pageChanging;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_time_machine, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // LiveData delivers values only once the fragment is started, which is after both setup
        // calls below, so the observers find the adapters already created.
        setupListeners();
        setupRevertPager();
        setupTweakList();
    }

    private void setupListeners() {
        binding.radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
        // The check is made after the listener is attached, so the listener sees the initial tweak
        // selection.
        binding.rbTweak.setChecked(true);
        binding.ivClearAll.setOnClickListener(new ViewClickListener(this));

        getViewModel().getEffectListLiveData().observe(this, new EffectListObserver(this));
    }

    private void setupTweakList() {
        tweakAdapter = new TweakAdapter(baseActivity);
        tweakAdapter.setListener(new EffectItemCallback(this));
        tweakAdapter.setToggleListener(new EffectToggleCallback(this));
        tweakAdapter.setSelectListener(new EffectSelectCallback(this));

        binding.recyclerView.setAdapter(tweakAdapter);
        binding.recyclerView.setLayoutManager(new FastLinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false));
    }

    private void setupRevertPager() {
        revertAdapter = new RevertAdapter(baseActivity);
        binding.pageList.setAdapter(revertAdapter);
        binding.pageList.setOnPagerChangedListener(new PageRecyclerView.OnPagerChangedListener() {
            @Override
            public void onDragStarted() {
                Debug.debug(TimeMachineFragment.class.getSimpleName(), "onStartDragging.");
                // Any drag first moves the preview to state 0.
                getViewModel().setPreviewState(0);
            }

            @Override
            public void onPageSettled(int index, boolean changed) {
                Debug.debug(TimeMachineFragment.class.getSimpleName(), "onPagerConfirm:" + index + "，" + changed);
                // Only a settled page that differs from the starting one commits the count,
                // requests a refresh and republishes the effect list; either way the flag is
                // cleared so history updates flow again.
                if (changed) {
                    trackRevertChoice(index);
                    getViewModel().setEffectCount(index);
                    getViewModel().requestRefresh(2, false);
                    getViewModel().refreshEffectLiveData();
                }
                revertAdapter.setIndex(index);
                pageChanging = false;
            }

            @Override
            public void onPageChanged(int index, boolean changed) {
                Debug.debug(TimeMachineFragment.class.getSimpleName(), "onPageChange:" + index + "，" + changed);
                // setEffectCount returns whether the count really changed; only then does the
                // preview move to state 1. The vibration happens on every page change.
                if (changed) {
                    pageChanging = true;
                    boolean changeReal = getViewModel().setEffectCount(index);
                    if (changeReal) {
                        getViewModel().setPreviewState(1);
                    }
                    VibratorUtils.vibrateDefault();
                }
                revertAdapter.setIndex(index);
            }
        });

        getViewModel().getEffectStackLiveData().observe(this, new EffectStateObserver(this));
        getViewModel().getCurrentEffectLiveData().observe(this, new EffectChangeObserver(this));

    }

    @Override
    protected void onVisibilityChanged(boolean newVisibilty) {
        super.onVisibilityChanged(newVisibilty);
        // The flag is written before the dialog is shown, so the guide appears only on the first
        // visible opening, even if the dialog is left open.
        if (newVisibilty) {
            PreferenceStore config = ConfigManager.getConfig(ApplicationConfig.class);
            boolean isFirstOpen = config.getBoolean("is_first_open_tm", true);
            if (isFirstOpen) {
                config.putBoolean("is_first_open_tm", false);
                GuideDialog pGuid = new GuideDialog(baseActivity);
                pGuid.showDialog();
            }
        }

        // Runs on every visibility change, but trackTabImpression returns early when the fragment
        // is hidden or has no binding.
        trackTabImpression();
    }

    private void trackTabImpression() {
        if (binding == null || isHidden())
            return;

        if (binding.rbRevert.isChecked()) {
            AnalyticsManager.logEvent("rever_tab_imp");
        } else if (binding.rbTweak.isChecked()) {
            AnalyticsManager.logEvent("tweak_tab_imp");
        }
    }

    private void trackRevertChoice(int index) {
        String state;
        // Page 0 is the newest entry and the last page is the trailing blank item from
        // buildEffectList, so each choice is logged as one of three labels.
        if (index == 0) {
            state = "当前";
        } else if (index == revertAdapter.getItemCount() - 1) {
            state = "原图";
        } else {
            state = "其他";
        }
        AnalyticsManager.logEventWithParam("rever_choose_clk", "状态", state);
    }

    @Override
    public void unlockInput() {
        super.unlockInput();
    }

    /**
     * Example: undo list [u1,u2,u3] and redo list [r1,r2] give [r1,r2,u3,u2,u1, blank], six items.
     */
    private List<EffectItem> buildEffectList(EditHistory editHistory) {
        List<EffectItem> effectItems = new LinkedList<>();
        //倒序
        for (EffectItem effectItem : editHistory.getUndoList()) {
            // Inserting each undo entry at the front reverses the undo list, so its last element
            // comes first.
            effectItems.add(0, effectItem);
        }
        effectItems.addAll(0, editHistory.getRedoList());
        // The blank item is always last, so even an empty history yields a one-item list.
        effectItems.add(new EffectItem());
        return effectItems;
    }

    private void handleTabChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // The hidden view is set INVISIBLE rather than GONE, so it keeps its space in the
            // layout.
            case R.id.rb_revert:
                AnalyticsManager.logEvent("rever_tab_imp");
                if (currentGroup == null || currentGroup.isEmpty()) {
                    showRevertEmpty();
                } else {
                    binding.layoutContainer.setVisibility(View.GONE);
                    binding.pageList.setVisibility(View.VISIBLE);
                }
                binding.recyclerView.setVisibility(View.INVISIBLE);
                break;
            case R.id.rb_tweak:
                AnalyticsManager.logEvent("tweak_tab_imp");
                // A null tweakEffects counts as empty here, so the empty view shows before the
                // first list arrives.
                if (CollectionUtils.isCollectionEmpty(tweakEffects)) {
                    showTweakEmpty();
                } else {
                    binding.layoutContainer.setVisibility(View.GONE);
                    binding.recyclerView.setVisibility(View.VISIBLE);
                }
                binding.pageList.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void resetAllEffects() {
        AnalyticsManager.logEvent("revert_all_yes");
        // Refresh is notified before the view model resets to default.
        getViewModel().notifyRefresh();
        getViewModel().resetToDefault();
    }

    /**
     * The public on* methods below only forward to private handlers.
     */
    public void onTabChecked(RadioGroup group, int checkedId) {
        handleTabChecked(group, checkedId);
    }

    public void onResetAll() {
        resetAllEffects();
    }

    public void onResetClick(View view) {
        showResetConfirm(view);
    }

    private void showResetConfirm(View view) {
        AnalyticsManager.logEvent("revert_all_clk");
        // A null handler on Cancel leaves the dialog to close with no other action.
        DialogBuilder.create(baseActivity, "Reset all changes on this photo")
                .setTitle("you can not redo this “Reset all”. And all changes will be lost.")
                .setPositiveButton("OK", new DeferredRunner(this))
                .setNegativeButton("Cancel", null)
                .show();
    }

    public void onEffectsLoaded(List<EffectEntity> effectEntities) {
        updateEffectList(effectEntities);
    }

    public void onRevertGroupChanged(EditHistory historyGroup) {
        applyRevertGroup(historyGroup);
    }

    public void onRevertGroupScrolled(EditHistory editHistory) {
        scrollRevertToEnd(editHistory);
    }

    public void onSlideChanged(EffectEntity data, int state) {
        onSlide(data, state);
    }

    public void onHideToggled(boolean checked, EffectEntity data) {
        setEffectHidden(checked, data);
    }

    public void onDeleteEffect(int index, EffectEntity data) {
        deleteEffect(index, data);
    }

    private void updateEffectList(List<EffectEntity> effectEntities) {
        setTweakEffects(effectEntities);
    }

    private void applyRevertGroup(EditHistory historyGroup) {
        if (historyGroup == null)
            return;
        if (pageChanging)
            return;

        // The clear-all button state follows each accepted history, while the empty-view switch
        // runs only when the revert tab is checked.
        updateRevertButton(historyGroup);
        currentGroup = historyGroup;
        if (binding.rbRevert.isChecked()) {
            if (currentGroup.isEmpty()) {
                showRevertEmpty();
            } else {
                binding.layoutContainer.setVisibility(View.GONE);
                binding.pageList.setVisibility(View.VISIBLE);
            }
        }
        revertAdapter.registerItems(ItemListBuilder.create().addStickyItems(buildEffectList(currentGroup), RevertViewHolder.class).getItems(), false);
        // The redo list's size is the position of the newest undo entry; with the example in
        // buildEffectList, redo size 2 centres the pager on u3.
        int index = historyGroup.getRedoList().size();
        revertAdapter.setIndex(index);
        // This jumps straight to the page, whereas scrollRevertToEnd animates to the same index.
        binding.pageList.setCurrentCenterIndex(index);
    }

    private void scrollRevertToEnd(EditHistory historyGroup) {
        if (historyGroup == null)
            return;
        if (pageChanging)
            return;
        int index = historyGroup.getRedoList().size();
        revertAdapter.setIndex(index);
        binding.pageList.smoothScrollToPosition(index);
    }

    private void onSlide(EffectEntity sender, int state) {
        // Every slide state is forwarded to the preview; only state 2 is also logged.
        if (state == 2)
            AnalyticsManager.logEvent("tweak_slip");
        getViewModel().setPreviewState(state);
    }

    private void setEffectHidden(boolean hidden, EffectEntity sender) {
        // For makeup, the face entries and lip/blush entries found in the tweak list are toggled
        // together with the sender.
        if (sender.getEffectEnum() == EffectEnum.Makeup) {
            List<EffectEntity> lashDatas = EffectHelper.extractLipsAndBlush(tweakEffects);
            for (EffectEntity lashData : lashDatas)
                lashData.setApplyEffect(!hidden);
            List<EffectEntity> eyebrowDatas = EffectHelper.extractFaceEffects(tweakEffects);
            for (EffectEntity eyebrowData : eyebrowDatas)
                eyebrowData.setApplyEffect(!hidden);
        }
        sender.setApplyEffect(!hidden);
        if (hidden) {
            // The sender is already marked as not applied, so this counts it among the view
            // model's effects if the two lists share entries.
            if (hasMultipleUnapplied())
                AnalyticsManager.logEvent("tweak_hide_more_clk");
            else
                AnalyticsManager.logEvent("tweak_hide_clk");
            // Hiding refreshes preview states 0 and then 1, while showing refreshes only state 2.
            getViewModel().refreshPreviewState(0, false, false);
            getViewModel().refreshPreviewState(1, false, false);
        } else
            getViewModel().refreshPreviewState(2, false, false);
    }

    private void deleteEffect(int index, EffectEntity sender) {
        AnalyticsManager.logEvent("tweak_detele_clk");
        // Each kind is reset differently: filter gets alpha 0, sub id 0, tag "0" and a refresh
        // notice; makeup gets alpha 1, sub id 0 and an empty tag; any other kind only gets alpha
        // 0.
        if (sender.getEffectEnum() == EffectEnum.Filter) {
            sender.setAlpha(0);
            sender.setEffectSubId(0);
            sender.setTag("0");
            getViewModel().notifyRefresh();
        } else if (sender.getEffectEnum() == EffectEnum.Makeup) {
            sender.setAlpha(1f);
            sender.setEffectSubId(0);
            sender.setTag("");
        } else
            sender.setAlpha(0);
        // The linked face and lip/blush entries are zeroed and removed from the list before the
        // sender itself is removed.
        if (sender.getEffectEnum() == EffectEnum.Makeup) {
            List<EffectEntity> eyebrowDatas = EffectHelper.extractFaceEffects(tweakEffects);
            List<EffectEntity> lashDatas = EffectHelper.extractLipsAndBlush(tweakEffects);
            for (EffectEntity eyebrowData : eyebrowDatas) {
                eyebrowData.setAlpha(0);
            }
            for (EffectEntity lashData : lashDatas) {
                lashData.setAlpha(0);
            }
            tweakEffects.removeAll(eyebrowDatas);
            tweakEffects.removeAll(lashDatas);
        }
        tweakEffects.remove(sender);

        if (CollectionUtils.isCollectionEmpty(tweakEffects))
            showTweakEmpty();
        // The adapter is rebuilt even when the list is now empty, so no deleted row stays visible.
        tweakAdapter.replaceItems(ItemListBuilder.create().addItems(tweakEffects, TweakViewHolder.class).getItems());

        getViewModel().setPreviewState(2);
    }

    /**
     * Stops counting as soon as a second entry is not applied. Example: [applied, hidden, applied,
     * hidden] returns true at the fourth entry. A null or empty list returns false.
     */
    private boolean hasMultipleUnapplied() {
        List<EffectEntity> effectEntities = getViewModel().getEffectEntities();
        if (CollectionUtils.isCollectionEmpty(effectEntities))
            return false;

        int count = 0;
        for (EffectEntity effectData : effectEntities) {
            if (!effectData.isApplyEffect())
                count++;
            if (count > 1)
                return true;
        }
        return false;
    }

    private void showRevertEmpty() {
        binding.layoutContainer.setVisibility(View.VISIBLE);
        binding.pageList.setVisibility(View.INVISIBLE);
        binding.tvEmptyTitle.setText(R.string.revert_empty_tips);
        binding.tvEmptyContent.setText(R.string.revert_empty_content);
    }

    private void showTweakEmpty() {
        binding.layoutContainer.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.INVISIBLE);
        binding.tvEmptyTitle.setText(R.string.tweak_empty_tips);
        binding.tvEmptyContent.setText(R.string.tweak_empty_content);
    }

    private void updateRevertButton(EditHistory historyGroup) {
        if (historyGroup == null || historyGroup.isEmpty()) {
            // With no history the button is dimmed to 0.3 alpha and made unclickable, so reset
            // cannot be started.
            binding.ivClearAll.setAlpha(0.3f);
            binding.ivClearAll.setClickable(false);
        } else {
            binding.ivClearAll.setAlpha(1f);
            binding.ivClearAll.setClickable(true);
        }
    }

    private void setTweakEffects(List<EffectEntity> effectEntities) {
        // The field is replaced by the filtered result, so later in-place removals act on that
        // list.
        this.tweakEffects = EffectHelper.filterSavable(effectEntities);
        // Visibility is decided before the makeup entry below is removed.
        if (binding.rbTweak.isChecked()) {
            if (CollectionUtils.isCollectionEmpty(tweakEffects)) {
                showTweakEmpty();
            } else {
                binding.layoutContainer.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
            }
        }

        // A makeup entry without a sub effect is not listed
        EffectEntity lashEffectClass = EffectHelper.findEffect(EffectEnum.Makeup, this.tweakEffects);
        // Only the first makeup entry found is checked and removed.
        if (lashEffectClass != null && lashEffectClass.getEffectSubId() == 0) {
            tweakEffects.remove(lashEffectClass);
        }

        tweakAdapter.replaceItems(ItemListBuilder.create().addItems(tweakEffects, TweakViewHolder.class).getItems());
    }

}
