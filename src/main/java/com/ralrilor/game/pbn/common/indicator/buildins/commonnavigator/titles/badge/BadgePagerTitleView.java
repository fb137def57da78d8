/*
 * Stacks an inner title view and an optional badge view in a frame, forwards every title callback
 * to the inner view, and on each layout moves the badge to a point computed from the inner view's
 * bounds. Selection can drop the badge, and the content getters pass the inner view's content box
 * out in the parent's coordinates, so CommonNavigator's indicator fits the text.
 */
package com.ralrilor.game.pbn.common.indicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.core.BadgeRule;
import app.core.PagerTitleView;
import core.MeasurableTitleView;

/**
 * Wraps a title view and places a badge view beside it by two rules, one per axis, each an
 * anchor on the title plus an offset in pixels.
 */
public class BadgePagerTitleView extends FrameLayout implements MeasurableTitleView {
    private PagerTitleView innerPagerTitleView;
    private View badgeView;
    private BadgeRule xBadgeRule;
    private BadgeRule yBadgeRule;
    /**
     * On by default, so a badge disappears the first time its title is selected unless this is
     * turned off.
     */
    private boolean autoCancelBadge = true;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public PagerTitleView getInnerPagerTitleView() {
        return innerPagerTitleView;
    }

    public void setInnerPagerTitleView(PagerTitleView innerPagerTitleView) {
        if (this.innerPagerTitleView == innerPagerTitleView) return;
        this.innerPagerTitleView = innerPagerTitleView;
        // Removing all views also drops the badge, which is re-added after the new inner view so
        // it stays on top.
        removeAllViews();
        if (innerPagerTitleView instanceof View) {
            addView((View) innerPagerTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (badgeView != null) {
            addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public View getBadgeView() {
        return badgeView;
    }

    public void setBadgeView(View badgeView) {
        if (this.badgeView == badgeView) return;
        // The old badge leaves the frame before the new one is added; null just removes it.
        if (this.badgeView != null) removeView(this.badgeView);
        this.badgeView = badgeView;
        if (badgeView != null) {
            addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public BadgeRule getXBadgeRule() {
        return xBadgeRule;
    }

    public void setXBadgeRule(BadgeRule xBadgeRule) {
        // Rules take effect at the next layout; setting one does not request a layout.
        this.xBadgeRule = xBadgeRule;
    }

    public BadgeRule getYBadgeRule() {
        return yBadgeRule;
    }

    public void setYBadgeRule(BadgeRule yBadgeRule) {
        this.yBadgeRule = yBadgeRule;
    }

    public boolean isAutoCancelBadge() {
        return autoCancelBadge;
    }

    /**
     * When on, the badge is removed once its title is selected.
     */
    public void setAutoCancelBadge(boolean autoCancelBadge) {
        this.autoCancelBadge = autoCancelBadge;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places the badge first; the offsets below then move it from that spot on
        // every layout.
        super.onLayout(changed, left, top, right, bottom);
        if (!(innerPagerTitleView instanceof View) || badgeView == null) return;
        View inner = (View) innerPagerTitleView;
        // Anchor table: 0-3 are the inner view's edges, 4-7 its content edges (the same as the
        // edges for a non-measurable title), 8-9 half its width and height, and 10-13 the
        // midpoints between each edge and its content edge.
        int[] bounds = new int[14];
        bounds[0] = inner.getLeft();
        bounds[1] = inner.getTop();
        bounds[2] = inner.getRight();
        bounds[3] = inner.getBottom();
        if (innerPagerTitleView instanceof MeasurableTitleView) {
            MeasurableTitleView m = (MeasurableTitleView) innerPagerTitleView;
            bounds[4] = m.getContentLeft();
            bounds[5] = m.getContentTop();
            bounds[6] = m.getContentRight();
            bounds[7] = m.getContentBottom();
        } else {
            bounds[4] = bounds[0];
            bounds[5] = bounds[1];
            bounds[6] = bounds[2];
            bounds[7] = bounds[3];
        }
        bounds[8] = inner.getWidth() / 2;
        bounds[9] = inner.getHeight() / 2;
        // Example: inner left 0 and content left 20 give 10.
        bounds[10] = bounds[0] + (bounds[4] - bounds[0]) / 2;
        bounds[11] = bounds[1] + (bounds[5] - bounds[1]) / 2;
        bounds[12] = bounds[6] + (bounds[2] - bounds[6]) / 2;
        bounds[13] = bounds[7] + (bounds[3] - bounds[7]) / 2;
        if (xBadgeRule != null) {
            // The rule's anchor ordinal indexes the table, so the anchor order must match the
            // table's order; the rule's offset is then added in pixels.
            int x = bounds[xBadgeRule.getAnchor().ordinal()] + xBadgeRule.getOffset();
            // offsetLeftAndRight moves by a delta, so passing the distance from the current left
            // puts the badge's left edge exactly on x.
            badgeView.offsetLeftAndRight(x - badgeView.getLeft());
        }
        if (yBadgeRule != null) {
            int y = bounds[yBadgeRule.getAnchor().ordinal()] + yBadgeRule.getOffset();
            badgeView.offsetTopAndBottom(y - badgeView.getTop());
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (innerPagerTitleView != null) innerPagerTitleView.onSelected(index, totalCount);
        // Cancelling goes through setBadgeView(null), removing the badge from the frame for good;
        // a badge must be set again to show one.
        if (autoCancelBadge) setBadgeView(null);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (innerPagerTitleView != null) innerPagerTitleView.onDeselected(index, totalCount);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (innerPagerTitleView != null) innerPagerTitleView.onLeave(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (innerPagerTitleView != null) innerPagerTitleView.onEnter(index, totalCount, enterPercent, leftToRight);
    }

    @Override
    public int getContentLeft() {
        // The inner view's content edges are in this frame's coordinates; adding this frame's left
        // or top converts them to the title row's coordinates.
        return innerPagerTitleView instanceof MeasurableTitleView
                ? getLeft() + ((MeasurableTitleView) innerPagerTitleView).getContentLeft() : getLeft();
    }

    @Override
    public int getContentTop() {
        return innerPagerTitleView instanceof MeasurableTitleView
                ? getTop() + ((MeasurableTitleView) innerPagerTitleView).getContentTop() : getTop();
    }

    @Override
    public int getContentRight() {
        // Without a measurable inner view the content box is this frame's own bounds.
        return innerPagerTitleView instanceof MeasurableTitleView
                ? getLeft() + ((MeasurableTitleView) innerPagerTitleView).getContentRight() : getRight();
    }

    @Override
    public int getContentBottom() {
        return innerPagerTitleView instanceof MeasurableTitleView
                ? getTop() + ((MeasurableTitleView) innerPagerTitleView).getContentBottom() : getBottom();
    }
}
