package com.norsato.pomelo.filters.photo.ui.album;

import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.await;
import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.clickable;
import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** In the album tab, photos selected in selection mode are deleted from the device and the list. */
@RunWith(RobolectricTestRunner.class)
public class AlbumDeleteJobTest extends DeviceAlbumJob {

    @Test
    public void multiSelectDeletesPhotos() throws Exception {
        MediaStoreRows media = mediaStore();
        File a = media.addPhoto(dir.getRoot(), "Camera", "a.jpg", 40, 40, 300);
        File b = media.addPhoto(dir.getRoot(), "Camera", "b.jpg", 40, 40, 200);
        File c = media.addPhoto(dir.getRoot(), "Camera", "c.jpg", 40, 40, 100);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.iv_album).performClick();
        AlbumFragment album = (AlbumFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AlbumFragment).findFirst().get();
        AllPhotosFragment all = (AllPhotosFragment) album.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AllPhotosFragment).findFirst().get();
        RecyclerView list = all.getView().findViewById(R.id.rv);
        await(() -> list.getChildCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Selection mode, the first two photos, delete, OK.
        album.getView().findViewById(R.id.iv_multi_select).performClick();
        JobSupport.idle();
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        album.getView().findViewById(R.id.iv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        clickable(find(confirm.getWindow().getDecorView(), "OK")).performClick();

        await(() -> media.count() == 1 && list.getAdapter().getItemCount() == 1);
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertTrue(c.exists());
        assertEquals(c.getAbsolutePath(), ((AlbumPresenter) list.getAdapter()).getEntityAt(0).getPath());
    }
}
