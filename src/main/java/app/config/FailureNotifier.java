/*
 * A Runnable that reports a transport failure to the callback as code 105 with the exception's
 * message. ResponseCallback posts it to the main thread.
 */
package app.config;

import app.config.callback.ResultCallback;

import java.io.IOException;

public final class FailureNotifier implements Runnable {
    public final ResultCallback callback;

    public final IOException exception;

    public FailureNotifier(ResultCallback callback, IOException exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        callback.onResult(105, exception.getMessage());
    }
}
