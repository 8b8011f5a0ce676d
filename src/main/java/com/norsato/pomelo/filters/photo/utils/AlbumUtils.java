/*
 * Reads images from the device media store through a ContentResolver and groups them into Bucket
 * albums, and separately merges two ImageEntity lists by path. getAllAlbums and getBucketList each
 * check storage permission, run one query, walk the cursor building Bucket objects through
 * createBucket and getBucketName, and close the cursor in a finally block. getAllAlbums also
 * builds an ImageEntity per row through createImageEntity and puts a synthetic All Photos bucket
 * first, while getBucketList returns buckets without images. mergeImageEntities does not query
 * anything and works only on lists the caller already holds.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.album.bucket.Bucket;
import com.norsato.pomelo.filters.photo.utils.network.SystemInfoUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 媒体资源获取Utils
 */
public class AlbumUtils {

    /**
     * Display name matched exactly when sorting, so this bucket comes right after All Photos in
     * getAllAlbums.
     */
    public static final String CAMERA_BUCKET = "Camera";

    public static final String ALL_PHOTOS_BUCKET = "All Photos";

    public static final String SCREENSHOTS_BUCKET = "Screenshots";

    /**
     * Singular name that getBucketName rewrites to SCREENSHOTS_BUCKET, so both folder names end up
     * in one bucket.
     */
    public static final String SCREENSHOT_BUCKET = "Screenshot";

    /**
     * 包含jpeg、png和dng
     */
    private static final String MIME_JPEG = "image/jpeg";
    private static final String MIME_PNG = "image/png";
    private static final String MIME_DNG = "image/x-adobe-dng";
    /**
     * distinct前缀
     */
    private static final String DISTINCT_PREFIX = "DISTINCT ";

    /**
     * 升序后缀
     */
    private static final String ASC_SUFFIX = " ASC";

    /**
     * 降序后缀
     */
    private static final String DESC_SUFFIX = " DESC";

    /**
     * 将两个图片实体集合合并
     * otherImages中与images中某项路径相同的图片会替换images中的该项
     *
     * @param images      image集合
     * @param otherImages 要合并的集合
     */
    public static void mergeImageEntities(List<ImageEntity> images, List<ImageEntity> otherImages) {
        //将otherImages拷贝一份，不要修改otherImages
        List<ImageEntity> otherEntities = new ArrayList<>(otherImages);
        //按修改时间降序；时间缺失的排在后面，时间相同或都缺失时按路径降序
        Comparator<ImageEntity> comparator = (left, right) -> {
            // When both times are empty, order falls back to path descending, so the order stays
            // repeatable.
            if (TextUtils.isEmpty(left.getModifyTime()) && TextUtils.isEmpty(right.getModifyTime())) {
                return right.getNonNullOriEditPath().compareTo(left.getNonNullOriEditPath());
            }
            // An entity with an empty time sorts after any entity that has one.
            if (TextUtils.isEmpty(left.getModifyTime())) {
                return 1;
            }
            if (TextUtils.isEmpty(right.getModifyTime())) {
                return -1;
            }
            // Times are compared as strings in descending order, e.g. "30" sorts before "20";
            // equal times fall back to path descending.
            int result = right.getModifyTime().compareTo(left.getModifyTime());
            return result == 0 ? right.getNonNullOriEditPath().compareTo(left.getNonNullOriEditPath()) : result;
        };

        if (!CollectionUtils.isCollectionEmpty(images)) {
            Collections.sort(images, comparator);
        }

        if (!CollectionUtils.isCollectionEmpty(otherImages)) {
            Collections.sort(otherEntities, comparator);
        }

        // This exit comes after the sorts, so images is still sorted in place even when there is
        // nothing to merge.
        if (CollectionUtils.isCollectionEmpty(images) || CollectionUtils.isCollectionEmpty(otherImages)) {
            return;
        }

        // Two-pointer walk over both sorted lists. Example: image times "30","20","10" and one
        // other entry at "20" whose oriPath equals the "20" image's path: at i=0, "30" sorts
        // ahead, so i becomes 1; at i=1 the paths match, images[1] is replaced, i becomes 2 and j
        // becomes 1, and the loop ends.
        for (int i = 0, j = 0; i < images.size() && j < otherImages.size(); ) {
            ImageEntity entity1 = images.get(i);
            ImageEntity entity2 = otherEntities.get(j);

            // The image's path is compared to the other entry's original path, not to its path.
            if (Objects.equals(entity1.getPath(), entity2.getOriPath())) {
                //只有路径相等的时候才认为是同一项
                images.remove(i);
                // Removing and re-adding at the same index keeps the size and order of images, so
                // i stays valid.
                images.add(i, entity2);
                ++i;
            } else if ((comparator.compare(entity1, entity2) < 0 && i < images.size() - 1) || j == otherImages.size() - 1) {
                //当排序不同时，始终以images的排序为基准去对齐otherImages，直至到达最后一项
                ++i;
                // Only i moves when the image sorts ahead of the other entry and is not the last
                // image, or when the other entry is the last one. The continue skips the shared
                // ++j below.
                continue;
            }
            // Reached after a match, so both indexes move, or when the other entry sorts at or
            // ahead of the image, so only j moves.
            ++j;
        }
    }

    /**
     * 创建一个相册
     *
     * @param bucketKey 相册的key
     * @return {@link Bucket}
     */
    private static Bucket createBucket(String bucketKey, Cursor cursor) {
        Bucket bucket = new Bucket();
        // The key becomes the bucket id. In getAllAlbums it is the display name; in getBucketList
        // it is the media store BUCKET_ID.
        bucket.setBucketId(bucketKey);
        bucket.setDisplayName(getBucketName(cursor));
        return bucket;
    }

    /**
     * 创建一张图片
     *
     * @param cursor
     * @return {@link ImageEntity}
     */
    private static ImageEntity createImageEntity(Cursor cursor) {
        final ImageEntity image = new ImageEntity();
        // All five columns must be in the cursor's projection, and getAllAlbums supplies them.
        // DATE_MODIFIED is kept as a string, which is what the merge comparator compares.
        image.setId(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
        image.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
        image.setModifyTime(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)));
        image.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)));
        image.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)));
        return image;
    }

    /**
     * 获取 bucket name
     *
     * @param cursor
     * @return
     */
    private static String getBucketName(Cursor cursor) {
        String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
        // "Screenshots" and "Screenshot" both return "Screenshots". Any other name, null included,
        // is returned unchanged.
        if (SCREENSHOTS_BUCKET.equals(bucketName)) {
            return SCREENSHOTS_BUCKET;
        } else if (SCREENSHOT_BUCKET.equals(bucketName)) {
            return SCREENSHOTS_BUCKET;
        } else {
            return bucketName;
        }
    }

    /**
     * Get all albums
     *
     * @return 手机上的所有相册集合
     */
    public static List<Bucket> getAllAlbums() {

        Context context = BaseApplication.getApplication();
        // Without WRITE_EXTERNAL_STORAGE this returns null rather than an empty list, so callers
        // must handle null.
        if (!PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            return null;
        }

        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return null;
        }

        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projections = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        String[] whereArgs = {MIME_JPEG, MIME_PNG, MIME_DNG};
        // Keyed by display name after getBucketName, so different folders with the same name share
        // one bucket.
        final Map<String, Bucket> albums = new HashMap<>(16);
        Cursor cursor = null;
        // All Photos gets a display name but no bucket id.
        Bucket allPhotoBucket = new Bucket();
        allPhotoBucket.setDisplayName(ALL_PHOTOS_BUCKET);
        try {
            //mime type条件：只查询jpeg、png和dng的图片
            //排序方式：按修改时间降序排列
            cursor = contentResolver.query(mImageUri, projections, MediaStore.Images.Media.MIME_TYPE + "=? or "
                    + MediaStore.Images.Media.MIME_TYPE + "=? or "
                    + MediaStore.Images.Media.MIME_TYPE + "=?", whereArgs, "date_modified DESC");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ImageEntity image = createImageEntity(cursor);
                    // Images under /Android/data paths are left out of every bucket, All Photos
                    // included.
                    if (image.getPath().contains("/Android/data")) {
                        continue;
                    }

                    String bucketName = getBucketName(cursor);
                    if (TextUtils.isEmpty(bucketName)) {
                        continue;
                    }
                    Bucket bucket = albums.get(bucketName);
                    if (bucket == null) {
                        bucket = createBucket(bucketName, cursor);
                        albums.put(bucketName, bucket);
                    }
                    // The image takes the bucket's normalized name.
                    image.setBucketName(bucket.getDisplayName());

                    if (!SCREENSHOTS_BUCKET.equalsIgnoreCase(bucket.getDisplayName())) {//不要ScreenShot
                        allPhotoBucket.getImages().add(image);
                    }

                    // Every kept image, screenshots included, goes into its own bucket. Rows
                    // arrive ordered by date_modified DESC, so each bucket lists its newest image
                    // first.
                    bucket.getImages().add(image);
                }
            }
        } catch (Exception e) {
            // Exceptions are only logged, and the buckets built before the failure are still
            // returned.
            Debug.logException(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        List<Bucket> buckets = CollectionUtils.valuesToList(albums);
        //Camera相册排在最前
        Collections.sort(buckets, (left, right) -> {
            // Camera sorts first and every other pair compares equal. Collections.sort is stable,
            // so the other buckets keep the HashMap's iteration order.
            if (CAMERA_BUCKET.equals(left.getDisplayName())) {
                return -1;
            }
            if (CAMERA_BUCKET.equals(right.getDisplayName())) {
                return 1;
            }
            return 0;
        });
        // All Photos is inserted after the sort, so the order is All Photos, then Camera, then the
        // rest.
        buckets.add(0, allPhotoBucket);

        if (SystemInfoUtils.isTraceEnabled()) {
            for (Bucket bucket : buckets) {
                Debug.debug("Album", bucket.getDisplayName());
            }
        }
        return buckets;
    }


    /**
     * 获取手机所有相册列表，用于相册选择时，获取当前bucketList
     *
     * @return
     */
    public static List<Bucket> getBucketList() {

        Context context = BaseApplication.getApplication();
        if (!PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            return null;
        }

        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return null;
        }

        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection;
        projection = new String[]{
                DISTINCT_PREFIX + MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        };

        Cursor cursor = null;
        List<Bucket> buckets = new ArrayList<>(16);
        final Map<String, Bucket> byId = new HashMap<>(16);
        try {
            // No selection and no sort order are passed, so every image row is read and buckets
            // appear in the provider's default row order.
            cursor = contentResolver.query(mImageUri, projection, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String bucketKey = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                    if (TextUtils.isEmpty(bucketKey)) {
                        continue;
                    }
                    // DISTINCT covers the path column too, so a bucket comes once per image; only its
                    // first row adds it.
                    if (!byId.containsKey(bucketKey)) {
                        Bucket bucket = createBucket(bucketKey, cursor);
                        byId.put(bucketKey, bucket);
                        // Unlike getAllAlbums, buckets are keyed by BUCKET_ID, no images are
                        // loaded and no All Photos entry is added.
                        buckets.add(bucket);
                    }
                }
            }
        } catch (Exception e) {
            Debug.logException(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // If the query throws, this is the partial list built so far.
        return buckets;
    }

}
