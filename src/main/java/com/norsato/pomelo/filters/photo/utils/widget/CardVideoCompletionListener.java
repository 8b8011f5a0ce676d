/*
 * Serves as one stateless, shared completion listener that passes every finished MediaPlayer to
 * CardVideoView's static onVideoCompletion; the private constructor makes INSTANCE the only
 * object.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.media.MediaPlayer;

public final class CardVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public static final CardVideoCompletionListener INSTANCE = new CardVideoCompletionListener();

    private CardVideoCompletionListener() {
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        CardVideoView.onVideoCompletion(mediaPlayer);
    }
}
