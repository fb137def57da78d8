/*
 * Plays a local video file on a loop with the sound off, under a finished-coloring image and a
 * container that can hold a fill-color preview view. initData picks one of two layouts from the
 * arguments: a square card that the three views are moved into, or a full-screen stack. It then
 * shows the top image and builds the player once. showFillColorView switches between the preview
 * and the video, pausing or playing the player. It records its choice in fillViewShown, which
 * onResume reads so returning to the screen does not restart the video under a visible preview.
 * The player lives on playerView and is released in onDestroyView.
 */
package com.ralrilor.game.pbn.modules.fillcolor.ui

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.noober.background.drawable.DrawableCreator
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseFragment
import com.ralrilor.game.pbn.databinding.FragmentFillcolorVideoBinding
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.FillColorViewModel
import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorPreView
import java.io.File

class FillColorVideoFragment : BaseFragment<FragmentFillcolorVideoBinding>(){
    /**
     * activityViewModels scopes the view model to the host activity, so a colored bitmap produced
     * outside this fragment can be read here.
     */
    private val viewModel: FillColorViewModel by activityViewModels()

    /**
     * Written only by showFillColorView; onResume checks it so playback does not restart while the
     * preview is showing.
     */
    private var fillViewShown = false

    /**
     * 播放视频
     */
    private fun setVideoPlayer(videoFilePath: String) {
        // With no attached activity nothing is built and playerView.player stays null, so every
        // later player call in this class is skipped.
        activity?.let {
            val player = SimpleExoPlayer.Builder(it).build()
            // REPEAT_MODE_ONE loops the single clip forever, and volume 0 keeps it silent.
            player.repeatMode = Player.REPEAT_MODE_ONE
            player.volume = 0f
            binding.playerView.player = player
            val uri = Uri.fromFile(File(videoFilePath))
            val userAgent = Util.getUserAgent(it, "playerVideo")
            val dataSourceFactory = DefaultDataSourceFactory(it, userAgent)
            // A progressive source reads the one local file directly; it is prepared but not
            // started here, and playback begins from onResume or showFillColorView.
            val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
            player.setMediaSource(videoSource)
            player.prepare()
        }
    }

    private fun showTopView() {
        try {
            // The cached bitmap is used first; if it is present and not recycled, the method
            // returns without subscribing to the LiveData.
            val finishColoredBitmap = viewModel.getFinishColoredBitmap()
            if (finishColoredBitmap != null) {
                if (!finishColoredBitmap.isRecycled) {
                    binding.ivColored.setImageBitmap(finishColoredBitmap)
                    return
                } else {
                    FirebaseCrashlytics.getInstance()
                        .recordException(RuntimeException("finishColoredBitmap is isRecycled"))
                }
            } else {
                FirebaseCrashlytics.getInstance()
                    .recordException(RuntimeException("finishColoredBitmap is null"))
            }
            // Fallback: the observer is tied to viewLifecycleOwner, so it goes away with the view,
            // and each non-recycled bitmap it emits replaces the image.
            viewModel.coloredBitmapLiveData.observe(viewLifecycleOwner) {
                if (!it.isRecycled) {
                    binding.ivColored.setImageBitmap(it)
                } else {
                    FirebaseCrashlytics.getInstance()
                        .recordException(RuntimeException("viewModel.coloredBitmapLiveData is isRecycled"))
                }
            }
        } catch (e: Exception) {
            // Any failure while fetching or showing the bitmap is reported rather than crashing
            // the screen.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun addFillColorView(colorPreView: FillColorPreView) {
        binding.flFillcolorContainer.addView(colorPreView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT))
    }

    fun showFillColorView(isShow: Boolean) {
        // INVISIBLE rather than GONE keeps the container's size, so the preview keeps its layout
        // while hidden.
        binding.flFillcolorContainer.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
        fillViewShown = isShow
        // Hiding the preview starts the video and hides the colored image so the video shows
        // through; if the player is already playing, ivColored keeps its current visibility.
        if (!isShow) {
            binding.playerView.player?.let {
                if (!it.isPlaying) {
                    it.play()
                    binding.ivColored.visibility = View.INVISIBLE
                }
            }
        } else {
            binding.playerView.player?.let {
                if(it.isPlaying){
                    it.pause()
                }
            }
        }
    }

    override fun initData() {
        // Missing arguments fall back to an empty path and the full-screen, non-square layout.
        val videoFilePath = arguments?.getString("videoFilePath", "") ?: ""
        val isSquare = arguments?.getBoolean("isSquare", false) ?: false
        if (isSquare) {
            // The three views are re-added to cvSquareInside in the same order. Later children
            // draw on top, so the video stays at the bottom, the image in the middle and the
            // preview container on top.
            binding.layoutRoot.removeView(binding.playerView)
            binding.layoutRoot.removeView(binding.ivColored)
            binding.layoutRoot.removeView(binding.flFillcolorContainer)
            binding.cvSquareOutside.visibility = View.VISIBLE
            (binding.glTop.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Moves the top guideline to 22% of the layout's height for the square card.
                guidePercent = 0.22f
                binding.glTop.layoutParams = this
            }
            binding.cvSquareInside.addView(binding.playerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            binding.cvSquareInside.addView(binding.ivColored, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            binding.cvSquareInside.addView(binding.flFillcolorContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // A vertical gradient fills the root behind the square card instead of a flat color.
            binding.layoutRoot.background = DrawableCreator.Builder()
                .setGradientAngle(270) //渐变方向
                .setGradientColor(
                    resources.getColor(R.color.color_F9F6FD),
                    resources.getColor(R.color.color_B3B6D5)
                ).build()
            // In the square card the video scales to the card's width; the full-screen branch
            // scales to height instead.
            binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
        } else {
            (binding.playerView.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = ConstraintLayout.LayoutParams.MATCH_PARENT
                height = ConstraintLayout.LayoutParams.MATCH_PARENT
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                setMargins(0, 0, 0, 0)
                binding.playerView.layoutParams = this
            }
            (binding.ivColored.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = ConstraintLayout.LayoutParams.MATCH_PARENT
                height = ConstraintLayout.LayoutParams.MATCH_PARENT
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                setMargins(0, 0, 0, 0)
                binding.ivColored.layoutParams = this
            }
            (binding.flFillcolorContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = ConstraintLayout.LayoutParams.MATCH_PARENT
                height = ConstraintLayout.LayoutParams.MATCH_PARENT
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                setMargins(0, 0, 0, 0)
                binding.flFillcolorContainer.layoutParams = this
            }
            binding.layoutRoot.setBackgroundColor(resources.getColor(R.color.black))
            binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
        }
        showTopView()
        // A player is created only when none is attached, so a repeated initData does not build a
        // second one.
        if (binding.playerView.player == null) {
            setVideoPlayer(videoFilePath)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // Stop then release frees the player's resources; any exception is recorded instead of
            // thrown.
            binding.playerView.player?.let {
                it.stop()
                it.release()
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onPause() {
        super.onPause()
        binding.playerView.player?.let {
            // Pauses only when the video is really playing, so a player that is already paused is
            // left untouched.
            if (it.isPlaying && it.playWhenReady) {
                it.pause()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.playerView.player?.let {
            // Resumes only while the preview is hidden, matching showFillColorView, which pauses
            // the video whenever the preview is shown.
            if (!it.isPlaying && !fillViewShown) {
                it.play()
            }
        }
    }
}
