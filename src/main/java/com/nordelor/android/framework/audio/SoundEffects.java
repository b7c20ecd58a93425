/*
 * Plays short sound effects through one SoundPool limited to five simultaneous streams. Sounds are
 * loaded by name on first use and their pool ids cached in soundIds; each stream started by play
 * is recorded under its name in playingStreams, which pauseAll, resumeAll and stopAll walk and
 * stopStream prunes. Both channels play at 0.5. release discards the pool and both maps and builds
 * fresh ones, so the object stays usable afterwards.
 */
package com.nordelor.android.framework.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SoundEffects {

    private Context context;
    /**
     * Name to ArrayList of Integer stream ids returned by play; one name can hold several ids when
     * the same effect overlaps itself.
     */
    private HashMap playingStreams;
    /**
     * Name to Integer pool id; a failed load caches -1 too, so getSoundId does not retry that
     * name.
     */
    private HashMap soundIds;
    private SoundPool soundPool;
    private float leftVolume;
    private float rightVolume;

    public SoundEffects(final Context pContext) {

        context = pContext;
        init();
    }

    private void init() {

        this.playingStreams = new HashMap();
        this.soundIds = new HashMap();

        this.soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
        // 设置默认的起始音量
        this.leftVolume = 0.5f;
        this.rightVolume = 0.5f;
    }

    public int getSoundId(final String pResName) {

        Integer soundIdInteger = (Integer) this.soundIds.get(pResName);
        if (soundIdInteger == null) {
            soundIdInteger = this.loadSound(pResName);
            this.soundIds.put(pResName, soundIdInteger);
        }
        return soundIdInteger.intValue();
    }

    /**
     * A cached name plays at once with loop count -1 (repeat) or 0 (once), priority 1 and rate 1.
     * An unknown name is loaded and cached first, then the method calls itself once and that call
     * finds the cache entry. If loading returned -1, there is no recursion and -1 is returned.
     */
    public int play(final String pResName, final boolean pLoop) {

        int streamId = -1;
        Integer soundIdInteger;

        // 查找已缓存的音频, 没有则先加载再播放
        soundIdInteger = (Integer) this.soundIds.get(pResName);
        if (soundIdInteger != null) {
            streamId = this.soundPool.play(soundIdInteger, this.leftVolume,
                    this.rightVolume, 1, pLoop ? -1 : 0, 1);

            ArrayList StreamIDs = (ArrayList) this.playingStreams
                    .get(pResName);
            if (StreamIDs == null) {
                StreamIDs = new ArrayList();
                this.playingStreams.put(pResName, StreamIDs);
            }

            StreamIDs.add(Integer.valueOf(streamId));
        } else {
            soundIdInteger = this.getSoundId(pResName);
            if (soundIdInteger.intValue() != -1) {
                streamId = this.play(pResName, pLoop);
            }
        }
        return streamId;
    }

    public void pauseAll() {
        if (!this.playingStreams.isEmpty()) {
            for (Map.Entry<String, ArrayList<Integer>> e : ((HashMap<String, ArrayList<Integer>>) this.playingStreams)
                    .entrySet()) {
                for (Integer pStreamID : e.getValue()) {
                    this.soundPool.pause(pStreamID.intValue());
                }
            }
        }
    }

    public void stopStream(int pStreamID) {

        this.soundPool.stop(pStreamID);
        // Only the first list that contains the id loses it, then the method returns. indexOf is
        // needed because remove(int) removes by position, so passing the stream id directly would
        // drop the wrong element.
        for (String pResName : (Set<String>) this.playingStreams.keySet()) {
            if (((ArrayList) this.playingStreams.get(pResName))
                    .contains(pStreamID)) {
                ((ArrayList) this.playingStreams.get(pResName)).remove(
                        ((ArrayList) this.playingStreams.get(pResName))
                                .indexOf(pStreamID));
                return;
            }
        }

    }

    /**
     * Loads with priority 0 from an absolute path or an asset name and returns the pool id, or -1
     * when opening throws.
     */
    public int loadSound(final String pPath) {

        int soundId = -1;
        try {
            if (pPath.startsWith("/")) {
                soundId = this.soundPool.load(pPath, 0);
            } else {
                final AssetFileDescriptor assetFileDescritor = this.context
                        .getAssets().openFd(pPath);
                soundId = this.soundPool.load(assetFileDescritor, 0);
                assetFileDescritor.close();
            }
        } catch (Exception e) {
            soundId = -1;
            Log.e("Cocos2dxSound", "error: " + e.getMessage(), e);
        }
        return soundId;
    }

    public void resumeAll() {
        if (!this.playingStreams.isEmpty()) {
            for (Map.Entry<String, ArrayList<Integer>> e : ((HashMap<String, ArrayList<Integer>>) this.playingStreams)
                    .entrySet()) {
                for (Integer pStreamID : e.getValue()) {
                    this.soundPool.resume(pStreamID.intValue());
                }
            }
        }
    }

    public void stopAll() {
        if (!this.playingStreams.isEmpty()) {
            // 停止播放并且删除该资源缓存

            for (Map.Entry<String, ArrayList<Integer>> e : ((HashMap<String, ArrayList<Integer>>) this.playingStreams)
                    .entrySet()) {
                for (Integer pStreamID : e.getValue()) {
                    this.soundPool.stop(pStreamID.intValue());
                }
            }
        }
        // Cleared even when already empty, so later pauseAll and resumeAll calls no longer touch
        // the stopped streams.
        this.playingStreams.clear();
    }

    public void release() {
        this.soundPool.release();
        this.playingStreams.clear();
        this.soundIds.clear();
        // init creates a new pool and new maps and sets both volumes back to 0.5.
        this.init();
    }
}
