package app.network.http;

import app.util.MainThread;

/**
 * Posts HttpClientManager's results to the main thread (through MainThread).
 */
public class MainThreadPoster {

    private static final MainThreadPoster instance = new MainThreadPoster();

    public static MainThreadPoster getInstance() {
        return instance;
    }

    public void post(Runnable runnable) {
        MainThread.runOnMainThread(runnable);
    }
}
