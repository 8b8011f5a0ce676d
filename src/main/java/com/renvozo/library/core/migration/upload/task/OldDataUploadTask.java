/*
 * Moves the sessions the old SDK stored to the server. execute loads them from the old database
 * and posts the packed bytes to the upload URL through the device-info client. The sessions are
 * deleted only after an HTTP 200. Nothing is posted when networking is off or no sessions are
 * loaded, and the helper created before the try is closed on every path after it. shouldSkipUpload
 * checks only whether the old database file exists.
 */
package com.renvozo.library.core.migration.upload.task;

import android.content.Context;

import androidx.annotation.WorkerThread;

import com.renvozo.library.a.s.http.HttpClient;
import com.renvozo.library.a.s.logging.AnalyticsLog;
import com.renvozo.library.analytics.migration.data.database.sqlite.AnalyticsDatabaseHelper;
import com.renvozo.library.analytics.report.ReportPacker;
import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.analytics.storage.StorageManager;
import com.renvozo.library.migration.params.OldDataUploadParams;

/**
 * Uploads the sessions the old SDK left in its database, then deletes the uploaded ones.
 */
public class OldDataUploadTask {

    private static final String TAG = "OldDataUploadTask";

    private final OldDataUploadParams params;

    public OldDataUploadTask(OldDataUploadParams params) {
        this.params = params;
    }

    /** Nothing to upload when the old SDK's database is not there. */
    public static boolean shouldSkipUpload(StorageManager storage) {
        // Without an AnalyticsContext or an app context the database path cannot be resolved, so
        // the upload counts as skippable.
        AnalyticsContext ctx = AnalyticsContext.getInstance();
        Context context = ctx == null ? null : ctx.getAppContext();
        return context == null || !context.getDatabasePath(AnalyticsDatabaseHelper.DB_NAME).exists();
    }

    @WorkerThread
    public void execute() {
        if (!params.isNetworkEnabled()) {
            AnalyticsLog.debug(TAG, "Network is off, old data stay.");
            return;
        }
        AnalyticsDatabaseHelper db = new AnalyticsDatabaseHelper(params.getContext());
        try {
            ReportPacker packer = db.loadSessions(params);
            if (packer.getSessions().isEmpty()) {
                return;
            }
            HttpClient.HttpResponse response = params.getDeviceInfo().post(params.getUploadUrl(), packer.toBytes());
            // Any other status keeps the sessions in the database, so a later run can post them
            // again.
            if (response.getCode() == 200) {
                db.deleteSessions(packer);
            }
        } catch (Exception e) {
            // Failures while loading, posting or deleting are logged and swallowed, so execute
            // never throws to its caller.
            AnalyticsLog.error(TAG, "Old data upload failed:" + e);
        } finally {
            db.close();
        }
    }
}
