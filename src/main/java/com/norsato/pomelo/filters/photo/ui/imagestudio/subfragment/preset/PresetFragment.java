/*
 * Drives the image studio's preset panel, which has three parts: a row of preset-type tabs, a
 * horizontal strip of presets drawn over the current photo, and a header listing the applied
 * preset's effects. Choosing a type in PresetViewModel's type LiveData selects its tab and reloads
 * presets through NewPresetManager. The preset list the view model publishes is rebuilt into strip
 * rows with action tiles. Tapping a preset applies it, or offers Pro if it is paid and no
 * subscription is active. Long-press menus, add, rename, replace and delete go to the view model
 * or to background writes, and incoming protocols become new presets. The public one-line methods
 * at the end forward to private ones, so method references and listener classes can reach them.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.binding.FragmentPresetBinding;
import com.norsato.pomelo.filters.photo.db.Database;
import com.norsato.pomelo.filters.photo.ui.album.GdprShareDialog;
import com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate.BaseBindingFragment;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterManager;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.CropEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.market.PresetDetailActivity;
import com.norsato.pomelo.filters.photo.ui.pro.ProDialogController;
import com.norsato.pomelo.filters.photo.ui.pro.ProUtils;
import com.norsato.pomelo.filters.photo.ui.pro.SubscribePrefs;
import com.norsato.pomelo.filters.photo.ui.share.widget.BottomSheet;
import com.norsato.pomelo.filters.photo.utils.ActivityStackManager;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.FastLinearLayoutManager;
import com.norsato.pomelo.filters.photo.utils.PriorityExecutors;
import com.norsato.pomelo.filters.photo.utils.widget.DialogBuilder;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemListBuilder;
import com.norsato.pomelo.filters.photo.web.ProtocolEntity;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.nordadex.apm.trace.BlockTrace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Preset panel of the image studio: a type tab row (rvPresetType), a horizontal preset strip
 * (rvPreset) and a header listing the applied preset's effect parameters (rvPresetEffects).
 * Every method wraps its body in BlockTrace enter/exit with the exit in finally, so the pair stays
 * balanced on early return or exception.
 */
public class PresetFragment extends BaseBindingFragment<FragmentPresetBinding> {

    /**
     * Scoped to this fragment in onCreate, so it exists before onViewCreated registers observers.
     * It holds the current type, the selected preset and the studio's visible effect list.
     */
    private PresetViewModel presetViewModel;
    /**
     * Stored when onProtocolReady meets the canAddPreset branch. onStart replays it only if a
     * subscription is active at that point, and clears it whether or not it was replayed.
     */
    private ProtocolEntity pendingProtocol;
    /**
     * Created first in onViewCreated. Most handlers call it without a null check, so they rely on
     * onViewCreated having run.
     */
    private PresetPanelController headerController;
    /**
     * Strip adapter built in setupTypeTabs. It takes the studio bitmap and crop configuration for
     * its thumbnails.
     */
    private ImagePresetAdapter presetAdapter;
    private ItemAdapter typeAdapter;
    private EffectHeaderAdapter effectAdapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        try {
            BlockTrace.enterMethod(3147);
            super.onViewCreated(view, savedInstanceState);
            headerController = new PresetPanelController(this, binding);
            observeViewModel();
            setupTypeTabs();
            setupEffectList();
            refreshPanels();
        } finally {
            BlockTrace.exitMethod(3147);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            BlockTrace.enterMethod(3145);
            super.onCreate(savedInstanceState);
            // The view model is linked to the studio's shared view model and added as a lifecycle
            // observer, so it follows this fragment's lifecycle events.
            presetViewModel = ViewModelProviders.of(this).get(PresetViewModel.class);
            presetViewModel.setImageStudioView(getViewModel());
            getLifecycle().addObserver(presetViewModel);
        } finally {
            BlockTrace.exitMethod(3145);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            BlockTrace.enterMethod(3146);
            return inflater.inflate(R.layout.fragment_preset, container, false);
        } finally {
            BlockTrace.exitMethod(3146);
        }
    }

    private void observeViewModel() {
        try {
            BlockTrace.enterMethod(3148);
            presetViewModel.getPresetTypeLiveData().observe(this, this::setPresetType);
            // The first tab is Recent when NewPresetManager holds a pending selected preset, and
            // My otherwise. refreshPresets later applies that pending preset if it appears in the
            // loaded list.
            if (NewPresetManager.getInstance().getSelectedPreset() != null) {
                presetViewModel.getPresetTypeLiveData().setValue(PresetType.Recent);
            } else {
                presetViewModel.getPresetTypeLiveData().setValue(PresetType.My);
            }
            getViewModel().getBitmapLiveData().observe(this, this::setCover);
            // The studio's visible effects are copied into the preset view model. addPreset reads
            // them back to decide whether "Add new preset" is enabled.
            getViewModel().getVisibleEffectLiveData().observe(this, list -> onEffectListener(this, list));
            // Each redo-state change, whatever its value, collapses the header and clears the
            // selected preset.
            getViewModel().getCanRedoLiveData().observe(this, this::onProStatusUpdated);
            // A crop change and a crop restore both end in presetAdapter.setEffectConfig, so
            // thumbnails follow the current crop.
            getViewModel().getCropLiveData().observe(this, this::addEffect);
            presetViewModel.getPresetListLiveData().observe(this, this::setPresets);
            getViewModel().getCropRestoreLiveData().observe(this, this::updateEffect);
            presetViewModel.getShareLiveData().observe(this, this::shareEntity);
            presetViewModel.getEditLiveData().observe(this, this::updatePreset);
        } finally {
            BlockTrace.exitMethod(3148);
        }
    }

    private void setupTypeTabs() {
        try {
            BlockTrace.enterMethod(3149);
            typeAdapter = new ItemAdapter(getContext());
            getBinding().rvPresetType.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            getBinding().rvPresetType.setAdapter(typeAdapter);
            // There is one tab per PresetType constant, in declaration order. My is highlighted
            // until the type observer selects the actual start type.
            typeAdapter.replaceItems(ItemListBuilder.create().addItems(Arrays.asList(PresetType.values()), PresetTypeAdapter.class).getItems());
            typeAdapter.select(PresetType.My);
            typeAdapter.registerClickHandler(this::onPresetTypeClicked, PresetType.class);
            presetAdapter = new ImagePresetAdapter(baseActivity, getRenderer());
            getBinding().rvPreset.setAdapter(presetAdapter);
            getBinding().rvPreset.setLayoutManager(new FastLinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false));
            // The strip has two click kinds. NewPresetEntity rows apply a preset. Integer rows are
            // the action tiles that refreshPresets adds, with payload 0 for add and 1 for manage.
            presetAdapter.registerClickHandler(this::onPresetClicked, NewPresetEntity.class);
            presetAdapter.registerClickHandler(this::onManageClicked, Integer.class);
            presetAdapter.setListener(new PresetSelectListener(this));
        } finally {
            BlockTrace.exitMethod(3149);
        }
    }

    private void setupEffectList() {
        try {
            BlockTrace.enterMethod(3150);
            effectAdapter = new EffectHeaderAdapter(baseActivity);
            binding.rvPresetEffects.setAdapter(effectAdapter);
            // A vertical list of the applied preset's parameters, filled by applyPreset when the
            // current type is My.
            binding.rvPresetEffects.setLayoutManager(new FastLinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL));
            binding.tvShare.setOnClickListener(new PresetPickerClickListener(this));
        } finally {
            BlockTrace.exitMethod(3150);
        }
    }

    private void setEffectList(List<EffectEntity> entityList) {
        try {
            BlockTrace.enterMethod(3151);
            // Stores the studio's visible effect list. addPreset checks it with
            // EffectHelper.containsEffective.
            presetViewModel.setEffectEntities(entityList);
        } finally {
            BlockTrace.exitMethod(3151);
        }
    }

    @Override
    public void setBlocking(boolean blocking) {
        try {
            BlockTrace.enterMethod(3152);
            // A hidden panel ignores the call. Only blocking == true acts; false changes nothing.
            if (isHidden()) {
                return;
            }
            if (blocking) {
                presetAdapter.reset();
                headerController.collapse(true);
                presetViewModel.setSelectedPreset(null);
            }
        } finally {
            BlockTrace.exitMethod(3152);
        }
    }

    private boolean onManageSelected(int integer, Integer integer2) {
        try {
            BlockTrace.enterMethod(3181);
            // integer2 is the action tile's payload from refreshPresets. 0 is the leading tile,
            // shown only for type 2, and opens the add sheet. Any other value opens the manager
            // dialog.
            if (integer2 == 0) {
                addPreset();
            } else {
                headerController.collapse(true);
                AnalyticsManager.logEvent("preset_manage_clk");
                new PresetManagerDialog(baseActivity, presetViewModel).show();
            }
            return false;
        } finally {
            BlockTrace.exitMethod(3181);
        }
    }

    private boolean onPresetTypeSelected(int position, PresetType type) {
        try {
            BlockTrace.enterMethod(3183);
            if (headerController != null) {
                headerController.collapse(true);
            }
            // Setting the type triggers setPresetType through the observer. That call selects the
            // tab and reloads presets, so the tab highlight is not set here.
            presetViewModel.getPresetTypeLiveData().setValue(type);
            return false;
        } finally {
            BlockTrace.exitMethod(3183);
        }
    }

    private boolean onPresetApplied(int position, NewPresetEntity entity) {
        try {
            BlockTrace.enterMethod(3182);
            applyPreset(entity);
            return false;
        } finally {
            BlockTrace.exitMethod(3182);
        }
    }

    private void selectPresetType(PresetType type) {
        try {
            BlockTrace.enterMethod(3191);
            if (typeAdapter != null) {
                typeAdapter.select(type);
            }
            // Loads the presets of type.getType(), kept as the last used type; type must not be null.
            NewPresetManager.getInstance().reloadPresets(type.getType());
        } finally {
            BlockTrace.exitMethod(3191);
        }
    }

    private void updateCover(Bitmap bitmap) {
        try {
            BlockTrace.enterMethod(3190);
            // The studio's current bitmap becomes the base image for every preset thumbnail in the
            // strip.
            presetAdapter.loadScaledBitmap(bitmap);
        } finally {
            BlockTrace.exitMethod(3190);
        }
    }

    private void onEffectChanged(CropEntity crop) {
        try {
            BlockTrace.enterMethod(3189);
            // Fed by the crop-restore LiveData. onEffectAdded does the same for the crop LiveData,
            // so both paths set the same adapter config.
            presetAdapter.setEffectConfig(crop);
        } finally {
            BlockTrace.exitMethod(3189);
        }
    }

    private void onEffectAdded(CropEntity crop) {
        try {
            BlockTrace.enterMethod(3188);
            presetAdapter.setEffectConfig(crop);
        } finally {
            BlockTrace.exitMethod(3188);
        }
    }

    private void refreshPresets(List entityList) {
        try {
            BlockTrace.enterMethod(3187);
            ArrayList presetList;
            // A null list is treated as empty, so the strip still gets its action tiles.
            if (entityList != null) {
                presetList = new ArrayList<>(entityList);
            } else {
                presetList = new ArrayList<>();
            }
            int count = presetAdapter.getItemCount();
            boolean applied = false;
            // The old first and last rows are rebound before the items are replaced. With an empty
            // adapter, nothing is notified.
            if (count > 0) {
                presetAdapter.notifyItemChanged(0);
                presetAdapter.notifyItemChanged(count - 1);
            }
            ItemListBuilder builder = ItemListBuilder.create();
            // The value is cast without a null check, so the type LiveData must already be set;
            // observeViewModel sets it. Type 2 (grouped as "my") gets a leading add tile (payload
            // 0) and PresetItemHolder rows. Other types get PresetPackageViewHolder rows. Every
            // type except -1 gets a trailing manage tile (payload 1). Example: type 2 with 3
            // presets gives [0, p1, p2, p3, 1], which is 5 rows. Type 1 with 3 presets gives [p1,
            // p2, p3, 1], which is 4 rows.
            if (((PresetType) presetViewModel.getPresetTypeLiveData().getValue()).getType() == 2) {
                builder.addItems(Collections.singletonList(0), PresetActionHolder.class);
            }
            if (((PresetType) presetViewModel.getPresetTypeLiveData().getValue()).getType() == 2) {
                builder.addItems(presetList, PresetItemHolder.class);
            } else {
                builder.addItems(presetList, PresetPackageViewHolder.class);
            }
            if (((PresetType) presetViewModel.getPresetTypeLiveData().getValue()).getType() != -1) {
                builder.addItems(Collections.singletonList(1), PresetActionHolder.class);
            }
            presetAdapter.registerItems(builder.getItems(), false);
            binding.rvPreset.scrollToPosition(0);
            // A preset left pending in NewPresetManager is matched against the new list by online
            // id and applied. Each list item is cast to NewPresetEntity.
            if (NewPresetManager.getInstance().getSelectedPreset() != null) {
                NewPresetEntity selected = NewPresetManager.getInstance().getSelectedPreset();
                if (selected != null) {
                    // Re-apply the pending preset once it shows up in the new list
                    for (Object item : presetList) {
                        NewPresetEntity preset = (NewPresetEntity) item;
                        if (Objects.equals(preset.getOnlineId(), selected.getOnlineId())) {
                            // Logs the matched online id and name before the match is applied.
                            Debug.debug("\u5957\u7528:" + preset.getOnlineId() + "->" + preset.getName());
                            // The listed copy takes the pending preset's type before it is
                            // applied.
                            preset.setType(selected.getType());
                            applyPreset(preset);
                            applied = true;
                            break;
                        }
                    }
                }
                // The pending preset is cleared only after a match. If the list lacks it, it stays
                // pending for the next list.
                if (applied) {
                    NewPresetManager.getInstance().setSelectedPreset(null);
                }
            }
        } finally {
            BlockTrace.exitMethod(3187);
        }
    }

    private void onProStatusChanged(Boolean result) {
        try {
            BlockTrace.enterMethod(3186);
            // The Boolean argument is ignored. Every call collapses the header and clears the
            // selection.
            headerController.collapse(true);
            presetViewModel.setSelectedPreset(null);
        } finally {
            BlockTrace.exitMethod(3186);
        }
    }

    private void openShare(NewPresetEntity entity) {
        try {
            BlockTrace.enterMethod(3185);
            // The share screen gets the studio's image entity together with the preset to share.
            PresetShareActivity.start(baseActivity, getViewModel().getImageEntity(), entity);
        } finally {
            BlockTrace.exitMethod(3185);
        }
    }

    private void onPresetChanged(NewPresetEntity entity) {
        try {
            BlockTrace.enterMethod(3184);
            // This is an identity comparison, so the name label changes only when the edited
            // object is the selected one. The row is refreshed either way.
            if (entity == presetViewModel.getSelectedPreset()) {
                binding.tvPresetName.setText(entity.getName());
            }
            presetAdapter.notifyItemChangedByData(entity, "CONTENT_CHANGE");
        } finally {
            BlockTrace.exitMethod(3184);
        }
    }

    private void showPresetMenu(int position, NewPresetEntity adapter) {
        try {
            BlockTrace.enterMethod(3153);
            // The menu depends on the current tab. My gets Rename and Replace. Favorites and
            // Recent get Info only when the preset has an online id and its type is not 2. Delete
            // is added for every tab.
            AnalyticsManager.logEvent("preset_press");
            BottomSheet sheet = BottomSheet.create(baseActivity).setCancelable(true).setCanceledOnTouchOutside(true);
            if (presetViewModel.getPresetTypeLiveData().getValue() == PresetType.My) {
                sheet.addItemEnabled("Rename", new PresetApplyListener(this, adapter), true)
                        .addItemEnabled("Replace", new PresetEntityClickListener(this, adapter), true);
            } else if ((presetViewModel.getPresetTypeLiveData().getValue() == PresetType.Favorites || presetViewModel.getPresetTypeLiveData().getValue() == PresetType.Recent) && !TextUtils.isEmpty(adapter.getOnlineId()) && adapter.getType() != 2) {
                sheet.addItemEnabled("Info", new PresetItemCallback(adapter), true);
            }
            // Delete appears on every tab with its own style. deletePreset decides what deleting
            // means from the current tab.
            sheet.addStyledItemEnabled("Delete", new BottomSheet.ItemStyle(-63232), new PresetSelectionListener(this, adapter), true);
            sheet.setDismissAction(PresetRefreshTask.INSTANCE).show();
        } finally {
            BlockTrace.exitMethod(3153);
        }
    }

    private void addPreset() {
        try {
            BlockTrace.enterMethod(3154);
            AnalyticsManager.logEvent("preset_create_clk");
            // When canAddPreset() returns true, the Pro limit dialog is shown in place of the add
            // sheet.
            if (presetViewModel.canAddPreset()) {
                AnalyticsManager.logEvent("pro_unlock_preset_create_imp");
                showMaxPresetDialog();
            } else {
                // hasEffect both enables "Add new preset" and picks its color. The preset-code
                // entry is always offered.
                boolean hasEffect = EffectHelper.containsEffective(presetViewModel.getEffectEntities());
                BottomSheet.create(baseActivity).addStyledItemEnabled("Add new preset", new BottomSheet.ItemStyle(hasEffect ? -14277082 : -4802890), new PresetFlagClickListener(this, hasEffect), hasEffect)
                        .addItem("Add via Preset Code", new TypeSelectListener(this))
                        .show();
            }
        } finally {
            BlockTrace.exitMethod(3154);
        }
    }

    private void applyPreset(NewPresetEntity item) {
        try {
            BlockTrace.enterMethod(3155);
            // A paid preset without an active subscription only opens the premium dialog. Nothing
            // is applied, selected or logged as applied.
            if (item.isNeedPay() && !SubscribePrefs.isEnabled()) {
                showPremiumDialog(item);
            } else {
                HashMap<String, String> prams = new HashMap<>();
                prams.put("preset_group", getGroupName(((PresetType) presetViewModel.getPresetTypeLiveData().getValue()).getType()));
                // The analytics group comes from getGroupName for the current type. An empty
                // online id is logged as "0".
                prams.put("market_preset_id", TextUtils.isEmpty(item.getOnlineId()) ? "0" : item.getOnlineId());
                AnalyticsManager.logEventWithParams("preset_apply_clk", prams);
                presetViewModel.applyPreset(item);
                presetViewModel.setSelectedPreset(item);
                // The recency timestamp is written on a priority executor, off the calling thread.
                PriorityExecutors.getPriorityExecutor().execute(new PresetMarkUsedRunnable(item));
                // Only type 2 (My) fills and opens the header. Other types collapse it.
                if (((PresetType) presetViewModel.getPresetTypeLiveData().getValue()).getType() == 2) {
                    binding.tvPresetName.setText(item.getName());
                    binding.tvPresetBrief.setText(getEffectSummary(item));
                    headerController.open();
                    ArrayList<EffectEntity> entityList = new ArrayList<>(item.getEffectEntities());
                    for (EffectEntity effectEntity : entityList) {
                        // Removes the first Makeup entry with sub id 0 from a copy, so the
                        // preset's own list is untouched. The break right after remove stops the
                        // for-each loop, which would otherwise throw
                        // ConcurrentModificationException on the modified list.
                        if (effectEntity.getEffectEnum() == EffectEnum.Makeup && effectEntity.getEffectSubId() == 0) {
                            entityList.remove(effectEntity);
                            break;
                        }
                    }
                    effectAdapter.addItems(entityList, PresetParamsViewHolder.class);
                    binding.rvPresetEffects.scrollToPosition(0);
                } else {
                    headerController.collapse(true);
                }
            }
        } finally {
            BlockTrace.exitMethod(3155);
        }
    }

    /**
     * Builds the one-line brief in a fixed order: filter name, adjustment count, Makeup, HSL. Each
     * part after the first is joined with " + ".
     */
    private String getEffectSummary(NewPresetEntity item) {
        try {
            BlockTrace.enterMethod(3157);
            String filterName = null;
            boolean hasHsl = false;
            boolean hasMakeup = false;
            int tunesCount = 0;
            if (!CollectionUtils.isCollectionEmpty(item.getEffectEntities())) {
                for (EffectEntity effectEntity : item.getEffectEntities()) {
                    if (effectEntity.getEffectEnum() == EffectEnum.Filter) {
                        // When several Filter entries exist, the last one's name is kept.
                        filterName = FilterManager.getFilterNameById(effectEntity.getEffectSubId());
                    } else if (!hasHsl && EffectHelper.isHslEnum(effectEntity.getEffectEnum())) {
                        hasHsl = true;
                    } else if (EffectHelper.isAdjustment(effectEntity)) {
                        tunesCount += 1;
                    } else if (EffectHelper.containsActiveSkinEyesTeeth(item.getEffectEntities())
                            || EffectHelper.containsActiveLipsOrBlush(item.getEffectEntities())) {
                        hasMakeup = true;
                    }
                }
            }
            // Example: filter "Film", two adjustments and one HSL entry give "Film + 2 tunes +
            // HSL". Only a makeup entry gives "Makeup". No effects give an empty string.
            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(filterName)) {
                stringBuilder.append(filterName);
            }
            if (tunesCount > 0) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(" + ");
                }
                stringBuilder.append(tunesCount);
                stringBuilder.append(" tunes");
            }
            if (hasMakeup) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(" + ");
                }
                stringBuilder.append("Makeup");
            }
            if (hasHsl) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(" + ");
                }
                stringBuilder.append("HSL");
            }
            return stringBuilder.toString();
        } finally {
            BlockTrace.exitMethod(3157);
        }
    }

    @Override
    public void onEditPrepare() {
        try {
            BlockTrace.enterMethod(3158);
            super.onEditPrepare();
            // The header collapses with false, the selection is cleared, and the header is laid
            // out again for the content's current offset.
            headerController.collapse(false);
            presetViewModel.setSelectedPreset(null);
            refreshPanels();
        } finally {
            BlockTrace.exitMethod(3158);
        }
    }

    @Override
    public void onEditFinish() {
        try {
            BlockTrace.enterMethod(3159);
            super.onEditFinish();
            restorePanels();
        } finally {
            BlockTrace.exitMethod(3159);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A protocol handed over while the panel was being created (the editor's preset link)
        // waits in BaseFragment until here, when the panel shows and its presets are observed.
        dispatchPending();
    }

    @Override
    public void onStart() {
        try {
            BlockTrace.enterMethod(3160);
            super.onStart();
            // Rows are redrawn on each start, so thumbnails reflect any changes made while the
            // fragment was stopped.
            if (presetAdapter != null && presetAdapter.getItemCount() > 0) {
                presetAdapter.notifyDataChanged();
            }
            // The stored protocol is replayed only if a subscription is active by now. It is
            // dropped on the next line in every case.
            if (pendingProtocol != null && SubscribePrefs.isEnabled()) {
                onProtocolReady(pendingProtocol);
            }
            pendingProtocol = null;
        } finally {
            BlockTrace.exitMethod(3160);
        }
    }

    @Override
    protected void onProtocolReady(@NonNull ProtocolEntity entity) {
        try {
            BlockTrace.enterMethod(3161);
            super.onProtocolReady(entity);
            // This is the same branch as addPreset. When canAddPreset() is true, the protocol is
            // kept for onStart and the limit dialog is shown; otherwise a preset is created from
            // the protocol's item.
            if (presetViewModel.canAddPreset()) {
                pendingProtocol = entity;
                showMaxPresetDialog();
            } else {
                headerController.collapse(true);
                presetViewModel.setSelectedPreset(null);
                presetViewModel.createPreset(entity.getItem(), true);
            }
        } finally {
            BlockTrace.exitMethod(3161);
        }
    }

    private void showMaxPresetDialog() {
        try {
            BlockTrace.enterMethod(3162);
            // "Buy" runs PresetRefreshRunnable.INSTANCE, and "Cancel" runs a PresetRunnable that
            // holds this fragment.
            DialogBuilder.create(baseActivity, "Max 3 Preset")
                    .setTitle("Join Pomelo Pro to unlock all features.")
                    .setPositiveButton("Buy", PresetRefreshRunnable.INSTANCE)
                    .setNegativeButton("Cancel", new PresetRunnable(this))
                    .show();
        } finally {
            BlockTrace.exitMethod(3162);
        }
    }

    private void showQrImport(int integer) {
        try {
            BlockTrace.enterMethod(3170);
            // Records which add path was taken before the preset-code dialog opens.
            AnalyticsManager.logEventWithParam("preset_add_clk", "方式", "导入QRCode");
            PresetCodeDialog.create(this).show();
        } finally {
            BlockTrace.exitMethod(3170);
        }
    }

    private void showCreateDialog(boolean result, int integer) {
        try {
            BlockTrace.enterMethod(3171);
            // The dialog opens only when result is true. false does nothing.
            if (result) {
                PresetController.create(baseActivity).setViewModel(presetViewModel).show();
                AnalyticsManager.logEventWithParam("preset_add_clk", "方式", "自主创建");
            }
        } finally {
            BlockTrace.exitMethod(3171);
        }
    }

    public void showPremiumDialog(NewPresetEntity item) {
        try {
            BlockTrace.enterMethod(3163);
            // The dialog is built on the current activity from ActivityStackManager, not on
            // baseActivity.
            DialogBuilder.create(ActivityStackManager.getCurrentActivity(), "Premium Preset")
                    .setTitle("Join Pomelo Pro to unlock all features.")
                    .setPositiveButton("Buy", new PresetSaveRunnable(this, item))
                    .setNegativeButton("Cancel", CleanupRunnable.INSTANCE)
                    .show();
        } finally {
            BlockTrace.exitMethod(3163);
        }
    }

    private void startPurchase(NewPresetEntity entity) {
        try {
            BlockTrace.enterMethod(3165);
            AnalyticsManager.logEvent("pro_unlock_preset_create_buy");
            // The preset's online id goes into the shared static ProUtils.presetId before the Pro
            // dialog opens. resetPurchasePresetId sets it back to "0".
            ProUtils.presetId = entity.getOnlineId();
            new ProDialogController(baseActivity).showWithCallback(8, ProgressToggleListener.instance);
        } finally {
            BlockTrace.exitMethod(3165);
        }
    }

    private void clearPendingProtocol() {
        try {
            BlockTrace.enterMethod(3167);
            pendingProtocol = null;
        } finally {
            BlockTrace.exitMethod(3167);
        }
    }

    private void deletePreset(NewPresetEntity preset, int i) {
        try {
            BlockTrace.enterMethod(3173);
            AnalyticsManager.logEventWithParam("preset_press_sel", "preset_sel", "delete");
            // Delete depends on the tab. Recent resets updateTime to 0 and saves in the
            // background. Favorites sets the type to -1 and saves in the background. Other tabs
            // delete through the view model and clear the header if the deleted preset was the
            // selected one.
            if (presetViewModel.getPresetTypeLiveData().getValue() == PresetType.Recent) {
                preset.setUpdateTime(0L);
                PriorityExecutors.getPriorityExecutor().execute(new EntitySaveRunnable(preset));
            } else if (presetViewModel.getPresetTypeLiveData().getValue() == PresetType.Favorites) {
                preset.setType(-1);
                PriorityExecutors.getPriorityExecutor().execute(new EntityRunnable(preset));
            } else {
                presetViewModel.deletePreset(preset);
                if (preset == presetViewModel.getSelectedPreset()) {
                    headerController.collapse(true);
                    presetViewModel.setSelectedPreset(null);
                }
            }
        } finally {
            BlockTrace.exitMethod(3173);
        }
    }

    private void renamePreset(NewPresetEntity preset, int i) {
        try {
            BlockTrace.enterMethod(3178);
            AnalyticsManager.logEventWithParam("preset_press_sel", "preset_sel", "rename");
            PresetController.forRename(baseActivity, preset).setViewModel(presetViewModel).show();
        } finally {
            BlockTrace.exitMethod(3178);
        }
    }

    private void replacePreset(NewPresetEntity preset, int i) {
        try {
            BlockTrace.enterMethod(3177);
            AnalyticsManager.logEventWithParam("preset_press_sel", "preset_sel", "replace");
            // The preset's effects are replaced through the view model. Then its thumbnail row is
            // refreshed with an image payload, and the brief is rebuilt if the preset is the
            // selected one.
            presetViewModel.updatePresetEffects(preset);
            presetAdapter.notifyItemChangedByData(preset, "PAYLOAD_IMAGE_CHANGE");
            if (preset == presetViewModel.getSelectedPreset()) {
                binding.tvPresetBrief.setText(getEffectSummary(preset));
            }
        } finally {
            BlockTrace.exitMethod(3177);
        }
    }

    private void showGdprDialog(View v) {
        try {
            BlockTrace.enterMethod(3179);
            // Sharing starts with the GDPR check, which is given a callback that holds this
            // fragment.
            GdprShareDialog.showIfNeeded(new PresetViewCallback(this));
        } finally {
            BlockTrace.exitMethod(3179);
        }
    }

    private void onPurchaseState(Boolean result) {
        try {
            BlockTrace.enterMethod(3180);
            // The null check comes before unboxing, so a null Boolean does not throw. Only true
            // shares the preset.
            if (result != null && result) {
                presetViewModel.sharePreset();
            }
        } finally {
            BlockTrace.exitMethod(3180);
        }
    }

    static void updateAndRemovePreset(NewPresetEntity entity) {
        try {
            BlockTrace.enterMethod(3174);
            // Order of steps: write to the database, remove the preset from the manager's
            // in-memory list, then publish that list. postValue may be called from a background
            // thread and delivers on the main thread.
            NewPresetManager.getInstance().updatePresetInDb(entity);
            NewPresetManager.getInstance().getPresetList().remove(entity);
            NewPresetManager.getInstance().getPresetLiveData().postValue(NewPresetManager.getInstance().getPresetList());
        } finally {
            BlockTrace.exitMethod(3174);
        }
    }

    static void saveAndRemovePreset(NewPresetEntity entity) {
        try {
            BlockTrace.enterMethod(3175);
            // Same three steps as updateAndRemovePreset: database write, list removal, then
            // postValue of the manager's list.
            NewPresetManager.getInstance().updatePresetInDb(entity);
            NewPresetManager.getInstance().getPresetList().remove(entity);
            NewPresetManager.getInstance().getPresetLiveData().postValue(NewPresetManager.getInstance().getPresetList());
        } finally {
            BlockTrace.exitMethod(3175);
        }
    }

    static void logPresetMenuCancel() {
        try {
            BlockTrace.enterMethod(3172);
            AnalyticsManager.logEventWithParam("preset_press_sel", "preset_sel", "cancel");
        } finally {
            BlockTrace.exitMethod(3172);
        }
    }

    static void resetPurchasePresetId(boolean result) {
        try {
            BlockTrace.enterMethod(3166);
            // The argument is ignored. presetId returns to "0", the value applyPreset logs for a
            // preset without an online id.
            ProUtils.presetId = "0";
        } finally {
            BlockTrace.exitMethod(3166);
        }
    }

    static void onPremiumCancel() {
        try {
            // The body only records the trace enter and exit.
            BlockTrace.enterMethod(3164);
        } finally {
            BlockTrace.exitMethod(3164);
        }
    }

    static void openProForPresetLimit() {
        try {
            BlockTrace.enterMethod(3168);
            AnalyticsManager.logEvent("pro_unlock_preset_create_buy");
            // Opens the Pro dialog on the current activity from ActivityStackManager, without a
            // result callback.
            new ProDialogController(ActivityStackManager.getCurrentActivity()).show(7);
        } finally {
            BlockTrace.exitMethod(3168);
        }
    }

    static void markPresetUsed(NewPresetEntity entity) {
        try {
            BlockTrace.enterMethod(3169);
            // Stamps the current time and updates the database row on the calling thread.
            // applyPreset runs this work through a priority executor.
            entity.setUpdateTime(System.currentTimeMillis());
            Database.getInstance(BaseApplication.getApplication()).getNewPresetDao().update(entity);
        } finally {
            BlockTrace.exitMethod(3169);
        }
    }

    static void showPresetInfo(NewPresetEntity entity, int i) {
        try {
            BlockTrace.enterMethod(3176);
            AnalyticsManager.logEventWithParam("preset_press_sel", "preset_sel", "info");
            // Logs the menu choice, then opens the market detail screen for the preset.
            PresetDetailActivity.start(entity);
        } finally {
            BlockTrace.exitMethod(3176);
        }
    }

    public String getGroupName(int type) {
        try {
            BlockTrace.enterMethod(3156);
            final String my = "my";
            // Maps a type value to its analytics group: 2 is "my", 1 is "favorite", and any other
            // value, including -1, is "recent".
            if (type == 2) {
                return my;
            } else if (type == 1) {
                return "favorite";
            }
            return "recent";
        } finally {
            BlockTrace.exitMethod(3156);
        }
    }

    public static void onEffectListener(PresetFragment fragment, List entityList) {
        // Static bridge for the visible-effect observer; it only forwards to setEffectList.
        fragment.setEffectList(entityList);
    }

    public static void onPresetLongClicked(PresetFragment fragment, int position, NewPresetEntity entity) {
        // Static bridge that opens the long-press menu for the given preset.
        fragment.showPresetMenu(position, entity);
    }

    public void onDeleteSelected(NewPresetEntity entity, int i) {
        // This and the public methods below are one-line forwarders. They let listener classes and
        // method references call the private handlers.
        deletePreset(entity, i);
    }

    public void onRenameSelected(NewPresetEntity entity, int i) {
        renamePreset(entity, i);
    }

    public void onReplaceSelected(NewPresetEntity entity, int i) {
        replacePreset(entity, i);
    }

    public void openPicker(View view) {
        showGdprDialog(view);
    }

    public boolean onManageClicked(int num, Integer integer) {
        return onManageSelected(num, integer);
    }

    public boolean onPresetClicked(int num, NewPresetEntity entity) {
        return onPresetApplied(num, entity);
    }

    public void setPresetType(PresetType preset) {
        selectPresetType(preset);
    }

    public void setCover(Bitmap bitmap) {
        updateCover(bitmap);
    }

    public void updateEffect(CropEntity crop) {
        onEffectChanged(crop);
    }

    public void addEffect(CropEntity crop) {
        onEffectAdded(crop);
    }

    public void setPresets(List entityList) {
        refreshPresets(entityList);
    }

    public boolean onPresetTypeClicked(int num, PresetType type) {
        return onPresetTypeSelected(num, type);
    }

    public void onProStatusUpdated(Boolean result) {
        onProStatusChanged(result);
    }

    public void shareEntity(NewPresetEntity entity) {
        openShare(entity);
    }

    public void updatePreset(NewPresetEntity entity) {
        onPresetChanged(entity);
    }

    public void onCreateChoice(boolean go, int num) {
        showCreateDialog(go, num);
    }

    public void onPurchaseChanged(Boolean result) {
        onPurchaseState(result);
    }

    public void onQrImportClicked(int num) {
        showQrImport(num);
    }

    public void startPurchaseEntity(NewPresetEntity entity) {
        startPurchase(entity);
    }

    public void resetPendingProtocol() {
        clearPendingProtocol();
    }

    /** Lays the header's sections out for the content's current offset (after a jump or on start). */
    private void refreshPanels() {
        headerController.updateForTranslation(getBinding().contentLayout.getTranslationY());
    }

    /** Back from editing: the header returns to its collapsed start state. */
    private void restorePanels() {
        headerController.collapse(false);
    }
}
