/*
 * Tests the photo picker from request to answer. Two photos are added to the device media rows,
 * the home activity is built, and SelectPhotoDelegate starts a selection whose result goes to a
 * callback. The intent the delegate started for a result is then used to build SelectPhotoActivity
 * by hand, the first row is tapped, and the picker's result code and intent are passed back to the
 * home activity. The callback's entity is set only by that last hand-back, so the steps must run
 * in this order.
 */
package com.norsato.pomelo.filters.photo.ui.select;

import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.await;
import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.MainActivity;
import com.norsato.pomelo.filters.photo.ui.album.DeviceAlbumJob;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.album.MediaStoreRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/** The photo picker, opened from the home screen as SelectPhotoFragment opens it, returns the tapped photo. */
@RunWith(RobolectricTestRunner.class)
public class SelectPhotoJobTest extends DeviceAlbumJob {

    @Test
    public void pickerReturnsTappedPhoto() throws Exception {
        MediaStoreRows media = mediaStore();
        media.addPhoto(dir.getRoot(), "Camera", "old.jpg", 40, 40, 100);
        // This photo's last argument is 200 and the other's is 100; the assertions below expect it
        // at list position 0, so the list puts it first.
        File newest = media.addPhoto(dir.getRoot(), "Camera", "new.jpg", 40, 40, 200);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        // As the upload screen asks for a photo: through the delegate, the result to a callback.
        AtomicReference<ImageEntity> returned = new AtomicReference<>();
        new SelectPhotoDelegate(home).startSelectionWithCallback(new SelectPhotoDelegate.ImageSelectCallback() {
            @Override
            public void onImageSelected(ImageEntity entity) {
                returned.set(entity);
            }

            @Override
            public void onCancel() {
            }
        });
        // The delegate's launch has to be recorded before getNextStartedActivityForResult reads
        // it, which is why idle() runs first.
        idle();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        SelectPhotoActivity picker = Robolectric.buildActivity(SelectPhotoActivity.class, pick).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv);
        // The rows appear only after setup, so the click waits for both; getChildAt(0) could be
        // null before that.
        await(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();

        ShadowActivity shadow = shadowOf(picker);
        assertEquals(SelectPhotoFragment.RESULT_IMAGE_SELECTED, shadow.getResultCode());
        ImageEntity picked = (ImageEntity) shadow.getResultIntent().getSerializableExtra(SelectPhotoFragment.EXTRA_IMAGE_ENTITY);
        assertEquals(newest.getAbsolutePath(), picked.getPath());
        // Until this hand-back, returned is still null: the callback fires only when home receives
        // the picker's result for the same intent.
        shadowOf(home).receiveResult(pick, shadow.getResultCode(), shadow.getResultIntent());
        assertEquals(newest.getAbsolutePath(), returned.get().getPath());
    }
}
