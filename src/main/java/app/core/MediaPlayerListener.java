/*
 * Gathers the MediaPlayer prepare, size, info, seek, buffering, completion and error callbacks
 * into one interface. onInfo and onError return boolean, mirroring the platform listeners, where
 * true means the event was handled.
 */
package app.core;

import android.media.MediaPlayer;

public interface MediaPlayerListener {

    void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height);

    boolean onInfo(MediaPlayer mediaPlayer, int what, int extra);

    void onPrepared(MediaPlayer mediaPlayer);

    void onSeekComplete(MediaPlayer mediaPlayer);

    void onBufferingUpdate(MediaPlayer mediaPlayer, int percent);

    void onCompletion(MediaPlayer mediaPlayer);

    boolean onError(MediaPlayer mediaPlayer, int what, int extra);
}
