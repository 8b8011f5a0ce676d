package com.norsato.pomelo.filters.photo.ui.album;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * What the jobs over the device's photos share: the stand-in server running before the app
 * starts, and the device's MediaStore with storage granted as the user does, its photos written
 * into a temporary folder (dir).
 */
public abstract class DeviceAlbumJob {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** Grants storage and installs the device's MediaStore, empty. */
    protected static MediaStoreRows mediaStore() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return MediaStoreRows.install();
    }
}
