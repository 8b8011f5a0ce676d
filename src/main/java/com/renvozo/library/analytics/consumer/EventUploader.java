/*
 * Decides when stored analytics events should be sent, and sends them on a background thread.
 * onStateChanged records the latest event type and a force flag. queueIdle runs each time the
 * queue it was registered on goes idle; it hands that record to scheduleUpload and then clears it.
 * scheduleUpload applies the force, debug, time and count rules and calls startUploadThread.
 * UploadThread runs uploadEvents, which pulls batches, packs them with PacketBuilder and sends
 * them through postWithRetry. lastResultCode is written by the upload thread and read by later
 * scheduling passes; uploadThread is non-null while an upload is running and blocks new ones.
 */
package com.renvozo.library.analytics.consumer;

import android.os.MessageQueue;

import androidx.annotation.NonNull;

import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.analytics.sdk.db.EventDbContract;
import com.renvozo.library.analytics.sdk.db.EventStoreManager;
import com.renvozo.library.a.s.http.HttpClient;
import com.renvozo.library.a.s.http.HttpClientFactory;
import com.renvozo.library.a.s.logging.AnalyticsLog;
import com.renvozo.library.analytics.observer.IntListener;
import com.renvozo.library.tracking.sdk.page.KeepClass;
import com.renvozo.library.a.s.page.PageValueReader;
import com.renvozo.library.analytics.permission.PermissionUtils;
import com.renvozo.library.analytics.thread.ThreadDispatcher;

/**
 * 数据上报出口
 */
@KeepClass
public class EventUploader implements IntListener, MessageQueue.IdleHandler {
    /**
     * Name given to every UploadThread so the upload can be identified among the process's
     * threads.
     */
    private static final String THREAD_NAME = "Teemo-EventUploader";
    private static final String TAG = "EventUploader";
    /**
     * The result codes below are compared with the response body text that postPayload returns: T
     * is success, P is retried once and then the batch is discarded, and F or H is retried once.
     */
    private static final String RESULT_SUCCESS_CODE = "T";
    private static final String RESULT_TRASH_CODE = "P";
    private static final String RESULT_FAIL_CODE = "F";
    private static final String RESULT_RETRY_CODE = "H";
    /**
     * Not sent by the server: postPayload returns it for a 5xx status, a read timeout or an empty
     * body. While it is stored in lastResultCode, scheduleUpload switches to its slower strategy.
     */
    private static final String ERROR_SERVER_OR_TIMEOUT = "5XX_OR_RW_TIMEOUT";
    /**
     * Returned by postPayload for any other failed request; it does not switch scheduling to the
     * slower strategy.
     */
    private static final String ERROR_CONNECTION_TIMEOUT = "CONNECTION_TIMEOUT";
    /**
     * Passed as the argument to getIntByCode; the batch threshold that eventCount is compared with
     * is the value returned, not this constant.
     */
    private static final int MIN_BATCH_SIZE = 20;
    /**
     * Used directly as the wait while the last result was a server error; otherwise it is only the
     * argument to getIntByIndex.
     */
    private static final int MAX_WAIT_MS = 60000;//(单位毫秒)
    private static final int NO_EVENT = -1;//无事件
    /**
     * May be null; notifyUploadResult checks for that before calling it.
     */
    private final DataCallback callback;
    /**
     * Set by the UploadThread constructor, and cleared in run's finally block or when start()
     * throws.
     */
    private Thread uploadThread;
    /**
     * Starts at 0, so the first time check in scheduleUpload always passes. It is refreshed only
     * after uploadEvents returns without throwing.
     */
    private long lastUploadTime;
    private int pendingEventType = NO_EVENT;//刚接收到的一条待处理事件
    private boolean forceUpload = false;//是否强制上传
    /**
     * Starts as success, so the first scheduling pass uses the normal rules, not the server-error
     * ones.
     */
    private String lastResultCode = RESULT_SUCCESS_CODE;

    /**
     * Registering as an idle handler is what makes queueIdle, and therefore all scheduling, run at
     * all.
     */
    public EventUploader(DataCallback callBack) {
        callback = callBack;
        ThreadDispatcher.addIdleHandler(this);
    }

    /**
     * The elapsed time is measured from before the request: begin 1000 and end 1350 give 350 ms.
     */
    private void notifyUploadResult(long beginMillis, @NonNull HttpClient.HttpResponse response) {
        if (null != callback) {
            long endMillis = System.currentTimeMillis();
            callback.onDataReady(endMillis - beginMillis, response);
        }
    }

    /**
     * The rules are checked in order: type, forced or debug, then elapsed time, then stored count.
     * The first one that matches starts the thread.
     */
    private void scheduleUpload(int eventType, boolean forceUpload) {
        if (uploadThread != null) {
            return;
        }
        boolean isLastServerError = ERROR_SERVER_OR_TIMEOUT.equals(lastResultCode);
        /*如果是强制上报，那么不用考虑时间和数据量*/
        if (eventType == 101 || eventType == 102
                || (forceUpload && !isLastServerError)/*不是5XX错误，而是需要强制上报的事件*/) {
            // Types 101 and 102 start an upload whatever the last result was; the force flag does
            // so only when the last result was not a server error.
            AnalyticsLog.debugFormat(TAG, "Start upload with type:%s, force:%s", eventType, forceUpload);
            startUploadThread();
            return;
        }

        AnalyticsContext analyticsContext = AnalyticsContext.getInstance();
        // Immediate-debug mode skips the time and count checks, except while the server is
        // failing.
        if (analyticsContext.isImmediateDebug() && !isLastServerError) {
            AnalyticsLog.debug(TAG, "Start upload in immediateDebugMode");
            startUploadThread();
            return;
        }

        /*时间检查*/
        PageValueReader pageValueReader = analyticsContext.getPrefStore();
        // While the server is failing, a fixed 60000 ms replaces the configured wait.
        int maxWaitMs = isLastServerError ? MAX_WAIT_MS : pageValueReader.getIntByIndex(MAX_WAIT_MS);

        long timeOffset = System.currentTimeMillis() - lastUploadTime;
        //距离上次上传时间超过指定时间，强制上传
        if (timeOffset > maxWaitMs) {
            // Example: the last upload was 70000 ms ago and the wait is 60000, so the upload
            // starts here without counting events.
            AnalyticsLog.debugFormat(TAG, "Start upload with time:[%s, %s]", timeOffset, maxWaitMs);
            startUploadThread();
            return;
        }
        /*数量检查*/
        //正常时使用 MIN_BATCH_SIZE 检测数量，异常时(服务器段 5XX)每10个数据检测一次是否达到  MIN_BATCH_SIZE 的upload数量要求
        int minBatchSize = pageValueReader.getIntByCode(MIN_BATCH_SIZE);
        // Session start and end rows do not count toward the batch size.
        String selection = "event_type NOT IN(?,?)";
        String[] selectionArgs = new String[]{String.valueOf(EventDbContract.EVENT_TYPE_SESSION_START), String.valueOf(EventDbContract.EVENT_TYPE_SESSION_END)};
        // The count comes from the event store, not from the events seen here, so rows saved
        // earlier also count toward the batch.
        long eventCount = EventStoreManager.countEvents(analyticsContext.getAppContext(), selection, selectionArgs);
        if (eventCount < minBatchSize) {
            return;
        }
        // Example with a threshold of 20 during server errors: 25 stored events start nothing,
        // while 30 start an upload because 30 % 10 == 0.
        if (!isLastServerError) {
            AnalyticsLog.debugFormat(TAG, "Start upload with size:[%s, %s]", eventCount, minBatchSize);
            startUploadThread();
        } else if (eventCount % 10 == 0) {
            AnalyticsLog.debugFormat(TAG, "Start upload for 5xx strategy with size:[%s, %s]", eventCount, minBatchSize);
            startUploadThread();
        }
    }

    /**
     * Returns the server's body text, or one of the two error strings. Connection failures are
     * checked first, so a failed response with any error type other than 4 never reaches the 5xx
     * check.
     */
    private String postPayload(AnalyticsContext analyticsContext, byte[] payload) {
        long beginMillis = System.currentTimeMillis();
        AnalyticsLog.debug(TAG, "Post: request data len:" + payload.length);
        String uploadUrl = analyticsContext.getUploadUrl();
        HttpClient.HttpResponse response = HttpClientFactory.createForEndpoint(uploadUrl).post(uploadUrl, payload);
        notifyUploadResult(beginMillis, response);
        // 错误类型 3：连接超时. Any failed call but a read timeout (type 4) counts as one.
        if (!response.isSuccess() && response.getErrorType() != 4) {
            AnalyticsLog.error(TAG, "Post: connect timeout");
            return ERROR_CONNECTION_TIMEOUT;
        }
        // 服务器段 5XX 或错误类型 4（读超时）
        if (response.getCode() / 100 == 5 || response.getErrorType() == 4) {
            AnalyticsLog.error(TAG, "Post: 5xx or read timeout");
            return ERROR_SERVER_OR_TIMEOUT;
        }
        byte[] body = response.getBody();
        if (body == null || body.length == 0) {
            AnalyticsLog.error(TAG, "Post: http response data is null or empty. http-code:" + response.getCode());
            return ERROR_SERVER_OR_TIMEOUT;
        }
        // Decoded with the platform's default charset; the result is matched exactly against the
        // single-letter codes.
        String result = new String(body);
        AnalyticsLog.infoFormat(TAG, "Post: http response code:%s result:%s", response.getCode(), result);
        return result;
    }

    /**
     * Sends at most twice. F then T gives SUCCEEDED, P then P gives FAILED_AND_TRASH, and a first
     * CONNECTION_TIMEOUT or an unknown body gives FAILED with no retry. lastResultCode always
     * takes the final string, so a retry that gets a server error puts scheduling into the slower
     * mode.
     */
    private POST_RESULT postWithRetry(AnalyticsContext analyticsContext, byte[] payload) {
        String result = postPayload(analyticsContext, payload);
        if (RESULT_SUCCESS_CODE.equals(result)) {
            lastResultCode = RESULT_SUCCESS_CODE;
            return POST_RESULT.SUCCEEDED;
        } else if (RESULT_TRASH_CODE.equals(result)) {//需再次尝试
            result = postPayload(analyticsContext, payload);
            if (RESULT_SUCCESS_CODE.equals(result)) {
                lastResultCode = RESULT_SUCCESS_CODE;
                return POST_RESULT.SUCCEEDED;
            } else if (RESULT_TRASH_CODE.equals(result)) {
                lastResultCode = RESULT_TRASH_CODE;
                return POST_RESULT.FAILED_AND_TRASH;
            } else {
                lastResultCode = result;
                return POST_RESULT.FAILED;
            }
        } else if (RESULT_FAIL_CODE.equals(result) || RESULT_RETRY_CODE.equals(result)) {
            //发送失败则再发送一次
            result = postPayload(analyticsContext, payload);
            if (RESULT_SUCCESS_CODE.equals(result)) {
                lastResultCode = RESULT_SUCCESS_CODE;
                return POST_RESULT.SUCCEEDED;
            } else if (RESULT_TRASH_CODE.equals(result)) {
                lastResultCode = RESULT_TRASH_CODE;
                return POST_RESULT.FAILED_AND_TRASH;
            } else {
                lastResultCode = result;
                return POST_RESULT.FAILED;
            }
        } else {
            lastResultCode = result;
            return POST_RESULT.FAILED;
        }

    }

    /**
     * The UploadThread constructor has already set uploadThread. Resetting it when start() throws
     * lets the next idle pass try again.
     */
    private void startUploadThread() {
        long startTime = System.currentTimeMillis();
        uploadThread = new UploadThread(startTime);
        try {
            uploadThread.start();
        } catch (Exception ex) {
            ex.printStackTrace();
            uploadThread = null;
        }
    }

    /**
     * A single PacketBuilder, and so one session key, serves every batch in this run. The loop
     * ends when there are no more batches, when packing fails, or on FAILED; a trashed batch is
     * discarded and the loop moves on.
     */
    private void uploadEvents(long startTime) {

        final AnalyticsContext analyticsContext = AnalyticsContext.getInstance();
        PacketBuilder packetBuilder = new PacketBuilder(analyticsContext);
        UploadDataSource assembler = new EventDataAssembler(startTime, analyticsContext);
        byte[] data = assembler.nextBatch();
        while (data != null && data.length > 0) {
            AnalyticsLog.info(TAG, "Teemo want upload data len:" + data.length);
            data = packetBuilder.pack(data);
            // Packing returns null when compression, encryption, signing or the header fails;
            // nothing more is sent in this run.
            if (data == null || data.length == 0) {
                break;
            }
            POST_RESULT result = postWithRetry(analyticsContext, data);
            // FAILED stops the run, leaving later batches unsent.
            if (result == POST_RESULT.FAILED) {
                break;
            }
            if (result == POST_RESULT.FAILED_AND_TRASH) {
                //丢弃重试失败的包
                assembler.discardBatch();
            }
            data = assembler.nextBatch();
        }
    }

    /**
     * 记录待处理的事件类型，在主线程空闲时处理
     *
     * @param type 事件类型
     */
    @Override
    public void onStateChanged(int type) {
        // 已记录 101/102 时不再覆盖
        if (pendingEventType == 101 || pendingEventType == 102) {
            // A recorded 101 or 102 is kept until queueIdle clears it, because those types always
            // start an upload.
            return;
        }
        // The OR keeps the flag set until queueIdle: 103 followed by 5 leaves pendingEventType at
        // 5 with forceUpload still true.
        forceUpload |= type == 103;
        pendingEventType = type;
    }

    /**
     * 消息（数量）检查
     *
     * @return true：不破坏线程消息队列再次回调
     */
    @Override
    public boolean queueIdle() {
        // This runs on every idle pass, but it does work only when an event was recorded since the
        // last pass.
        if (pendingEventType != NO_EVENT) {
            AnalyticsContext analyticsContext = AnalyticsContext.getInstance();
            if (!analyticsContext.isGdprEnabled() && PermissionUtils.canRefresh(analyticsContext, "EventUploader")) {
                scheduleUpload(pendingEventType, forceUpload);
            }
        }
        // Cleared even when GDPR or the permission check blocked scheduling, so the event recorded
        // before this pass is not reconsidered.
        pendingEventType = NO_EVENT;
        forceUpload = false;
        // Returning true keeps this handler registered on the queue for later idle passes.
        return true;
    }

    /**
     * FAILED stops the current run; FAILED_AND_TRASH discards the current batch and continues.
     */
    private enum POST_RESULT {
        SUCCEEDED,
        FAILED,
        FAILED_AND_TRASH,
    }

    private class UploadThread extends Thread {
        private long startTime;

        UploadThread(long startTime) {
            // Assigned on the calling thread before start(), so a scheduling pass that comes right
            // after already sees an upload as running.
            uploadThread = this;
            this.startTime = startTime;
            setName(THREAD_NAME);
        }

        @Override
        public void run() {
            try {
                // lastUploadTime is refreshed even when uploadEvents stopped early on a failed
                // post, but not when it threw.
                uploadEvents(startTime);
                //刷新上报时间点
                lastUploadTime = System.currentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared in finally so that an exception does not leave scheduling blocked.
                uploadThread = null;
            }
        }
    }
}
