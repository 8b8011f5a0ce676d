/*
 * Opens the photo editor the way a user would reach it. It grants storage permissions, lists the
 * photo file in the MediaStore rows with its size and its modification time in seconds, and starts
 * the main activity. It then waits until the album's current bucket holds the photo, taps it
 * through the album adapter, and builds the editor from the intent the main activity started. find
 * gives the photo's index for both the wait and the tap, and findAlbumPresenter searches the view
 * tree for that adapter.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.ui.MainActivity;
import com.norsato.pomelo.filters.photo.ui.album.AlbumPresenter;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.album.ImageRepository;
import com.norsato.pomelo.filters.photo.ui.album.MediaStoreRows;
import com.norsato.pomelo.filters.photo.ui.album.bucket.Bucket;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The editor opened on a photo file the way the app opens it: the photo listed in the device's
 * MediaStore, the main screen's album, a tap on the photo and the editor the app started (without
 * waiting for the first render).
 */
public final class AlbumEditorOpener {

    private AlbumEditorOpener() {
    }

    public static ImageStudioActivity open(File photo) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        int[] size = com.renvozo.library.util.bitmap.BitmapUtils.getImageSize(photo.getPath());
        // lastModified is in milliseconds, so dividing by 1000 gives whole seconds: 1500 ms
        // becomes 1.
        MediaStoreRows.install().addFile(photo, size[0], size[1], photo.lastModified() / 1000);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each poll switches to the All Photos bucket only while the photo is missing, that bucket
        // has loaded, and it isn't already current, so repeated polls don't set it again and
        // again.
        EditorTestSupport.await(() -> {
            Bucket all = ImageRepository.getInstance().getAllPhotosLiveData().getValue();
            if (find(photo) < 0 && all != null && all != ImageRepository.getInstance().getCurrentBucketLiveData().getValue()) {
                // the album's All Photos tab
                ImageRepository.getInstance().setCurrentBucket(all);
            }
            return find(photo) >= 0;
        });
        // The wait ended only once find gave a non-negative index, so position and the bucket read
        // below are valid.
        int position = find(photo);
        ImageEntity entity = ImageRepository.getInstance().getCurrentBucketLiveData().getValue().getImages().get(position);
        AlbumPresenter presenter = findAlbumPresenter(main.getWindow().getDecorView());
        assertNotNull("album list shown", presenter);
        presenter.onItemClick(position, entity);
        // Asserting the started intent and its component here means a tap that opens the wrong
        // screen fails at this point rather than later.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("editor started", started);
        assertEquals(ImageStudioActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ImageStudioActivity.class, started).setup().get();
    }

    /** The photo's position in the album's current bucket, -1 while it isn't there. */
    private static int find(File photo) {
        // A null bucket and a missing photo both give -1, and paths are compared as absolute path
        // strings.
        Bucket bucket = ImageRepository.getInstance().getCurrentBucketLiveData().getValue();
        if (bucket != null) {
            for (int i = 0; i < bucket.getImages().size(); i++) {
                if (photo.getAbsolutePath().equals(bucket.getImages().get(i).getPath())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Depth-first search that checks a view before its children and returns the first RecyclerView
     * whose adapter is an AlbumPresenter, or null if none is found.
     */
    private static AlbumPresenter findAlbumPresenter(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof AlbumPresenter) {
            return (AlbumPresenter) ((RecyclerView) view).getAdapter();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AlbumPresenter found = findAlbumPresenter(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
