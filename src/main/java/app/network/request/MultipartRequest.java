/*
 * Builds the body of an upload request from its string params and file parts. With no parts, the
 * params become a form-encoded body. With parts, each param becomes its own multipart field,
 * followed by one file field per part whose content type is guessed from the file name. When a
 * ProgressCallback is given, the body is wrapped in a ProgressRequestBody whose listener reports
 * each progress step on RequestManager's executor, tagged with this request's id.
 */
package app.network.request;

import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import app.network.http.ProgressCallback;
import app.network.http.RequestManager;
import app.network.http.upload.FormUploads;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class MultipartRequest extends BaseRequest {
    private List<FormUploads.FormPart> parts;

    public MultipartRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, List<FormUploads.FormPart> parts, int id) {
        super(url, tag, params, headers, id);
        this.parts = parts;
    }

    /**
     * A null params map adds nothing; otherwise each key is passed with its value, in the map's
     * iteration order.
     */
    private void addFormFields(FormBody.Builder builder) {
        if (params != null) {
            for (String key : params.keySet()) {
                builder.a(key, params.get(key));
            }
        }
    }

    private void addMultipartFields(MultipartBody.Builder builder) {
        if (params == null || params.isEmpty()) {
            return;
        }

        for (String key : params.keySet()) {
            // Each param becomes a part whose header, for key "title", is form-data; name="title",
            // with the value as its body and no content type of its own.
            builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + key + "\""),
                    RequestBody.create(null, params.get(key)));
        }
    }

    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = null;
        try {
            // The path is URL-encoded before lookup, so "my photo.png" is looked up as
            // "my+photo.png"; the extension survives, and a null result falls back to
            // application/octet-stream.
            contentTypeFor = fileNameMap.getContentTypeFor(java.net.URLEncoder.encode(path, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    @Override
    protected Request execute(RequestBody requestBody) {
        return requestBuilder.m(requestBody).b();
    }

    @Override
    protected RequestBody buildRequestBody() {
        // A null or empty parts list takes the form-encoded branch.
        if (parts == null || parts.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            addFormFields(builder);
            return builder.build();
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.j);
            addMultipartFields(builder);
            for (int i = 0; i < parts.size(); i++) {
                FormUploads.FormPart part = parts.get(i);
                RequestBody fileBody = RequestBody.c(MediaType.d(guessMimeType(part.fileName)), part.file);
                // Each file is added under part.name with part.fileName as its file name, after
                // all the plain param fields.
                builder.addFormDataPart(part.name, part.fileName, fileBody);
            }
            return builder.build();
        }
    }

    @Override
    protected RequestBody wrapWithProgress(RequestBody requestBody, final ProgressCallback callback, MediaType mediaType) {
        // Without a callback the body is returned unwrapped, so no progress is reported.
        if (callback == null) {
            return requestBody;
        } else {
            return new ProgressRequestBody(requestBody, new ProgressListener(this, callback), mediaType);
        }
    }

    public List<FormUploads.FormPart> getParts() {
        return parts;
    }

    private class ProgressListener implements ProgressRequestBody.Listener {
        final MultipartRequest request;
        final ProgressCallback callback;

        ProgressListener(MultipartRequest request, ProgressCallback callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void onProgress(long currentBytesCount, long totalBytesCount) {
            // Every progress step creates its own notifier, so callback.onProgress runs on
            // RequestManager's executor instead of on the thread that reported the bytes.
            Executor executor = RequestManager.getInstance().getExecutor();
            ProgressNotifier notifier = new ProgressNotifier(this, currentBytesCount, totalBytesCount);
            executor.execute(notifier);

        }

        private class ProgressNotifier implements Runnable {
            final ProgressListener listener;
            final long written;
            final long total;

            ProgressNotifier(ProgressListener listener, long bytesWritten, long contentLength) {
                this.listener = listener;
                this.written = bytesWritten;
                this.total = contentLength;
            }

            @Override
            public void run() {
                // The fraction uses float division: 512 of 2048 bytes gives 0.25, and a total of 0
                // yields NaN or infinity rather than an exception.
                listener.callback.onProgress(written * 1.0f / total, total, listener.request.id);
            }
        }
    }


}
