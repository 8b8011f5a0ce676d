/*
 * Starts SaveCopyActivity with the album's images, picks PNG and the 30 quality option, saves, and
 * inspects the single file written to AppStoragePaths.DCIM_CAMERA_DIR. The result code and the
 * file are checked only after await sees the activity finishing. The file is then decoded on the
 * JVM with javax.imageio.
 */
package com.norsato.pomelo.filters.photo.ui.share.saveCopy;

import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.album.DeviceAlbumJob;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.utils.AlbumUtils;
import com.norsato.pomelo.filters.photo.utils.AppStoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/** Save copy, started as the album starts it, writes the copy in the chosen format and quality. */
@RunWith(RobolectricTestRunner.class)
public class SaveCopyJobTest extends DeviceAlbumJob {

    @Test
    public void saveCopyWritesChosenFormatAndQuality() throws Exception {
        // A 100 x 80 photo, the size the scaled output is checked against.
        mediaStore().addPhoto(dir.getRoot(), "Camera", "a.jpg", 100, 80, 100);
        // getImages() is copied into an ArrayList, the list type the EXTRA_IMAGES extra is given
        // as.
        ArrayList<ImageEntity> images = new ArrayList<>(AlbumUtils.getAllAlbums().get(0).getImages());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveCopyActivity.class);
        intent.putExtra(SaveCopyActivity.EXTRA_IMAGES, images);
        SaveCopyActivity activity = Robolectric.buildActivity(SaveCopyActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_png).performClick();
        activity.findViewById(R.id.tv_quality_30).performClick();
        activity.findViewById(R.id.tv_save).performClick();
        // Saving completes later than the click; the checks below only hold once the activity is
        // finishing.
        await(activity::isFinishing);

        assertEquals(SaveCopyActivity.RESULT_SAVED, shadowOf(activity).getResultCode());
        File[] saved = new File(AppStoragePaths.DCIM_CAMERA_DIR).listFiles();
        // listFiles returns null if the directory does not exist, so a missing directory fails
        // with a NullPointerException rather than this assertion.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        // Read back outside Android: a PNG of 0.3 times the photo's 100 x 80.
        try (ImageInputStream in = ImageIO.createImageInputStream(saved[0])) {
            // The reader is chosen by the file's contents, so the format check does not rest on
            // the .png file name.
            ImageReader reader = ImageIO.getImageReaders(in).next();
            reader.setInput(in);
            assertEquals("png", reader.getFormatName().toLowerCase());
            // 100 x 0.3 = 30 and 80 x 0.3 = 24.
            assertEquals(30, reader.getWidth(0));
            assertEquals(24, reader.getHeight(0));
        }
    }
}
