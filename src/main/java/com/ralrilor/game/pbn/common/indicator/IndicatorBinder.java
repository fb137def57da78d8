/*
 * Registers one page-change callback on the pager that hands each of its three events, with
 * unchanged arguments, to the indicator, which passes them on to its navigator.
 */
package com.ralrilor.game.pbn.common.indicator;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Forwards a ViewPager2's page events to a MagicIndicator.
 */
public class IndicatorBinder {
    public static void bind(final MagicIndicator magicIndicator, ViewPager2 viewPager) {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called repeatedly during a drag or settle, with positionOffset running from 0 up
                // to just below 1 for the page at position.
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
