/*
 * Plays background music from raw resources through an ExoPlayer instance and publishes the play
 * state through stateLiveData. playRawResource replaces any current player with a new one, looping
 * or not, and pause, resume and toggleMusic then flip playWhenReady on that player. The paused,
 * manualToggle and pauseSuppressed flags decide which requests take effect: a manual pause blocks
 * automatic resumes, and a suppressed pause swallows one pause call. The released flag turns pause
 * and resume into no-ops once the player is freed, and that freeing runs on the UI thread.
 */
package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.AnalyticsTracker
import app.core.MusicRawResources
import app.core.SwitchSettings
import com.blankj.utilcode.util.ThreadUtils
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.util.Util
import com.google.firebase.crashlytics.FirebaseCrashlytics

class MusicViewModel : ViewModel() {

    var player: SimpleExoPlayer? = null
    /**
     * When this is false, resume still proceeds if the global BGM switch is on.
     */
    var allowPlayback = false
    var paused = false
    /**
     * toggleMusic sets this to true when the user pauses and to false when the user resumes; while
     * it is true, resume ignores calls.
     */
    var manualToggle = false
    /**
     * One-shot flag: the next pause call only clears it and does not pause.
     */
    var pauseSuppressed = false
    private var released = false
    /**
     * Passed with handleAudioFocus set to true on each use, so the player requests and reacts to
     * audio focus itself.
     */
    var audioAttributes: AudioAttributes = AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.CONTENT_TYPE_MOVIE).build()
    // 0 = stopped, 1 = playing, 2 = paused
    val stateLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    fun release() {
        // Posts the work to the UI thread before touching the player; onCleared also releases
        // through this path.
        ThreadUtils.runOnUiThread {
            releaseInternal()
        }
    }

    private fun releaseInternal() {
        if (!released) {
            released = true
            try {
                stateLiveData.postValue(0)
                player?.stop()
                player?.release()
            }catch (e:Exception){
                // Reset so that a later release can try again after stop or release threw.
                released = false
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    fun playRawResource(audioRawId: Int, context: Context, isLoop: Boolean, playWhenReady: Boolean, volume: Float = 1f){
        // -1 means there is no resource, so nothing is played and the current player is kept.
        if (audioRawId == -1)
            return
        try {
            // The old player is freed unless releaseInternal already did it, so only one player is
            // live at a time.
            if (!released) {
                player?.stop()
                player?.release()
            }
            released = false
            player = SimpleExoPlayer.Builder(context).build()
            player?.volume = volume
            val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(context,
                    Util.getUserAgent(context, context.applicationContext.packageName))
            val rawResourceDataSource = RawResourceDataSource(context)
            val uri = RawResourceDataSource.buildRawResourceUri(audioRawId)
            // The raw data source is opened only to resolve the resource URI, and finally closes
            // it even if building the media source throws.
            rawResourceDataSource.open(DataSpec(uri))
            val videoSource: MediaSource = try {
                ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(rawResourceDataSource.uri!!)
            } finally {
                rawResourceDataSource.close()
            }
            val looperVideoSource = LoopingMediaSource(videoSource)

            player?.apply {
                if (playWhenReady) {
                    // The state is posted before prepare, so observers see playing or paused
                    // before the audio actually starts.
                    stateLiveData.postValue(1)
                } else {
                    stateLiveData.postValue(2)
                }
                setAudioAttributes(audioAttributes, true)
                if (isLoop){
                    prepare(looperVideoSource)
                }else{
                    prepare(videoSource)
                }
                playbackParameters = PlaybackParameters(1f,1f)
                setPlayWhenReady(playWhenReady)
                // Keeps paused in step with playWhenReady; for example, playWhenReady false gives
                // paused true, so a later resume can start playback.
                paused = !playWhenReady
            }
        }catch (e:Exception){
            // Any failure while building or preparing is reported and the state is marked stopped,
            // even though player may already point at the new instance.
            FirebaseCrashlytics.getInstance().recordException(e)
            stateLiveData.postValue(0)
        }
    }

    fun playAsset(context: Context, audioName: String, isLoop: Boolean, playWhenReady: Boolean = true, volume: Float = 1f){
        val audioRawId = MusicRawResources.getRawResId(audioName)
        playRawResource(audioRawId, context, isLoop, playWhenReady, volume)
    }

    override fun onCleared() {
        super.onCleared()
        release()
    }


    fun pause(){
        if (paused || released)
            return
        // Consumes the suppression: this pause is skipped and the next pause proceeds.
        if (pauseSuppressed) {
            pauseSuppressed = false
            return
        }
        // Set before the player is touched, so it stays true even if the player call throws.
        paused = true
        try {
            player?.apply {
                playWhenReady = false
                stateLiveData.postValue(2)
            }
        }catch (e:Exception){
            stateLiveData.postValue(0)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun toggleMusic(fromJourney: Boolean = false) {
        if (player != null) {
            // Trace: while playing, paused is false, so manualToggle becomes true and pause runs.
            // While paused, manualToggle becomes false, so the check in resume passes.
            manualToggle = !paused
            if (paused) {
                resume(fromJourney)
                val properties = mutableMapOf<String, Any>()
                properties["music_state"] = "off"
                AnalyticsTracker.logClick("page_painting", "pos_music", properties)
            } else {
                pause()
                val properties = mutableMapOf<String, Any>()
                properties["music_state"] = "on"
                AnalyticsTracker.logClick("page_painting", "pos_music", properties)
            }
        }
    }

    fun resume(fromJourney: Boolean = false){
        // After a manual pause manualToggle is true, so automatic resume calls do nothing until
        // toggleMusic clears it.
        if (paused && !released && !manualToggle) {
            if(allowPlayback || SwitchSettings.getBgmOpen()){
                paused = false
                try {
                    player?.apply {
                        setAudioAttributes(audioAttributes, true)
                        setPlayWhenReady(true)
                        stateLiveData.postValue(1)
                    }
                }catch (e:Exception){
                    stateLiveData.postValue(0)
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

}
