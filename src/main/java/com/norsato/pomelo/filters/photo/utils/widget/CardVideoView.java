/*
 * Plays a looping video from an asset file descriptor in a TextureView, with a cover ImageView
 * stacked on top that stays visible until playback has started. setVideoSource stores the source
 * and sets pendingStart. startPlayback runs only once the surface exists and a source is set.
 * Otherwise onSurfaceTextureAvailable calls it when the surface arrives. Each start releases any
 * old player, builds a new MediaPlayer bound to the current Surface and prepares it
 * asynchronously. The prepared listener then starts it and hides the cover, while the stopped and
 * shouldResume flags record whether that point was reached for pause, resume and release.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CardVideoView extends FrameLayout {

    private static final String TAG = "CardVideoView";

    private TextureView textureView;
    private AssetFileDescriptor dataSource;
    private MediaPlayer mediaPlayer;
    private ImageView coverImage;
    private boolean surfaceReady;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    /**
     * Set by setVideoSource and cleared by releasePlayer; tells a newly available surface to start
     * playback that was requested before the surface existed.
     */
    private boolean pendingStart;
    /**
     * Becomes true in onPrepared and is not cleared in this class; resumePlayback restarts only
     * after that.
     */
    private boolean shouldResume;
    /**
     * Starts true so that releasing a player that never reached onPrepared skips stop() and goes
     * straight to reset and release.
     */
    private boolean stopped = true;

    public CardVideoView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CardVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CardVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The texture view is added first and the cover second, so the cover is drawn above the video
     * and hides it while visible.
     */
    private void initViews() {
        textureView = new TextureView(getContext());
        textureView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textureView.setSurfaceTextureListener(surfaceListener);
        textureView.setBackground(null);
        addView(textureView);

        coverImage = new ImageView(getContext());
        coverImage.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        coverImage.setVisibility(View.VISIBLE);
        addView(coverImage);
    }

    private TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
            Log.e(TAG, "onSurfaceTextureAvailable");
            surfaceReady = true;
            surfaceTexture = surface;
            // The Surface wraps the texture and is what createPlayer hands to the MediaPlayer, so
            // it must exist before startPlayback builds a player.
            CardVideoView.this.surface = new Surface(CardVideoView.this.surfaceTexture);
            if (pendingStart) {
                startPlayback();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) { }

        @Override
        public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
            // Clearing surfaceReady makes later startPlayback calls do nothing until a new texture
            // arrives; the player itself is not released here.
            surfaceReady = false;
            if (CardVideoView.this.surface != null) {
                CardVideoView.this.surface.release();
                CardVideoView.this.surface = null;
            }
            surfaceTexture = null;
            // Returning true lets the TextureView release the SurfaceTexture itself once this
            // callback returns.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) { }
    };

    private void prepareSource(AssetFileDescriptor afd) {
        // Runs only on a freshly created, idle player; a failing setDataSource or prepareAsync is
        // printed and swallowed, so onPrepared never fires and the cover stays shown.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void createPlayer() {

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        // Uses whatever Surface is current; through startPlayback this is always non-null because
        // that method requires surfaceReady.
        mediaPlayer.setSurface(surface);

    }

    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // From here on, resumePlayback acts on this player and releasePlayer stops it first.
            shouldResume = true;
            stopped = false;

            mp.start();
            // hide the cover once the first frames are on screen
            coverImage.postDelayed(() -> runHideCover(), 250);
        }

        public void runHideCover() {
            hideCover();
        }

        private void hideCover() {
            coverImage.setVisibility(GONE);
        }
    };

    // the player loops, so nothing is done on completion
    private MediaPlayer.OnCompletionListener completionListener = mp -> { };

    /** Where the shared CardVideoCompletionListener reports; the player loops, so nothing is done. */
    static void onVideoCompletion(MediaPlayer mediaPlayer) {
    }

    public void setCoverResource(int resId) {
        if (coverImage != null) {
            coverImage.setImageResource(resId);
        }
    }

    public void pausePlayback() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                coverImage.setVisibility(VISIBLE);
            }
        }
    }

    public void startPlayback() {
        if (surfaceReady && dataSource != null) {
            // The cover is shown again before the old player is torn down, hiding the last frame
            // while the new player prepares.
            coverImage.setVisibility(VISIBLE);
            releasePlayer();
            createPlayer();
            prepareSource(dataSource);
        }
    }

    public void setVideoSource(AssetFileDescriptor afd) {
        dataSource = afd;

        pendingStart = true;
        startPlayback();
    }

    public void releasePlayer() {
        // Stops the player only after onPrepared has run. Clearing pendingStart keeps a later
        // surface from restarting playback.
        if (mediaPlayer != null) {
            // The cover goes back on top so no stale frame shows once the player is gone.
            coverImage.setVisibility(VISIBLE);
            pendingStart = false;
            if (!stopped) {
                mediaPlayer.stop();
            }
            stopped = true;
            // The player is reset before release so it returns to its idle state whether or not it
            // was ever prepared.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void resumePlayback() {
        if (mediaPlayer != null) {
            // Restarts only a paused player that has already been through onPrepared, so an
            // unprepared player is never started.
            if (!mediaPlayer.isPlaying() && shouldResume) {
                mediaPlayer.start();
            }
        }
    }
}
