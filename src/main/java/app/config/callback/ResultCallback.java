/*
 * Receives a result code and raw response text from ConfigApi requests.
 */
package app.config.callback;

public interface ResultCallback {

    void onResult(int resultCode, String jsonStr);
}
