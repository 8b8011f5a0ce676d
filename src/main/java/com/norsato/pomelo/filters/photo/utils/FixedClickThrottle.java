/*
 * Rejects clicks within 200 ms of the last accepted one, using one static timestamp shared by
 * every caller.
 */
package com.norsato.pomelo.filters.photo.utils;

/**
 * 提供一种简单的点击防抖手段，过滤短时间内连续触发的点击
 */
public class FixedClickThrottle {

	/**
	 * 毫秒 触发两次点击事件的最小时间间隔
	 */
	private static final int THROTTLE_INTERVAL_MS = 200;

	public static long lastClickTimeMillis = System.currentTimeMillis();

	/**
	 * 是否点击得过于快（需要滤除），未过快时会记录本次点击的时间戳
	 *
	 * @return true 表示距上次点击的间隔小于最小间隔，本次点击不应触发
	 */
	public static boolean isTooFrequent() {
		long clickTimeMillis = System.currentTimeMillis();
		long clickInternal = clickTimeMillis - lastClickTimeMillis;
		if(clickInternal < THROTTLE_INTERVAL_MS) {
			return true;
		}
		// Only accepted clicks move the timestamp: clicks at 0, 150 and 250 ms give false, true,
		// false.
		lastClickTimeMillis = clickTimeMillis;
		return false;
	}

}
