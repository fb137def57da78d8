package app.core;

import java.util.List;

/**
 * The indicator drawn under the navigator's titles; it follows the pager's scroll.
 */
public interface PagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void setPositionData(List<PositionData> positionDataList);
}
