package com.ralrilor.game.pbn.common.indicator.abs;

/**
 * What MagicIndicator hosts: receives the pager's scroll events and shows the titles.
 */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
