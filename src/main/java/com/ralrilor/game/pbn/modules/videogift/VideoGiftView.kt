/*
 * Builds a VideoView inside the bound container only when a matching raw resource exists, and
 * tears it down when the owner's lifecycle is destroyed. prepare must run first, because play and
 * stop act on the view it creates. Before prepare, or after release, play and stop do nothing. The
 * videoView field and the prepared flag are set together and cleared together.
 */
package com.ralrilor.game.pbn.modules.videogift

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.VideoView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralrilor.game.pbn.databinding.FrogroundViewVideoGiftBinding

/**
 * Plays the looping gift video that a coloring's gift label ("first:second") names, over the
 * finished picture. The video is the raw resource "first_second"; without one nothing plays.
 */
class VideoGiftView(context: Context) : FrameLayout(context) {

    private val binding = FrogroundViewVideoGiftBinding.inflate(LayoutInflater.from(context), this, true)
    private var videoView: VideoView? = null
    private var prepared = false

    fun isPrepared(): Boolean = prepared

    /**
     * onStart runs when playback starts and onEnd when the view is released.
     */
    fun prepare(activity: Activity, first: String, second: String, owner: LifecycleOwner, onStart: Runnable?, onEnd: Runnable?) {
        // For first "Heart" and second "Red" the name is "heart_red", so mixed-case labels still
        // match the lower-case resource name.
        val name = "${first}_${second}".lowercase()
        val resId = activity.resources.getIdentifier(name, "raw", activity.packageName)
        // getIdentifier gives 0 when no such raw resource exists. In that case no view is added,
        // prepared stays false, no observer is registered, and neither callback ever runs.
        if (resId == 0) return
        val video = VideoView(activity)
        video.setVideoURI(Uri.parse("android.resource://${activity.packageName}/$resId"))
        // onStart is run here, once the media is ready. The player is also set to loop, with both
        // channels muted.
        video.setOnPreparedListener { player ->
            player.isLooping = true
            player.setVolume(0f, 0f)
            onStart?.run()
        }
        binding.videoView.addView(video, RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        videoView = video
        prepared = true
        // onEnd is tied to ON_DESTROY only, so calling release directly does not run it.
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    release()
                    onEnd?.run()
                }
            }
        })
    }

    fun play() {
        videoView?.start()
    }

    fun stop() {
        videoView?.pause()
    }

    fun release() {
        videoView?.stopPlayback()
        binding.videoView.removeAllViews()
        videoView = null
        prepared = false
    }
}
