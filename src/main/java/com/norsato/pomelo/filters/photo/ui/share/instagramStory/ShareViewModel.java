/*
 * Holds the story screen's image, blurred background and hashtag groups as LiveData, and runs the
 * heavy work on the priority executor. That work is a sampled decode plus stack blur for the
 * background, a database query for the groups, and composing the final 1080×1920 image. Background
 * and groups are sent with postValue because they are produced off the main thread. requestCompose
 * takes the current image and background before leaving the calling thread, then hands the outcome
 * to a ResultCallback through MainThreadUtils.
 */
package com.norsato.pomelo.filters.photo.ui.share.instagramStory;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.norsato.pomelo.filters.photo.db.Database;
import com.norsato.pomelo.filters.photo.db.table.HashTagEntity;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageLoaderUtils;
import com.norsato.pomelo.filters.photo.utils.AppStoragePaths;
import com.norsato.pomelo.filters.photo.utils.BitmapUtils;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.PriorityExecutors;
import com.renvozo.core.processor.BlurProcessor;

import java.util.List;

/**
 * State of the story screen: the layout type (count), the image, its blurred background and the
 * hashtag groups. Blurring, loading the groups and composing the story image run on the executor.
 */
public class ShareViewModel extends AndroidViewModel {
    /**
     * Story canvas, 9:16.
     */
    static final int STORY_WIDTH = 1080;
    static final int STORY_HEIGHT = 1920;
    /**
     * Target size for the sampled decode before blurring. The small blurred result is later
     * stretched over the whole story canvas in compose.
     */
    private static final int BLUR_SIZE = 270;
    /**
     * Radius passed to the stack blur of the small decoded copy.
     */
    private static final int BLUR_RADIUS = 12;

    private MutableLiveData<Integer> count = new MutableLiveData<>();
    private MutableLiveData<Bitmap> blurBitmap = new MutableLiveData<>();
    private MutableLiveData<ImageEntity> image = new MutableLiveData<>();
    private MutableLiveData<List<HashTagEntity>> hashTags = new MutableLiveData<>();

    /**
     * Told the composed image, or null with success false when composing failed.
     */
    public interface ResultCallback {
        void onResult(ImageEntity entity, boolean success);
    }

    public ShareViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Integer> getCount() {
        return count;
    }

    public MutableLiveData<Bitmap> getBlurBitmap() {
        return blurBitmap;
    }

    public MutableLiveData<ImageEntity> getImage() {
        return image;
    }

    public MutableLiveData<List<HashTagEntity>> getHashTags() {
        return hashTags;
    }

    public void requestBlurBackground(ImageEntity entity) {
        // The work is handed to a SaveImageRunnable on the priority executor, so this call returns
        // at once.
        PriorityExecutors.getPriorityExecutor().execute(new SaveImageRunnable(this, entity));
    }

    /**
     * Runs on the executor: a small copy of the image, blurred, is posted as the background.
     */
    public void blurBackground(ImageEntity entity) {
        Bitmap source = ImageLoaderUtils.decodeSampled(entity.getPath(), BLUR_SIZE);
        // A failed decode posts nothing, and any earlier background stays in blurBitmap.
        if (source == null) {
            return;
        }
        // The blur writes into the bitmap it is given, so an immutable decode is first copied into
        // a mutable ARGB_8888 bitmap.
        Bitmap blurred = source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        BlurProcessor.stackBlur_bitmap(blurred, BLUR_RADIUS);
        blurBitmap.postValue(blurred);
    }

    public void requestHashTags() {
        // The query runs on the executor, so the groups are sent with postValue.
        PriorityExecutors.getPriorityExecutor().execute(() ->
                hashTags.postValue(Database.getInstance(getApplication()).getHashTagDao().getTagsWithGroupName()));
    }

    /**
     * Composes the clipped layout off the main thread: the blurred background fills the story
     * canvas and the image sits centred on it at its fitted size times scale. The result reaches
     * callback on the main thread.
     */
    public void requestCompose(float scale, ResultCallback callback) {
        // Both values are read here, before the executor runs, so later changes to the LiveData do
        // not affect this compose.
        final ImageEntity current = image.getValue();
        final Bitmap background = blurBitmap.getValue();
        PriorityExecutors.getPriorityExecutor().execute(() -> {
            ImageEntity composed = compose(current, background, scale);
            MainThreadUtils.runOnMainThread(new ExportResultRunnable(callback, composed));
        });
    }

    private ImageEntity compose(ImageEntity current, Bitmap background, float scale) {
        // A null return means failure: there is no image, the decode failed or the save failed.
        if (current == null) {
            return null;
        }
        Bitmap picture = ImageLoaderUtils.decodeSampled(current.getPath(), STORY_WIDTH);
        if (picture == null) {
            return null;
        }
        Bitmap story = Bitmap.createBitmap(STORY_WIDTH, STORY_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(story);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Without a usable background, nothing is drawn under the image.
        if (background != null && !background.isRecycled()) {
            canvas.drawBitmap(background, null, new Rect(0, 0, STORY_WIDTH, STORY_HEIGHT), paint);
        }
        // For example, a 1000×2000 picture gives fit = min(1.08, 0.96) = 0.96 and scale 0.8. That
        // makes it 768×1536, drawn at left 156 and top 192. A scale above 1 spills past the canvas
        // and is clipped.
        float fit = Math.min((float) STORY_WIDTH / picture.getWidth(), (float) STORY_HEIGHT / picture.getHeight());
        float width = picture.getWidth() * fit * scale;
        float height = picture.getHeight() * fit * scale;
        float left = (STORY_WIDTH - width) / 2f;
        float top = (STORY_HEIGHT - height) / 2f;
        canvas.drawBitmap(picture, null, new RectF(left, top, left + width, top + height), paint);
        String path = AppStoragePaths.newCameraJpgPath();
        boolean saved = BitmapUtils.saveBitmap(story, path, true);
        // The full-size story bitmap is recycled once it has been written to disk.
        story.recycle();
        return saved ? ImageEntity.create(current, path) : null;
    }

    public static void notifyResult(ResultCallback listener, ImageEntity entity) {
        if (listener != null) {
            // A null listener is skipped, and success is simply whether an entity was produced.
            listener.onResult(entity, entity != null);
        }
    }
}
