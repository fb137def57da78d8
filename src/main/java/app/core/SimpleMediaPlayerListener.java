/*
 * Adapts the player callbacks to two subclass hooks: onCompletion goes to onVideoComplete and
 * onError goes to onVideoError. Size, info, prepared, seek and buffering events are swallowed, so
 * a subclass overrides only the hooks it needs.
 */
package app.core;

import android.media.MediaPlayer;

/**
 * A MediaPlayerListener that ignores everything but errors and completion, which it hands to
 * onVideoError and onVideoComplete.
 */
public abstract class SimpleMediaPlayerListener implements MediaPlayerListener {

    public boolean onVideoError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    public void onVideoComplete(MediaPlayer mp) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        onVideoComplete(mediaPlayer);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // The hook's return value passes straight through, and the default false marks the error
        // as not handled.
        return onVideoError(mediaPlayer, what, extra);
    }
}
