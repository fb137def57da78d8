package com.ss.union.game.sdk.core.splashEffect.view;

import android.content.Context;
import android.widget.VideoView;

/**
 * VideoView that takes the whole space its parent offers instead of the video's aspect size, so
 * the splash video fills the screen.
 */
public class SSVideoView extends VideoView {
    public SSVideoView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
