/*
 * Holds the camera screen's state. Settings are read from the preference store into a
 * CameraSettings object, mirrored into LiveData for the UI, and pushed to a CameraController that
 * owns the preview and capture. bindView must run first, because it creates the settings that
 * onStart and nearly every setter dereference. Persisted setters share one order: update the
 * settings object, write the preference, publish the LiveData value, reconfigure the controller
 * where needed, then recompute the auto-mode flag. A captured bitmap enters through addPhotoAsync,
 * is listed and thumbnailed at once, and is handed to the priority executor together with its
 * entity.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.analysis.AppsFlyerController;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.norsato.pomelo.filters.photo.store.PreferenceStore;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.album.ImageRepository;
import com.norsato.pomelo.filters.photo.ui.camera2.support.CameraConfig;
import com.norsato.pomelo.filters.photo.ui.camera2.support.CameraSettings;
import com.norsato.pomelo.filters.photo.ui.camera2.support.CameraStateLog;
import com.norsato.pomelo.filters.photo.ui.camera2.support.SizeSelector;
import com.norsato.pomelo.filters.photo.ui.camera2.view.CameraFocusLayout;
import com.norsato.pomelo.filters.photo.ui.camera2.view.ImagePreviewHolder;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render.EffectRenderer;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render.SingleFilterRenderer;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterRepository;
import com.norsato.pomelo.filters.photo.utils.AppStoragePaths;
import com.norsato.pomelo.filters.photo.utils.BitmapTransformUtils;
import com.norsato.pomelo.filters.photo.utils.BitmapUtils;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.PriorityExecutors;
import com.norsato.pomelo.filters.photo.utils.Stopwatch;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * As a LifecycleObserver, it receives the owner's ON_START, ON_STOP and ON_DESTROY events through
 * the matching adapter, which calls onStart, onStop and onDestroy.
 */
public class CameraViewModel extends AndroidViewModel implements LifecycleObserver {
    private CameraController cameraController = new CameraController();
    private CameraSettings cameraSettings;
    /**
     * This single instance is handed to the renderer in bindView. loadSettings, setFilter and
     * resetEffectTag change its fields in place rather than replacing it.
     */
    private EffectEntity currentEffect = new EffectEntity(EffectEnum.Filter);

    private MutableLiveData<Boolean> airLevelLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> gridLive = new MutableLiveData<>();
    private MutableLiveData<Integer> timerLive = new MutableLiveData<>();
    private MutableLiveData<Integer> ratioLive = new MutableLiveData<>();
    private MutableLiveData<Integer> flashLive = new MutableLiveData<>();
    private MutableLiveData<Integer> awbLive = new MutableLiveData<>();
    private MutableLiveData<Integer> facingLive = new MutableLiveData<>();
    private MutableLiveData<Integer> isoLive = new MutableLiveData<>();
    private MutableLiveData<Integer> shutterLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> savingLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> autoModeLive = new MutableLiveData<>();
    private MutableLiveData<Bitmap> thumbnailLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> effectResetLive = new MutableLiveData<>();
    private MutableLiveData<FilterEntity> filterLive = new MutableLiveData<>();
    private MutableLiveData<EffectEntity> effectEntityLive = new MutableLiveData<>();

    /**
     * Copy-on-write, so a loop over it stays consistent if another thread adds or clears entries.
     * imageListLive is always given this same list object, never a snapshot.
     */
    private List<ImageEntity> images = new CopyOnWriteArrayList<>();
    private MutableLiveData<List<ImageEntity>> imageListLive = new MutableLiveData<>();

    private PreferenceStore prefs = ConfigManager.getConfig(com.norsato.pomelo.filters.photo.store.CameraConfig.class);

    /**
     * Set by setInBackground. While it is true, onStart returns at once.
     */
    private boolean inBackground;

    public CameraViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Must run before any other use of cameraSettings. The camera id always starts at 0, whatever
     * was used last. White balance defaults to 4 and filter strength to 100 when nothing is
     * stored. It publishes with setValue, so it must run on the main thread.
     */
    private void loadSettings() {
        cameraSettings = new CameraSettings();
        cameraSettings.setCameraId(0);
        cameraSettings.setFlashMode(prefs.getInt("FLASH"));
        cameraSettings.setAirLevel(prefs.getBoolean("AIR_LEVEL"));
        cameraSettings.setGrid(prefs.getBoolean("GRID"));
        cameraSettings.setRatio(prefs.getInt("RATIO"));
        cameraSettings.setTimer(prefs.getInt("TIMER"));
        cameraSettings.setWhiteBalance(prefs.getInt("AWB", 4));

        getFlashLive().setValue(cameraSettings.getFlashMode());
        getGridLive().setValue(cameraSettings.isGrid());
        getAirLevelLive().setValue(cameraSettings.isAirLevel());
        getTimerLive().setValue(cameraSettings.getTimer());
        getRatioLive().setValue(cameraSettings.getRatio());
        getAwbLive().setValue(cameraSettings.getWhiteBalance());

        refreshAutoMode();

        int filterId = prefs.getInt("FILTER");
        int alpha = prefs.getInt("FILTER_ALPHA", 100);
        String tag = prefs.getString("FILTER_TAG");

        FilterEntity filter = FilterRepository.getInstance().getFilterById(filterId);
        // The filter entity keeps the 0–100 percentage. Only currentEffect gets the scaled
        // fraction below.
        filter.setAlpha(alpha);
        cameraSettings.setFilter(filter);

        currentEffect.setEffectSubId(filterId);
        // A stored strength of 75 becomes 0.75 here.
        currentEffect.setAlpha((float) alpha / 100);
        currentEffect.setTag(tag);
    }

    /**
     * Walks backwards so that a removal does not shift indices still to be visited. The index
     * check guards against the list shrinking during the loop, for example through clearImages. It
     * posts only when something was removed, using postValue so it can be called off the main
     * thread.
     */
    private void removeMissingImages() {
        if (CollectionUtils.isCollectionEmpty(images)) {
            return;
        }

        boolean needNotify = false;
        for (int i = images.size() - 1; i >= 0; i--) {
            if (CollectionUtils.isValidListIndex(images, i)
                    && !com.renvozo.library.util.io.FileExistsUtils.isFileExist(images.get(i).getPath())) {
                images.remove(i);
                needNotify = true;
            }
        }

        if (needNotify) {
            getImageListLive().postValue(images);
        }
    }

    /**
     * Writes synchronously on the calling thread, then logs the stopwatch lap.
     */
    private void savePhoto(final ImageEntity imageEntity, Bitmap bitmap, Stopwatch stopwatch) {
        writeImage(imageEntity, bitmap);
        CameraStateLog.logMessage("保存图片耗时：" + stopwatch.lap());
    }

    /**
     * Returns without doing anything when the utility reports the bitmap as unavailable.
     */
    private void addPhoto(final Bitmap bitmap) {
        if (!com.renvozo.library.util.bitmap.BitmapUtils.isAvailable(bitmap)) {
            return;
        }

        Stopwatch stopwatch = Stopwatch.createStarted();

        final ImageEntity imageEntity = new ImageEntity();
        imageEntity.setPath(AppStoragePaths.newCameraJpgPath());
        // The modify time is stored as a decimal string of epoch milliseconds.
        imageEntity.setModifyTime("" + System.currentTimeMillis());
        imageEntity.setWidth(bitmap.getWidth());
        imageEntity.setHeight(bitmap.getHeight());
        updateThumbnail(bitmap);

        // The entity is listed and saving is reported as finished before any file is written here.
        // The write itself goes to a SaveRunnable on the priority executor, so observers can
        // receive a path whose file does not exist yet.
        images.add(imageEntity);
        getImageListLive().postValue(images);
        getSavingLive().postValue(false);

        CameraStateLog.logMessage("生成缩略图耗时：" + stopwatch.lap());

        PriorityExecutors.getPriorityExecutor().execute(new SaveRunnable(this, imageEntity, bitmap, stopwatch));
    }

    /**
     * A setting counts as manual when it differs from CameraConfig.autoValue. In fully manual
     * mode, exposure compensation is reported as 0.0. filter_id falls back to 0 when no filter is
     * set.
     */
    private void logTakePhotoParams() {
        Map<String, String> appAdjustMap = new HashMap<>();
        appAdjustMap.put("SPD", cameraSettings.getShutterSpeed() == CameraConfig.autoValue ? "自动" : "手动");
        appAdjustMap.put("ISO", cameraSettings.getIso() == CameraConfig.autoValue ? "自动" : "手动");
        if (cameraController.isFullyManual()) {
            appAdjustMap.put("曝光补偿", "0.0");
        } else {
            appAdjustMap.put("曝光补偿", CameraConfig.getEvLabel(cameraSettings.getExposure()));
        }
        appAdjustMap.put("filter_id", (cameraSettings.getFilter() != null ? cameraSettings.getFilter().getId() : 0) + "");
        AnalyticsManager.logEventWithParams("selfietakepic", appAdjustMap);
    }

    /**
     * Uses postValue, so it may be called from any thread.
     */
    private void updateThumbnail(Bitmap bitmap) {
        Bitmap thumb = BitmapTransformUtils.scaleToMinDimension(bitmap, ImagePreviewHolder.itemWidth);
        getThumbnailLive().postValue(thumb);
    }

    /**
     * The repository registration and the event log happen only after the save call returns.
     */
    private void writeImage(ImageEntity entity, Bitmap bitmap) {
        BitmapUtils.saveBitmap(bitmap, entity.getPath(), true);
        ImageRepository.getInstance().addCameraImage(entity);
        AppsFlyerController.logEvent("photo_taken");
    }

    /**
     * Posts true when any setting differs from its default value.
     */
    private void refreshAutoMode() {
        if (cameraSettings == null) {
            return;
        }

        boolean autoMode = true;
        autoMode &= cameraSettings.getWhiteBalance() == 4;
        // Flash counts as default when it is 0, or whenever camera id 1 is active, whatever its
        // mode. For example, turning on only the grid makes autoMode false, so true is posted.
        autoMode &= cameraSettings.getFlashMode() == 0 || cameraSettings.getCameraId() == 1;
        autoMode &= !cameraSettings.isAirLevel();
        autoMode &= !cameraSettings.isGrid();
        autoMode &= cameraSettings.getTimer() == 0;
        autoMode &= cameraSettings.getRatio() == 0;

        // Uses setValue, so every caller must be on the main thread.
        getAutoModeLive().setValue(!autoMode);
    }

    /**
     * Order matters. Settings are loaded before the controller is initialized with them. The
     * renderer wraps currentEffect only after loadSettings has filled in its id, strength and tag.
     */
    public void bindView(BaseActivity context, ViewGroup parent, CameraFocusLayout focusLayout) {
        loadSettings();

        cameraController.initialize(context, parent, focusLayout, cameraSettings);
        cameraController.setSizeSelector(new SizeSelector(cameraController));
        cameraController.setFilters(Arrays.asList(new EffectRenderer[]{new SingleFilterRenderer(currentEffect)}));
    }

    public void refreshImages() {
        removeMissingImages();
    }

    /**
     * Performs the disk write on the calling thread through savePhoto.
     */
    public void setCurrentEffect(final ImageEntity imageEntity, Bitmap bitmap, Stopwatch stopwatch) {
        savePhoto(imageEntity, bitmap, stopwatch);
    }

    /**
     * Runs synchronously. Only the work handed to SaveRunnable is deferred to the executor.
     */
    public void addPhotoAsync(Bitmap bitmap) {
        addPhoto(bitmap);
    }

    /**
     * A null filter is still stored and published, but it leaves currentEffect's id and strength
     * unchanged. A strength of 60 becomes 0.6. With manual set to true, effectEntityLive is not
     * notified, even though currentEffect has already changed.
     */
    public void setFilter(FilterEntity filterEntity, boolean manual) {
        if (filterEntity != null) {
            currentEffect.setEffectSubId(filterEntity.getId());
            currentEffect.setAlpha((float) filterEntity.getAlpha() / 100f);
        }

        cameraSettings.setFilter(filterEntity);
        getFilterLive().setValue(filterEntity);

        if (!manual) {
            getEffectEntityLive().setValue(currentEffect);
        }
    }

    /**
     * Does not post to imageListLive. Observers keep the last posted object, which is this same
     * list, now empty.
     */
    public void clearImages() {
        FilterRepository.getInstance().completeAllProgress();
        images.clear();
    }

    /**
     * Sets the tag to "0" and fires effectResetLive with true on every call, including repeated
     * ones.
     */
    public void resetEffectTag() {
        if (currentEffect != null) {
            currentEffect.setTag("0");
        }
        getEffectResetLive().setValue(true);
    }

    /**
     * The flag is set before dispatch. When leaving the background it is cleared first, so onStart
     * is not skipped. While in the background, ON_START events from the lifecycle return early.
     */
    public void setInBackground(boolean bg) {
        this.inBackground = bg;
        if (bg) {
            onStop();
        } else {
            onStart();
        }
    }

    /**
     * Persisted under AWB, the key loadSettings reads with a default of 4.
     */
    public void setWhiteBalance(int index) {
        cameraSettings.setWhiteBalance(index);
        prefs.putInt("AWB", index);

        getAwbLive().setValue(index);
        cameraController.setZoom(index);
        cameraController.refreshPreview();
        refreshAutoMode();
    }

    public void setAirLevel(boolean enabled) {
        cameraSettings.setAirLevel(enabled);
        prefs.putBoolean("AIR_LEVEL", enabled);

        getAirLevelLive().setValue(enabled);
        refreshAutoMode();
    }

    /**
     * Neither persisted nor part of the auto-mode check.
     */
    public void setExposure(int ratePercent) {
        cameraSettings.setExposure(ratePercent);
        cameraController.setTimerSeconds(ratePercent);
        cameraController.refreshPreview();
    }

    public void setFlashMode(int flashMode) {
        cameraSettings.setFlashMode(flashMode);
        prefs.putInt("FLASH", flashMode);

        getFlashLive().setValue(flashMode);
        cameraController.setAfMode(flashMode);
        refreshAutoMode();
    }

    public void setGrid(boolean enabled) {
        cameraSettings.setGrid(enabled);
        prefs.putBoolean("GRID", enabled);

        getGridLive().setValue(enabled);
        refreshAutoMode();
    }

    /**
     * The argument indexes CameraConfig's ISO table. Moving ISO to auto also returns a manual
     * shutter to auto and resets its UI index to 0. Moving ISO to manual while the shutter is auto
     * pins the shutter to the table entry found for the controller's current exposure time, and
     * publishes that index.
     */
    public void setIsoMode(int shutterMode) {
        int isoVal = CameraConfig.getIsoValue(shutterMode);
        if (isoVal == CameraConfig.autoValue) {
            int autoValue = CameraConfig.autoValue;
            if (cameraSettings.getShutterSpeed() != autoValue) {
                cameraController.setRotation(autoValue);
                getShutterLive().setValue(0);
            }
        } else {
            if (cameraSettings.getShutterSpeed() == CameraConfig.autoValue) {
                int index = CameraConfig.findShutterIndex(cameraController.getExposureTime());
                cameraController.setRotation(CameraConfig.getShutterValue(index));
                getShutterLive().setValue(index);
            }
        }
        // The ISO value, auto included, is applied after the shutter adjustment and before the
        // preview refresh.
        cameraController.setOrientation(isoVal);
        cameraController.refreshPreview();
    }

    public void setRatio(@CameraConfig.ToggleMode int ratioMode) {
        cameraSettings.setRatio(ratioMode);
        prefs.putInt("RATIO", ratioMode);

        getRatioLive().setValue(ratioMode);
        refreshAutoMode();
    }

    /**
     * This mirrors setIsoMode. The index is mapped through getShutterValue and applied as
     * shutter speed. ISO either switches to auto, or, if it was auto, is pinned to the table entry
     * for the controller's current ISO.
     */
    public void setShutterMode(int isoMode) {
        int shutterVal = CameraConfig.getShutterValue(isoMode);
        if (shutterVal == CameraConfig.autoValue) {
            int autoValue = CameraConfig.autoValue;
            if (cameraSettings.getIso() != autoValue) {
                cameraController.setOrientation(autoValue);
                getIsoLive().setValue(0);
            }
        } else {
            if (cameraSettings.getIso() == CameraConfig.autoValue) {
                // The controller's ISO is truncated to int before the table lookup.
                int calcIso = (int) cameraController.getIso();
                int index = CameraConfig.findIsoIndex(calcIso);
                cameraController.setOrientation(CameraConfig.getIsoValue(index));
                getIsoLive().setValue(index);
            }
        }

        // This is the same value as shutterVal. It is applied after any ISO change above, then the
        // preview is refreshed.
        cameraController.setRotation(CameraConfig.getShutterValue(isoMode));
        cameraController.refreshPreview();
    }

    public void setTimerMode(@CameraConfig.AeMode int timerMode) {
        cameraSettings.setTimer(timerMode);
        prefs.putInt("TIMER", timerMode);

        getTimerLive().setValue(timerMode);
        refreshAutoMode();
    }

    /**
     * Ignored while the controller is busy. 1 minus the id toggles between 0 and 1.
     * Characteristics for the new id are loaded before anything else is applied to the controller.
     */
    public void switchCamera() {
        if (cameraController.isBusy()) {
            return;
        }
        cameraSettings.setCameraId(1 - cameraSettings.getCameraId());
        cameraController.loadCameraCharacteristics(cameraSettings.getCameraId());
        cameraController.setFlashMode(cameraSettings.getCameraId());
        getFacingLive().setValue(cameraSettings.getExposure());

        AnalyticsManager.logEventWithParam("selfie_camera_switch",
                "摄像头", cameraSettings.getCameraId() == 1 ? "前置" : "后置");
        refreshAutoMode();
    }

    /**
     * Ignored while the controller is busy. Otherwise the parameters are logged and savingLive is
     * set to true before capture starts. addPhoto posts false once a valid bitmap has been listed.
     */
    public void takePhoto() {
        if (cameraController.isBusy()) {
            return;
        }

        logTakePhotoParams();
        getSavingLive().setValue(true);
        cameraController.captureBitmap(new BitmapCallback(this));
    }

    /**
     * Schedules nothing when the image list is empty.
     */
    public void processImages() {
        if (CollectionUtils.isCollectionEmpty(images)) {
            return;
        }

        PriorityExecutors.getPriorityExecutor().execute(new UpdateRunnable(this));
    }

    public MutableLiveData<Boolean> getAirLevelLive() {
        return airLevelLive;
    }

    public MutableLiveData<Boolean> getGridLive() {
        return gridLive;
    }

    public MutableLiveData<Integer> getTimerLive() {
        return timerLive;
    }

    public MutableLiveData<Integer> getRatioLive() {
        return ratioLive;
    }

    public MutableLiveData<Integer> getFlashLive() {
        return flashLive;
    }

    public MutableLiveData<Integer> getAwbLive() {
        return awbLive;
    }

    public MutableLiveData<Integer> getFacingLive() {
        return facingLive;
    }

    public MutableLiveData<Integer> getIsoLive() {
        return isoLive;
    }

    public MutableLiveData<Integer> getShutterLive() {
        return shutterLive;
    }

    public MutableLiveData<Bitmap> getThumbnailLive() {
        return thumbnailLive;
    }

    public MutableLiveData<Boolean> getAutoModeLive() {
        return autoModeLive;
    }

    public MutableLiveData<FilterEntity> getFilterLive() {
        return filterLive;
    }

    public MutableLiveData<List<ImageEntity>> getImageListLive() {
        return imageListLive;
    }

    public MutableLiveData<Boolean> getEffectResetLive() {
        return effectResetLive;
    }

    /**
     * This and the other getters that delegate return the controller's own LiveData objects, so
     * observers watch the controller directly.
     */
    public MutableLiveData<SparseBooleanArray> getFocusStates() {
        return cameraController.getCapabilitiesData();
    }

    public CameraController getController() {
        return cameraController;
    }

    public FilterEntity getCurrentFilter() {
        return cameraSettings.getFilter();
    }

    public MutableLiveData<EffectEntity> getEffectEntityLive() {
        return effectEntityLive;
    }

    public MutableLiveData<Boolean> getSavingLive() {
        return savingLive;
    }

    public MutableLiveData<Integer> getExposureLive() {
        return cameraController.getAmbientLightData();
    }

    public MutableLiveData<Float> getExposureCompLive() {
        return cameraController.getFocusDistanceData();
    }

    /**
     * Reloads characteristics for the current camera id. It then republishes the filter and the
     * effect, so observers re-sync on every start. It dereferences cameraSettings, so bindView
     * must have run first.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (inBackground) {
            return;
        }

        processImages();
        cameraController.loadCameraCharacteristics(cameraSettings.getCameraId());
        cameraController.setAeMode(cameraSettings.getCameraId());
        getFilterLive().setValue(cameraSettings.getFilter());
        getEffectEntityLive().setValue(currentEffect);
    }

    /**
     * Also called directly by setInBackground(true).
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        cameraController.takePicture();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        cameraController.startPreview();
    }
}
