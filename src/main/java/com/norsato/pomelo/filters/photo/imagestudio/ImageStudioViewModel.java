/*
 * Holds the editing session for one image in the studio screen and exposes its state to the UI
 * through LiveData. Loading goes through loadImage, which posts initImage onto a private
 * HandlerThread; initImage decodes the preview, hands it to the GL renderer and publishes the
 * first result when that render completes. Edits, undo and redo change imageEditEffect and
 * effectStack and then call requestRender, which queues a bitmap readback on the GL thread. The
 * read-back bitmap goes to the UI and, when asked, is cached to disk on the worker thread, where
 * the image entity is updated and registered with AlbumManager. setGlEngine must be called before
 * loadImage, since loadImage and the render paths use glEngine and glRenderer directly.
 */
package com.norsato.pomelo.filters.photo.imagestudio;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.at;

import com.norsato.pomelo.filters.photo.album.AlbumData;
import com.norsato.pomelo.filters.photo.album.AlbumManager;
import com.norsato.pomelo.filters.photo.album.ImageEntity;
import com.norsato.pomelo.filters.photo.imagestudio.effect.CropEntity;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectItem;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectStack;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectUtils;
import com.norsato.pomelo.filters.photo.imagestudio.effect.ImageEditEffect;
import com.norsato.pomelo.filters.photo.imagestudio.opengl.GLEngine;
import com.norsato.pomelo.filters.photo.imagestudio.opengl.GLRenderer;
import com.norsato.pomelo.filters.photo.utils.BitmapSaver;
import com.norsato.pomelo.filters.photo.utils.FilePathUtils;
import com.norsato.pomelo.filters.photo.utils.FocusManager;
import com.norsato.pomelo.filters.photo.utils.TaskRunner;
import com.norsato.pomelo.filters.photo.utils.ToastUtils;
import com.renvozo.library.util.bitmap.BitmapUtils;
import com.renvozo.library.util.file.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageStudioViewModel extends AndroidViewModel {

    private static final String TAG = "ImageStudioViewModel";
    /**
     * Int constants passed to requestRender. NONE only republishes the target. SECOND may push
     * onto the effect stack and read back a bitmap. FIRST asks the GL thread to render with a null
     * task, so no bitmap is read back.
     */
    public @interface RenderTarget {
        int NONE = 0;
        int FIRST = 1;
        int SECOND = 2;
    }
    /**
     * Decoded from the original path in initImage on the worker thread, and used as the renderer's
     * source image.
     */
    private Bitmap previewBitmap;

    private MutableLiveData<Bitmap> previewBitmapLive = new MutableLiveData<>();
    private MutableLiveData<List<EffectEntity>> effectListLive = new MutableLiveData<>();
    private MutableLiveData<CropEntity> cropLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> effectApplyingLive = new MutableLiveData<>();
    /**
     * Unlike effectListLive, this is also set synchronously by every non-NONE requestRender, so
     * observers see the list being rendered before the bitmap arrives.
     */
    private MutableLiveData<List<EffectEntity>> renderEffectListLive = new MutableLiveData<>();
    private MutableLiveData<CropEntity> cropEntityResultLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> loadingLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> savingLive = new MutableLiveData<>();
    private MutableLiveData<String> savedPathLive = new MutableLiveData<>();
    /**
     * Latest bitmap read back from the renderer; initImage posts null here when a new image starts
     * loading.
     */
    private MutableLiveData<Bitmap> previewOutLive = new MutableLiveData<>();
    private MutableLiveData<Integer> renderTargetLive = new MutableLiveData<>();
    /**
     * undoLive and redoLive both carry the same effectStack instance and are posted to signal that
     * the history changed.
     */
    private MutableLiveData<EffectStack> undoLive = new MutableLiveData<>();
    private MutableLiveData<EffectStack> redoLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> errorLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> renderingLive = new MutableLiveData<>();

    /**
     * Bound to renderThread's looper by getHandler; loadImage clears its queue so that only the
     * newest image initialisation runs.
     */
    private Handler handler;
    private HandlerThread renderThread;

    private GLEngine glEngine;
    private GLRenderer glRenderer;
    private ImageEditEffect imageEditEffect;
    private EffectStack effectStack;
    private StudioBottomFunctionEnum bottomFunction;
    /**
     * Only read when bottomFunction is Crop; applyEntity resets it to null for each new image.
     */
    private RectF cropRect;
    private MediatorLiveData<List<ImageEntity>> albumList;
    private ImageEntity imageEntity;
    /**
     * Last target passed to requestRender, republished by onPreviewRendered after the bitmap so
     * the two arrive together.
     */
    @RenderTarget
    private int renderTarget;

    /**
     * The worker thread starts here so that getHandler can take its looper at any time; onCleared
     * quits it.
     */
    public ImageStudioViewModel(@NonNull Application application) {
        super(application);
        renderThread = new HandlerThread(TAG);
        renderThread.start();
    }

    public CropEntity getCropEntity() {
        if (imageEditEffect != null) {
            return imageEditEffect.getCropEntity();
        }
        return null;
    }

    public List<EffectEntity> getEffectEntityList() {
        if (imageEditEffect != null) {
            return imageEditEffect.getEffectEntityList();
        }
        return null;
    }

    public Bitmap getPreviewBitmap() {
        return previewBitmap;
    }

    /**
     * Renders the full-size result through ImageRenderer, cropped to cropRect only while the Crop
     * function is active; returns null when no image is loaded.
     */
    private Bitmap loadPreviewBitmap() {
        if (imageEntity == null) {
            return null;
        }
        if (bottomFunction == StudioBottomFunctionEnum.Crop) {
            return ImageRenderer.createCroppedResultBitmap(imageEntity, true, cropRect);
        } else {
            return ImageRenderer.createResultBitmap(imageEntity, true);
        }
    }

    /**
     * Runs on the GL thread. Edited images are rendered and written to the export path, publishing
     * that path or null on a failed write. Unedited images publish their original path without
     * writing, and with no image at all null is published. The saving flag is cleared last in
     * every case.
     */
    private void exportResultPath() {
        String outPath;
        if (imageEntity != null && imageEntity.hasEdited()) {
            Bitmap bitmap = loadPreviewBitmap();
            outPath = FilePathUtils.getExportPath();
            if (BitmapSaver.save(bitmap, outPath, false)) {
                getSavedPathLive().postValue(outPath);
            } else {
                getSavedPathLive().postValue(null);
            }
        } else {
            getSavedPathLive().postValue(imageEntity != null ? imageEntity.getNonNullOriPath() : null);
        }
        getSavingLive().postValue(false);
    }

    /**
     * Runs on the GL thread behind saveAsNew, which guarantees that imageEntity is non-null. On a
     * successful write, the saved bitmap becomes a new album entry and a toast is shown on the
     * main thread. Either way the saving flag is cleared afterwards.
     */
    private void saveAsNewPhoto() {
        Bitmap bitmap = loadPreviewBitmap();
        String filePath = FilePathUtils.getSavePath();
        boolean succeeded = BitmapSaver.save(bitmap, filePath, true);

        if (succeeded) {
            ImageRenderer.onImageSaved(imageEntity, 3);
            ImageEntity newImageEntity = ImageEntity.create(bitmap, filePath);
            AlbumManager.getInstance().addImage(newImageEntity);
            TaskRunner.runOnMainThread(ImageStudioViewModel::showSaveSucceeded);
        } else {
            TaskRunner.runOnMainThread(ImageStudioViewModel::showSaveFailed);
        }

        getSavingLive().postValue(false);
    }

    private static void showSaveFailed() {
        ToastUtils.show("Save failed");
    }

    private static void showSaveSucceeded() {
        ToastUtils.show("Photo saved");
    }


    /**
     * Despite its name, renderBitmap posts this to the worker handler, not the main thread, so the
     * disk write stays off the UI thread.
     */
    private void onRenderedOnMain(Bitmap bitmap) {
        cacheResult(bitmap);
    }

    /**
     * Writes the bitmap as JPEG to a fresh cache path; only after a successful write is the entity
     * changed. It resets the edit state, stores the stack and effect as JSON and records the
     * bitmap's size. For an image not from the edited album with path "A", oriPath becomes "A" and
     * path becomes the new cache file before it is added as an edited image. An entity from the
     * edited album keeps its oriPath, and its old cache file is replaced.
     */
    private void cacheResult(Bitmap bitmap) {
        if (!BitmapUtils.isAvailableBitmap(bitmap)) {
            return;
        }
        FocusManager timer = FocusManager.create();
        ImageEntity sourceImage = imageEntity;
        String imagePath = FilePathUtils.getCachePath();
        boolean save = BitmapUtils.saveBitmap(bitmap, imagePath, Bitmap.CompressFormat.JPEG);
        if (save) {
            imageEditEffect.initState();
            sourceImage.setEffectStackJson(EffectUtils.stackToJson(effectStack));
            sourceImage.setEditEffectJson(EffectUtils.editEffectToJson(imageEditEffect));
            sourceImage.setWidth(bitmap.getWidth());
            sourceImage.setHeight(bitmap.getHeight());
            if (sourceImage.isFromEditedAlbum()) {
                // Drop the previous cached result before pointing at the new one
                if (!sourceImage.getOriPath().equals(sourceImage.getPath())) {
                    FileUtils.deleteFile(sourceImage.getPath());
                }
                sourceImage.setPath(imagePath);
                AlbumManager.getInstance().updateEditedImage(sourceImage);
            } else {
                sourceImage.setOriPath(sourceImage.getPath());
                sourceImage.setPath(imagePath);
                AlbumManager.getInstance().addEditedImage(sourceImage);
            }
        }
        Logger.log(TAG, "缓存一张结果图耗时：" + timer.getElapsed());
    }

    /**
     * A null bucket is ignored. On the first non-null bucket, while the list is still empty, the
     * image selected in AlbumManager is loaded before the list is filled; later buckets only
     * refresh the copied list.
     */
    private void onAlbumLoaded(AlbumData.AlbumBucket albumBucket) {
        if (albumBucket != null) {
            if (albumList.getValue() == null) {
                loadImage(AlbumManager.getInstance().getSelectedImage());
            }
            albumList.setValue(new ArrayList<>(albumBucket.getImageList()));
        }
    }

    /**
     * Runs on the main thread; the bitmap is set before the target so that target observers
     * already see the new bitmap.
     */
    private void onPreviewRendered(Bitmap bitmap) {
        getPreviewOutLive().setValue(bitmap);
        getRenderTargetLive().setValue(renderTarget);
    }

    /**
     * Runs on the worker thread, hence postValue. The entity's current effect is pushed with
     * source 0 as the base history entry before history and lists are published and the renderer
     * is given the effect.
     */
    private void applyEntity(ImageEntity entity) {
        cropRect = null;
        imageEditEffect = entity.getImageEditEffect();
        effectStack = entity.getEffectStack();
        effectStack.push(imageEditEffect, 0);
        getUndoLive().postValue(effectStack);
        getRedoLive().postValue(effectStack);
        notifyEffectChanged();
        glRenderer.setImageEditEffect(imageEditEffect,false);
    }

    /**
     * Runs on the GL thread as the task queued by requestRender. Caching on the worker handler
     * happens only when postToMain is true, but the bitmap is always delivered to the main thread.
     */
    private void renderBitmap(boolean postToMain) {
        FocusManager timer = FocusManager.create();
        Bitmap out = glRenderer.getResultBitmap();
        if (postToMain) {
            handler.post(() -> onRenderedOnMain(out));
        }
        TaskRunner.runOnMainThread(() -> onPreviewRendered(out));
        Logger.log(TAG, "OpenGL生成一次Bitmap耗时：" + timer.getElapsed());
    }
    /**
     * Runs on the worker thread. Staleness is checked before applying the entity, again after the
     * slow decode, and once more in the render callback, so a newer loadImage call makes older
     * work stop. A null or zero-sized decode reports an error and stops before the renderer is
     * touched.
     */
    private void initImage(ImageEntity entity) {
        FocusManager timer = FocusManager.create();
        // A newer image may have been requested in the meantime
        if (entity != imageEntity) {
            return;
        }
        applyEntity(imageEntity);
        previewBitmap = ImageDecoder.decodePreview(imageEntity.getNonNullOriPath());
        if (previewBitmap == null || previewBitmap.getWidth() == 0 || previewBitmap.getHeight() == 0) {
            Logger.logMessage("Image Damaged：" + imageEntity.getNonNullOriPath());
            getErrorLive().postValue(true);
            return;
        }
        Logger.log(TAG,"加载预览图尺寸：" + previewBitmap.getHeight() + "," + previewBitmap.getWidth() + "," + imageEntity.getPath());
        if (entity != imageEntity) {
            return;
        }
        boolean effectApplied = EffectUtils.hasEditedEffect(imageEditEffect.getEffectEntityList());
        getRenderEffectListLive().postValue(imageEditEffect.getEffectEntityList());
        getPreviewBitmapLive().postValue(previewBitmap);
        getPreviewOutLive().postValue(null);
        glRenderer.loadBitmap(new GLRenderer.RenderCallback(previewBitmap) {
            private void cacheRenderedBitmap(Bitmap bitmap) {
                cacheResult(bitmap);
            }
            @Override
            public void run() {
                if (entity != imageEntity) {
                    return;
                }
                // XOR: the result is cached and published only when effectApplied and (state == 1)
                // differ. For example, effects present with state 0 caches, no effects with state
                // 1 caches, and effects present with state 1 skips.
                if (effectApplied ^ (imageEditEffect.getState() == 1)) {
                    Bitmap out = glRenderer.getResultBitmap();
                    handler.post(() -> cacheRenderedBitmap(out));
                    getPreviewOutLive().postValue(out);
                }
                // Posted whether or not a bitmap was cached, which ends the loading phase.
                getLoadingLive().postValue(false);
                getEffectApplyingLive().postValue(true);
                Logger.log(TAG, "首次渲染完成耗时：" + timer.getElapsed());
            }
        });
        Logger.log(TAG, "初始化图片耗时：" + timer.getTotalElapsed());
    }

    /**
     * Applies the popped history entry and renders with addToStack false, so the undo itself is
     * not recorded as a new edit; it does nothing without a stack or history. redo mirrors this.
     */
    public void undo() {
        if (effectStack == null) {
            return;
        }
        if (effectStack.canUndo()) {
            imageEditEffect.updateImageEditEffect(effectStack.undo());
            requestRender(RenderTarget.SECOND, false);
            notifyEffectChanged();
        }
    }

    public void redo() {
        if (effectStack == null) {
            return;
        }
        if (effectStack.canRedo()) {
            imageEditEffect.updateImageEditEffect(effectStack.redo());
            requestRender(RenderTarget.SECOND, false);
            notifyEffectChanged();
        }
    }

    /**
     * Publishes the current effect list to both list LiveData objects and the crop entity to
     * cropLive; it does nothing before an image is applied.
     */
    public void notifyEffectChanged() {
        if (imageEditEffect == null) {
            return;
        }
        getRenderEffectListLive().postValue(imageEditEffect.getEffectEntityList());
        getEffectListLive().postValue(imageEditEffect.getEffectEntityList());
        getCropLive().postValue(imageEditEffect.getCropEntity());
    }


    /**
     * Saving is queued on the GL thread behind any pending render work; the flag is set first so
     * the UI can show progress.
     */
    public void saveAsNew() {
        if (imageEntity == null) {
            return;
        }
        getSavingLive().postValue(true);
        glEngine.getGlThread().queueEvent(this::saveAsNewPhoto);
    }

    /**
     * Has no image check of its own; exportResultPath then publishes a null path.
     */
    public void exportResult() {
        getSavingLive().postValue(true);
        glEngine.getGlThread().queueEvent(this::exportResultPath);
    }

    public void removeFromAlbum() {
        if (imageEntity == null) {
            return;
        }
        AlbumManager.getInstance().removeImage(imageEntity);
    }

    /**
     * Only acts on an image that reports edits. Both the effect and its history are cleared, then
     * requestRender with the default addToStack true pushes the cleared state as a new entry.
     */
    public void resetEdits() {
        if (imageEntity == null || !imageEntity.hasEdited()) {
            return;
        }
        imageEditEffect.clear();
        effectStack.clear();
        requestRender(RenderTarget.SECOND);
        notifyEffectChanged();
    }

    /**
     * Turns off every effect's apply flag without removing the effects, and renders with no
     * history push and no caching, so the toggle changes only the preview. enableAllEffects is the
     * same with the flag turned on.
     */
    public void disableAllEffects() {
        if (imageEditEffect == null || !EffectUtils.isNotEmpty(imageEditEffect.getEffectEntityList())) {
            return;
        }
        for (EffectEntity entity : imageEditEffect.getEffectEntityList()) {
            entity.setApplyEffect(false);
        }
        requestRender(RenderTarget.SECOND, false, false);
    }

    public void enableAllEffects() {
        if (imageEditEffect == null || !EffectUtils.isNotEmpty(imageEditEffect.getEffectEntityList())) {
            return;
        }
        for (EffectEntity entity : imageEditEffect.getEffectEntityList()) {
            entity.setApplyEffect(true);
        }
        requestRender(RenderTarget.SECOND, false, false);
    }

    public MutableLiveData<Boolean> getRenderingLive() {
        return renderingLive;
    }

    public void markRendering() {
        getRenderingLive().setValue(true);
    }

    /**
     * The three mode methods differ only in the source value given to the effect-stack push; mode
     * 3 republishes the lists first.
     */
    @at
    public void requestRenderMode1() {
        requestRender(RenderTarget.SECOND, true, true, 1);
    }

    @at
    public void requestRenderMode2() {
        requestRender(RenderTarget.SECOND, true, true, 2);
    }

    @at
    public void requestRenderMode3() {
        notifyEffectChanged();
        requestRender(RenderTarget.SECOND, true, true, 3);
    }

    /**
     * The shorter overloads default addToStack and postToMain to true and source to 0.
     */
    @at
    public void requestRender(@RenderTarget int target) {
        requestRender(target, true, true, 0);
    }

    @at
    public void requestRender(@RenderTarget int target, boolean addToStack) {
        requestRender(target, addToStack, true, 0);
    }

    @at
    public void requestRender(@RenderTarget int target, boolean addToStack, boolean postToMain) {
        requestRender(target, addToStack, postToMain, 0);
    }

    /**
     * It does nothing before setGlEngine, after the engine is released, or before an image is
     * applied. It calls setValue, so it must run on the main thread. For SECOND, a rejected push
     * skips the render and republishes the target so observers are not left waiting. redoLive is
     * refreshed either way, but undoLive only after a push.
     */
    @at
    public void requestRender(@RenderTarget int target, boolean addToStack, boolean postToMain,
            @EffectItem.Source int source) {
        Logger.log(TAG, "requestRenderOnEffectChange:" + target + "," + addToStack + "," + postToMain);
        if (imageEditEffect == null || glEngine == null || glEngine.isReleased()) {
            return;
        }
        renderTarget = target;
        if (target == RenderTarget.NONE) {
            getRenderTargetLive().setValue(renderTarget);
            return;
        }
        getRenderEffectListLive().setValue(imageEditEffect.getEffectEntityList());
        Runnable task = null;
        if (target == RenderTarget.SECOND) {
            // Render when the history is left alone or the push onto it succeeds
            boolean updatePreview = !addToStack || effectStack.push(imageEditEffect, source);
            getRedoLive().setValue(effectStack);
            if (updatePreview) {
                glRenderer.setNeedRender(true);
                task = () -> renderBitmap(postToMain);
                if (addToStack) {
                    getUndoLive().postValue(effectStack);
                }
            } else {
                getRenderTargetLive().setValue(renderTarget);
            }
        }
        // The task is null for FIRST or a rejected push, so the GL thread renders with no
        // readback.
        glEngine.getGlThread().requestRender(task);
    }

    public void setCropRect(RectF cropRect) {
        this.cropRect = cropRect;
    }

    public void setBottomFunction(StudioBottomFunctionEnum bottomFunction) {
        this.bottomFunction = bottomFunction;
    }

    /**
     * Caches the engine's renderer; this must come before loadImage and any render request.
     */
    public void setGlEngine(GLEngine engine) {
        this.glEngine = engine;
        this.glRenderer = engine.getRenderer();
    }

    /**
     * Merges into the current list and publishes only effectListLive, with no render or history
     * push. An image must already be applied.
     */
    public void updateEffectList(List<EffectEntity> updateEffects) {
        EffectUtils.mergeEffectList(updateEffects, imageEditEffect.getEffectEntityList(), true);
        getEffectListLive().postValue(imageEditEffect.getEffectEntityList());
    }

    /**
     * The crop result is published only when saving, but the engine always leaves crop mode.
     */
    public void finishCrop(boolean isSave) {
        if (isSave) {
            getCropEntityResultLive().setValue(imageEditEffect.getCropEntity());
        }
        glEngine.finishCrop();
    }

    /**
     * Ignores null and the image already loaded, returning false. Otherwise it marks loading,
     * selects the image in AlbumManager and drops pending worker tasks before posting initImage;
     * an initImage already running then stops at its staleness checks.
     */
    public boolean loadImage(ImageEntity entity) {
        if (imageEntity != entity && entity != null) {
            glEngine.setLoading(true);
            AlbumManager.getInstance().selectImage(entity);
            imageEntity = entity;
            getLoadingLive().setValue(true);
            getHandler().removeCallbacksAndMessages(null);
            getHandler().post(() -> initImage(entity));
            return true;
        }
        return false;
    }

    public MutableLiveData<Bitmap> getPreviewBitmapLive() {
        return previewBitmapLive;
    }

    public MutableLiveData<List<EffectEntity>> getEffectListLive() {
        return effectListLive;
    }

    public MutableLiveData<List<EffectEntity>> getRenderEffectListLive() {
        return renderEffectListLive;
    }

    public MutableLiveData<CropEntity> getCropEntityResultLive() {
        return cropEntityResultLive;
    }

    public MutableLiveData<Boolean> getErrorLive() {
        return errorLive;
    }

    public MutableLiveData<Boolean> getEffectApplyingLive() {
        return effectApplyingLive;
    }

    public MutableLiveData<CropEntity> getCropLive() {
        return cropLive;
    }

    public MutableLiveData<Integer> getRenderTargetLive() {
        return renderTargetLive;
    }

    public MutableLiveData<Bitmap> getPreviewOutLive() {
        return previewOutLive;
    }

    public MutableLiveData<Boolean> getLoadingLive() {
        return loadingLive;
    }

    public MutableLiveData<EffectStack> getUndoLive() {
        return undoLive;
    }

    public MutableLiveData<EffectStack> getRedoLive() {
        return redoLive;
    }

    public MutableLiveData<Boolean> getSavingLive() {
        return savingLive;
    }

    public MutableLiveData<String> getSavedPathLive() {
        return savedPathLive;
    }

    /**
     * Creates the mediator lazily and subscribes it to the album data on first access, which can
     * trigger loading of the selected image.
     */
    public MutableLiveData<List<ImageEntity>> getAlbumListLive() {
        if (albumList == null) {
            albumList = new MediatorLiveData<>();
            albumList.addSource(AlbumManager.getInstance().getAlbumLiveData(), this::onAlbumLoaded);
        }
        return albumList;
    }

    public EffectStack getEffectStack() {
        return effectStack;
    }

    /**
     * A null value, as before the first load, counts as not loading.
     */
    public boolean isLoading() {
        return loadingLive.getValue() == Boolean.TRUE;
    }

    public ImageEntity getImageEntity() {
        return imageEntity;
    }

    // Created lazily on the worker thread's looper
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(renderThread.getLooper());
        }
        return handler;
    }

    public GLRenderer getGlRenderer() {
        return glRenderer;
    }

    public GLEngine getGlEngine() {
        return glEngine;
    }

    /**
     * Releases the GL thread, then quits the worker with quitSafely, which still delivers messages
     * already due and drops later ones.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        if (glEngine != null) {
            glEngine.getGlThread().release();
        }

        if (renderThread != null) {
            renderThread.quitSafely();
        }
    }

    /**
     * With a redo list of 1 and an undo list of 4, a count of 3 gives diff 2 and two undo calls,
     * while a count of 0 gives diff -1 and one redo call. A count above 5 or equal to the redo
     * size returns false and changes nothing. On true, the effect takes the stack's current entry,
     * but no render is requested here.
     */
    public boolean adjustEffectCount(int count) {
        int originEffectCount = effectStack.getRedoList().size() + effectStack.getUndoList().size();
        if (count > originEffectCount) {
            return false;
        }
        int diff = count - effectStack.getRedoList().size();
        if (diff == 0) {
            return false;
        }
        if (diff > 0) {
            for (int i = 0; i < diff; i++) {
                effectStack.undo();
            }
        } else {
            for (int i = 0; i < -diff; i++) {
                effectStack.redo();
            }
        }
        imageEditEffect.updateImageEditEffect(effectStack.getCurrent());
        return true;
    }
}
