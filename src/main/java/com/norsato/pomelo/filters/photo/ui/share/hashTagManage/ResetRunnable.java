/*
 * Stateless shared Runnable that calls HashTagViewHolder.resetFocus; the private constructor
 * leaves INSTANCE as the only instance.
 */
package com.norsato.pomelo.filters.photo.ui.share.hashTagManage;

public final class ResetRunnable implements Runnable {
    public static final ResetRunnable INSTANCE = new ResetRunnable();

    private ResetRunnable() {
    }

    @Override
    public final void run() {
        HashTagViewHolder.resetFocus();
    }
}
