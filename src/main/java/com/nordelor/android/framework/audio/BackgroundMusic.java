/*
 * Plays one music track at a time through a single MediaPlayer and remembers the path it was
 * opened from, so playing the same path again restarts it instead of reopening it. A path starting
 * with "/" is read from the filesystem and any other path from the app's assets. Volume is clamped
 * and stored, then applied both to the live player and to each player created later; release frees
 * the player and resets path, volume and pause flag.
 */
package com.nordelor.android.framework.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

public class BackgroundMusic {
    private final static String TAG = BackgroundMusic.class.getSimpleName();
    private final Context context;
    private MediaPlayer player;
    private float leftVolume;
    private float rightVolume;
    /**
     * Set only by pause() after it paused a playing player, and resume() requires it, so resume
     * never restarts a player that was stopped rather than paused.
     */
    private boolean paused;
    private String currentSource;

    public BackgroundMusic(final Context pContext) {

        context = pContext;
        this.resetState();
    }

    /**
     * Returns a prepared player carrying the current volume, or null when opening or preparing
     * throws; the half-built player is released first so it is not leaked.
     */
    private MediaPlayer createMediaplayer(final String pPath) {

        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            if (pPath.startsWith("/")) {
                mediaPlayer.setDataSource(pPath);
            } else {
                final AssetFileDescriptor assetFileDescritor = this.context
                        .getAssets().openFd(pPath);
                mediaPlayer.setDataSource(
                        assetFileDescritor.getFileDescriptor(),
                        assetFileDescritor.getStartOffset(),
                        assetFileDescritor.getLength());
                assetFileDescritor.close();
            }
            mediaPlayer.prepare();
            mediaPlayer.setVolume(this.leftVolume, this.rightVolume);
        } catch (Exception e) {
            mediaPlayer.release();
            mediaPlayer = null;
            Log.e(BackgroundMusic.TAG, "error: " + e.getMessage(), e);
        }
        return mediaPlayer;
    }

    private void resetState() {

        // Full volume again, so release() also forgets any level set earlier.
        this.leftVolume = 1.0f;
        this.rightVolume = 1.0f;
        this.player = null;
        this.paused = false;
        this.currentSource = null;
    }

    public void stop() {
        if (player != null) {
            player.stop();
            paused = false;
        }
    }

    /**
     * Clamps to 0..1 and sets both channels alike, e.g. 1.7 becomes 1.0 and -0.2 becomes 0.0; the
     * value is stored even with no player, so the next created player starts at it.
     */
    public void setVolume(float volume) {
        // 修正音量
        if (volume < 0.0f) {
            volume = 0.0f;
        }
        if (volume > 1.0f) {
            volume = 1.0f;
        }
        rightVolume = leftVolume = volume;

        if (player != null) {
            player.setVolume(leftVolume, rightVolume);
        }
    }

    /**
     * The player is rebuilt only when the path differs from the last one or the last one failed to
     * open; the same path reuses it and restarts from the beginning.
     */
    public void play(String path, boolean isloop) {
        // 如果之前没有媒体播放器，则重新创建一个
        if (currentSource == null || player == null) {
            // Also reached when the last open failed: currentSource is recorded even if
            // createMediaplayer returned null, and the null player sends the next call back here
            // to retry.
            player = createMediaplayer(path);
            currentSource = path;
        } else if (!currentSource.equals(path)) {
            if (player != null)
                player.release();
            player = createMediaplayer(path);
            currentSource = path;
        }

        if (player == null) {
            Log.e(BackgroundMusic.TAG,
                    "playBackgroundMusic: background media player is null");
        } else {
            // if the music is playing or paused, reset the player.
            player.stop();

            player.setLooping(isloop);

            try {
                // Valid because the stop above left the player, fresh or reused, in the stopped
                // state, and a stopped MediaPlayer must be prepared again before it can start.
                player.prepare();
                player.seekTo(0);
                player.start();
                paused = false;
            } catch (final Exception e) {
                Log.e(BackgroundMusic.TAG,
                        "playBackgroundMusic: error state");
            }
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public void resume() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    public void rewind() {
        if (player != null) {
            // Same stop, prepare, seek and start sequence as play, so the current track restarts
            // from the beginning whether it was playing, paused or stopped.
            player.stop();

            try {
                player.prepare();
                player.seekTo(0);
                player.start();
                paused = false;
            } catch (final Exception e) {
                Log.e(BackgroundMusic.TAG,
                        "rewindBackgroundMusic: error state");
            }
        }
    }

    public boolean isPlaying() {
        return (player == null) ? false : player.isPlaying();
    }

    public void release() {
        if (player != null) {
            player.release();
        }
        resetState();
    }
}
