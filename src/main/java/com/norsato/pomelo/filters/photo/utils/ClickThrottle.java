/*
 * Debounces repeated user actions by comparing the current time with one timestamp that every
 * caller shares, under a class-wide lock.
 */
package com.norsato.pomelo.filters.photo.utils;

public class ClickThrottle {

  /**
   * 默认消重间隔500ms
   */
  public static final int DELAY_LONG = 500;
  /**
   * 较短延时, 300ms
   */
  public static final int DELAY_MEDIUM = 300;
  /**
   * 较少延时, 100ms
   */
  public static final int DELAY_SHORT = 100;

  private static long lastActionTime;

  /**
   * 是否为重复的快速动作，默认间隔限定500ms<br/>
   *
   * @return true表示距上次动作不足500ms
   */
  public static boolean isFastClick() {
    synchronized (ClickThrottle.class) {
      return isFastClick(DELAY_LONG);
    }
  }

  /**
   * 距上次记录的动作是否不足时间间隔，不足时不更新记录时间
   *
   * @param interval
   *            时间间隔，ms
   * @return true表示不足间隔
   */
  public static boolean isFastClick(long interval) {
    synchronized (ClickThrottle.class) {
      long currentTime = System.currentTimeMillis();
      // A rejected call keeps the old timestamp, so with interval 500, calls at 0, 400 and 800 ms
      // return false, true, false.
      if (currentTime - lastActionTime < interval) {
        return true;
      }
      lastActionTime = currentTime;
      return false;
    }
  }
}
