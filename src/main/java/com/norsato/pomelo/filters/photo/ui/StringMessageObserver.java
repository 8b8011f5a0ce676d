/*
 * Shared stateless observer that shows each posted message as a toast; the single INSTANCE can be
 * registered on any LiveData of strings.
 */
package com.norsato.pomelo.filters.photo.ui;

import androidx.lifecycle.Observer;

import com.norsato.pomelo.filters.photo.utils.ToastUtils;

public final class StringMessageObserver implements Observer<java.lang.String> {
	public final void onChanged(java.lang.String message)
	{
		ToastUtils.showToast(message);
	}

	private StringMessageObserver() {

	}
	public static final StringMessageObserver INSTANCE = new StringMessageObserver();
}
