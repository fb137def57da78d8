package app.core;

import com.ralrilor.game.pbn.common.indicator.buildins.commonnavigator.titles.badge.BadgePosition;

/**
 * Where a badge sits on a pager title: an anchor of the title and an offset from it in pixels.
 */
public class BadgeRule {
    private BadgePosition anchor;
    private int offset;

    public BadgeRule(BadgePosition anchor, int offset) {
        this.anchor = anchor;
        this.offset = offset;
    }

    public BadgePosition getAnchor() {
        return anchor;
    }

    public void setAnchor(BadgePosition anchor) {
        this.anchor = anchor;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
