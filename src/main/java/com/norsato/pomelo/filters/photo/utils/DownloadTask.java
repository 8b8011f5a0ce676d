/*
 * Represents one file download: a URL, a save path, an HttpRequest built only when both are
 * non-empty, and optional start, progress, finish, fail and cancel listeners. start() moves the
 * state from idle to running and hands the request to the shared HttpClient, with an inner
 * callback that forwards progress and outcomes to the listeners. cancel() and the queue's pause
 * mark a running task cancelled before they stop its request, so the callback's error path resets
 * the state to idle without reporting a failure. Completion also returns the task to idle, which
 * lets it start again.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;

import lib.net.http.client.HttpClient;
import net.jalvovia.HttpRequest;
import net.jalvovia.callback.FileDownloadCallback;

public class DownloadTask {

  private static final String TAG = "DownloadTask";

  private static final int STATE_IDLE = 0;

  static final int STATE_RUNNING = 1;

  public static final int STATE_CANCELLED = 2;

  /**
   * Empty marker annotation put on the state field and its getter; it declares no retention and
   * does no checking.
   */
  public @interface StateDef {

  }

  @StateDef
  int state = STATE_IDLE;

  private String url;
  private String savePath;
  private HttpRequest request;

  private OnFailListener failListener;
  private OnFinishListener finishListener;
  private OnCancelListener cancelListener;
  private OnProgressListener progressListener;
  private OnStartListener startListener;
  /**
   * Stays -1 until DownloadQueue stores the priority passed to enqueue.
   */
  int priority = -1;

  /**
   * If either argument is empty, all three fields stay null, so start() and cancel() do nothing
   * and DownloadQueue drops the task before it runs.
   */
  private DownloadTask(String url, String savePath) {
    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(savePath)) {
      this.url = url;
      this.savePath = savePath;
      request = new HttpRequest();
      request.setUrl(this.url);
    }
  }

  public static DownloadTask create(String url, String savePath) {
    return new DownloadTask(url, savePath);
  }

  public String getUrl() {
    return url;
  }

  public OnFailListener getFailListener() {
    return failListener;
  }

  public OnFinishListener getFinishListener() {
    return finishListener;
  }

  public HttpRequest getRequest() {
    return request;
  }

  public OnProgressListener getProgressListener() {
    return progressListener;
  }

  public OnCancelListener getCancelListener() {
    return cancelListener;
  }

  public String getSavePath() {
    return savePath;
  }

  @StateDef
  public int getState() {
    synchronized (this) {
      return state;
    }
  }

  public DownloadTask setFailListener(OnFailListener failListener) {
    this.failListener = failListener;
    return this;
  }

  public DownloadTask setFinishListener(OnFinishListener finishListener) {
    this.finishListener = finishListener;
    return this;
  }

  public DownloadTask setCancelListener(OnCancelListener cancelListener) {
    this.cancelListener = cancelListener;
    return this;
  }

  public DownloadTask setProgressListener(OnProgressListener progressListener) {
    this.progressListener = progressListener;
    return this;
  }

  public DownloadTask setStartListener(OnStartListener startListener) {
    this.startListener = startListener;
    return this;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public void start() {
    synchronized (this) {
      // Only an idle task with a request starts, so a second start() while it is running is
      // ignored.
      if (request != null && state == STATE_IDLE) {
        state = STATE_RUNNING;
        try {
          HttpClient.getInstance().execute(request, new ListenerForwardingCallback(savePath));
        } catch (Exception e) {
          // Errors from execute are logged, not rethrown.
          Debug.logException(e);
        }
      }
    }
  }

  public void cancel() {
    synchronized (this) {
      if (request != null) {
        // Setting STATE_CANCELLED before request.cancel() lets onError tell this stop apart from a
        // real failure.
        if (state == STATE_RUNNING) {
          state = STATE_CANCELLED;
          request.cancel();
        }
        // The cancel listener fires even when the task was idle, but never for a task without a
        // request.
        if (cancelListener != null) {
          cancelListener.onCancel(this);
        }
      }
    }
  }

  public interface OnStartListener {

    void onStart(DownloadTask task);
  }

  public interface OnFinishListener {

    void onFinish(DownloadTask task, final String savedPath);

    // The queue and the task call onFinished; the listeners write onFinish.
    default void onFinished(DownloadTask task, final String savedPath) {
      onFinish(task, savedPath);
    }
  }

  public interface OnFailListener {

    void onFail(DownloadTask task);

    // The queue and the task call onFailed; the listeners write onFail.
    default void onFailed(DownloadTask task) {
      onFail(task);
    }
  }

  public interface OnProgressListener {

    void onProgress(DownloadTask task, long currentSize, long totalSize);
  }

  public interface OnCancelListener {

    void onCancel(DownloadTask task);
  }

  /**
   * Declared as an inner class rather than a static one, so it reads and writes the enclosing
   * task's state and listeners.
   */
  class ListenerForwardingCallback extends FileDownloadCallback {

    public ListenerForwardingCallback(String path) {
        super(path);
    }

    @Override
    public void onProgress(long progress, long currentSize, long speed) {
      if (progressListener != null) {
        progressListener.onProgress(DownloadTask.this, speed, currentSize);
      }
    }

    @Override
    public void onError(HttpRequest request, int code, Exception e) {
      // Both branches return the task to idle, so a paused task can be started again; only an
      // error that did not follow a cancel reaches the fail listener.
      if (state == STATE_CANCELLED) {
        // 主动取消
        state = STATE_IDLE;
      } else {
        state = STATE_IDLE;
        Debug.debug(TAG, "onFail:" + url + "--" + savePath);
        if (failListener != null) {
          failListener.onFailed(DownloadTask.this);
        }
      }
    }

    @Override
    public void onStart(long totalSize, long currentSize) {
      Debug.debug(TAG, "onStart:" + url + "--" + savePath);
      if (startListener != null) {
        startListener.onStart(DownloadTask.this);
      }
    }

    @Override
    public void onComplete(long totalSize, long toatalSize2, long speed) {
      Debug.debug(TAG, "onFinish:" + url + "--" + savePath);
      // The state is reset before the finish listener runs, so the listener sees an idle task.
      state = STATE_IDLE;
      if (finishListener != null) {
        finishListener.onFinished(DownloadTask.this, savePath);
      }
    }
  }
}
