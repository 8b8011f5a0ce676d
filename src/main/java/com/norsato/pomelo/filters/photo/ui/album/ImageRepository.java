/*
 * Keeps the app's single in-memory copy of the photo album: a list of ordinary buckets, separate
 * All Photos, Screenshots and Edited buckets, and the current bucket and image. loadAlbumData
 * rebuilds the list on the priority executor from AlbumUtils.getAllAlbums. It splits off the
 * Screenshots and All Photos entries and rebuilds the Edited bucket from DAO records whose files
 * still exist. It then passes each bucket with the Edited images to AlbumUtils.mergeImageEntities.
 * Reloads and list edits synchronize on one lock object, and changes are published through
 * MutableLiveData.postValue, so observers receive them on the main thread. saveState and
 * restoreState carry the current bucket name and image path across recreation.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.norsato.pomelo.filters.photo.db.Database;
import com.norsato.pomelo.filters.photo.ui.album.bucket.Bucket;
import com.norsato.pomelo.filters.photo.utils.AlbumUtils;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.FileUtils;
import com.norsato.pomelo.filters.photo.utils.PermissionUtils;
import com.norsato.pomelo.filters.photo.utils.PriorityExecutors;
import com.norsato.pomelo.filters.photo.utils.TimedRunnable;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 使用单例来管理{@link Bucket}的数据，应用程序只保留一份Bucket数据
 */
public class ImageRepository {
    /**
     * Display name of the Edited bucket; findBucketByName returns the editedBucket field for this
     * name instead of searching the list.
     */
    public static final String EDITED_BUCKET_NAME = "Edited";
    /**
     * Bundle keys written by saveState and read by restoreState; saveState writes both or neither.
     */
    public static final String BUNDLE_BUCKET_NAME_KEY = "BUNDLE_BUCKET_NAME";
    public static final String BUNDLE_IMAGE_PATH_KEY = "BUNDLE_IMAGE_PATH";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile ImageRepository instance;

    private ImageRepository() {
    }

    /**
     * Created lazily by getDao on first use.
     */
    private ImageDao dao;

    /**
     * Ordinary buckets only, after loadAlbumData has removed the first entry (All Photos) and the
     * Screenshots entry; null until the first load finishes. A CopyOnWriteArrayList, so iterating
     * it does not throw while another thread adds or removes.
     */
    private List<Bucket> buckets;
    private Bucket allPhotosBucket;
    private Bucket editedBucket;
    private Bucket currentBucket;
    private Bucket screenshotsBucket;
    private ImageEntity currentImage;
    /**
     * When true, the next loadAlbumData call clears it and returns without reloading.
     */
    private boolean skipNextLoad;
    /**
     * Set on the calling thread before the background load is queued and cleared when it ends, so
     * calls made in between return early; volatile because the worker thread writes it.
     */
    private volatile boolean loading;

    /**
     * All the buckets, except screenshots and all photos
     */
    private MutableLiveData<List<Bucket>> bucketsLiveData = new MutableLiveData<>();

    private MutableLiveData<Bucket> currentBucketLiveData = new MutableLiveData<>();

    private final Object lock = new Object();

    private MutableLiveData<Bucket> allPhotosLiveData = new MutableLiveData<>();

    private MutableLiveData<Bucket> screenshotsLiveData = new MutableLiveData<>();

    private MutableLiveData<Bucket> editedLiveData = new MutableLiveData<>();

    /**
     * Deletes the DAO record, then the original and the edited media files; the in-memory buckets
     * are left to removeImage.
     */
    private void removeImageAndFiles(ImageEntity entity) {
        getDao().delete(entity);
        FileUtils.deleteMediaFile(entity.getOriPath());
        FileUtils.deleteMediaFile(entity.getPath());
    }

    /**
     * Returns early without loading if there is no application, no write-storage permission, a
     * load already running, or a pending skipNextLoad, which this call consumes.
     */
    private void loadAlbumData(final String bucketName,
                               final String imagePath) {
        Application application = BaseApplication.getApplication();
        if (application == null || !PermissionUtils.hasPermission(application, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }

        if (loading) {
            return;
        }

        if (skipNextLoad) {
            skipNextLoad = false;
            return;
        } else {
            loading = true;
        }

        PriorityExecutors.getPriorityExecutor().execute(new TimedRunnable("loadAlbumData") {
            @Override
            public void execute() {
                synchronized (lock) {
                    // Replaces the whole list on every load; its first entry is taken as All
                    // Photos further down.
                    buckets = new CopyOnWriteArrayList<>(AlbumUtils.getAllAlbums());

                    if (!CollectionUtils.isCollectionEmpty(buckets)) {
                        // Only a restore passes a name. The Edited bucket must exist first,
                        // because findBucketByName returns that field for the name Edited.
                        if (!TextUtils.isEmpty(bucketName)) {
                            getOrCreateEditedBucket();
                            Bucket bucket = findBucketByName(bucketName);
                            // Bucket may no longer exist; fall back to the first one.
                            setCurrentBucket(bucket != null ? bucket : buckets.get(0));

                            if (bucket != null) {
                                setCurrentImage(findImageByPath(imagePath, bucket.getImages()));
                            }
                        }

                        if (currentBucket != null) {
                            int pos = buckets.indexOf(currentBucket);
                            // Refresh the current bucket from the reloaded list, keep the Edited bucket, or fall back to the first one.
                            setCurrentBucket(pos > -1 ? buckets.get(pos) : (currentBucket == editedBucket ? currentBucket : buckets.get(0)));
                        } else {
                            // No current bucket yet, use the first one
                            setCurrentBucket(buckets.get(0));
                        }
                    }

                    // Keep the screenshots bucket apart from the others
                    screenshotsBucket = null;
                    // Runs while All Photos is still in the list. Because screenshotsBucket was
                    // just cleared, findBucketByName skips its Screenshots shortcut and scans the
                    // freshly loaded list.
                    screenshotsBucket = findBucketByName("Screenshots");
                    // With no Screenshots bucket, indexOf(null) gives -1 and nothing is removed.
                    int screenshotsPos = buckets.indexOf(screenshotsBucket);
                    if (screenshotsPos != -1) {
                        buckets.remove(screenshotsPos);
                    }

                    // Save the all photos bucket
                    if (buckets.size() > 0) {
                        // Example: a load returning [All Photos, Camera, Screenshots] leaves
                        // Screenshots in screenshotsBucket, then All Photos in allPhotosBucket,
                        // and [Camera] in buckets.
                        allPhotosBucket = buckets.remove(0);
                    }

                    // Called here as well so the Edited bucket exists, or has been pruned, before
                    // its images are merged into the other buckets.
                    getOrCreateEditedBucket();

                    mergeBucketImages(allPhotosBucket);
                    mergeBucketImages(screenshotsBucket);
                    for (Bucket bucket : buckets) {
                        mergeBucketImages(bucket);
                    }

                    // A null name posts all four LiveData values. loading is cleared only after
                    // this, still inside the lock.
                    postBucketsUpdate(null);
                    loading = false;
                }
            }
        });

    }

    /**
     * The first call builds the Edited bucket from every DAO record. It keeps entries that report
     * edits and whose edited and original files both exist, deletes the other records, and
     * reverses the DAO's order. Later calls only prune in-memory entries by the same test and
     * leave the DAO untouched.
     */
    @WorkerThread
    private Bucket getOrCreateEditedBucket() {
        if (null == editedBucket) {
            editedBucket = new Bucket(EDITED_BUCKET_NAME);
            List<ImageEntity> edited = getDao().getAll();
            if (!CollectionUtils.isCollectionEmpty(edited)) {
                for (ImageEntity img : edited) {
                    if (com.renvozo.library.util.io.FileExistsUtils.isFileExist(img.getPath()) && com.renvozo.library.util.io.FileExistsUtils.isFileExist(img.getOriPath()) && img.hasEdited()) {
                        editedBucket.getImages().add(img);
                    } else {
                        getDao().delete(img);
                    }
                }
            }

            Collections.reverse(editedBucket.getImages());
        } else {
            int size = editedBucket.getImages().size();
            // Walks backwards so each removal does not shift the indexes still to be visited.
            for (int i = size - 1; i >= 0; i--) {
                ImageEntity img = editedBucket.getImages().get(i);
                if (!img.hasEdited() || !com.renvozo.library.util.io.FileExistsUtils.isFileExist(img.getPath()) || !com.renvozo.library.util.io.FileExistsUtils.isFileExist(img.getOriPath())) {
                    // Drop entries that are no longer edited or whose files are gone
                    editedBucket.getImages().remove(img);
                }
            }
        }
        return editedBucket;
    }

    /**
     * @param entity image to remove
     */
    private void removeImageFromBuckets(ImageEntity entity) {
        // Removes the entity from every ordinary bucket and drops buckets it leaves empty. It also
        // removes it from All Photos, Edited and Screenshots, which stay even when empty. Finally
        // it hands an EntityPostTask to the executor.
        synchronized (lock) {
            // Iterate backwards so empty buckets can be removed while looping
            for (int i = buckets.size() - 1; i >= 0; i--) {
                Bucket bucket = buckets.get(i);
                bucket.getImages().remove(entity);

                if (bucket.getCount() == 0) {
                    buckets.remove(i);
                }
                getBucketsLiveData().postValue(buckets);
            }

            if (allPhotosBucket != null) {
                allPhotosBucket.getImages().remove(entity);
            }

            if (editedBucket != null) {
                editedBucket.getImages().remove(entity);
            }

            if (screenshotsBucket != null) {
                screenshotsBucket.getImages().remove(entity);
            }

            // The task gets this repository and the entity and is handed to the priority executor
            // rather than run here.
            PriorityExecutors.getPriorityExecutor().execute(new EntityPostTask(this, entity));
        }
    }

    /**
     * Linear scan on the edited path. Returns null for an empty list, an empty path or no match,
     * in which case loadAlbumData clears the current image.
     */
    private ImageEntity findImageByPath(String path, List<ImageEntity> images) {
        if (CollectionUtils.isCollectionEmpty(images) || TextUtils.isEmpty(path)) {
            return null;
        }
        for (ImageEntity image : images) {
            if (path.equals(image.getPath())) {
                return image;
            }
        }
        return null;
    }

    /**
     * Fetches the album DAO from the Database singleton once and caches it.
     */
    private ImageDao getDao() {
        if (dao == null) {
            dao = Database.getInstance(BaseApplication.getApplication()).getAlbumDao();
        }
        return dao;
    }

    /**
     * Double-checked locking: the unsynchronized check avoids locking once the instance exists,
     * and the second check stops two threads from both constructing one.
     */
    public static ImageRepository getInstance() {
        if (instance == null) {
            synchronized (ImageRepository.class) {
                if (instance == null) {
                    instance = new ImageRepository();
                }
            }
        }
        return instance;
    }

    /**
     * @return current bucket being browsed/edited.
     */
    public MutableLiveData<Bucket> getCurrentBucketLiveData() {
        return currentBucketLiveData;
    }

    /**
     * @return current image
     */
    public ImageEntity getCurrentImage() {
        return currentImage;
    }

    /**
     * Prepends the entity, matching the newest-first order built in getOrCreateEditedBucket,
     * stores it through the DAO and posts every LiveData. editedBucket must already exist, which
     * happens during loadAlbumData.
     */
    @WorkerThread
    public void addEditedImage(ImageEntity entity) {
        synchronized (lock) {
            editedBucket.getImages().add(0, entity);
            getDao().insert(entity);
            postBucketsUpdate(null);
        }
    }

    /**
     * Delete the image record and its files.
     *
     * @param entity image to be deleted
     */
    public void deleteImage(ImageEntity entity) {
        removeImageAndFiles(entity);
    }

    /**
     * Null name and path skip the restore branch, so the current bucket is kept if the reload
     * still contains it.
     */
    public void reloadAlbum() {
        loadAlbumData(null, null);
    }

    /**
     * Returns false without loading only when neither key is present. A true result does not
     * guarantee a reload, because loadAlbumData can still return early on permission, a running
     * load or skipNextLoad.
     */
    public boolean restoreState(@NonNull Bundle savedInstanceState) {
        String bucketName = savedInstanceState.getString(BUNDLE_BUCKET_NAME_KEY);
        String imagePath = savedInstanceState.getString(BUNDLE_IMAGE_PATH_KEY);
        Debug.debug("ImageRepository", "销毁重建：" + bucketName + "，" + imagePath);
        if (null == bucketName && null == imagePath) {
            return false;
        }
        loadAlbumData(bucketName, imagePath);
        return true;
    }

    /**
     * Writes nothing unless both a current bucket and a current image are set, so a later
     * restoreState returns false.
     */
    public void saveState(Bundle outState) {
        if (currentBucket != null && currentImage != null) {
            outState.putString(BUNDLE_BUCKET_NAME_KEY, currentBucket.getDisplayName());
            outState.putString(BUNDLE_IMAGE_PATH_KEY, currentImage.getPath());
        }
    }

    /**
     * Switch the current bucket.
     *
     * @param bucket bucket to set
     */
    public void setCurrentBucket(Bucket bucket) {
        // postValue lets the loader's worker thread call this; the field changes at once, while
        // observers get the value later on the main thread.
        this.currentBucket = bucket;
        getCurrentBucketLiveData().postValue(currentBucket);
    }

    /**
     * An unknown name sets the current bucket to null.
     */
    public void setCurrentBucketByName(String name) {
        setCurrentBucket(findBucketByName(name));
    }

    /**
     * All Photos is always posted. A null or empty name posts everything; Screenshots posts
     * Screenshots and Edited; any other name posts Edited and the ordinary list. For example,
     * addCameraImage passes Camera, so the Screenshots value is not re-posted.
     */
    public void postBucketsUpdate(String bucketName) {
        getAllPhotosLiveData().postValue(allPhotosBucket);
        if (TextUtils.isEmpty(bucketName)) {
            getEditedLiveData().postValue(editedBucket);
            getScreenshotsLiveData().postValue(screenshotsBucket);
            getBucketsLiveData().postValue(buckets);
        } else if ("Screenshots".equals(bucketName)) {
            getScreenshotsLiveData().postValue(screenshotsBucket);
            getEditedLiveData().postValue(editedBucket);
        } else {
            getEditedLiveData().postValue(editedBucket);
            getBucketsLiveData().postValue(buckets);
        }
    }

    public void setCurrentImage(ImageEntity currentImage) {
        this.currentImage = currentImage;
    }

    /**
     * @param skipNextLoad whether the next reload should be skipped
     */
    public void setSkipNextLoad(boolean skipNextLoad) {
        this.skipNextLoad = skipNextLoad;
    }

    @WorkerThread
    public void updateEditedImage(ImageEntity entity) {
        // Writes the entity to the DAO only if an Edited entry has the same original path;
        // Objects.equals also matches two null paths. The in-memory entry is not replaced, and
        // LiveData is posted even when nothing matched.
        if (editedBucket == null) {
            return;
        }
        synchronized (lock) {
            for (int i = 0; i < editedBucket.getImages().size(); i++) {
                ImageEntity imageEntity = editedBucket.getImages().get(i);
                if (Objects.equals(entity.getOriPath(), imageEntity.getOriPath())) {
                    getDao().update(entity);
                    break;
                }
            }
            postBucketsUpdate(entity.getBucketName());
        }
    }

    public void mergeBucketImages(Bucket bucket) {
        // A null bucket, such as a missing Screenshots bucket, is skipped; the merge itself is
        // done by AlbumUtils.mergeImageEntities.
        if (bucket == null) {
            return;
        }
        synchronized (lock) {
            AlbumUtils.mergeImageEntities(bucket.getImages(), editedBucket.getImages());
        }
    }

    /**
     * Remove the image from all buckets, such as the all photos bucket, the Edited bucket, etc.
     */
    @MainThread
    public void removeImage(ImageEntity entity) {
        // Changes memory only; the DAO record and files are left to deleteImage. The current
        // bucket is re-posted so its observers refresh.
        removeImageFromBuckets(entity);
        getCurrentBucketLiveData().postValue(currentBucket);
        postBucketsUpdate(entity.getBucketName());
    }

    /**
     * The first entity's bucket name picks which LiveData to post, so the list must be non-empty;
     * each entity gets its own EntityPostTask.
     */
    public void removeImages(List<ImageEntity> entityList) {
        for (ImageEntity image : entityList) {
            removeImageFromBuckets(image);
        }
        postBucketsUpdate(entityList.get(0).getBucketName());
    }

    /**
     * Insert image into the "All Photos" bucket and the "Camera" bucket.
     *
     * @param entity image to add
     */
    public void addCameraImage(ImageEntity entity) {
        // Prepends the image to All Photos and to Camera so it shows first. With no Camera bucket,
        // a new one holding the image is appended to the end of the list.
        synchronized (lock) {
            if (allPhotosBucket != null) {
                allPhotosBucket.getImages().add(0, entity);
            }

            Bucket cameraBucket = findBucketByName("Camera");
            if (cameraBucket != null) {
                cameraBucket.getImages().add(0, entity);
            } else {
                Bucket newCameraBucket = new Bucket();
                newCameraBucket.setDisplayName("Camera");
                // Before the first load buckets is null, so the new bucket is added to no list.
                if (buckets != null) {
                    buckets.add(newCameraBucket);
                }
                newCameraBucket.getImages().add(entity);
            }

            getCurrentBucketLiveData().postValue(currentBucket);
            postBucketsUpdate("Camera");
        }
    }

    /**
     * Batch form of addCameraImage; addAll at index 0 keeps the batch's own order at the front of
     * each list.
     */
    public void addCameraImages(List<ImageEntity> entities) {
        synchronized (lock) {
            if (allPhotosBucket != null) {
                allPhotosBucket.getImages().addAll(0, entities);
            }

            Bucket cameraBucket = findBucketByName("Camera");
            if (cameraBucket != null) {
                cameraBucket.getImages().addAll(0, entities);
            } else {
                Bucket newCameraBucket = new Bucket();
                newCameraBucket.setDisplayName("Camera");
                if (buckets != null) {
                    buckets.add(newCameraBucket);
                }
                newCameraBucket.getImages().addAll(entities);
            }

            getCurrentBucketLiveData().postValue(currentBucket);
            postBucketsUpdate("Camera");
        }
    }

    /**
     * Returns null before the first load or for an empty name. All Photos and Edited come from
     * their fields; Screenshots comes from its field only when set, otherwise the list is scanned,
     * which loadAlbumData relies on. Other names must equal a display name exactly, and the first
     * match wins.
     */
    public Bucket findBucketByName(String name) {
        if (buckets == null || TextUtils.isEmpty(name)) {
            return null;
        }

        if (name.equals("All Photos")) {
            return allPhotosBucket;
        } else if (name.equals("Screenshots") && screenshotsBucket != null) {
            return screenshotsBucket;
        } else if (name.equals(EDITED_BUCKET_NAME)) {
            return editedBucket;
        }

        for (Bucket bucket : buckets) {
            if (name.equals(bucket.getDisplayName())) {
                return bucket;
            }
        }

        return null;
    }

    public MutableLiveData<Bucket> getAllPhotosLiveData() {
        return allPhotosLiveData;
    }

    public MutableLiveData<Bucket> getEditedLiveData() {
        return editedLiveData;
    }

    /**
     * Null until loadAlbumData has created it.
     */
    public Bucket getEditedBucket() {
        return editedBucket;
    }

    public MutableLiveData<List<Bucket>> getBucketsLiveData() {
        return bucketsLiveData;
    }

    public MutableLiveData<Bucket> getScreenshotsLiveData() {
        return screenshotsLiveData;
    }
}
