/*
 * Holds preset state for the preset screen and turns user actions into NewPresetManager calls and
 * LiveData updates. The preset list flows from the manager's live data, through the mediator built
 * in getPresetListLiveData, into onPresetListChanged, which caches it in presets for movePreset,
 * canAddPreset and getPresets. Creating, renaming and updating edit the entity or attach effects
 * from effectEntities, then persist through the manager. Code import and sharing raise the
 * studio's crop processing flag before their requests, and the callbacks re-enter through
 * onCreateResult and onShareResult, which post results and clear the flag. setImageStudioView and
 * setEffectEntities must be called before the methods that use them.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioViewModel;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.pro.SubscribePrefs;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.ToastUtils;
import com.norsato.pomelo.filters.photo.web.WebRequests;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.net.NetworkUtils;
import com.renvozo.library.util.res.ResourceUtils;
import com.nordadex.apm.trace.BlockTrace;

import java.util.Collections;
import java.util.List;

public class PresetViewModel extends AndroidViewModel implements androidx.lifecycle.LifecycleObserver {

    public static final int MAX_PRESET_COUNT = 3;

    /**
     * Emits a preset after renamePreset has changed its name.
     */
    private MutableLiveData<NewPresetEntity> editLiveData = new MutableLiveData<>();
    /**
     * Emits the selected preset once it has a share code and URL, either directly from sharePreset
     * or from setShareInfo after a request.
     */
    private MutableLiveData<NewPresetEntity> shareLiveData = new MutableLiveData<>();
    /**
     * Emits each preset fetched by code and saved in handleCreateResult.
     */
    private MutableLiveData<NewPresetEntity> createdLiveData = new MutableLiveData<>();

    private MutableLiveData<PresetType> presetTypeLiveData = new MutableLiveData<>();
    /**
     * Created lazily by getPresetListLiveData; stays null until that method is first called.
     */
    private MediatorLiveData<List<NewPresetEntity>> presetListLiveData;
    private ImageStudioViewModel imageStudioView;
    private List<EffectEntity> effectEntities;
    /**
     * The same list object last set on presetListLiveData, so the swap in movePreset also changes
     * the list observers already hold.
     */
    private List<NewPresetEntity> presets;
    /**
     * Set by setSelectedPreset and read by sharePreset and setShareInfo.
     */
    private NewPresetEntity selectedPreset;

    public PresetViewModel(@NonNull Application application) {
        super(application);
    }

    public void setPresetTypeLiveData(MutableLiveData<PresetType> presetTypeLiveData) {
        try {
            BlockTrace.begin(3543);
            // Replaces the instance instead of setting its value, so observers registered on the
            // previous LiveData miss later updates.
            this.presetTypeLiveData = presetTypeLiveData;
        } finally {
            BlockTrace.end(3543);
        }
    }

    public void setImageStudioView(ImageStudioViewModel imageStudioView) {
        try {
            BlockTrace.begin(3544);
            this.imageStudioView = imageStudioView;
        } finally {
            BlockTrace.end(3544);
        }
    }

    public MutableLiveData<NewPresetEntity> getEditLiveData() {
        try {
            BlockTrace.begin(3546);
            return editLiveData;
        } finally {
            BlockTrace.end(3546);
        }
    }

    public void setEffectEntities(List<EffectEntity> effectEntities) {
        try {
            BlockTrace.begin(3547);
            // createNewPreset and updatePresetEffects read this list, so it must be set before
            // either of them runs.
            this.effectEntities = effectEntities;
        } finally {
            BlockTrace.end(3547);
        }
    }

    private boolean isValidName(String name) {
        try {
            BlockTrace.begin(3555);
            // TextUtils.isEmpty treats null and the empty string alike, so both fail here and show
            // a toast; callers then return false with nothing saved.
            if (!TextUtils.isEmpty(name)) {
                return true;
            }
            ToastUtils.showToast("名字不能为空。");
            return false;
        } finally {
            BlockTrace.end(3555);
        }
    }

    public boolean createNewPreset(String name) {
        try {
            BlockTrace.begin(3551);
            if (!isValidName(name)) {
                return false;
            }
            NewPresetEntity presetEntity = new NewPresetEntity(name);
            // The preset stores the result of EffectHelper.copyEffective on effectEntities, not
            // effectEntities itself.
            List<EffectEntity> effective = EffectHelper.copyEffective(effectEntities);
            presetEntity.setEffectEntities(effective);
            NewPresetManager.getInstance().savePresetAndSync(presetEntity, true);
            return true;
        } finally {
            BlockTrace.end(3551);
        }
    }

    public void deletePreset(NewPresetEntity presetEntity) {
        try {
            BlockTrace.begin(3552);
            NewPresetManager.getInstance().deletePreset(presetEntity);
        } finally {
            BlockTrace.end(3552);
        }
    }

    public boolean renamePreset(String name, NewPresetEntity presetEntity) {
        try {
            BlockTrace.begin(3553);
            if (!isValidName(name)) {
                return false;
            }
            presetEntity.setName(name);
            // Clearing code and share URL makes sharePreset request fresh ones, because it reuses
            // cached values only when both are non-empty.
            presetEntity.setCode(null);
            presetEntity.setShareUrl(null);
            // Persists with null as the effect list argument, unlike updatePresetEffects, which
            // passes effectEntities.
            NewPresetManager.getInstance().updatePresetEffects(presetEntity, null);
            getEditLiveData().setValue(presetEntity);
            return true;
        } finally {
            BlockTrace.end(3553);
        }
    }

    public void updatePresetEffects(NewPresetEntity presetEntity) {
        try {
            BlockTrace.begin(3554);
            List<EffectEntity> effective = EffectHelper.copyEffective(effectEntities);
            presetEntity.setEffectEntities(effective);
            // Share data is cleared for the same reason as in renamePreset, so the next share
            // fetches a new code.
            presetEntity.setCode(null);
            presetEntity.setShareUrl(null);
            NewPresetManager.getInstance().updatePresetEffects(presetEntity, effectEntities);
        } finally {
            BlockTrace.end(3554);
        }
    }

    public void applyPreset(NewPresetEntity preset) {
        try {
            BlockTrace.begin(3549);
            // Requires setImageStudioView first; applies the preset's effects, then requests a
            // text effect render with the preset name.
            imageStudioView.applyEffectList(preset.getEffectEntities());
            imageStudioView.requestTextEffectRender(preset.getName());
        } finally {
            BlockTrace.end(3549);
        }
    }

    public List<NewPresetEntity> getPresets() {
        try {
            BlockTrace.begin(3550);
            return presets;
        } finally {
            BlockTrace.end(3550);
        }
    }

    private void setPresets(List<NewPresetEntity> presets) {
        try {
            BlockTrace.begin(3566);
            // The observer that getPresetListLiveData attaches feeds onPresetListChanged, so the
            // mediator exists on that path; setValue must run on the main thread.
            presetListLiveData.setValue(presets);
            this.presets = presets;
        } finally {
            BlockTrace.end(3566);
        }
    }

    // Entry point for PresetViewModelObserver.
    public void onPresetListChanged(List<NewPresetEntity> presets) {
        setPresets(presets);
    }

    public MutableLiveData<PresetType> getPresetTypeLiveData() {
        try {
            BlockTrace.begin(3542);
            return presetTypeLiveData;
        } finally {
            BlockTrace.end(3542);
        }
    }

    public MutableLiveData<List<NewPresetEntity>> getPresetListLiveData() {
        try {
            BlockTrace.begin(3545);
            if (presetListLiveData == null) {
                presetListLiveData = new MediatorLiveData<>();
                // The source is added once, on the first call, and MediatorLiveData listens to it
                // only while the mediator itself has an active observer.
                presetListLiveData.addSource(NewPresetManager.getInstance().getPresetLiveData(), new PresetViewModelObserver(this));
            }
            return presetListLiveData;
        } finally {
            BlockTrace.end(3545);
        }
    }

    public void movePreset(int fromPosition, int toPosition) {
        try {
            BlockTrace.begin(3556);
            // Requires presets to be loaded and both positions in range, or List.get throws.
            NewPresetEntity from = presets.get(fromPosition);
            NewPresetEntity to = presets.get(toPosition);
            Collections.swap(presets, fromPosition, toPosition);
            // Weights trade places along with the entries: if from has 10 and to has 20, from ends
            // with 20 and to with 10.
            long toWeight = to.getWeight();
            to.setWeight(from.getWeight());
            from.setWeight(toWeight);
            // postValue delivers later on the main thread; both entries are then written back
            // through the manager with a null effect list.
            getPresetListLiveData().postValue(presets);
            NewPresetManager.getInstance().updatePresetEffects(from, null);
            NewPresetManager.getInstance().updatePresetEffects(to, null);
        } finally {
            BlockTrace.end(3556);
        }
    }

    public void createPreset(String code, boolean isScan) {
        try {
            BlockTrace.begin(3557);
            // Checks run in this order: missing network is reported first, then an empty code, and
            // only after both pass is the processing flag raised before the asynchronous fetch.
            if (!NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
                // The first report argument is 2 for a scan and 0 for a typed code, matching
                // handleCreateResult; the offline case passes true as the flag.
                AnalyticsManager.logEventWithParams("preset_create_failed", PresetConverter.buildReportParams(isScan ? 2 : 0, true));
                imageStudioView.getMessageLiveData().setValue(ResourceUtils.getString(R.string.check_network_exception));
                return;
            }
            if (TextUtils.isEmpty(code)) {
                imageStudioView.getMessageLiveData().setValue("Create preset failed. Please try again");
                return;
            }
            imageStudioView.getCropProcessingLiveData().setValue(true);
            // The result returns through PresetResultCallback into onCreateResult.
            NewPresetManager.getInstance().fetchPresetByCode(code, new PresetResultCallback(this, isScan));
        } finally {
            BlockTrace.end(3557);
        }
    }

    private void handleCreateResult(boolean isScan, Integer errorCode, NewPresetEntity presetEntity) {
        try {
            BlockTrace.begin(3565);
            // A non-null entity means success: it is saved with sync and then emitted on
            // createdLiveData.
            if (presetEntity != null) {
                if (isScan) {
                    AnalyticsManager.logEventWithParam("preset_create_suc", "\u65b9\u5f0f", "\u7167\u7247\u6d4f\u89c8\u9875\u626b\u63cfQRcode");
                } else {
                    AnalyticsManager.logEventWithParam("preset_create_suc", "\u65b9\u5f0f", "preset\u9875\u5bfc\u5165COD");
                }
                NewPresetManager.getInstance().savePresetAndSync(presetEntity, true);
                getCreatedLiveData().postValue(presetEntity);
            } else {
                if (isScan) {
                    // The report flag is errorCode != 0, the same flag the failure message below
                    // switches on.
                    AnalyticsManager.logEventWithParams("preset_create_failed", PresetConverter.buildReportParams(2, errorCode != 0));
                } else {
                    AnalyticsManager.logEventWithParams("preset_create_failed", PresetConverter.buildReportParams(0, errorCode != 0));
                }
                // Code 0 is reported as a wrong preset code; any other code is reported as a
                // general failure.
                if(errorCode == 0){
                    imageStudioView.getMessageLiveData().postValue("Please enter the correct preset code.");
                }else{
                    imageStudioView.getMessageLiveData().postValue("Create preset failed. Please try again.");
                }
            }
            // Runs on both branches, clearing the flag that createPreset raised.
            imageStudioView.getCropProcessingLiveData().postValue(false);
        } finally {
            BlockTrace.end(3565);
        }
    }

    // Entry point for PresetResultCallback.
    public void onCreateResult(boolean isScan, Integer errorCode, NewPresetEntity presetEntity) {
        handleCreateResult(isScan, errorCode, presetEntity);
    }

    public MutableLiveData<NewPresetEntity> getCreatedLiveData() {
        try {
            BlockTrace.begin(3561);
            return createdLiveData;
        } finally {
            BlockTrace.end(3561);
        }
    }

    public void sharePreset() {
        try {
            BlockTrace.begin(3558);
            // Without a selected preset nothing happens, and the click event is not logged either.
            if (selectedPreset == null) {
                return;
            }
            AnalyticsManager.logEvent("preset_share_clk");
            // Cached share data is reused only when both code and URL are non-empty; otherwise a
            // network request is needed.
            if (!TextUtils.isEmpty(selectedPreset.getCode()) && !TextUtils.isEmpty(selectedPreset.getShareUrl())) {
                getShareLiveData().setValue(selectedPreset);
            } else {
                if (!NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
                    imageStudioView.getMessageLiveData().setValue(ResourceUtils.getString(R.string.check_network_exception));
                    return;
                }
                imageStudioView.getCropProcessingLiveData().setValue(true);
                // ResultCallbackAdapter routes the response to onShareResult, which calls
                // setShareInfo.
                WebRequests.sharePreset(selectedPreset, new ResultCallbackAdapter(this));
            }
        } finally {
            BlockTrace.end(3558);
        }
    }

    public MutableLiveData<NewPresetEntity> getShareLiveData() {
        try {
            BlockTrace.begin(3560);
            return shareLiveData;
        } finally {
            BlockTrace.end(3560);
        }
    }

    public boolean canAddPreset() {
        try {
            BlockTrace.begin(3559);
            // True only for non-subscribers whose preset list passes
            // CollectionUtils.isValidListIndex at index 2.
            boolean isSubscribed = SubscribePrefs.isEnabled();
            boolean isValid = CollectionUtils.isValidListIndex(presets, 2);
            return !isSubscribed && isValid;
        } finally {
            BlockTrace.end(3559);
        }
    }

    public void setSelectedPreset(NewPresetEntity selectedPreset) {
        try {
            BlockTrace.begin(3563);
            this.selectedPreset = selectedPreset;
        } finally {
            BlockTrace.end(3563);
        }
    }

    public NewPresetEntity getSelectedPreset() {
        try {
            BlockTrace.begin(3562);
            return selectedPreset;
        } finally {
            BlockTrace.end(3562);
        }
    }

    private void setShareInfo(PresetShareInfo shareInfo) {
        try {
            BlockTrace.begin(3564);
            // Acts on whatever selectedPreset holds when the response arrives; a null info or an
            // empty code leaves it unchanged and emits nothing.
            if (shareInfo != null && !TextUtils.isEmpty(shareInfo.getCode())) {
                selectedPreset.setCode(shareInfo.getCode());
                selectedPreset.setShareUrl(shareInfo.getUrl());
                getShareLiveData().postValue(selectedPreset);
                NewPresetManager.getInstance().updatePresetInDb(selectedPreset);
            }
            // Cleared in every case, matching the flag that sharePreset raised before its request.
            imageStudioView.getCropProcessingLiveData().postValue(false);
        } finally {
            BlockTrace.end(3564);
        }
    }

    // Entry point for ResultCallbackAdapter.
    public void onShareResult(PresetShareInfo shareInfo) {
        setShareInfo(shareInfo);
    }

    public List<EffectEntity> getEffectEntities() {
        try {
            BlockTrace.begin(3548);
            return effectEntities;
        } finally {
            BlockTrace.end(3548);
        }
    }
}
