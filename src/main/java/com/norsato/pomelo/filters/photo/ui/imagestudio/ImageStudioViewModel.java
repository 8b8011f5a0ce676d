/*
 * Drives a photo editing screen: it loads the selected image's bitmap and saved effect state on a
 * private background thread, hands both to an OpenGL renderer, and publishes every result to the
 * UI through LiveData. Render requests arrive on the main thread, are recorded into an
 * EditHistory, drawn by the render surface, then exported as a bitmap that updates the preview
 * and, when the request was effective, is written to a new file and registered with
 * ImageRepository on the background handler. bindGlEngine has to run before setCurrentImage or any
 * render request, because glEngine and renderer are dereferenced without null checks. imageEntity,
 * imageEditEffect and effectStack are shared by the main thread, the handler thread and renderer
 * callbacks, and onCleared releases the surface and stops the thread.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.album.ImageRepository;
import com.norsato.pomelo.filters.photo.ui.album.bucket.Bucket;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.CropEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EditHistory;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectItem;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.ImageEditEffect;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.ImageStudioRenderWork;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.ImageStudioRenderer;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render.FaceDetectionManager;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser.EraserController;
import com.norsato.pomelo.filters.photo.utils.AppStoragePaths;
import com.norsato.pomelo.filters.photo.utils.BitmapUtils;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.Stopwatch;
import com.renvozo.face.ext.MTFaceData;

import java.util.ArrayList;
import java.util.List;

public class ImageStudioViewModel extends AndroidViewModel {

    private static final String TAG = "ImageStudioViewModel";

    // ============== 展示 Bitmap ===============
    // 展示与效果计算
    private EditHistory effectStack;
    /**
     * Set from the effective flag each time requestRender queues a capture, and cleared on the
     * handler thread once applyRenderedBitmap has tried to cache the result, so the field is
     * volatile.
     */
    private volatile boolean effectPending;

    /**
     * Both are set together in bindGlEngine; renderer is the render state that glEngine exposes.
     */
    private ImageStudioRenderer glEngine;
    private ImageStudioRenderWork renderer;
    /**
     * Decoded on the handler thread in loadImage; a null or zero-sized result marks the image as
     * damaged.
     */
    private Bitmap previewBitmap;
    /**
     * The current selection; loadImage and its render callback compare against it so that a load
     * for an image no longer selected stops early.
     */
    private ImageEntity imageEntity;
    private ImageEditEffect imageEditEffect;

    private final MutableLiveData<Bitmap> bitmapLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<EffectEntity>> visibleEffectLiveData = new MutableLiveData<>();
    private final MutableLiveData<CropEntity> cropLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> renderStateLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<EffectEntity>> effectListLiveData = new MutableLiveData<>();
    private final MutableLiveData<CropEntity> cropRestoreLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> busyLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> cropProcessingLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> textLiveData = new MutableLiveData<>();
    private final MutableLiveData<MTFaceData> faceDataLiveData = new MutableLiveData<>();

    // 请求截图
    private final MutableLiveData<Bitmap> resultBitmapLiveData = new MutableLiveData<>();
    /**
     * Carries StudioActionDef values; observers get ACTION_TWO both when a forced reload starts
     * and when its render completes.
     */
    private final MutableLiveData<Integer> pendingActionLiveData = new MutableLiveData<>();
    private final MutableLiveData<EditHistory> effectStackLiveData = new MutableLiveData<>();
    private final MutableLiveData<EditHistory> currentEffectLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> imageDamagedLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> needsRefreshLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> progressLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> undoSignalLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> redoSignalLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> processingLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> hasChangesLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> canRedoLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> inspectingLiveData = new MutableLiveData<>();
    private Handler handler;
    /**
     * True from a forced setCurrentImage until that reload's render callback finishes.
     */
    private volatile boolean reloading;
    private FaceDetectionManager faceDetector = new FaceDetectionManager();
    private EraserController eraserController = new EraserController();

    /**
     * Created lazily in getImageListLiveData, which also wires it to the repository's current
     * bucket.
     */
    private MediatorLiveData<List<ImageEntity>> imageListLiveData;

    private StudioBottomFunctionEnum bottomFunction;
    /**
     * Last action given to requestRender; updatePreview republishes it once a captured bitmap
     * reaches the main thread.
     */
    private @StudioActionDef int pendingAction;

    /**
     * Started in the constructor so getHandler can obtain its looper; stopped in onCleared.
     */
    private HandlerThread handlerThread = new HandlerThread("ImageStudioViewModel");

    public ImageStudioViewModel(@NonNull Application application) {
        super(application);
        handlerThread.start();
    }

    /**
     * Returns false and does nothing when the image is null or is the one already selected.
     */
    public boolean setImage(ImageEntity image) {
        return setCurrentImage(image, false);
    }

    /**
     * Without forceRender, a null or already-selected image is rejected with false. With
     * forceRender, the same image is loaded again and reloading stays true until its render
     * callback completes. Uses setValue, so call it on the main thread.
     */
    public boolean setCurrentImage(final ImageEntity image, boolean forceRender) {

        if (!forceRender && (this.imageEntity == image || image == null)) {
            return false;
        }
        if (forceRender) {
            reloading = true;
        }
        // Pausing makes requestRender return early, so no render request can run against the old
        // image while the new one loads.
        glEngine.setPaused(true);
        ImageRepository.getInstance().setCurrentImage(image);
        this.imageEntity = image;
        getBusyLiveData().setValue(true);

        if (forceRender) {
            getPendingActionLiveData().postValue(ImageStudioViewModel.StudioActionDef.ACTION_TWO);
        }

        // 在后台线程中加载图片，只保留最新的一次请求
        getHandler().removeCallbacksAndMessages(null);
        // removeCallbacksAndMessages(null) clears everything queued on this handler, which drops
        // stale loads but also any cacheResult or applyRenderedBitmap still waiting on it.
        getHandler().post(() -> loadImage(image, forceRender));
        return true;
    }

    /**
     * Runs on the handler thread. Effect state is loaded first so the renderer has the settings,
     * then the bitmap is decoded, effects and face data are published, and a callback is
     * registered that the renderer runs after drawing.
     */
    void loadImage(final ImageEntity image, boolean forceRender) {

        Stopwatch stopwatch = Stopwatch.createStarted();

        // 再次检验图片是否有效
        if (image != imageEntity) return;
        // Also assigns imageEditEffect and effectStack, which the checks and the callback below
        // read.
        loadEffectState(imageEntity);

        previewBitmap = ImageLoaderUtils.loadBitmap(imageEntity.getNonNullOriEditPath());
        // Returns before any render callback is registered, so busy stays true after
        // setCurrentImage set it.
        if (previewBitmap == null || previewBitmap.getWidth() == 0 || previewBitmap.getHeight() == 0) {
            StudioLogUtils.log("Image Damaged：" + imageEntity.getNonNullOriEditPath());
            getImageDamagedLiveData().postValue(true);
            return;
        }

        StudioLogUtils.logWithTag(TAG,
                "加载预览图尺寸：" + previewBitmap.getHeight() + "," + previewBitmap.getWidth() + "," + imageEntity.getPath());

        // 加载完 Bitmap 后再一次校验
        if (image != imageEntity) return;

        // 本地校验滤镜是否存在
        boolean filterError = EffectHelper.isFilterMissing(imageEditEffect.getEffectEntityList());

        // postValue because this runs off the main thread.
        getEffectListLiveData().postValue(imageEditEffect.getEffectEntityList());

        if (previewBitmap != null) {
            // Face data is found on the handler thread and handed to the renderer before the
            // render callback is registered, so the first draw can use it.
            MTFaceData faceData = faceDetector.detectFacesWithAttributes(previewBitmap);
            getFaceDataLiveData().postValue(faceData);
            renderer.updateFaceData(faceData);
        }

        getBitmapLiveData().postValue(previewBitmap);
        // Clears the previous image's result so observers do not show it for the newly loaded one.
        getResultBitmapLiveData().postValue(null);

        renderer.setNeedsRefresh(true);

        // The callback captures this load's image and forceRender; the selection check inside sees
        // imageEntity as it is when the renderer runs the callback.
        ImageStudioRenderWork.BitmapRunnable bitmapRunnable = new ImageStudioRenderWork.BitmapRunnable(previewBitmap) {
            @Override
            public void run() {
                // Forced reloads go ahead even if the selection has changed since the request.
                if (!forceRender && image != imageEntity) return;

                // An export happens only when no filter is missing and the state is 1. Otherwise
                // no result is exported or cached.
                if (!filterError && imageEditEffect.getState() == 1) {
                    // 一次截图，缓存结果图
                    Bitmap resultBitmap = renderer.exportBitmap();
                    // The export happens here on the callback's thread; only the file write is
                    // moved to the handler thread.
                    handler.post(() -> cacheResult(resultBitmap));
                    getResultBitmapLiveData().postValue(resultBitmap);
                }
                // Independent of the branch above: on a forced reload with state 1 and no missing
                // filter, both branches run and each exports and caches a bitmap.
                if (forceRender) {
                    Bitmap resultBitmap = renderer.exportBitmap();
                    handler.post(() -> cacheResult(resultBitmap));
                    getResultBitmapLiveData().postValue(resultBitmap);
                    // 设置绘制完成
                    getPendingActionLiveData().postValue(ImageStudioViewModel.StudioActionDef.ACTION_TWO);
                    getCropProcessingLiveData().postValue(false);
                    reloading = false;
                }
                // Reached whenever the selection check passes, so busy ends on each completed
                // first render, forced or not.
                getBusyLiveData().postValue(false);
                getRenderStateLiveData().postValue(true);
                StudioLogUtils.logWithTag(TAG, "首次渲染完成耗时：" + stopwatch.lap());
            }
        };
        renderer.setPendingCallback(bitmapRunnable);
        StudioLogUtils.logWithTag(TAG, "初始化图片耗时：" + stopwatch.getElapsedMillis());
    }

    /**
     * Outside the crop tool the consumer is called at once with the copy and no new file. In the
     * crop tool a full-size render is saved on the render surface's thread, and the consumer is
     * only called there, and only if the save succeeds; the crop-processing flag is cleared either
     * way.
     */
    public void exportImage(@NonNull ValueConsumer<ImageEntity> consumer) {
        final ImageEntity entity = this.imageEntity;
        if (entity == null) return;
        // The new path and effect JSON are written to editedEntity, not to the selected
        // imageEntity.
        final ImageEntity editedEntity = new ImageEntity(entity);

        // 滤镜和贴纸可以直接由缓存的 Image 赋值，裁剪需要重新协助
        if (bottomFunction != StudioBottomFunctionEnum.Crop) {
            consumer.accept(editedEntity);
            return;
        }

        getCropProcessingLiveData().postValue(true);

        // 裁剪原生是需要用 OpenGL 生成一张新的原生大小的 Bitmap，再对 Bitmap 进行裁剪
        glEngine.getRenderSurface().queueEvent(new Runnable() {
            @Override
            public void run() {
                // Turns crop on before rendering so the saved bitmap is cropped; finishCrop turns
                // it back off while the crop tool is active.
                imageEditEffect.getCropEntity().setApplyCrop(true);
                Bitmap cropEditBitmap = ImageEffectUtils.renderEffectsToBitmap(renderer.getSourceBitmap(), imageEditEffect, null, true);
                String newPath = AppStoragePaths.newEditedImagePath();
                if (BitmapUtils.saveBitmap(cropEditBitmap, newPath, false)) {
                    // Effect JSON and path are set only after a successful save, so a failed write
                    // leaves editedEntity unchanged and unreported.
                    editedEntity.setEditEffectJson(EffectHelper.serializeEffect(imageEditEffect));
                    editedEntity.setPath(newPath);
                    consumer.accept(editedEntity);
                }
                getCropProcessingLiveData().postValue(false);
            }
        });
    }

    public void notifyRefresh() {
        // setValue, so main thread only.
        getNeedsRefreshLiveData().setValue(true);
    }

    //================ 预览图加载 ================

    private void loadEffectState(ImageEntity image) {
        // Reads the effect and its history from the entity and records the starting state with
        // effect type 0 and no outline, so the history has an entry before any edit. The renderer
        // is updated last, once the LiveData have been posted.
        imageEditEffect = image.getImageEditEffect();
        effectStack = image.getEffectStack();
        effectStack.recordEdit(imageEditEffect, 0, null);
        getEffectStackLiveData().postValue(effectStack);
        getCurrentEffectLiveData().postValue(effectStack);
        refreshEffectLiveData();

        renderer.updateEffect(imageEditEffect, false);
    }

    /**
     * A null bucket is ignored. The first non-null bucket, seen while the list is still unset,
     * selects the repository's current image; every non-null bucket then replaces the list with a
     * fresh ArrayList of its images.
     */
    void handleAlbumLoaded(Bucket bucket) {
        if (bucket != null) {
            // 首次进入只进行初始化
            if (imageListLiveData.getValue() == null) {
                final ImageEntity selectImage = ImageRepository.getInstance().getCurrentImage();
                setImage(selectImage);
            }
            // 监听桶的改动
            imageListLiveData.setValue(new ArrayList<>(bucket.getImages()));
        }
    }

    /**
     * Main thread only: captureBitmap reaches it through runOnMainThread.
     */
    void updatePreview(Bitmap bitmap) {
        getResultBitmapLiveData().setValue(bitmap);
        getPendingActionLiveData().setValue(pendingAction);
    }

    //================ 预览图生成 ===============

    void applyRenderedBitmap(Bitmap bitmap) {
        // Runs on the handler thread; effectPending is cleared after the cache attempt whether or
        // not the write succeeded.
        cacheResult(bitmap);
        effectPending = false;
    }

    /**
     * Writes the bitmap as a JPEG to a new path and, only if that succeeds, stores the history and
     * effect JSON and the bitmap's size on the entity, then saves the entity to the repository. An
     * unusable bitmap or a failed write leaves the entity untouched.
     */
    private void cacheResult(Bitmap bitmap) {
        if (!com.renvozo.library.util.bitmap.BitmapUtils.isAvailable(bitmap)) {
            return;
        }
        Stopwatch stopwatch = Stopwatch.createStarted();
        // Reads the selection when this runs, not when it was posted.
        final ImageEntity image = imageEntity;
        final String newPath = AppStoragePaths.newEditedImagePath();
        if (com.renvozo.library.util.bitmap.BitmapUtils.saveBitmap(bitmap, newPath, Bitmap.CompressFormat.JPEG)) {
            // initState runs before serialization, so the stored effect JSON holds the state it
            // sets.
            imageEditEffect.initState();
            image.setEffectStackJson(EffectHelper.serializeEffectSet(effectStack));
            image.setEditEffectJson(EffectHelper.serializeEffect(imageEditEffect));
            image.setWidth(bitmap.getWidth());
            image.setHeight(bitmap.getHeight());
            if (image.isFromEditedAlbum()) {
                // Example: oriPath "a.jpg" and path "b.jpg" deletes b.jpg before switching to the
                // new file; if path is still "a.jpg", nothing is deleted, so the original file is
                // kept.
                if (!image.getOriPath().equals(image.getPath())) {
                    com.renvozo.library.util.io.FileUtils.deleteFile(image.getPath());
                }
                image.setPath(newPath);
                ImageRepository.getInstance().updateEditedImage(image);
            } else {
                // First save of an unedited image: its current path becomes oriPath, so the
                // original location is kept before path moves to the new file.
                image.setOriPath(image.getPath());
                image.setPath(newPath);
                ImageRepository.getInstance().addEditedImage(image);
            }
        }
        StudioLogUtils.logWithTag(TAG, "缓存一张结果图耗时：" + stopwatch.lap());
    }

    /**
     * Runs as the render surface's runnable after a requested draw, so the export holds the
     * effects just applied. Only effective requests cache the bitmap; the preview updates either
     * way.
     */
    void captureBitmap(boolean bitmapReady) {
        Stopwatch stopwatch = Stopwatch.createStarted();
        Bitmap coverBitmap = renderer.exportBitmap();
        if (bitmapReady) {
            handler.post(() -> applyRenderedBitmap(coverBitmap));
        }
        MainThreadUtils.runOnMainThread(() -> updatePreview(coverBitmap));
        StudioLogUtils.logWithTag(TAG, "OpenGL生成一次Bitmap耗时：" + stopwatch.lap());
    }

    //================== LiveData ==================

    public MutableLiveData<List<ImageEntity>> getImageListLiveData() {
        // The repository bucket only drives handleAlbumLoaded while this MediatorLiveData has an
        // active observer.
        if (imageListLiveData == null) {
            imageListLiveData = new MediatorLiveData<>();
            imageListLiveData.addSource(ImageRepository.getInstance().getCurrentBucketLiveData(),
                    bucket -> handleAlbumLoaded(bucket));
        }
        return imageListLiveData;
    }

    public MutableLiveData<List<EffectEntity>> getVisibleEffectLiveData() {
        return visibleEffectLiveData;
    }

    public MutableLiveData<Bitmap> getBitmapLiveData() {
        return bitmapLiveData;
    }

    public MutableLiveData<Boolean> getRenderStateLiveData() {
        return renderStateLiveData;
    }

    public MutableLiveData<Boolean> getBusyLiveData() {
        return busyLiveData;
    }

    public MutableLiveData<Bitmap> getResultBitmapLiveData() {
        return resultBitmapLiveData;
    }

    public MutableLiveData<Integer> getPendingActionLiveData() {
        return pendingActionLiveData;
    }

    public MutableLiveData<EditHistory> getCurrentEffectLiveData() {
        return currentEffectLiveData;
    }

    public List<EffectEntity> getEffectEntities() {
        // Null until an image's effect state has been loaded.
        return imageEditEffect != null ? imageEditEffect.getEffectEntityList() : null;
    }

    public MutableLiveData<List<EffectEntity>> getEffectListLiveData() {
        return effectListLiveData;
    }

    public MutableLiveData<CropEntity> getCropRestoreLiveData() {
        return cropRestoreLiveData;
    }

    public MutableLiveData<CropEntity> getCropLiveData() {
        return cropLiveData;
    }

    public MutableLiveData<Boolean> getImageDamagedLiveData() {
        return imageDamagedLiveData;
    }

    public ImageEntity getImageEntity() {
        return imageEntity;
    }

    public MutableLiveData<Boolean> getNeedsRefreshLiveData() {
        return needsRefreshLiveData;
    }

    public MutableLiveData<EditHistory> getEffectStackLiveData() {
        return effectStackLiveData;
    }

    public MutableLiveData<Integer> getProgressLiveData() {
        return progressLiveData;
    }

    public MutableLiveData<Boolean> getUndoSignalLiveData() {
        return undoSignalLiveData;
    }

    public MutableLiveData<Boolean> getRedoSignalLiveData() {
        return redoSignalLiveData;
    }

    public MutableLiveData<String> getMessageLiveData() {
        return messageLiveData;
    }

    public MutableLiveData<Boolean> getProcessingLiveData() {
        return processingLiveData;
    }

    public MutableLiveData<Boolean> getHasChangesLiveData() {
        return hasChangesLiveData;
    }

    public MutableLiveData<Boolean> getCanRedoLiveData() {
        return canRedoLiveData;
    }

    public MutableLiveData<Boolean> getInspectingLiveData() {
        return inspectingLiveData;
    }

    public MutableLiveData<MTFaceData> getFaceDataLiveData() {
        return faceDataLiveData;
    }

    public MutableLiveData<String> getTextLiveData() {
        return textLiveData;
    }

    public MutableLiveData<Boolean> getCropProcessingLiveData() {
        return cropProcessingLiveData;
    }

    public EditHistory getEffectStack() {
        return effectStack;
    }

    @MainThread
    public void requestTextEffectRender(String text) {
        // The fourth argument is the effect type given to recordEdit: 1 here with the text as
        // outlineUri, 0 for plain steps, 2 for the default render, 3 for refreshAndRender.
        requestRender(StudioActionDef.ACTION_TWO, true, true, 1, text);
    }

    @MainThread
    public void requestRenderForStep(@StudioActionDef int action) {
        requestRender(action, true, true, 0, null);
    }

    @MainThread
    public void requestRender(@StudioActionDef int action, boolean recordAction, boolean effective) {
        requestRender(action, recordAction, effective, 0, null);
    }

    @MainThread
    public void requestDefaultRender() {
        requestRender(StudioActionDef.ACTION_TWO, true, true, 2, null);
    }

    @MainThread
    public void requestRefresh(@StudioActionDef int action, boolean recordAction) {
        requestRender(action, recordAction, true, 0, null);
    }

    @MainThread
    public void refreshAndRender() {
        refreshEffectLiveData();
        requestRender(StudioActionDef.ACTION_TWO, true, true, 3, null);
    }

    /**
     * Returns with no effect before an image is loaded or while the engine is missing or paused.
     * ACTION_NONE only republishes the action. ACTION_TWO records the edit unless recordHistory is
     * false, then renders and captures. Any other action requests a draw without a capture.
     * Example: with recordHistory true and recordEdit returning false, no capture is queued, the
     * action is republished, and the surface is still asked to draw with a null runnable.
     */
    @MainThread
    public void requestRender(@StudioActionDef int action, final boolean recordHistory,
                              boolean effective, @EffectItem.EffectTypeValue int effectType,
                              String outlineUri) {
        StudioLogUtils.logWithTag(TAG, "requestRenderOnEffectChange:" + action + "," + recordHistory + "," + effective);
        if (imageEditEffect == null) return;
        if (glEngine == null || glEngine.isPaused()) return;

        pendingAction = action;
        if (action == StudioActionDef.ACTION_NONE) {
            getPendingActionLiveData().setValue(pendingAction);
            return;
        }

        // 每次滤镜执行广播给图片
        getEffectListLiveData().setValue(imageEditEffect.getEffectEntityList());
        Runnable runnable = null;
        // 请求截图
        if (action == StudioActionDef.ACTION_TWO) {
            // If recordHistory is false, recordEdit is skipped and render is always true.
            boolean render = !recordHistory || effectStack.recordEdit(imageEditEffect, effectType, outlineUri);
            getCurrentEffectLiveData().setValue(effectStack);
            if (render) {
                // Only effective requests later write a file through captureBitmap and
                // applyRenderedBitmap; others only refresh the preview.
                effectPending = effective;
                renderer.setNeedsRefresh(true);

                runnable = () -> captureBitmap(effective);
                if (recordHistory) {
                    getEffectStackLiveData().postValue(effectStack);
                }
            } else {
                getPendingActionLiveData().setValue(pendingAction);
            }
        }
        // Also reached with a null runnable for ACTION_ONE and for an unrecorded ACTION_TWO.
        glEngine.getRenderSurface().requestRender(runnable);
    }

    /**
     * Uses postValue, so it can be called from any thread; loadEffectState calls it on the handler
     * thread.
     */
    public void refreshEffectLiveData() {
        if (imageEditEffect == null) return;

        // 每次滤镜执行广播给图片
        getEffectListLiveData().postValue(imageEditEffect.getEffectEntityList());

        // 广播给局部刷新的 UI
        getVisibleEffectLiveData().postValue(imageEditEffect.getEffectEntityList());

        // 针对裁剪比例变化的广播事件队列
        getCropLiveData().postValue(imageEditEffect.getCropEntity());
    }

    /**
     * Does nothing unless some effect is effective. It renders without recording history and with
     * effective false, so the captured bitmap only updates the preview and is not cached.
     */
    public void applyAllEffects() {
        if (imageEditEffect == null ||
                !EffectHelper.containsEffective(imageEditEffect.getEffectEntityList())) {
            return;
        }
        // 统一设置为应用状态
        for (EffectEntity entity : imageEditEffect.getEffectEntityList()) {
            entity.setApplyEffect(true);
        }
        requestRender(StudioActionDef.ACTION_TWO, false, false);
    }

    public void unapplyAllEffects() {
        if (imageEditEffect == null ||
                !EffectHelper.containsEffective(imageEditEffect.getEffectEntityList())) {
            return;
        }
        // 统一设置为非应用状态
        for (EffectEntity entity : imageEditEffect.getEffectEntityList()) {
            entity.setApplyEffect(false);
        }
        requestRender(StudioActionDef.ACTION_TWO, false, false);
    }

    /**
     * Copies the given settings into the current effect list and publishes only the visible list;
     * no render is requested.
     */
    public void applyEffectList(List<EffectEntity> list) {
        if (imageEditEffect == null) return;

        EffectHelper.copyEffectSettings(list, imageEditEffect.getEffectEntityList(), true);
        getVisibleEffectLiveData().postValue(imageEditEffect.getEffectEntityList());
    }

    /**
     * Works on the history's redo side: when canRedo, the entry returned by redo() becomes the
     * current effect, is re-rendered without recording, and the undo signal fires.
     */
    public void undo() {
        if (effectStack == null) return;
        if (effectStack.canRedo()) {
            imageEditEffect.updateImageEditEffect(effectStack.redo());
            requestRefresh(StudioActionDef.ACTION_TWO, false);
            refreshEffectLiveData();
            getUndoSignalLiveData().setValue(true);
        }
    }

    /**
     * Mirror of undo above: when canUndo, the entry from undo() is applied and rendered without
     * recording, and the redo signal fires.
     */
    public void redoEffect() {
        if (effectStack == null) return;
        if (effectStack.canUndo()) {
            imageEditEffect.updateImageEditEffect(effectStack.undo());
            requestRefresh(StudioActionDef.ACTION_TWO, false);
            refreshEffectLiveData();
            getRedoSignalLiveData().setValue(true);
        }
    }

    /**
     * Only for an image that has been edited. Clears the effect and its history, puts Makeup back
     * to sub id 0 and alpha 1, then records and renders that as a new step of type 0.
     */
    public void resetToDefault() {
        if (imageEntity == null || !imageEntity.hasEdited()) return;
        imageEditEffect.clear();
        effectStack.clear();
        EffectEntity makeupEntity = EffectHelper.findEffect(EffectEnum.Makeup,
                imageEditEffect.getEffectEntityList());
        if (makeupEntity != null) {
            makeupEntity.setEffectSubId(0);
            makeupEntity.setAlpha(1f);
        }
        requestRenderForStep(StudioActionDef.ACTION_TWO);
        refreshEffectLiveData();
    }

    public void removeImage() {
        if (imageEntity == null) return;
        ImageRepository.getInstance().removeImage(imageEntity);
    }

    @MainThread
    public void setProgress(int value) {
        getProgressLiveData().setValue(value);
    }

    /**
     * On success the crop entity is published for restoring. In the crop tool, crop application is
     * then switched off, and a redraw is always requested.
     */
    public void finishCrop(boolean success) {
        if (success) {
            getCropRestoreLiveData().setValue(imageEditEffect.getCropEntity());
        }
        if (imageEditEffect != null && bottomFunction == StudioBottomFunctionEnum.Crop) {
            if (imageEditEffect.getCropEntity() != null)
                imageEditEffect.getCropEntity().setApplyCrop(false);
        }
        glEngine.requestRender();
    }

    public boolean isBusy() {
        // Null counts as not busy; the comparison matches because boxing true yields Boolean.TRUE.
        return getBusyLiveData().getValue() == Boolean.TRUE;
    }


    public CropEntity getCropEntity() {
        return imageEditEffect != null ? imageEditEffect.getCropEntity() : null;
    }

    /**
     * Ignored until an image's effect state is loaded.
     */
    public void setCropRect(RectF rect) {
        if(imageEditEffect!=null) {
            imageEditEffect.getCropEntity().setRectF(rect);
        }
    }

    /**
     * Moves through the history until the redo-list size equals count. Counts above the total of
     * both lists, or equal to the current redo size, return false with no change. Example: redo 2,
     * undo 3, count 4 gives stepChanged 2 and two undo() calls; count 0 gives two redo() calls;
     * count 6 returns false. Only the current effect is updated; no render is requested.
     */
    public boolean setEffectCount(int count) {
        int undoSize = effectStack.getRedoList().size();
        if (count > undoSize + effectStack.getUndoList().size()) {
            return false;
        }
        int stepChanged = count - undoSize;
        if (stepChanged == 0) {
            return false;
        }
        if (stepChanged > 0) {
            for (int i = 0; i < stepChanged; i++) {
                effectStack.undo();
            }
        } else {
            for (int i = 0; i < -stepChanged; i++) {
                effectStack.redo();
            }
        }
        imageEditEffect.updateImageEditEffect(effectStack.getCurrentEffect());
        return true;
    }

    public EraserController getEraserController() {
        return eraserController;
    }

    @WorkerThread
    public void resetEraserMask() {
        // The stack is cleared before the entity's mask is reloaded, so the reload starts with
        // empty eraser history.
        eraserController.clearStack();
        if (imageEntity != null) {
            eraserController.loadEntity(imageEntity, true);
        }
    }

    @WorkerThread
    public void saveEraserResult() {
        // Saves the eraser bitmap as a PNG to its own path and stores it as editPath, leaving path
        // alone. If no effect state or image is loaded, the file is written but the entity is not
        // changed.
        Bitmap resultBitmap = eraserController.getCurrentBitmap();
        if (!com.renvozo.library.util.bitmap.BitmapUtils.isAvailable(resultBitmap)) {
            return;
        }
        String newEraserEdit = AppStoragePaths.newEraserEditedPath();
        final ImageEntity image = imageEntity;
        if (com.renvozo.library.util.bitmap.BitmapUtils.saveBitmap(resultBitmap, newEraserEdit, Bitmap.CompressFormat.PNG)) {
            if (imageEditEffect != null && image != null) {
                imageEditEffect.initState();
                image.setEffectStackJson(EffectHelper.serializeEffectSet(effectStack));
                image.setEditEffectJson(EffectHelper.serializeEffect(imageEditEffect));
                image.setWidth(resultBitmap.getWidth());
                image.setHeight(resultBitmap.getHeight());
                final String oldEditPath = image.getEditPath();
                image.setEditPath(newEraserEdit);
                if (image.isFromEditedAlbum()) {
                    // Only the previous eraser file is deleted; an empty editPath means there is
                    // nothing to remove.
                    if (!TextUtils.isEmpty(oldEditPath)) {
                        com.renvozo.library.util.io.FileUtils.deleteFile(oldEditPath);
                    }
                    ImageRepository.getInstance().updateEditedImage(image);
                } else {
                    // First edit of this image: the current path is kept as oriPath before the
                    // entity is added as an edited image.
                    image.setOriPath(image.getPath());
                    ImageRepository.getInstance().addEditedImage(image);
                }
            }
        }
    }

    @WorkerThread
    public void clearEditPath() {
        if (imageEntity != null) {
            // Persists the cleared edit path, so hasEditedImage becomes false for this image.
            imageEntity.setEditPath(null);
            ImageRepository.getInstance().updateEditedImage(imageEntity);
        }
    }

    /**
     * Must run before setCurrentImage or any render request, which use both fields without null
     * checks.
     */
    public void bindGlEngine(ImageStudioRenderer glEngine) {
        this.glEngine = glEngine;
        this.renderer = glEngine.getRenderState();
    }

    public Handler getHandler() {
        // getLooper waits until the started thread has a looper. The direct uses of handler
        // elsewhere rely on setCurrentImage having already created it here.
        if (handler == null) {
            handler = new Handler(handlerThread.getLooper());
        }
        return handler;
    }

    public Bitmap getPreviewBitmap() {
        return previewBitmap;
    }

    public ImageStudioRenderer getGlEngine() {
        return glEngine;
    }

    public ImageStudioRenderWork getRenderer() {
        return renderer;
    }

    public boolean isEffectPending() {
        return effectPending;
    }

    public boolean hasEditedImage() {
        // True once an eraser result path is stored, as saveEraserResult does; clearEditPath makes
        // it false.
        return imageEntity != null && !TextUtils.isEmpty(imageEntity.getEditPath());
    }

    public boolean isReloading() {
        return reloading;
    }

    public void setBottomFunction(StudioBottomFunctionEnum bottomFunction) {
        this.bottomFunction = bottomFunction;
    }

    // The panels' names for the render requests above: each passes a StudioActionDef step.
    @MainThread
    public void setAdjustState(@StudioActionDef int action) {
        requestRenderForStep(action);
    }

    @MainThread
    public void setViewState(@StudioActionDef int action) {
        requestRenderForStep(action);
    }

    @MainThread
    public void setPreviewState(@StudioActionDef int action) {
        requestRenderForStep(action);
    }

    @MainThread
    public void refreshPreviewState(@StudioActionDef int action, boolean recordAction, boolean effective) {
        // Passes recordAction and effective straight through with effect type 0 and no outline.
        requestRender(action, recordAction, effective);
    }

    /** The tool panel's overlay flag, the one the pager clears while a page is dragged. */
    public MutableLiveData<Boolean> getPanelVisibleLive() {
        return getProcessingLiveData();
    }

    /** True while the overlay is hidden by a drag or touch in progress. */
    public boolean isTouching() {
        // Only an explicit FALSE counts; null means not touching.
        return getProcessingLiveData().getValue() == Boolean.FALSE;
    }

    /**
     * The crop tool takes input while the user adjusts it; in that preview mode a new bitmap only
     * updates the crop rect.
     */
    @MainThread
    public void setInputEnabled(boolean enabled) {
        getInspectingLiveData().setValue(enabled);
    }

    public boolean isPreviewMode() {
        // Null means not in preview mode.
        return getInspectingLiveData().getValue() == Boolean.TRUE;
    }

    /**
     * The render surface is released first; quitSafely then lets messages already due on the
     * handler thread finish and drops later ones.
     */
    @Override
    protected void onCleared() {
        super.onCleared();

        if (glEngine != null) {
            glEngine.getRenderSurface().release();
        }

        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
    }

    /**
     * ACTION_NONE only republishes the action in requestRender, ACTION_TWO records the edit and
     * captures a bitmap, and ACTION_ONE only requests a draw.
     */
    public @interface StudioActionDef {
        int ACTION_NONE = 0;
        int ACTION_ONE = 1;
        int ACTION_TWO = 2;
    }
}
