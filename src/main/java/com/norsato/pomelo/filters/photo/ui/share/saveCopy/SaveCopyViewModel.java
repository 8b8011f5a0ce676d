/*
 * Holds the save-a-copy settings and exports a list of images to new files. The UI sets quality
 * and format in LiveData on the main thread. saveInBackground then submits a SaveRunnable to the
 * priority executor, which walks the image list and writes each image either as a byte copy or by
 * re-encoding a decoded bitmap. It posts one SaveProgress per image and finally the list of saved
 * entities. A separate background check posts whether another preset may be created, based on the
 * subscription state and the stored preset count.
 */
package com.norsato.pomelo.filters.photo.ui.share.saveCopy;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.db.Database;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageEffectUtils;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageLoaderUtils;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.NewPresetEntity;
import com.norsato.pomelo.filters.photo.ui.pro.SubscribePrefs;
import com.norsato.pomelo.filters.photo.utils.AppStoragePaths;
import com.norsato.pomelo.filters.photo.utils.BitmapUtils;
import com.norsato.pomelo.filters.photo.utils.BitmapTransformUtils;
import com.norsato.pomelo.filters.photo.utils.MathUtils;
import com.norsato.pomelo.filters.photo.utils.PriorityExecutors;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.io.FileExistsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SaveCopyViewModel extends AndroidViewModel {

    /**
     * Compression quality; logSaveAnalytics names 1.0 original, 0.7 medium and any other value
     * small.
     */
    private MutableLiveData<Float> qualityLiveData = new MutableLiveData<>();

    /**
     * Output format code: 0 encodes PNG, and any other value encodes JPEG when re-encoding.
     */
    private MutableLiveData<Integer> formatLiveData = new MutableLiveData<>();

    private MutableLiveData<String> pathLiveData = new MutableLiveData<>();

    /**
     * Whether another preset may be created; written with postValue because checkPresetLimit runs
     * on an executor thread.
     */
    private MutableLiveData<Boolean> presetAllowedLiveData = new MutableLiveData<>();

    /**
     * Read only by logSaveAnalytics, to report the preset switch as on or off.
     */
    private boolean usePreset;

    /**
     * Replaced wholesale by setImages and read by saveImages on the worker thread while a save
     * runs.
     */
    private List<ImageEntity> imageList = new ArrayList<>();

    /**
     * Created on first use by getResultLiveData.
     */
    private MutableLiveData<List<ImageEntity>> resultLiveData;

    private MutableLiveData<SaveProgress> progressLiveData = new MutableLiveData<>();

    /**
     * One report per processed image: index counts images handled so far starting at 1, and total
     * is the list size.
     */
    public class SaveProgress {

        private int index;
        private int total;
        private boolean success;

        public SaveProgress(int index, int total, boolean success) {
            this.index = index;
            this.total = total;
            this.success = success;
        }

        public int getIndex() {
            return index;
        }

        public int getTotal() {
            return total;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    public SaveCopyViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Moves the database query in checkPresetLimit off the caller's thread onto the priority
     * executor.
     */
    public void refreshPresetLimitAsync() {
        PriorityExecutors.getPriorityExecutor().execute(new PresetCheckRunnable(this));
    }

    public void refreshPresetLimit() {
        checkPresetLimit();
    }

    /**
     * Turns both a false result from the copy and an IOException into false, so saveEntity can
     * report the image as failed.
     */
    private boolean copyOriginal(ImageEntity imageEntity, String dstPath) {
        try {
            if (!FileExistsUtils.copyFile(imageEntity.getNonNullOriEditPath(), dstPath)) throw new IOException("copy failed");
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Allowed when subscribed or when fewer than three presets of type 2 are stored; with two
     * stored it is allowed, with three only for subscribers.
     */
    private void checkPresetLimit() {
        boolean subscribed = SubscribePrefs.isEnabled();
        List<NewPresetEntity> newPresetEntityList = Database.getInstance(BaseApplication.getApplication()).getNewPresetDao()
            .findByType(2);
        final boolean allow = subscribed || newPresetEntityList.size() < 3;
        getPresetAllowedLiveData().postValue(allow);
    }

    public void setImages(List<ImageEntity> imageList) {
        this.imageList = imageList;
    }

    /**
     * Returns true when the file at savePath was written. The quality test is an exact float
     * comparison, so only exactly 1.0 can take the copy path.
     */
    public boolean saveEntity(ImageEntity entity, String savePath, float quality, int format) {
        // An unedited image at full quality that already has the requested format is copied as is
        if (!entity
            .hasEffect() && !entity.hasEliminateEdited() && !ImageLoaderUtils.isResized(entity)
            && quality == 1.0f) {
            // Format 1 needs a JPEG source and format 0 a PNG source; any other pairing, such as
            // format 1 with a PNG, falls through to re-encoding.
            if (format == 1 && BitmapTransformUtils
                .isMimeType(entity.getPath(), "image/jpeg")) {
                if (copyOriginal(entity, savePath)) {
                    BitmapUtils.refreshMediaStore(savePath);
                    return true;
                }
                // A failed copy does not fall back to re-encoding; the image is reported as
                // failed.
                return false;
            } else if (format == 0 && BitmapTransformUtils
                .isMimeType(entity.getPath(), "image/png")) {
                if (copyOriginal(entity, savePath)) {
                    BitmapUtils.refreshMediaStore(savePath);
                    return true;
                }
                return false;
            }
        }
        // A null bitmap from the loader counts as a failed save.
        Bitmap bitmap = ImageLoaderUtils.loadEntityBitmap(entity);
        if (bitmap == null) {
            return false;
        }
        // Format 0 encodes PNG and every other value JPEG, at the given quality.
        return BitmapUtils.saveScaledBitmap(bitmap, savePath, quality,
            format == 0 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, true);
    }

    public void saveInBackground(String savePath) {
        PriorityExecutors.getPriorityExecutor().execute(new SaveRunnable(this, savePath));
    }

    /**
     * Logs one photo_edit_save event per saved image, reading quality and format from the LiveData
     * at logging time; a null entity logs nothing.
     */
    private void logSaveAnalytics(ImageEntity entity, String savePath) {
        if (entity == null) {
            return;
        }
        Map<String, String> params = ImageEffectUtils.buildAnalyticsParams(entity);
        String qualityName;
        String formatName;
        float quality = MathUtils.unboxFloat(getQualityLiveData().getValue());
        int format = MathUtils.unboxInt(getFormatLiveData().getValue());
        if (MathUtils.floatEquals(quality, 1.0f)) {
            qualityName = "original";
        } else if (MathUtils.floatEquals(quality, 0.7f)) {
            qualityName = "medium";
        } else {
            qualityName = "small";
        }
        if (format == 0) {
            formatName = "png";
        } else {
            formatName = "jpeg";
        }
        // Packs the settings into one string; for example, quality 0.7, format 0 and preset on
        // give "Quality:medium;Format:png;Preset:on;".
        params.put("save_copy", "Quality:" + qualityName + ";" + "Format:" + formatName + ";" + "Preset:" + (usePreset ? "on" : "off") + ";");
        params.put("保存来源", savePath);
        // The portrait id is taken from the Makeup effect found in the entity's effect list.
        params.put("portrait_id", "" + EffectHelper
            .findEffect(EffectEnum.Makeup, entity.getImageEditEffect().getEffectEntityList())
            .getEffectSubId());
        // This key and the next two each take one of two fixed literals, chosen by face edits, an
        // active adjustment and use of the eliminate edit.
        params.put("portrait是否有微调",
            EffectHelper.hasFaceEdits(entity.getImageEditEffect().getEffectEntityList()) ? "是"
                : "否");
        params.put("是否使用Tune",
            EffectHelper.hasActiveAdjustment(entity) ? "是" : "否");
        params.put("使用消除笔", !entity.hasEliminateEdited() ? "否" : "是");
        AnalyticsManager.logEventWithParams("photo_edit_save", params);
    }

    /**
     * Walks the list from last to first but inserts each success at index 0, so the result keeps
     * the input order. With three images, progress indices run 1, 2, 3 as i goes 2, 1, 0. Failed
     * images are left out, so the result may be empty; it is posted once, after the loop.
     */
    private void saveImages(String savePath) {
        Float qualityLevel = getQualityLiveData().getValue();
        Integer imageFormat = getFormatLiveData().getValue();
        List<ImageEntity> result = new ArrayList<>();
        for (int i = imageList.size() - 1; i >= 0; i--) {
            // A fresh output path is made for each image and the file is written there; savePath
            // is passed on only for analytics.
            final String cameraPath = AppStoragePaths.newCameraPath(imageFormat);
            ImageEntity originEntity = imageList.get(i);
            boolean success = saveEntity(originEntity, cameraPath, qualityLevel, imageFormat);
            SaveProgress progress = new SaveProgress(imageList.size() - i,
                imageList.size(), success);
            getProgressLiveData().postValue(progress);
            if (success) {
                logSaveAnalytics(originEntity, savePath);
                result.add(0, ImageEntity.create(originEntity, cameraPath));
            }
        }
        getResultLiveData().postValue(result);
    }

    public void startSave(String savePath) {
        saveImages(savePath);
    }

    /**
     * setValue must run on the main thread; the guard skips re-emitting an unchanged value so
     * observers are not triggered again.
     */
    public void setFormat(@AppStoragePaths.ImageFormat int format) {
        if (getFormatLiveData().getValue() == null || getFormatLiveData().getValue() != format) {
            getFormatLiveData().setValue(format);
        }
    }

    /**
     * Uses the same guard as setFormat, comparing the unboxed float exactly.
     */
    public void setQuality(@SaveCopyActivity.QualityLevel float quality) {
        if (getQualityLiveData().getValue() == null || getQualityLiveData().getValue() != quality) {
            getQualityLiveData().setValue(quality);
        }
    }

    public void setUsePreset(boolean usePreset) {
        this.usePreset = usePreset;
    }

    public List<ImageEntity> getImages() {
        return imageList;
    }

    public MutableLiveData<Boolean> getPresetAllowedLiveData() {
        return presetAllowedLiveData;
    }

    public MutableLiveData<String> getPathLiveData() {
        return pathLiveData;
    }

    public MutableLiveData<List<ImageEntity>> getResultLiveData() {
        if (resultLiveData == null) {
            resultLiveData = new MutableLiveData<>();
        }
        return resultLiveData;
    }

    public MutableLiveData<SaveProgress> getProgressLiveData() {
        return progressLiveData;
    }

    public MutableLiveData<Integer> getFormatLiveData() {
        return formatLiveData;
    }

    public MutableLiveData<Float> getQualityLiveData() {
        return qualityLiveData;
    }

}
