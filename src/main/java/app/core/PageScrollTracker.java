/*
 * Turns pager scroll callbacks into show, hide and fade events for a PageListener. Call
 * setItemCount first, which resets state, then feed setScrollState, selectPage and onPageScrolled.
 * The current page is reported hidden and every other page shown. Two sparse maps hold shared
 * state: the last shown flag and the last offset applied to each page, which lets pages already at
 * 1 be skipped. setAlwaysUpdate lifts the filters that otherwise restrict fades.
 */
package app.core;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

public class PageScrollTracker {
    /**
     * True after onPageShown was sent for a page and false after onPageHidden; missing pages read
     * false.
     */
    private SparseBooleanArray shownPages = new SparseBooleanArray();
    /**
     * Last offset stored per page: fade-ins store the offset and fade-outs store 1 - offset;
     * missing entries read as 0.
     */
    private SparseArray<Float> pageOffsets = new SparseArray();
    private int scrollState;
    /**
     * Previous position plus offset, compared with the next call to find the direction and to skip
     * repeats.
     */
    private float lastPosition;
    private int currentPosition;
    private int previousPosition;
    private int itemCount;
    private boolean alwaysUpdate;
    private PageListener listener;

    private void markPageShown(int page) {
        if (this.listener != null) {
            this.listener.onPageShown(page, this.itemCount);
        }
        this.shownPages.put(page, true);
    }

    /**
     * Passes for the current page, for any page while the state is 1 or alwaysUpdate is set, and
     * always when snapping.
     */
    private void fadeOutPage(int page, float offset, boolean scrolledForward, boolean snapping) {
        if (this.alwaysUpdate || page == this.currentPosition || this.scrollState == 1 || snapping) {
            if (this.listener != null) {
                this.listener.onPageTransitionOut(page, this.itemCount, offset, scrolledForward);
            }
            this.pageOffsets.put(page, 1 - offset);
        }
    }

    /**
     * Passes for the previous page, for a neighbour of the current page not yet stored at 1, while
     * the state is 1, when alwaysUpdate is set, or when snapping.
     */
    private void fadeInPage(int page, float offset, boolean scrolledForward, boolean snapping) {
        if (this.alwaysUpdate || page == this.previousPosition || this.scrollState == 1 || (
                page == this.currentPosition - 1 || page == this.currentPosition + 1)
                && this.pageOffsets.get(page, 0F) != 1 || snapping) {
            if (this.listener != null) {
                this.listener.onPageTransitionIn(page, this.itemCount, offset, scrolledForward);
            }
            this.pageOffsets.put(page, offset);
        }
    }

    private void markPageHidden(int page) {
        if (this.listener != null) {
            this.listener.onPageHidden(page, this.itemCount);
        }
        this.shownPages.put(page, false);
    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    public int getScrollState() {
        return this.scrollState;
    }

    public int getItemCount() {
        return this.itemCount;
    }

    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    public void onPageScrolled(int position, float offset, int offsetPixels) {
        float scrollPosition = position + offset;
        boolean scrollForward = this.lastPosition <= scrollPosition;
        // In state 0 everything snaps: each non-current page is shown and pushed to offset 1,
        // while the current page fades out to a stored 0 and is reported hidden.
        if (this.scrollState == 0) {
            for (int page = 0; page < this.itemCount; page++) {
                if (page != this.currentPosition) {
                    if (!this.shownPages.get(page)) {
                        markPageShown(page);
                    }

                    if (this.pageOffsets.get(page, 0F) != 1) {
                        fadeInPage(page, 1, false, true);
                    }
                }
            }

            fadeOutPage(this.currentPosition, 1, false, true);
            markPageHidden(this.currentPosition);
        } else {
            // Repeated positions produce no events and leave lastPosition unchanged.
            if (scrollPosition == this.lastPosition) {
                return;
            }

            // Normally the partner is the next page. A forward move that lands exactly on a page
            // (offset 0) pairs it with the previous page instead, and the previous page fades
            // fully in while the landed page fades fully out.
            int adjacentPage = position + 1;
            boolean swipingPager = true;
            if (offset == 0 && scrollForward) {
                adjacentPage = position - 1;
                swipingPager = false;
            }

            // Pages outside the active pair that are not at offset 1 are snapped there.
            for (int page = 0; page < this.itemCount; page++) {
                if (page != position && page != adjacentPage && this.pageOffsets.get(page, 0F) != 1) {
                    fadeInPage(page, 1, scrollForward, true);
                }
            }

            // Example: position 2 at offset 0.3 going forward fades page 2 in at 0.3 and page 3
            // out at 0.3, storing 0.7. Going backward, the same call passes 0.7 to both pages and
            // stores the same values.
            if (swipingPager) {
                if (scrollForward) {
                    fadeInPage(position, offset, true, false);
                    fadeOutPage(adjacentPage, offset, true, false);
                } else {
                    fadeInPage(adjacentPage, 1 - offset, false, false);
                    fadeOutPage(position, 1 - offset, false, false);
                }
            } else {
                fadeInPage(adjacentPage, 1 - offset, true, false);
                fadeOutPage(position, 1 - offset, true, false);
            }
        }

        // Updated after both branches so the next call can tell the direction.
        this.lastPosition = scrollPosition;
    }

    /**
     * Moves current into previous, which fadeInPage then lets through, reports the new page
     * hidden, and reports each other page not yet shown as shown.
     */
    public void selectPage(int position) {
        this.previousPosition = this.currentPosition;
        this.currentPosition = position;
        markPageHidden(position);

        for (int page = 0; page < this.itemCount; page++) {
            if (page != this.currentPosition && !this.shownPages.get(page)) {
                markPageShown(page);
            }
        }
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    public void setAlwaysUpdate(boolean alwaysUpdate) {
        this.alwaysUpdate = alwaysUpdate;
    }

    /**
     * Clearing both maps makes pages announce themselves as shown again on the next selectPage or
     * idle scroll.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        this.shownPages.clear();
        this.pageOffsets.clear();
    }

    public interface PageListener {
        void onPageShown(int page, int count);

        void onPageTransitionOut(int page, int count, float offset, boolean scroll);

        void onPageHidden(int page, int count);

        void onPageTransitionIn(int page, int count, float offset, boolean scroll);
    }
}
