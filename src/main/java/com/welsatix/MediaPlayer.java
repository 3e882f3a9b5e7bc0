/*
 * Plays a fixed set of short prompt sounds from raw resources through one shared SoundPool.
 * loadAudioList must run, and its Completable must be subscribed, before play can find anything.
 * It rebuilds the resource list and the pool, then maps each resource id to the sample id the pool
 * returns. play looks the resource id up in that map, and it logs rather than throws when the
 * sound is unknown or the pool refuses to play it.
 */
package com.welsatix;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class MediaPlayer {

    /**
     * Upper bound on how many sounds the pool will play at the same time.
     */
    public static final int audioMaxNumber = 10;

    private static MediaPlayer instance;
    private SoundPool soundPool;

    /**
     * Maps resource id to SoundPool sample id; replaced with a fresh map each time a load is
     * subscribed.
     */
    private Map<Integer, Integer> loadedAudio = new Hashtable<>();
    private List<Integer> audioIds;

    private MediaPlayer() {
    }


    private void initAudioIds() {
        audioIds = new ArrayList<>();
        audioIds.add(R.raw.balance_not_enough);
        audioIds.add(R.raw.hello);
        audioIds.add(R.raw.input_password);
        audioIds.add(R.raw.input_password_again);
        audioIds.add(R.raw.move_away_card);
        audioIds.add(R.raw.operation_succeeded);
        audioIds.add(R.raw.pull_card);
        audioIds.add(R.raw.recharge);
        audioIds.add(R.raw.swipe_card);
        audioIds.add(R.raw.swipe_card_again);
        audioIds.add(R.raw.transaction_denied);
        audioIds.add(R.raw.transaction_succeeded);
        audioIds.add(R.raw.wrong_password_input_again);
    }

    public static MediaPlayer getInstance() {
        if (instance != null) {
            return instance;
        }
        return instance = new MediaPlayer();
    }


    public Completable loadAudioList(Context context) {
        // Any previous pool is released before a new one is built, so calling this again reloads
        // everything rather than adding to the old pool.
        if (soundPool != null) {
            for (Integer audioId : audioIds) {
                soundPool.unload(audioId);
            }
            soundPool.release();
            soundPool = null;
        }

        // Resets the list to the thirteen built-in sounds, overwriting anything passed to
        // setAudioIds.
        initAudioIds();
        initSoundPool();

        // The pool is created now, but the sounds load only when the returned Completable is
        // subscribed.
        return Completable.create((emitter) -> {
            loadedAudio = new Hashtable<>();
            final int[] loadedCount = {0};
            // Completion is signalled by the last load-complete callback, once every sample is in.
            soundPool.setOnLoadCompleteListener((soundPool, i, i1) -> {
                // Counts every callback whatever its status value; with the thirteen built-in
                // sounds, completion fires on the thirteenth.
                loadedCount[0]++;
                if (loadedCount[0] == audioIds.size()) {
                    emitter.onComplete();
                }
            });
            try {
                for (Integer audioId : audioIds) {
                    loadedAudio.put(audioId, soundPool.load(context, audioId, 1));
                }
            } catch (Exception e) {
                emitter.onError(e);
                return;
            }
        });
    }

    private void initSoundPool() {
        SoundPool.Builder builder = new SoundPool.Builder();
        builder.setMaxStreams(audioMaxNumber);
        AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
        attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        builder.setAudioAttributes(attrBuilder.build());
        soundPool = builder.build();
    }

    public void play(final int audioId) {
        // Does nothing until loadAudioList has created a pool.
        if (soundPool == null) {
            return;
        }

        Integer sampleId = loadedAudio.get(audioId);
        if (sampleId == null) {
            Timber.e("Play audio failed.");
            return;
        }
        // Left and right volume 1, priority 0, no loop, normal rate. A stream id of 0 means the
        // pool did not start playback.
        int streamId = soundPool.play(sampleId, 1, 1, 0, 0, 1);
        if (streamId == 0) {
            Timber.e("Play audio failed.");
        }
    }

    public List<Integer> getAudioIds() {
        return audioIds;
    }

    public void setAudioIds(List<Integer> audioIds) {
        this.audioIds = audioIds;
    }
}
