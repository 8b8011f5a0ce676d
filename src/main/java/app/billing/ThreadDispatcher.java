/*
 * A singleton with one background thread. dispatch sends tasks called from the main thread to that
 * thread, where they run one at a time in the order they came in. Tasks called from any other
 * thread run at once on the calling thread, and null tasks are ignored.
 */
package app.billing;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadDispatcher {
    private ExecutorService executor;

    private static volatile ThreadDispatcher instance;


    /**
     * Double-checked locking on a volatile field, so only one dispatcher and executor is ever
     * created.
     */
    public static ThreadDispatcher getInstance() {
        if (instance == null) {
            synchronized (ThreadDispatcher.class) {
                if (instance == null) {
                    instance = new ThreadDispatcher();
                }
            }
        }

        return instance;
    }


    private ThreadDispatcher() {
        executor = Executors.newSingleThreadExecutor();
    }

    public void dispatch(Runnable task) {
        if (task == null) {
            return;
        }

        // 主线程上的任务交给后台线程执行，其它线程直接执行
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executor.execute(task);
        } else {
            task.run();
        }
    }

}
