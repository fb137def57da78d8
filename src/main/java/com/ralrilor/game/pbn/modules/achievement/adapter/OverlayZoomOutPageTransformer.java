/*
 * Page transformer for a banner carousel that shrinks, fades and pulls neighbouring pages toward
 * the centre as they move away from position 0, so they overlap the current page.
 */
package com.ralrilor.game.pbn.modules.achievement.adapter;

import android.view.View;

import com.youth.banner.transformer.BasePageTransformer;

public class OverlayZoomOutPageTransformer extends BasePageTransformer {
    private static final float DEFAULT_MIN_SCALE = 0.85f;
    private static final float DEFAULT_MIN_ALPHA = 0.5f;
    private float minScale = DEFAULT_MIN_SCALE;
    private float minAlpha = DEFAULT_MIN_ALPHA;

    public OverlayZoomOutPageTransformer() {
    }

    public OverlayZoomOutPageTransformer(float minScale, float minAlpha) {
        this.minScale = minScale;
        this.minAlpha = minAlpha;
    }

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        // With the defaults, position 0.1 gives max(0.85, 0.9) = 0.9; from |position| 0.15 onward
        // the scale stays at 0.85.
        float scaleFactor = Math.max(minScale, 1 - Math.abs(position));

        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
        // pageWidth / 2 is integer division done before the multiply, so a 1081-pixel page shifts
        // by 540 * position toward the centre.
        view.setTranslationX(-pageWidth / 2 * position);

        // Maps scale linearly onto alpha: scale 0.9 gives 0.5 + (0.05 / 0.15) * 0.5 ≈ 0.67, scale
        // 1 gives 1, and minScale gives minAlpha.
        view.setAlpha(minAlpha + (scaleFactor - minScale) / (1 - minScale) * (1 - minAlpha));
    }
}
