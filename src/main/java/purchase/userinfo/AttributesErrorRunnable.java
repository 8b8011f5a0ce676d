/*
 * Runnable that reports a network IOException to the ResultCallback as code 105 with the exception
 * message; AttributesCallback posts it to the main thread.
 */
package purchase.userinfo;

import app.config.callback.ResultCallback;

import java.io.IOException;

final class AttributesErrorRunnable implements Runnable {
    private final ResultCallback callback;
    private final IOException error;

    public AttributesErrorRunnable(ResultCallback callback, IOException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        this.callback.onResult(105, this.error.getMessage());
    }
}
