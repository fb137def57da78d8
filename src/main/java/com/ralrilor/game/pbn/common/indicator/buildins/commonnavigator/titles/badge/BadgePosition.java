/*
 * Named anchor points that a badge can be aligned to on a navigator title, including its edges,
 * its content edges and its centre lines.
 */
package com.ralrilor.game.pbn.common.indicator.buildins.commonnavigator.titles.badge;

public enum BadgePosition {
    LEFT, TOP, RIGHT, BOTTOM,
    CONTENT_LEFT, CONTENT_TOP, CONTENT_RIGHT, CONTENT_BOTTOM,
    CENTER_X, CENTER_Y,
    LEFT_EDGE_CENTER_X, TOP_EDGE_CENTER_Y, RIGHT_EDGE_CENTER_X, BOTTOM_EDGE_CENTER_Y
}
