/*
 * Opens InstagramShareActivity with an ImageEntity read back from the media store and checks the
 * share Intent it starts. It then checks that, in grid mode, the clip view's image follows a drag.
 * The photo is stored and listed through AlbumUtils, and Instagram's package is installed in the
 * shadow package manager, all before the activity is built and the share button is tapped.
 */
package com.norsato.pomelo.filters.photo.ui.share.instagramShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.billing.BillingTestSupport;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.album.DeviceAlbumJob;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.album.JobSupport;
import com.norsato.pomelo.filters.photo.utils.AlbumUtils;
import com.norsato.pomelo.filters.photo.utils.widget.clip.InstagramClipView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The feed share screen, opened as the album opens it, sends the photo to Instagram through the FileProvider. */
@RunWith(RobolectricTestRunner.class)
public class InstagramShareJobTest extends DeviceAlbumJob {

    @Test
    public void sharesPhotoToInstagramWithFileProviderUri() throws Exception {
        JobSupport.deviceStorage();
        // Placing the photo in DCIM/Camera gives the path that the content Uri is expected to end
        // with below.
        File photo = mediaStore().addPhoto(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Camera", "a.jpg", 100, 80, 100);
        // With one photo stored, the first album's first image is that photo.
        ImageEntity image = AlbumUtils.getAllAlbums().get(0).getImages().get(0);
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // Makes com.instagram.android known to the shadow package manager before the share action
        // runs.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(instagram);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstagramShareActivity.class);
        intent.putExtra(InstagramShareActivity.EXTRA_IMAGE_ENTITY, image);
        // setup() takes the activity through create, start and resume, so its views exist for
        // findViewById.
        InstagramShareActivity activity = Robolectric.buildActivity(InstagramShareActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_share).performClick();

        // getNextStartedActivity returns the earliest recorded start, so the share Intent must be
        // the first activity this screen started.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.instagram.android", sent.getPackage());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The photo goes out as a content Uri under the app's FileProvider authority, with
        // FLAG_GRANT_READ_URI_PERMISSION so the receiving app may read it.
        assertEquals("content", uri.getScheme());
        assertEquals("com.norsato.pomelo.filters.photo.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/DCIM/Camera/" + photo.getName()));
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // In a grid the photo follows the finger.
        activity.findViewById(R.id.iv_split_9).performClick();
        InstagramClipView clip = activity.findViewById(R.id.iv_target);
        // The drawable is set later; the matrix read before it is set would not describe the
        // photo.
        BillingTestSupport.await(() -> clip.getDrawable() != null);
        float before = translationX(clip);
        long t = SystemClock.uptimeMillis();
        // DOWN at x 100 then MOVE to x 60 is a 40 px drag to the left, so the translation must
        // drop by 40, within 1 px.
        clip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        clip.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 60, 100, 0));
        assertEquals(before - 40, translationX(clip), 1f);
    }

    /**
     * Unpacks the 3 x 3 image matrix into nine floats and returns its x translation.
     */
    private static float translationX(InstagramClipView clip) {
        float[] values = new float[9];
        clip.getImageMatrix().getValues(values);
        return values[Matrix.MTRANS_X];
    }
}
