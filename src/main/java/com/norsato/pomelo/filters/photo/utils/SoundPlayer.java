/*
 * Plays short sound effects from a SoundPool, including sounds requested before loading has
 * finished. loadSound queues a resource into the pool and records its sample id. playSound stores
 * the request as pending and plays it only once the pool has reported a load. SoundLoadListener
 * holds the player weakly, marks it loaded on each completion and replays any pending request, so
 * a sound asked for too early still plays when ready. Volume follows the current level of the
 * music stream.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import com.nordadex.apm.trace.BlockTrace;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class SoundPlayer
{
    private SoundPool soundPool = null;
    /**
     * Maps a raw resource id, as passed to loadSound, to the sample id SoundPool returned for it.
     */
    private Map<Integer, Integer> soundIds = null;

    private AudioManager audioManager = null;
    private Context context = null;

    /**
     * Set by the listener after the first completed load of any sample and never cleared; it is
     * not tracked per sound.
     */
    private boolean loaded = false;
    private boolean playPending = false;
    private int pendingSoundId = 0;


    @SuppressLint("UseSparseArrays")
    public SoundPlayer(Context context, int maxStreams)
    {
        this.context = context;

        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        soundPool = new SoundPool.Builder()
                .setMaxStreams(maxStreams)
                .setAudioAttributes(attributes)
                .build();

        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));

        soundIds = new HashMap<>(16);

        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }


    public void loadSound(int resourceId)
    {
        try {
            BlockTrace.enterMethod(5232);
            try {
                // Loading is asynchronous: the id comes back at once, but the sample can only play
                // after the load completes.
                int id = soundPool.load(context, resourceId, 1);
                soundIds.put(resourceId, id);
            } catch(Exception e){
                e.printStackTrace();
            }
        } finally {
            BlockTrace.exitMethod(5232);
        }
    }


    /**
     * Takes a resource id, not a sample id. Example: a music volume of 6 out of a maximum of 15
     * gives 0.4 on both channels.
     */
    public void playSound(int id)
    {
        try {
            BlockTrace.enterMethod(5233);
            // Remember the request so it can be played once loading completes.
            pendingSoundId = id;
            playPending = true;

            float streamVolumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float streamVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float volume = streamVolumeCurrent / streamVolumeMax;

            // Return immediately if sound pool is not yet loaded.
            if (!loaded)
                return;

            // An id never passed to loadSound returns here with the request still pending, so it
            // is retried on the next load completion.
            Integer soundId = soundIds.get(id);
            if (null == soundId)
                return;

            // Priority 1, no loop (0) and normal rate 1f; the pending flag is cleared only after a
            // play call.
            soundPool.play(soundId, volume, volume, 1, 0, 1f);

            playPending = false;
        } finally {
            BlockTrace.exitMethod(5233);
        }
    }


    static class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

        /**
         * Weak, so the pool's listener does not keep the player alive; once the player is
         * collected, callbacks return early.
         */
        WeakReference<SoundPlayer> ownerRef;

        private SoundLoadListener(SoundPlayer owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            try {
                BlockTrace.enterMethod(6391);
                if(ownerRef == null || ownerRef.get() == null)
                    return;

                // Any completion, whatever its sampleId or status, marks the player loaded.
                ownerRef.get().loaded = true;

                if (ownerRef.get().playPending) {
                    ownerRef.get().playSound(ownerRef.get().pendingSoundId);
                }
            } finally {
                BlockTrace.exitMethod(6391);
            }
        }
    }
}
