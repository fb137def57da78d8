/*
 * A TextureView that sizes itself to the aspect ratio of the video, using the width and height of
 * the MediaPlayer passed to setMediaPlayer. Until the player reports non-zero dimensions, it
 * measures as 1x1 and asks for a new layout on the next animation frame, so measuring repeats
 * until the size is known. Any exception, such as the NullPointerException thrown when no player
 * has been set, falls back to TextureView's standard measuring.
 */
package com.ss.union.game.sdk.core.splashEffect.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.Logger;

public class SimpleTextureView extends TextureView {

    public SimpleTextureView(Context context) {
        this(context, null);
    }

    public SimpleTextureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SimpleTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private MediaPlayer mediaPlayer;

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try{
            int videoWidth = this.mediaPlayer.getVideoWidth();
            int videoHeight = this.mediaPlayer.getVideoHeight();
            // A 1x1 size keeps the view attached while requestLayout on the next frame starts
            // another measure pass.
            if (videoHeight == 0 || videoWidth == 0) {
                setMeasuredDimension(1, 1);
                postOnAnimation(new Runnable() {
                    @Override
                    public void run() {
                        SimpleTextureView.this.requestLayout();
                    }
                });
                return;
            }
            // getDefaultSize uses the video size only when the spec is UNSPECIFIED; for AT_MOST
            // and EXACTLY it takes the spec size, so these values usually describe the box the
            // parent offers.
            int width = getDefaultSize(videoWidth, widthMeasureSpec);
            int height = getDefaultSize(videoHeight, heightMeasureSpec);
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize= MeasureSpec.getSize(heightMeasureSpec);
            // Cross-multiplying compares the two aspect ratios without division, and whichever
            // side overflows the ratio is shrunk. Example: a 1920x1080 video in a 1080x2400 box
            // gives 1920*2400 > 1080*1080, so height becomes 1080*1080/1920 = 607 after integer
            // truncation, and the view measures 1080x607.
            if(videoWidth * height < width * videoHeight) {
                Logger.printLog("SplashEffect", "video too wide, correcting");
                width = height * videoWidth / videoHeight;
            } else if (videoWidth * height > width * videoHeight) {
                Logger.printLog("SplashEffect", "video too tall, correcting");
                height = width * videoHeight / videoWidth;
            }
            // Logs the parent's spec sizes next to the corrected size.
            Logger.printLog("SplashEffect", "原始视频布局大小: " + widthSpecSize + "," + heightSpecSize);
            Logger.printLog("SplashEffect", "转换后视频布局大小: " + width + "," + height);
            setMeasuredDimension(width, height);
        }catch (Exception e){
            Logger.printLog("SplashEffect", "SimpleTextureView测量异常: " + Log.getStackTraceString(e));
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
