/*
 * Publishes a filter preset to the community: it exports edited images and thumbnails as JPEG
 * files, uploads any pending cover, avatar and up to three sample images, and then submits the
 * profile. startUpload collects the images whose online URL is still empty in the
 * CommunityProfile. buildUploadPipeline asks for a preset share code first and passes it through
 * three mapper stages. Each token fetch and upload step is a Flowable that emits on success and
 * errors otherwise, and the subscriber writes each returned URL into the profile and calls
 * finishPublish once every item has arrived. Progress, loading, failure and success go out through
 * the LiveData fields, and setImageEntity must run before exporting or publishing, since both read
 * the edit effect it stores.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

import android.annotation.SuppressLint;
import android.app.Application;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.http.entity.upload.Token;
import com.norsato.pomelo.filters.photo.request.ApiManager;
import com.norsato.pomelo.filters.photo.request.ResponseCallback;
import com.norsato.pomelo.filters.photo.request.api.PresetApi;
import com.norsato.pomelo.filters.photo.request.api.UploadApi;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageEffectUtils;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageLoaderUtils;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.CropEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.ImageEditEffect;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render.FaceDetectionManager;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.PresetShareInfo;
import com.norsato.pomelo.filters.photo.utils.AppStoragePaths;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.PriorityExecutors;
import com.norsato.pomelo.filters.photo.utils.RxSchedulers;
import com.norsato.pomelo.filters.photo.utils.ToastUtils;
import com.renvozo.face.ext.MTFaceData;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.subscribers.DisposableSubscriber;

import org.reactivestreams.Publisher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoUploadViewModel extends AndroidViewModel {

    private ImageEntity imageEntity;
    private String coverPath;
    private String avatarPath;
    /**
     * Sample image slots. Their position in the list maps to sample graph 1, 2 and 3 in
     * startUpload, and an empty value means the slot has no image to upload.
     */
    private List<ValueHolder> sampleList = new ArrayList<>();

    public MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    /**
     * Upload progress as a whole percentage from 0 to 100, set per received image and forced to
     * 100 when the profile submit succeeds.
     */
    public MutableLiveData<Integer> progressState = new MutableLiveData<>();
    /**
     * beginPublish posts true here, and finishPublish's success and error paths and the
     * subscriber's onError all set it back to false.
     */
    public MutableLiveData<Boolean> failureState = new MutableLiveData<>();
    public MutableLiveData<Boolean> successState = new MutableLiveData<>();

    /**
     * Given to the edit effect by exportWithCrop when presets are not matched, so the render uses
     * this crop.
     */
    private CropEntity cropEntity = new CropEntity();

    /**
     * Collects the uploaded URLs and the share code that finishPublish sends. Any URL field
     * already filled is skipped by startUpload, so a retry uploads only what is still missing.
     */
    private CommunityProfile uploadStore = new CommunityProfile();
    private ImageEditEffect imageEditEffect;

    /**
     * Kept so onCleared can dispose a publish still in flight and stop its callbacks from writing
     * to the profile.
     */
    DisposableSubscriber<UploadImageEntity> publishSubscriber;

    /**
     * A background task's two ends, each run on the main thread.
     */
    public interface TaskCallback {
        void cancel();

        void finish();
    }

    /**
     * Hands an export's result to its consumer: the written path, or null when writing failed.
     */
    public static void onUploadCompletion(ValueConsumer consumer, boolean saved, String path) {
        // For example, saved=false hands the consumer null even when a path was generated.
        consumer.accept(!saved ? null : path);
    }

    public PhotoUploadViewModel(@NonNull Application application) {
        super(application);
        // Three empty slots mean startUpload uploads no samples until a caller puts a path into a
        // holder from getSampleList.
        sampleList.add(new ValueHolder(""));
        sampleList.add(new ValueHolder(""));
        sampleList.add(new ValueHolder(""));
    }

    public void upload() {
        startUpload();
    }

    public void beginPublish() {
        // Posts true to failureState before the background task starts. Every completion path
        // shown later sets it to false again.
        getFailureState().postValue(true);
        PriorityExecutors.getPriorityExecutor().execute(new UploadTaskRunnable(this));
    }

    private void exportThumbnail(ImageEntity entity, ValueConsumer<String> consumer) {
        // 解码指定大小的图片
        Bitmap request = com.renvozo.library.util.bitmap.BitmapUtils.decodeBitmap(entity.getNonNullOriEditPath(), 200, 200);
        String thumbnailPath = AppStoragePaths.newUploadPublishPath();
        File tempFile = new File(thumbnailPath);
        // Creates the target directory first, because saving into a directory that does not exist
        // would fail and the consumer would get null.
        if (!tempFile.getParentFile().exists()) {
            tempFile.getParentFile().mkdirs();
        }
        boolean save = com.renvozo.library.util.bitmap.BitmapUtils.saveBitmap(request, thumbnailPath, Bitmap.CompressFormat.JPEG);
        // Recycles the decoded bitmap only after saving, and only when isAvailable reports it as
        // usable, to free its pixel memory right away.
        if (com.renvozo.library.util.bitmap.BitmapUtils.isAvailable(request)) {
            request.recycle();
        }
        // The consumer always runs on the main thread. The loading flag uses postValue because
        // this method runs on whichever thread called it.
        MainThreadUtils.runOnMainThread(() -> consumer.accept(!save ? null : thumbnailPath));
        // 进度条移除
        getLoadingState().postValue(false);
    }

    public void saveThumbnail(ImageEntity imageEntity, ValueConsumer<String> consumer) {
        exportThumbnail(imageEntity, consumer);
    }

    private void exportEditedImage(ImageEntity imageEntity, ValueConsumer<String> consumer) {
        // Decodes a sampled copy with a bound of 700 and runs face detection on it. The detected
        // face data is passed to the renderer together with the effect.
        Bitmap decodeBmp = ImageLoaderUtils.decodeSampled(imageEntity.getNonNullOriEditPath(), 700);
        MTFaceData mtFaceData = new FaceDetectionManager().detectFacesWithAttributes(decodeBmp);
        // 进行滤镜渲染
        Bitmap bmp = ImageEffectUtils.renderEffectsToBitmap(decodeBmp, imageEditEffect, mtFaceData, false);

        String editPath = AppStoragePaths.newUploadPublishPath();
        File tempFile = new File(editPath);
        if (!tempFile.getParentFile().exists()) {
            tempFile.getParentFile().mkdirs();
        }
        boolean save = com.renvozo.library.util.bitmap.BitmapUtils.saveBitmap(bmp, editPath, Bitmap.CompressFormat.JPEG);
        // Both the source and the rendered bitmap are recycled once the JPEG is written, whether
        // or not the save succeeded.
        if (com.renvozo.library.util.bitmap.BitmapUtils.isAvailable(decodeBmp)) {
            decodeBmp.recycle();
        }
        if (com.renvozo.library.util.bitmap.BitmapUtils.isAvailable(bmp)) {
            bmp.recycle();
        }
        MainThreadUtils.runOnMainThread(() -> consumer.accept(!save ? null : editPath));
        // 进度条移除
        getLoadingState().postValue(false);
    }

    public void saveEditedImage(ImageEntity imageEntity, ValueConsumer<String> resultConsumer) {
        exportEditedImage(imageEntity, resultConsumer);
    }

    private void doUploadImage(UploadImageEntity entity, FlowableEmitter<UploadImageEntity> emitter) {
        // 上传文件
        ApiManager.create(UploadApi.class).uploadImage(entity.getLocaPath(), entity.getToken().getUuid(), entity.getToken().getToken(), new ResponseCallback<String>() {
            @Override
            public void onNext(String uploadUrl) {
                // A blank URL counts as a failure, so it reaches the subscriber's onError instead
                // of being written into the profile.
                if (!TextUtils.isEmpty(uploadUrl)) {
                    entity.setOnlinePath(uploadUrl);
                    emitter.onNext(entity);
                    return;
                }
                emitter.onError(new IllegalArgumentException("图片上传异常"));
            }

            @Override
            public void onError(Throwable e) {
                emitter.onError(e);
            }
        });
    }

    public void uploadImage(UploadImageEntity imageEntity, FlowableEmitter<UploadImageEntity> emitter) {
        doUploadImage(imageEntity, emitter);
    }

    private Publisher buildUploadFlowable(UploadImageEntity imageEntity) {
        // BUFFER keeps every emission until downstream requests it. Nothing is lost, but there is
        // no bound on memory.
        return Flowable.create((FlowableEmitter<UploadImageEntity> emitter) -> uploadImage(imageEntity, emitter), BackpressureStrategy.BUFFER);
    }

    public Publisher createUploadFlowable(UploadImageEntity imageEntity) {
        return buildUploadFlowable(imageEntity);
    }

    private void doFetchPresets(FlowableEmitter<PresetShareInfo> emitter) {
        // Sends the profile name and the effect list of the current edit, so setImageEntity must
        // have run first or imageEditEffect is null.
        ApiManager.create(PresetApi.class).sharePreset(uploadStore.getName(), imageEditEffect.getEffectEntityList(), new ResponseCallback<PresetShareInfo>() {
            @Override
            public void onNext(PresetShareInfo shareInfo) {
                if (shareInfo != null) {
                    emitter.onNext(shareInfo);
                } else {
                    emitter.onError(new IllegalArgumentException("preset code获取失败"));
                }
            }

            @Override
            public void onError(Throwable e) {
                emitter.onError(e);
            }
        });
    }

    public void fetchPresets(FlowableEmitter<PresetShareInfo> emitter) {
        doFetchPresets(emitter);
    }

    private void doEmitEntities(PresetShareInfo shareInfo, List uploadList, FlowableEmitter<UploadImageEntity> emitter) {
        // Stores the share code in the profile before any entity is emitted, so the final submit
        // in finishPublish carries it.
        uploadStore.setCode(shareInfo.getCode());
        // The raw List is cast unchecked. A non-UploadImageEntity element would throw
        // ClassCastException here, inside the emitter.
        for (UploadImageEntity entity : (List<UploadImageEntity>) uploadList) {
            emitter.onNext(entity);
        }
    }

    public void emitEntities(PresetShareInfo shareInfo, List uploadList, FlowableEmitter<UploadImageEntity> emitter) {
        doEmitEntities(shareInfo, uploadList, emitter);
    }

    private Publisher buildEmitFlowable(List uploadList, PresetShareInfo shareInfo) {
        return Flowable.create((FlowableEmitter<UploadImageEntity> emitter) -> emitEntities(shareInfo, uploadList, emitter), BackpressureStrategy.BUFFER);
    }

    public Publisher createEmitFlowable(List uploadList, PresetShareInfo shareInfo) {
        return buildEmitFlowable(uploadList, shareInfo);
    }

    private void doFetchToken(UploadImageEntity imageEntity, FlowableEmitter<UploadImageEntity> emitter) {
        // 获取上传token
        ApiManager.create(UploadApi.class).fetchStorageToken(new ResponseCallback<Token>() {
            @Override
            public void onNext(Token token) {
                // 填充token
                if (token != null && !TextUtils.isEmpty(token.getUuid()) && !TextUtils.isEmpty(token.getToken())) {
                    imageEntity.setToken(token);
                    emitter.onNext(imageEntity);
                    return;
                }
                emitter.onError(new IllegalArgumentException("获取Token异常"));
            }

            @Override
            public void onError(Throwable e) {
                emitter.onError(e);
            }
        });
    }

    public void fetchToken(UploadImageEntity imageEntity, FlowableEmitter<UploadImageEntity> emitter) {
        doFetchToken(imageEntity, emitter);
    }

    private Publisher buildTokenFlowable(UploadImageEntity imageEntity) {
        return Flowable.create((FlowableEmitter<UploadImageEntity> emitter) -> fetchToken(imageEntity, emitter), BackpressureStrategy.BUFFER);
    }

    public Publisher createTokenFlowable(UploadImageEntity imageEntity) {
        return buildTokenFlowable(imageEntity);
    }

    private void finishPublish() {
        // Sends the whole profile, meaning the URLs gathered so far, the share code and the name,
        // in a single request.
        ApiManager.create(UploadApi.class).uploadEffectPreset(uploadStore, new ResponseCallback<Object>() {
            private void onSucceeded() {
                // 成功
                getFailureState().setValue(Boolean.FALSE);
                getSuccessState().postValue(Boolean.TRUE);
            }

            @Override
            public void onNext(Object o) {
                // Shows 100 percent at once, then waits 300 ms before flipping the flags so the
                // full bar is visible. setValue here requires the main thread, as LiveData
                // demands.
                getProgressState().setValue(100);
                // 等待一段时间
                MainThreadUtils.postDelayed(() -> onSucceeded(), 300);
            }

            @Override
            public void onError(Throwable e) {
                // 失败
                MainThreadUtils.postDelayed(() -> onReset(), 300);
            }

            private void onReset() {
                getFailureState().setValue(Boolean.FALSE);
                getSuccessState().postValue(Boolean.FALSE);
            }
        });
    }

    @SuppressLint("CheckResult")
    private Flowable<UploadImageEntity> buildUploadPipeline(List<UploadImageEntity> uploadList) {
        // 先获取preset code，再逐个获取token并上传图片
        return Flowable.create((FlowableEmitter<PresetShareInfo> emitter) -> fetchPresets(emitter), BackpressureStrategy.BUFFER).compose(RxSchedulers.flowableIoMainTransformer()).flatMap(new PresetListMapper(this, uploadList)).flatMap(new EntityTransformer(this)).flatMap(new EntityMapper(this));
    }

    /**
     * 执行上传
     */
    private void startUpload() {
        // Recreates the profile if it is missing, so the field checks below never run against
        // null.
        if (uploadStore == null) {
            uploadStore = new CommunityProfile();
        }
        List<UploadImageEntity> uploadList = new ArrayList<>();

        // 上传封面
        if (!TextUtils.isEmpty(coverPath) && TextUtils.isEmpty(uploadStore.getIcon())) {
            uploadList.add(new UploadImageEntity(1, coverPath));
            Log.e("UploadImageEntity", "上传封面");
        }
        // 上传头像
        if (!TextUtils.isEmpty(avatarPath) && TextUtils.isEmpty(uploadStore.getAvatar())) {
            // 上传到头像
            uploadList.add(new UploadImageEntity(2, avatarPath));
            Log.e("UploadImageEntity", "上传头像");
        }
        // 上传指定图片
        int postIndex = 0;
        for (ValueHolder holder : sampleList) {
            postIndex++;
            if (postIndex == 1) {
                // 如果是第一张
                if (!TextUtils.isEmpty(holder.getValue()) && TextUtils.isEmpty(uploadStore.getSampleGraph1())) {
                    uploadList.add(new UploadImageEntity(3, holder.getValue(), 1));
                    Log.e("UploadImageEntity", "上传sample1");
                }
            } else if (postIndex == 2) {
                // 如果是第二张
                if (!TextUtils.isEmpty(holder.getValue()) && TextUtils.isEmpty(uploadStore.getSampleGraph2())) {
                    uploadList.add(new UploadImageEntity(3, holder.getValue(), 2));
                    Log.e("UploadImageEntity", "上传sample2");
                }
            } else if (postIndex == 3) {
                // 如果是第三张
                if (!TextUtils.isEmpty(holder.getValue()) && TextUtils.isEmpty(uploadStore.getSampleGraph3())) {
                    uploadList.add(new UploadImageEntity(3, holder.getValue(), 3));
                    Log.e("UploadImageEntity", "上传sample3");
                }
            }
        }
        Log.e("UploadImageEntity", "上传总数:" + uploadList.size());
        // 图片上传请求
        if (!uploadList.isEmpty()) {
            // The emitters in this class never signal completion, so the subscriber detects the
            // end by counting items instead of relying on onComplete.
            publishSubscriber = (DisposableSubscriber<UploadImageEntity>) buildUploadPipeline(uploadList).compose(RxSchedulers.flowableMainTransformer()).subscribeWith(new DisposableSubscriber<UploadImageEntity>() {
                int publishedCount;

                @Override
                public void onNext(UploadImageEntity entity) {
                    publishedCount++;
                    Log.e("UploadImageEntity", "收到的Publish:" + publishedCount);
                    // Progress is a float division truncated to an int. For example, with three
                    // items the second arrival gives (int)(2 * 100 / 3) = 66.
                    float uploadProgress = publishedCount;
                    getProgressState().setValue((int) (uploadProgress * 100.0F / uploadList.size()));
                    // 接收到上传成功图片
                    if (entity != null) {
                        // Type 1 fills both icon and cover2 with one URL, type 2 fills the avatar,
                        // and type 3 uses its Integer extra, from 1 to 3, to pick the sample graph
                        // field.
                        if (entity.getPublishType() == 1) {
                            // 上传到封面
                            getUploadStore().setIcon(entity.getOnlinePath());
                            getUploadStore().setCover2(entity.getOnlinePath());

                        } else if (entity.getPublishType() == 2) {
                            // 上传到头像
                            getUploadStore().setAvatar(entity.getOnlinePath());
                        } else if (entity.getPublishType() == 3 && entity.getExtra() instanceof Integer) {
                            int count = (int) entity.getExtra();
                            switch (count) {
                                case 1:
                                    getUploadStore().setSampleGraph1(entity.getOnlinePath());
                                    break;
                                case 2:
                                    getUploadStore().setSampleGraph2(entity.getOnlinePath());
                                    break;
                                case 3:
                                    getUploadStore().setSampleGraph3(entity.getOnlinePath());
                                    break;
                            }
                        }
                    }
                    // 接收到所有图片上传成功
                    if (publishedCount == uploadList.size()) {
                        finishPublish();
                    }
                }

                @Override
                public void onError(Throwable t) {
                    Log.e("UploadImageEntity", "onError:" + t.getMessage());
                    // Any failure in the chain, whether share code, token or upload, ends the
                    // subscription and posts false to both failure and success.
                    getFailureState().postValue(false);
                    getSuccessState().postValue(false);
                }

                @Override
                public void onComplete() {
                }
            });
        } else {
            // 没有需要上传的图片时直接提交
            finishPublish();
        }
    }

    public void exportImage(ImageEntity imageEntity, ValueConsumer<String> consumer) {
        if (imageEntity == null) {
            // A null entity only shows a toast. The loading flag is never raised, so there is
            // nothing to clear.
            ToastUtils.showToast("Error Image.");
            return;
        }
        // postValue lets this be called off the main thread, while exportWithCrop uses setValue
        // and must be called on main.
        getLoadingState().postValue(true);
        PriorityExecutors.getPriorityExecutor().execute(new ImageUploadRunnable(this, imageEntity, consumer));
    }

    public void exportWithCrop(ImageEntity imageEntity, boolean matchPresets, ValueConsumer<String> resultConsumer) {
        // The effect must already exist through setImageEntity, otherwise there is nothing to
        // render and the request ends with a toast.
        if (imageEditEffect == null || imageEntity == null) {
            ToastUtils.showToast("No EditEffect.");
            return;
        }
        // When presets are matched, the crop already on the effect is kept and the view model's
        // cropEntity is not applied.
        if (!matchPresets) {
            imageEditEffect.setCropEntity(cropEntity);
        }
        // setValue updates the flag synchronously, so the caller must be on the main thread.
        getLoadingState().setValue(true);
        PriorityExecutors.getPriorityExecutor().execute(new UploadEntityTask(this, imageEntity, resultConsumer));
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    @Override
    protected void onCleared() {
        // Disposing stops further onNext calls, so no finishPublish is issued after the screen is
        // gone.
        if (publishSubscriber != null) {
            publishSubscriber.dispose();
        }
        // 清理上传用的临时文件
        PriorityExecutors.getPriorityExecutor().execute(() -> com.renvozo.library.util.io.DirectoryUtils.deleteDirectory(new File(AppStoragePaths.getUploadImageDir()), true));
        super.onCleared();
    }


    public String getAvatarPath() {
        return avatarPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public ImageEntity getImageEntity() {
        return imageEntity;
    }

    public void setImageEntity(ImageEntity imageEntity) {
        this.imageEntity = imageEntity;
        // imageEntity must be non-null. Its edit effect is cached here and read later by the
        // export methods and by the share-code request.
        this.imageEditEffect = imageEntity.getImageEditEffect();
    }

    public MutableLiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public MutableLiveData<Integer> getProgressState() {
        return progressState;
    }

    public MutableLiveData<Boolean> getFailureState() {
        return failureState;
    }

    public MutableLiveData<Boolean> getSuccessState() {
        return successState;
    }

    public List<ValueHolder> getSampleList() {
        return sampleList;
    }

    public CommunityProfile getUploadStore() {
        return uploadStore;
    }
}
