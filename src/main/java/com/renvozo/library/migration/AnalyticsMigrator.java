/*
 * Listens for lifecycle start and, on the first onStart while the SDK is enabled, may launch a
 * background thread that uploads data left by an older SDK. The thread collects settings from the
 * AnalyticsContext singleton into an OldDataUploadParams and calls its upload. The started flag
 * makes onStart act once per instance. The uploadThread field, set when a thread is built and
 * cleared when its run ends, stops a second upload thread from being started while one is still
 * active. onStop does nothing.
 */
package com.renvozo.library.migration;

import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.analytics.sdk.content.Switcher;
import com.renvozo.library.migration.params.OldDataUploadParams;
import com.renvozo.library.a.s.http.HttpClientFactory;
import com.renvozo.library.a.s.logging.AnalyticsLog;
import com.renvozo.library.analytics.observer.LifecycleListener;
import com.renvozo.library.a.s.page.PageModels;

/**
 * 统计 SDK 旧数据补传辅助类。
 */
public class AnalyticsMigrator implements LifecycleListener
{
    /**
     * 线程名。
     */
    private static final String THREAD_NAME = "Teemo-OldDataUploader";

    /**
     * 日志 Tag。
     */
    private static final String TAG = "AnalyticsMigrationHelper";

    /**
     * 线程引用。
     */
    private UploadThread uploadThread;

    /**
     * 是否已启动。
     */
    private boolean started = false;

    /**
     * 根据条件执行旧的上传方式。
     */
    private void startUploadIfNeeded(AnalyticsContext ctx) {
        // A non-null value means an UploadThread was constructed and its run has not yet finished.
        if (uploadThread != null) {
            // 补传线程已启动。
            return;
        }

        // The skip decision is made by OldDataUploadParams, which checks a freshly built
        // StorageManager.
        if (OldDataUploadParams.shouldSkipUpload(ctx)) {
            // 条件不满足的情形，不能补传。
            AnalyticsLog.debug(TAG, "Don't need to upload old data.");
        } else {
            // 进行补传
            new UploadThread().start();
        }
    }

    /**
     * 执行旧数据上传。
     */
    private void uploadOldData() {

        // This runs on the upload thread and reads the context singleton again rather than using
        // the ctx passed to onStart.
        AnalyticsContext ctx = AnalyticsContext.getInstance();
        PageModels.PageInfo pageInfo = ctx.getIdProvider().create(ctx, false);

        // Arguments are matched by position: app key, app password, RSA key, et-version, network
        // switch, internal-test flag, HTTP client, then the page name and page type fill the
        // cipherKey and keyVersion slots.
        OldDataUploadParams params = new OldDataUploadParams(
                ctx.getAppContext(),
                ctx.getAppKey(),
                ctx.getAppPassword(),
                ctx.getRsaKey(),
                ctx.getEtVersion(),
                ctx.isSwitchOn(Switcher.NETWORK),
                ctx.isInternalTest(),
                HttpClientFactory.createFromContext(ctx),
                pageInfo.getName(),
                pageInfo.getType()
        );
        params.upload();
    }


    @Override
    public void onStart() {
        if (started) {
            return;
        }
        // The flag is set before the enabled check, so if the SDK is disabled on the first
        // onStart, later calls return early and never retry.
        started = true;

        AnalyticsContext ctx = AnalyticsContext.getInstance();
        if (!ctx.isEnabled()) {
            // SDK 未开启。
            return;
        }

        // 补传
        startUploadIfNeeded(ctx);
    }

    @Override
    public void onStop() {
        // Not use.
    }

    /**
     * 线程实现类。
     */
    private class UploadThread extends Thread
    {
        private UploadThread() {
            setName(THREAD_NAME);
            // The field is assigned in the constructor, on the caller's thread and before start(),
            // so startUploadIfNeeded sees it as non-null right away.
            uploadThread = this;
        }

        @Override
        public void run() {
            // If uploadOldData throws, the next line is skipped and uploadThread stays non-null,
            // so no later upload thread is started.
            uploadOldData();
            // 完成。
            uploadThread = null;
        }
    }
}
