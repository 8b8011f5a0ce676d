/*
 * Starts the app with two photos in the MediaStore provider, opens the album tab, waits for its
 * all-photos list to show both rows, then taps the first row and expects the image editor to start
 * with that file as the repository's current image. DeviceAlbumJob supplies the provider, storage
 * permission and temporary folder, and JobSupport's await and idle drive the main looper.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.await;
import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.MainActivity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/** The album tab of the home pager, from the app's start, over photos in the device's MediaStore. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumJobTest extends DeviceAlbumJob {

    @Test
    public void albumListsMediaStorePhotosAndTapOpensEditor() throws Exception {
        MediaStoreRows media = mediaStore();
        // The final assertion expects this file, a.jpg with the larger date_modified (200 against
        // 100), to be the list's first row.
        File first = media.addPhoto(dir.getRoot(), "Camera", "a.jpg", 64, 48, 200);
        media.addPhoto(dir.getRoot(), "Camera", "b.jpg", 48, 64, 100);

        // setup() takes the activity through create, start and resume; the album tab is then
        // reached by clicking iv_album.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.iv_album).performClick();
        // Fragments are found by type; get() throws if the tab did not attach one, failing the
        // test here.
        Fragment album = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AlbumFragment).findFirst().get();
        AllPhotosFragment all = (AllPhotosFragment) album.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AllPhotosFragment).findFirst().get();
        RecyclerView list = all.getView().findViewById(R.id.rv);
        // Both counts are needed: getChildAt(0) below needs a laid-out row, and the adapter can
        // report 2 before the list has laid any out.
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);

        // The tab's slide (300 ms) ends before the tap: taps during it are ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.getChildAt(0).performClick();
        idle();
        // Robolectric hands back, and removes from its queue, the next intent the activity
        // started, or null if none.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ImageStudioActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(first.getAbsolutePath(), ImageRepository.getInstance().getCurrentImage().getPath());
    }
}
