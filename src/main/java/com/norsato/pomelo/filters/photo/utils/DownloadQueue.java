/*
 * Runs DownloadTasks at most maxConcurrent at a time by moving them from a waiting list to a
 * running list under the queue's own lock. Enqueueing wraps each task's finish and fail listeners,
 * adds the task to the list and calls startPending, which starts waiting tasks in list order while
 * slots remain. reportFinish and reportFailure bring outcomes back into the queue. A failure
 * always frees the slot. A finish frees it only while the task is still listed as running, and it
 * also settles waiting duplicates. The remove, cancel and pause methods take tasks out of both
 * lists.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DownloadQueue {

  /**
   * Index 0 of waitingTasks is the next one to start, which is why enqueueFirst and pauseRunning
   * insert there.
   */
  private LinkedList<DownloadTask> waitingTasks = new LinkedList<>();
  private LinkedList<DownloadTask> runningTasks = new LinkedList<>();

  /**
   * Nothing here changes this, so startPending runs one task at a time.
   */
  private int maxConcurrent = 1;

  /**
   * Reads the listeners the caller set and replaces them with wrappers built with this queue, so
   * those listeners must be set before enqueue; a listener set later overwrites the wrapper.
   */
  private void bindCallbacks(DownloadTask task) {
    DownloadTask.OnFinishListener finishListener = task.getFinishListener();
    DownloadTask.OnFailListener failListener = task.getFailListener();
    task.setFinishListener(new StringCallbackForwarder(this, finishListener))
        .setFailListener(new ForwardingListener(this, failListener));
  }

  private void finishTask(final DownloadTask task) {
    synchronized (this) {
      runningTasks.remove(task);
      startPending();
    }
  }

  /**
   * Runs after a task finishes. Waiting tasks with the same URL and save path are removed and
   * reported finished with their own save path, without a second download, and then the freed slot
   * is refilled.
   */
  private void cancelSameTasks(final DownloadTask task) {
    synchronized (this) {
      runningTasks.remove(task);
      String currentUrl = task.getUrl();
      String currentSavePath = task.getSavePath();
      if (!TextUtils.isEmpty(currentUrl) && !TextUtils.isEmpty(currentSavePath)) {
        List<DownloadTask> sameTasks = new LinkedList<>();
        Iterator<DownloadTask> iterator = waitingTasks.iterator();
        while (iterator.hasNext()) {
          DownloadTask otherTask = iterator.next();
          if (task.getUrl().equals(otherTask.getUrl()) && task.getSavePath().equals(otherTask.getSavePath())) {
            sameTasks.add(otherTask);
            iterator.remove();
          }
        }
        if (sameTasks.size() > 0) {
          for (DownloadTask otherTask : sameTasks) {
            if (otherTask.getFinishListener() != null) {
              otherTask.getFinishListener().onFinished(otherTask, otherTask.getSavePath());
            }
          }
        }
      }
      startPending();
    }
  }

  private void notifyFinish(DownloadTask.OnFinishListener listener, DownloadTask task, String path) {
    if (listener != null) {
      listener.onFinished(task, path);
    }
    // A task already removed by pause, cancel or remove is no longer running, so its late finish
    // neither frees a slot nor settles duplicates.
    if (runningTasks.contains(task)) {
        cancelSameTasks(task);
    }
  }

  private void notifyFailed(DownloadTask.OnFailListener listener, final DownloadTask task) {
    if (listener != null) {
      listener.onFailed(task);
    }
    // Unlike a finish, a failure always goes through finishTask; removing a task that is no longer
    // listed leaves runningTasks unchanged.
    finishTask(task);
  }

  private void startPending() {
    synchronized (this) {
      if (runningTasks.size() >= maxConcurrent) {
        return;
      }
      if (waitingTasks.isEmpty()) {
        return;
      }

      Iterator<DownloadTask> iterator = waitingTasks.iterator();
      while (iterator.hasNext()) {
        DownloadTask task = iterator.next();
        String savePath = task.getSavePath();
        // Tasks created with an empty URL or save path have a null save path, and they are dropped
        // here without any listener call.
        if (savePath == null || "".equals(savePath)) {
          iterator.remove();
          continue;
        }
        // The loop goes on once the slots are full, only to drop pathless tasks. With
        // maxConcurrent 1 and waiting [A without path, B, C], A is dropped, B starts and C keeps
        // waiting.
        if (runningTasks.size() < maxConcurrent) {
          runningTasks.add(task);
          task.start();
          iterator.remove();
        }
      }
    }
  }

  public void enqueue(DownloadTask task) {
    synchronized (this) {
      enqueue(task, -1);
    }
  }

  /**
   * Priority is a caller-chosen tag, not an order; only hasPriority, hasRunningPriority and
   * removeByPriority match on it, and the one-argument overloads pass -1.
   */
  public void enqueue(DownloadTask task, int priority) {
    synchronized (this) {
      if (task == null) {
        return;
      }
      task.setPriority(priority);
      bindCallbacks(task);
      waitingTasks.add(task);
      startPending();
    }
  }

  public void cancelAll() {
    synchronized (this) {
      // Running tasks hear through cancel() and waiting tasks through their listener directly;
      // nothing new starts afterwards, because both lists end empty.
      for (DownloadTask runningTask : runningTasks) {
        runningTask.cancel();
      }
      for (DownloadTask waitingTask : waitingTasks) {
        if (waitingTask.getCancelListener() != null) {
          waitingTask.getCancelListener().onCancel(waitingTask);
        }
      }
      waitingTasks.clear();
      runningTasks.clear();
    }
  }

  public int getWaitingCount() {
    return waitingTasks.size();
  }

  public void enqueueFirst(DownloadTask task) {
    synchronized (this) {
      enqueueFirst(task, -1);
    }
  }

  public void enqueueFirst(DownloadTask task, int priority) {
    synchronized (this) {
      if (task == null) {
        return;
      }
      task.setPriority(priority);
      bindCallbacks(task);
      waitingTasks.add(0, task);
      startPending();
    }
  }

  public boolean hasRunningPriority(int priority) {
    synchronized (this) {
      for (DownloadTask task : runningTasks) {
        if (priority == task.priority) {
          return true;
        }
      }
      return false;
    }
  }

  public boolean hasRunningUrl(String url) {
    synchronized (this) {
      if (TextUtils.isEmpty(url)) {
        return false;
      }
      for (DownloadTask task : runningTasks) {
        if (url.equals(task.getUrl())) {
          return true;
        }
      }
      return false;
    }
  }

  public boolean hasPriority(int priority) {
    synchronized (this) {
      if (hasRunningPriority(priority)) {
        return true;
      }
      for (DownloadTask task : waitingTasks) {
        if (priority == task.priority) {
          return true;
        }
      }
      return false;
    }
  }

  public boolean hasUrl(String url) {
    synchronized (this) {
      if (TextUtils.isEmpty(url)) {
        return false;
      }

      if (hasRunningUrl(url)) {
        return true;
      }

      for (DownloadTask task : waitingTasks) {
        if (url.equals(task.getUrl())) {
          return true;
        }
      }

      return false;
    }
  }

  public void reportFinish(DownloadTask.OnFinishListener listener, DownloadTask task, String path) {
    notifyFinish(listener, task, path);
  }

  public void reportFailure(DownloadTask.OnFailListener listener, DownloadTask task) {
    notifyFailed(listener, task);
  }

  /**
   * Cancels the HttpRequest directly after marking a running task STATE_CANCELLED, so the cut
   * download ends silently and no cancel listener fires. Tasks return to the head of the waiting
   * list, reversed when several run, and wait for schedule(). start() restarts only a task whose
   * state is back to STATE_IDLE.
   */
  public void pauseRunning() {
    synchronized (this) {
      Iterator<DownloadTask> iterator = runningTasks.iterator();
      while (iterator.hasNext()) {
        DownloadTask task = iterator.next();
        synchronized (task) {
          if (task.state == DownloadTask.STATE_RUNNING) {
            task.state = DownloadTask.STATE_CANCELLED;
          }
        }
        if (task.getRequest() != null) {
          task.getRequest().cancel();
        }
        iterator.remove();
        waitingTasks.add(0, task);
      }
    }
  }

  /**
   * Needed after pauseRunning, which never calls startPending itself.
   */
  public void schedule() {
    synchronized (this) {
      startPending();
    }
  }

  public void removeByPriority(int priority) {
    synchronized (this) {
      Iterator<DownloadTask> iterator = waitingTasks.iterator();
      while (iterator.hasNext()) {
        DownloadTask task = iterator.next();
        // Matching waiting tasks only fire their cancel listener, while running ones go through
        // cancel(), which also stops the request; the freed slots are then refilled.
        if (task != null && priority == task.priority) {
          if (task.getCancelListener() != null) {
            task.getCancelListener().onCancel(task);
          }
          iterator.remove();
        }
      }
      Iterator<DownloadTask> iterator1 = runningTasks.iterator();
      while (iterator1.hasNext()) {
        DownloadTask task = iterator1.next();
        if (task != null && priority == task.priority) {
          task.cancel();
          iterator1.remove();
        }
      }
      startPending();
    }
  }

  public void removeByUrl(String url) {
    synchronized (this) {
      if (TextUtils.isEmpty(url)) {
        return;
      }
      Iterator<DownloadTask> iterator = waitingTasks.iterator();
      while (iterator.hasNext()) {
        DownloadTask task = iterator.next();
        // Matches on the request's URL, so a task built without a URL or save path has no request
        // and is never removed here.
        if (task != null && task.getRequest() != null && url.equals(task.getRequest().getUrl())) {
          if (task.getCancelListener() != null) {
            task.getCancelListener().onCancel(task);
          }
          iterator.remove();
        }
      }
      Iterator<DownloadTask> iterator1 = runningTasks.iterator();
      while (iterator1.hasNext()) {
        DownloadTask task = iterator1.next();
        if (task != null && task.getRequest() != null && url.equals(task.getRequest().getUrl())) {
          task.cancel();
          iterator1.remove();
        }
      }
      startPending();
    }
  }

}
