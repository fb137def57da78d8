package com.ralrilor.game.pbn.common.indicator;

import java.util.List;

import app.core.PositionData;

public class FragmentContainerHelper {

    /**
     * The position data of an index; an index outside the list gets the nearest end's data moved
     * by whole widths, so an indicator can scroll past the ends.
     */
    public static PositionData getImitativePositionData(List<PositionData> positionDataList, int index) {
        if (index >= 0 && index < positionDataList.size()) {
            return positionDataList.get(index);
        }
        PositionData reference;
        int offset;
        if (index < 0) {
            offset = index;
            reference = positionDataList.get(0);
        } else {
            offset = index - positionDataList.size() + 1;
            reference = positionDataList.get(positionDataList.size() - 1);
        }
        int shift = offset * reference.getWidth();
        PositionData result = new PositionData();
        result.left = reference.left + shift;
        result.top = reference.top;
        result.right = reference.right + shift;
        result.bottom = reference.bottom;
        result.contentLeft = reference.contentLeft + shift;
        result.contentTop = reference.contentTop;
        result.contentRight = reference.contentRight + shift;
        result.contentBottom = reference.contentBottom;
        return result;
    }
}
