/*
 * Abstracts a video player that exposes its View, takes a source as an asset name or URI string,
 * and reports to a MediaPlayerListener.
 */
package app.core;

import android.view.View;

public interface VideoPlayer {
    void play();

    void release();

    View getView();

    void setAssetName(String assetName);

    void setMediaPlayerListener(MediaPlayerListener listener);

    void setUri(String uriString);
}
