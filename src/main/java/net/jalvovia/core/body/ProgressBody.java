/*
 * Wraps a RequestBody so an upload reports progress: type and length come straight from the
 * wrapped body, and writeTo sends its bytes through a counting sink that tells the listener the
 * running total after each chunk reaches the real sink.
 */
package net.jalvovia.core.body;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Hands a body on unchanged and tells the listener how many of its bytes have been written.
 */
public class ProgressBody extends RequestBody {

    private final RequestBody body;
    private final Listener listener;

    public ProgressBody(RequestBody body, Listener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // With no listener the body is written straight to the sink, without the extra buffer.
        if (listener == null) {
            body.writeTo(sink);
            return;
        }
        // Read once per write; OkHttp uses -1 for an unknown length, and that value reaches the
        // listener as it is.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // Counted after the bytes are handed on, so chunks of 8192 and 100 bytes report
                // 8192, then 8292.
                written += byteCount;
                listener.onProgress(written, total);
            }
        });
        body.writeTo(counting);
        // The buffer may still hold what the body wrote; without this flush those bytes would not
        // reach the sink and the last progress call would not come.
        counting.flush();
    }

    public interface Listener {

        void onProgress(long bytesWritten, long contentLength);
    }
}
