/*
 * Holds the camera screen's state between the UI, the camera controller and the saved preferences.
 * bindPreview must run first: it builds the CameraSettings from preferences, seeds the LiveData
 * fields and attaches the controller with a filter renderer. After that, each setter updates the
 * settings, saves the value where one is kept, publishes it through LiveData and forwards it to
 * the controller. takePicture captures through the controller, publishes a thumbnail and saves the
 * full image to the album on a background executor. The lifecycle callbacks start and stop the
 * preview, and setPaused can hold them off.
 */
package com.norsato.pomelo.filters.photo.camera2;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;

import com.norsato.pomelo.filters.photo.album.AlbumManager;
import com.norsato.pomelo.filters.photo.album.ImageEntity;
import com.norsato.pomelo.filters.photo.analysis.Analytics;
import com.norsato.pomelo.filters.photo.analysis.Analytics2;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.camera2.core.CameraConstants;
import com.norsato.pomelo.filters.photo.camera2.core.CameraEventListener;
import com.norsato.pomelo.filters.photo.camera2.core.CameraLogger;
import com.norsato.pomelo.filters.photo.camera2.core.CameraSettings;
import com.norsato.pomelo.filters.photo.camera2.view.CameraFocusLayout;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.imagestudio.opengl.render.EffectRenderer;
import com.norsato.pomelo.filters.photo.imagestudio.opengl.render.GlFilterEffect;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.filter.FilterItem;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.filter.FilterManager;
import com.norsato.pomelo.filters.photo.preference.CameraPreferences;
import com.norsato.pomelo.filters.photo.preference.Preferences;
import com.norsato.pomelo.filters.photo.preference.PreferencesProvider;
import com.norsato.pomelo.filters.photo.utils.BackgroundExecutor;
import com.norsato.pomelo.filters.photo.utils.BitmapSaver;
import com.norsato.pomelo.filters.photo.utils.BitmapUtils;
import com.norsato.pomelo.filters.photo.utils.DensityUtils;
import com.norsato.pomelo.filters.photo.utils.FilePathUtils;
import com.norsato.pomelo.filters.photo.utils.FocusManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraViewModel extends AndroidViewModel implements LifecycleObserver {
    /**
     * The one controller for this view model; getters hand out its LiveData and the controller
     * itself.
     */
    private CameraController cameraController = new CameraController();
    private CameraSettings settings;  // 相机配置参数
    /**
     * While true, onStart does nothing, so a lifecycle ON_START cannot restart the preview until
     * setPaused(false).
     */
    private boolean paused;
    private MutableLiveData<Boolean> airLevelEnabled = new MutableLiveData<>();  // 水平仪
    private MutableLiveData<Boolean> gridEnabled = new MutableLiveData<>();  // 网格线
    private MutableLiveData<Integer> timerMode = new MutableLiveData<>();
    private MutableLiveData<Integer> ratio = new MutableLiveData<>();
    private MutableLiveData<Integer> flashMode = new MutableLiveData<>();
    private MutableLiveData<Integer> whiteBalance = new MutableLiveData<>();
    private MutableLiveData<Integer> exposureMode = new MutableLiveData<>();  // 调整亮度
    private MutableLiveData<Integer> isoMode = new MutableLiveData<>();
    private MutableLiveData<Integer> shutterMode = new MutableLiveData<>();
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private MutableLiveData<Boolean> manualState = new MutableLiveData<>();
    private MutableLiveData<Bitmap> thumbnail = new MutableLiveData<>();  // 保存拍照图片的缩略图
    private MutableLiveData<Boolean> filterReset = new MutableLiveData<>();  // 重置滤镜
    private MutableLiveData<FilterItem> filterLiveData = new MutableLiveData<>();
    private MutableLiveData<EffectEntity> effectLiveData = new MutableLiveData<>();
    /**
     * The same instance is wrapped by the GlFilterEffect in bindPreview and changed in place by
     * initCameraSettings, setFilter and clearEffectTag.
     */
    private EffectEntity effectEntity = new EffectEntity(EffectEnum.Filter);
    /**
     * Backs the persisted keys FLASH, AIR_LEVEL, GRID, RATIO, TIMER, AWB and the FILTER values.
     */
    private Preferences preferences;

    public CameraViewModel(@NonNull Application application) {
        super(application);
        preferences = PreferencesProvider.get(CameraPreferences.class);
    }

    private void updateManualState() {
        // Before bindPreview there are no settings, so nothing is published.
        if (settings == null) {
            return;
        }
        // Starts true and is ANDed with each default check. For example, grid on makes it false,
        // so manualState becomes true. Flash counts as default on facing 1 whatever its mode.
        boolean state = true;
        // 所有设置项恢复为默认值时
        state = state & settings.getWhiteBalance() == 4;
        state = state & (settings.getFlashMode() == 0 || settings.getFacing() == 1);
        state = state & !settings.isAirLevelEnabled();
        state = state & !settings.isGridEnabled();
        state = state & settings.getTimer() == 0;
        state = state & settings.getRatio() == 0;
        manualState.setValue(!state);
    }

    private void reportCaptureParams() {
        // 上报拍照时的各个参数
        Map<String, String> map = new HashMap<>();
        // Reads settings directly, so this needs bindPreview to have run.
        map.put("SPD", settings.getShutterMode() == CameraConstants.AUTO ? "自动" : "手动");
        map.put("ISO", settings.getIsoMode() == CameraConstants.AUTO ? "自动": "手动");
        // Manual exposure reports a compensation of "0.0" rather than the stored level.
        if (cameraController.isManualExposure()) {
            map.put("曝光补偿", "0.0");
        } else {
            map.put("曝光补偿", CameraConstants.formatExposure(settings.getExposureCompensation()));
        }
        // Logs 0 when no filter is set.
        map.put("filter_id", (settings.getFilter() != null ? settings.getFilter().getEffectSubId() : 0) + "");
        Analytics2.logEvent("selfietakepic", map);
    }

    private void updateThumbnail(Bitmap bitmap) {
        // Shrinks to a 60dp size in pixels. postValue lets this run off the main thread.
        Bitmap temp = BitmapUtils.resize(bitmap, DensityUtils.dpToPx(60.0f));
        temp = BitmapUtils.scale(temp, 1.0f, false);
        thumbnail.postValue(temp);
    }

    private void saveImage(Bitmap bitmap, FocusManager focusManager) {
        // 保存照片到本地相册
        saveBitmapToAlbum(bitmap);
        CameraLogger.log("保存图片耗时：" + focusManager.elapsed());

    }

    /**
     * Writes the file, then registers it with AlbumManager using the path, the current time in
     * milliseconds as a string, and the bitmap size.
     */
    private void saveBitmapToAlbum(Bitmap bitmap) {
        // IO密集型
        String path = FilePathUtils.createImagePath();
        BitmapSaver.save(bitmap, path, true);
        ImageEntity image = new ImageEntity();
        image.setPath(path);
        image.setModifyTime(System.currentTimeMillis() + "");
        image.setWidth(bitmap.getWidth());
        image.setHeight(bitmap.getHeight());
        AlbumManager.getInstance().addImage(image);
        Analytics.logEvent("photo_taken");
    }

    private void processCapturedBitmap(Bitmap bitmap) {
        // Returns early when this check on the bitmap fails, so no thumbnail, loading change or
        // save happens.
        if (!com.renvozo.library.util.b.a_2.e(bitmap)) {
            return;
        }
        FocusManager focusManager = FocusManager.start();
        // Thumbnail and loading update come first, so the UI is updated before the slow file
        // write, which goes to the background executor.
        updateThumbnail(bitmap);
        loading.postValue(false);
        CameraLogger.log("生成缩略图耗时：" + focusManager.elapsed());
        BackgroundExecutor.getInstance().execute(() -> saveImage(bitmap, focusManager));
    }


    /**
     * These three return the controller's own LiveData, not copies held here.
     */
    public MutableLiveData<Float> getExposure() {
        return cameraController.getExposureLiveData();
    }

    public MutableLiveData<Integer> getMeteringLevel() {
        return cameraController.getMeteringLiveData();
    }

    public MutableLiveData<SparseBooleanArray> getFaceData() {
        return cameraController.getFaceLiveData();
    }

    public CameraController getCameraController() {
        return cameraController;
    }

    public MutableLiveData<Boolean> getFilterReset() {
        return filterReset;
    }


    public void bindPreview(BaseActivity activity, ViewGroup overlayLayout, CameraFocusLayout focusLayout) {
        // Must precede attach, because attach receives the settings built here.
        initCameraSettings();
        cameraController.attach(activity, overlayLayout, focusLayout, settings);
        cameraController.setEventListener(new CameraEventListener(cameraController));
        // The renderer wraps the shared effectEntity, so later filter changes reach it through
        // that object.
        List<EffectRenderer> list = Arrays.asList(new GlFilterEffect(effectEntity));
        cameraController.setEffects(list);
    }

    private void initCameraSettings() {
        settings = new CameraSettings();
        // Facing is not persisted, so each bind starts on facing 0.
        settings.setFacing(0);
        settings.setFlashMode(preferences.getInt("FLASH"));
        settings.setAirLevelEnabled(preferences.getBoolean("AIR_LEVEL"));
        settings.setGridEnabled(preferences.getBoolean("GRID"));
        settings.setRatio(preferences.getInt("RATIO"));
        settings.setTimer(preferences.getInt("TIMER"));
        // White balance defaults to 4, the value updateManualState treats as default.
        settings.setWhiteBalance(preferences.getInt("AWB", 4));

        flashMode.setValue(settings.getFlashMode());
        gridEnabled.setValue(settings.isGridEnabled());
        airLevelEnabled.setValue(settings.isAirLevelEnabled());
        timerMode.setValue(settings.getTimer());
        ratio.setValue(settings.getRatio());
        whiteBalance.setValue(settings.getWhiteBalance());
        updateManualState();

        int filterId = preferences.getInt("FILTER");
        // Alpha is stored as a percentage: the default 100 becomes 1.0 on the effect, and 75 would
        // become 0.75.
        int alpha = preferences.getInt("FILTER_ALPHA", 100);
        String tag = preferences.getString("FILTER_TAG");
        FilterItem filterItem = FilterManager.getInstance().getFilter(filterId);
        filterItem.setAlpha(alpha);
        settings.setFilter(filterItem);
        effectEntity.setEffectSubId(filterId);
        effectEntity.setAlpha(alpha / 100.0f);
        effectEntity.setTag(tag);
    }

    public void setExposureCompensation(int level) {
        // Kept in settings so switchCamera and the capture report can read it back. apply() pushes
        // the change to the camera.
        settings.setExposureCompensation(level);
        cameraController.setExposureCompensation(level);
        cameraController.apply();
    }

    public void setFilter(FilterItem filterItem, boolean notifySurface) {
        // A null item leaves effectEntity unchanged but still clears the filter in settings and
        // emits null.
        if (filterItem != null) {
            effectEntity.setEffectSubId(filterItem.getEffectSubId());
            effectEntity.setAlpha(filterItem.getAlpha() / 100.0f);
        }
        settings.setFilter(filterItem);
        filterLiveData.setValue(filterItem);
        // The effect is re-emitted only when notifySurface is false.
        if (!notifySurface) {
            effectLiveData.setValue(effectEntity);
        }
    }

    public void setPaused(boolean paused) {
        // Set before calling onStart, which reads it; with false, onStart goes ahead.
        this.paused = paused;
        if (paused) {
            onStop();
        } else {
            onStart();
        }
    }

    public void setShutterMode(int value) {
        // The raw value is converted first, and the auto check uses the converted mode.
        int mode = CameraConstants.toMode(value);
        if (mode == CameraConstants.AUTO) {
            if (settings.getShutterMode() != CameraConstants.AUTO) {
                cameraController.setShutterMode(CameraConstants.AUTO);
                shutterMode.setValue(0);
            }
        } else {  // 切换到手动模式时，以相机当前值作为初始值
            if (settings.getShutterMode() == CameraConstants.AUTO) {
                // Seeds the manual level from the camera's current shutter value, so the control
                // starts where auto left it.
                int level = CameraConstants.toMode(cameraController.getShutterValue());
                cameraController.setShutterMode(CameraConstants.fromMode(level));
                shutterMode.setValue(level);
            }
        }
        // Runs on every path, after any seeding above, followed by apply().
        cameraController.setShutterMode(mode);
        cameraController.apply();
    }


    public void setAirLevelEnabled(boolean enabled) {
        settings.setAirLevelEnabled(enabled);
        preferences.putBoolean("AIR_LEVEL", enabled);
        airLevelEnabled.setValue(enabled);
        updateManualState();
    }

    public FilterItem getFilter() {
        return settings.getFilter();
    }

    public void setIsoMode(int value) {
        // Unlike setShutterMode, the auto check converts with fromMode, and the seed level comes
        // from the ISO value through toExposureLevel.
        if (CameraConstants.fromMode(value) == CameraConstants.AUTO) {
            if (settings.getIsoMode() != CameraConstants.AUTO) {
                cameraController.setIsoMode(CameraConstants.AUTO);
                isoMode.setValue(0);
            }
        } else { // 切换到手动模式时，以相机当前值作为初始值
            if (settings.getIsoMode() == CameraConstants.AUTO) {
                int level = CameraConstants.toExposureLevel((int) cameraController.getIsoValue());
                cameraController.setIsoMode(CameraConstants.toMode(level));
                isoMode.setValue(level);
            }
        }
        cameraController.setIsoMode(CameraConstants.fromMode(value));
        cameraController.apply();
    }

    public void setGridEnabled(boolean enabled) {
        settings.setGridEnabled(enabled);
        preferences.putBoolean("GRID", enabled);
        gridEnabled.setValue(enabled);
        updateManualState();
    }

    public void switchCamera() {   // 前置或后置摄像头
        // Ignored while the controller is busy, the same guard takePicture uses.
        if (cameraController.isBusy()) {
            return;
        }
        // Toggles between 0 and 1: 1 - 0 = 1, 1 - 1 = 0.
        settings.setFacing(1 - settings.getFacing());
        cameraController.setFacing(settings.getFacing());  // 设备的朝向，前置或后置
        cameraController.setPreviewFacing(settings.getFacing());  // 预览组件的朝向，前置或后置
        // Republishes the stored compensation so the UI shows it for the new camera.
        exposureMode.setValue(settings.getExposureCompensation());
        Analytics2.logEvent("selfie_camera_switch", "摄像头",
                settings.getFacing() == 1 ? "前置" : "后置");
        // Rechecked because the flash test in updateManualState depends on facing.
        updateManualState();
    }

    public void setWhiteBalance(int mode) {
        settings.setWhiteBalance(mode);
        preferences.putInt("AWB", mode);
        whiteBalance.setValue(mode);
        cameraController.setWhiteBalance(mode);
        cameraController.apply();
        updateManualState();
    }

    public void takePicture() {
        if (cameraController.isBusy()) {
            return;
        }
        // Parameters are reported before the capture starts, and loading stays true until
        // processCapturedBitmap posts false.
        reportCaptureParams();  //统计参数
        loading.setValue(true);  //更新UI
        cameraController.capture(this::processCapturedBitmap);
    }

    public void setFlashMode(int mode) {
        settings.setFlashMode(mode);
        // Persisted right away, so the next bindPreview restores it.
        preferences.putInt("FLASH", mode);
        flashMode.setValue(mode);
        cameraController.setFlashMode(mode);
        updateManualState();
    }

    public void setRatio(@CameraConstants.PreviewRatio int value) {
        settings.setRatio(value);
        preferences.putInt("RATIO", value);
        ratio.setValue(value);
        updateManualState();
    }

    public void setTimer(@CameraConstants.TimerMode int mode) {
        settings.setTimer(mode);
        preferences.putInt("TIMER", mode);
        timerMode.setValue(mode);
        updateManualState();
    }

    public void clearEffectTag() {
        // The tag "0" is written, and filterReset emits true for observers to reset their filter
        // state.
        if (effectEntity != null) {
            effectEntity.setTag("0");
        }
        getFilterReset().setValue(true);

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Releases the controller when the lifecycle owner is destroyed.
        cameraController.release();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Needs settings from bindPreview. It re-emits the filter and effect so observers resync
        // after a restart.
        if (!paused) {
            cameraController.setFacing(settings.getFacing());
            cameraController.startPreview(settings.getFacing());
            filterLiveData.setValue(settings.getFilter());
            effectLiveData.setValue(effectEntity);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // Stops the preview whether or not paused is set.
        cameraController.stopPreview();
    }

    public MutableLiveData<Boolean> getGridEnabled() {
        return gridEnabled;
    }

    public MutableLiveData<Integer> getFlashMode() {
        return flashMode;
    }

    public MutableLiveData<Integer> getRatio() {
        return ratio;
    }

    public MutableLiveData<Integer> getTimer() {
        return timerMode;
    }

    public MutableLiveData<Boolean> getAirLevelEnabled() {
        return airLevelEnabled;
    }

    public MutableLiveData<Integer> getWhiteBalance() {
        return whiteBalance;
    }

    public MutableLiveData<Integer> getExposureMode() {
        return exposureMode;
    }

    public MutableLiveData<Integer> getIsoMode() {
        return isoMode;
    }

    public MutableLiveData<Integer> getShutterMode() {
        return shutterMode;
    }

    public MutableLiveData<FilterItem> getFilterLiveData() {
        return filterLiveData;
    }

    public MutableLiveData<EffectEntity> getEffectLiveData() {
        return effectLiveData;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    /**
     * True when any tracked setting differs from its default, as computed in updateManualState.
     */
    public MutableLiveData<Boolean> getManualState() {
        return manualState;
    }

    /**
     * Receives values through postValue from the capture path.
     */
    public MutableLiveData<Bitmap> getThumbnail() {
        return thumbnail;
    }
}
