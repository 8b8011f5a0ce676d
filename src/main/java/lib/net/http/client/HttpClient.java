/*
 * Sends each request asynchronously through one OkHttp client that is created on first use and
 * shared by every caller, with a 15-second connect and a 30-second read timeout. execute binds the
 * request to its Callback, builds the OkHttp request and, only for a FileDownloadCallback, looks
 * up the URL's saved progress to ask for the remaining bytes alone. The Call is stored on the
 * request and then enqueued, and OkHttp's failure or response is forwarded to the Callback, a
 * response wrapped in an HttpResponse.
 */
package lib.net.http.client;

import net.jalvovia.HttpRequest;
import net.jalvovia.HttpResponse;
import net.jalvovia.callback.FileDownloadCallback;
import net.jalvovia.core.Callback;
import net.jalvovia.util.FileRecord;
import net.jalvovia.util.LogHelper;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends HttpRequests on one shared OkHttp client and hands the outcome to the Callback on
 * OkHttp's worker thread. A file download whose FileRecord shows bytes already written asks for
 * the rest only (a Range header), so FileDownloadCallback continues the partial file.
 */
public class HttpClient {

    private static final String TAG = "HttpClient";

    /**
     * volatile is needed for the double-checked locking, so a thread that reads the field outside
     * the lock never sees a partly built client.
     */
    private static volatile HttpClient instance;

    private final OkHttpClient okHttpClient;

    private HttpClient() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                // Checked again inside the lock: two threads that both saw null still create only
                // one client.
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    public void execute(final HttpRequest request, final Callback callback) {
        callback.setRequest(request);
        Request okRequest = request.buildRequest();
        if (callback instanceof FileDownloadCallback) {
            FileRecord fileRecord = new FileRecord(request.getContext());
            JSONObject record = fileRecord.getRecord(request.getUrl());
            fileRecord.close();
            // A missing record or one without a "write" key gives 0, and the whole file is asked
            // for; with 2048 bytes written the header is "bytes=2048-", from byte 2048 to the end.
            long written = record == null ? 0L : record.optLong("write", 0L);
            if (written > 0) {
                LogHelper.logger.debug(TAG, "resume " + request.getUrl() + " from " + written);
                okRequest = okRequest.newBuilder().header("Range", "bytes=" + written + "-").build();
            }
        }
        Call call = okHttpClient.newCall(okRequest);
        // The call reaches the request before it is enqueued, so it is already there when OkHttp
        // reports back.
        request.setCall(call);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.handleFailure(request, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                callback.handleResponse(new HttpResponse(request, response));
            }
        });
    }
}
