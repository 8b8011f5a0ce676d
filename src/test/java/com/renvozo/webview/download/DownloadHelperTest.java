/*
 * Exercises DownloadHelper's APK path against Robolectric's shadow DownloadManager. A download is
 * queued, its id read from DownloadHelper.downloadUrls, its status set on the shadow request, and
 * DownloadCompletedReceiver is then called directly with an ACTION_DOWNLOAD_COMPLETE intent
 * carrying that id. A successful status should start a package-archive VIEW intent for the file
 * and leave the url no longer downloading; a failed one starts nothing. Each test marks external
 * storage mounted before calling the helper.
 */
package com.renvozo.webview.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;

import com.renvozo.webview.WebTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = WebTestApplication.class)
public class DownloadHelperTest {

    @Test
    public void apkDownloadGoesThroughDownloadManagerAndItsCompletionStartsTheInstaller() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String url = "https://dl.example/app/pomelo-2.apk";
        List<String> queued = new ArrayList<>();

        // The callback gets the url and the local path the file will be written to; true means the
        // download was queued.
        assertTrue(DownloadHelper.downloadApkWithCallback(url, (u, path) -> queued.add(path)));
        // The same file is not queued twice while it downloads.
        assertFalse(DownloadHelper.downloadApk(url));

        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Two calls for one url still give exactly one request.
        assertEquals(1, shadowOf(manager).getRequestCount());
        // Takes the first key, so the test expects downloadUrls to hold only this download's id.
        long id = DownloadHelper.downloadUrls.keySet().iterator().next();
        assertEquals(1, queued.size());
        // The local file is named after the url's last path segment, pomelo-2.apk.
        assertTrue(queued.get(0).endsWith("pomelo-2.apk"));

        // The manifest hands DownloadManager's completion to the receiver.
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName());
        // Checks the manifest: some receiver resolved for the completion broadcast must be
        // DownloadCompletedReceiver.
        boolean registered = false;
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(done, 0)) {
            registered |= DownloadCompletedReceiver.class.getName().equals(info.activityInfo.name);
        }
        assertTrue(registered);

        // The inner shadowOf gives the queued request and the outer one its shadow, whose status
        // the receiver will read.
        shadowOf(shadowOf(manager).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The receiver is invoked by hand; the shadow DownloadManager never sends the broadcast.
        new DownloadCompletedReceiver().onReceive(app, done.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer is pointed at the same path the callback reported when queuing.
        assertEquals(queued.get(0), install.getData().getPath());
        assertFalse(DownloadHelper.isUrlDownloading(url));
    }

    @Test
    public void aStaleCopyIsDeletedAndAFailedDownloadIsNotInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A leftover file with the name the new download will take, in the public Downloads
        // folder.
        File stale = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "pomelo-3.apk");
        stale.getParentFile().mkdirs();
        assertTrue(stale.createNewFile());

        assertTrue(DownloadHelper.downloadApk("https://dl.example/app/pomelo-3.apk"));
        // The stale copy goes, so DownloadManager writes the new one under the recorded path.
        assertFalse(stale.exists());

        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = DownloadHelper.downloadUrls.keySet().iterator().next();
        // A failed status; the receiver should then start no installer.
        shadowOf(shadowOf(manager).getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
        new DownloadCompletedReceiver().onReceive(app,
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));

        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
