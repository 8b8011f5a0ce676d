/*
 * Tests the gid ActivityTaskProvider by inserting into its create, start, stop and destroy URIs
 * directly and watching its notify URI with a ContentObserver. Each insert carries a PARAM_KEY
 * built from this process's pid. The returned URI reports the tracked activity count before and
 * after, and each notification carries the state code in its PARAM_KEY query parameter.
 */
package com.renvozo.library.gid.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The gid activity-task provider turns an activity's create/start/stop/destroy into the app's
 * state changes (101 active, 102 foreground, 103 background, 104 stopped) on its notify URI,
 * which AppLifecycleMonitor watches.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityTaskProviderTest {

    @Test
    public void activityLifecycleBecomesAppStateChanges() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the provider under the app's authority so the resolver routes these content
        // URIs to it.
        Robolectric.setupContentProvider(ActivityTaskProvider.class, ProviderConstants.getAuthority(app));
        ContentResolver resolver = app.getContentResolver();
        final List<String> changes = new ArrayList<>();
        resolver.registerContentObserver(Uri.parse(ProviderConstants.buildContentUri(app, ProviderConstants.PATH_NOTIFY)),
                false, new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        changes.add(uri.getQueryParameter(ProviderConstants.PARAM_KEY));
                    }
                });

        Uri created = insert(resolver, app, ProviderConstants.PATH_CREATE);
        // The first create takes the count from 0 to 1; the destroy below brings it back to 0.
        assertEquals("0", created.getQueryParameter(ProviderConstants.KEY_PREV_SIZE));
        assertEquals("1", created.getQueryParameter(ProviderConstants.KEY_NOW_SIZE));
        insert(resolver, app, ProviderConstants.PATH_START);
        insert(resolver, app, ProviderConstants.PATH_STOP);
        Uri destroyed = insert(resolver, app, ProviderConstants.PATH_DESTROY);
        assertEquals("0", destroyed.getQueryParameter(ProviderConstants.KEY_NOW_SIZE));

        // Each of the four inserts must produce exactly one notification, in call order.
        assertEquals(Arrays.asList("101", "102", "103", "104"), changes);
    }

    private static Uri insert(ContentResolver resolver, Application app, String path) {
        Uri uri = Uri.parse(ProviderConstants.buildContentUri(app, path)).buildUpon()
                .appendQueryParameter(ProviderConstants.PARAM_KEY, android.os.Process.myPid() + ":7").build();
        return resolver.insert(uri, new ContentValues());
    }
}
