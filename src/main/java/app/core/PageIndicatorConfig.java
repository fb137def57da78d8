/*
 * Mutable holder for page indicator settings, with a getter and setter per value and no validation
 * or cross-field checks. Setters store their argument as given. The three enum getters replace a
 * null field with a fixed default (NONE, HORIZONTAL, Off) and store it, so they never return null.
 * Only visibleCountValue and selectedPosition start at non-default values; every other field
 * begins at Java's zero, false or null until a caller sets it.
 */
package app.core;

import androidx.annotation.NonNull;

import com.ralrilor.game.pbn.common.pageIndicator.data.Orientation;
import com.ralrilor.game.pbn.common.pageIndicator.data.RtlMode;
import com.ralrilor.game.pbn.common.pageIndicator.type.IndicatorType;

/**
 * Holds the settings of a page indicator.
 */
public class PageIndicatorConfig {

    private IndicatorType indicatorType;

    private int dotRadius;

    private boolean animated;

    private int animationDuration;

    private int selectedColor;

    private int unselectedColor;

    private float scaleFactor;

    private int strokeWidth;

    private int paddingLeft, paddingTop, paddingRight, paddingBottom;

    /**
     * Starts at 3, equal to DEFAULT_VISIBLE_COUNT; setVisibleCount accepts any int, including zero
     * or negatives.
     */
    private int visibleCountValue = 3;

    private long delay;

    private int indicatorSpacing;

    /**
     * A long, kept apart from the int animationDuration; setting one never changes the other.
     */
    private long duration;

    private boolean autoPlay;

    private boolean fadeOut;

    private Orientation orientation;

    private RtlMode visibilityMode;

    private boolean loop;


    /**
     * Stored as given; nothing here checks that minSize stays below maxWidth or maxHeight, or that
     * currentPage is within any range.
     */
    private int minSize;
    private int maxHeight;
    private int maxWidth;
    private int currentPage;
    /**
     * Starts at -1, the value of NO_SELECTION, so a fresh config reports no selection rather than
     * position 0.
     */
    private int selectedPosition = -1;
    private boolean showIndicator;

    /**
     * Public constants for callers; the fields above are initialised from none of them, so apart
     * from the two matching values, dotRadius starts at 0 rather than DEFAULT_DOT_RADIUS and
     * currentPage at 0 rather than DEFAULT_CURRENT_PAGE.
     */
    public static final int DEFAULT_MAX_SIZE = 6;
    public static final int DEFAULT_DOT_RADIUS = 8;
    public static final int DEFAULT_DELAY = 250;
    public static final int DEFAULT_CURRENT_PAGE = 1;
    public static final int NO_SELECTION = -1;
    public static final int DEFAULT_VISIBLE_COUNT = 3;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    // Indicator Type
    @NonNull
    public IndicatorType getIndicatorType() {
        // Lazy default: an unset field, or one cleared with setIndicatorType(null), becomes NONE
        // here and is written back, so later reads return the same value without rechecking.
        if (indicatorType == null) {
            indicatorType = IndicatorType.NONE;
        }
        return indicatorType;
    }

    public void setIndicatorType(IndicatorType indicatorType) {
        this.indicatorType = indicatorType;
    }


    // Visible Count
    public int getVisibleCount() {
        return visibleCountValue;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCountValue = visibleCount;
    }

    // Looping
    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean looped) {
        this.loop = looped;
    }

    public boolean isFadeOut() {
        return fadeOut;
    }

    public void setFadeOut(boolean fadeOut) {
        this.fadeOut = fadeOut;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public boolean isAnimated() {
        return animated;
    }

    public void setAnimated(boolean animate) {
        this.animated = animate;
    }

    /**
     * Stored as a long while DEFAULT_DELAY is an int; for example, setDelay(DEFAULT_DELAY) widens
     * 250 to 250L.
     */
    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * Read back through isShowIndicator; the field starts false until set.
     */
    public void setShowIndicator(boolean state) {
        this.showIndicator = state;
    }


    public void setAutoPlay(boolean autoSlideShow) {
        this.autoPlay = autoSlideShow;
    }

    public int getMinSize() {
        return minSize;
    }

    public void setMinSize(int minSize) {
        this.minSize = minSize;
    }

    @NonNull
    public Orientation getOrientation() {
        // Same lazy default as getIndicatorType, falling back to HORIZONTAL.
        if (orientation == null) {
            orientation = Orientation.HORIZONTAL;
        }
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int paddingLeft) {
        this.strokeWidth = paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }


    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public int getIndicatorSpacing() {
        return indicatorSpacing;
    }

    public void setIndicatorSpacing(int itemSpacing) {
        this.indicatorSpacing = itemSpacing;
    }

    @NonNull
    public RtlMode getVisibilityMode() {
        // Falls back to RtlMode.Off when null and stores it; the setter accepts null, and the next
        // read restores Off.
        if (visibilityMode == null) {
            visibilityMode = RtlMode.Off;
        }
        return visibilityMode;
    }


    public void setVisibilityMode(RtlMode visibilityMode) {
        this.visibilityMode = visibilityMode;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float scaleAmount) {
        this.scaleFactor = scaleAmount;
    }

    public int getCurrentPage() {
        return currentPage;
    }


    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setMaxWidth(int widthPx) {
        this.maxWidth = widthPx;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int heightPx) {
        this.maxHeight = heightPx;
    }

    public int getDotRadius() {
        return dotRadius;
    }


    public void setDotRadius(int radius) {
        this.dotRadius = radius;
    }

    public int getAnimationDuration() {
        return animationDuration;
    }

    public void setAnimationDuration(int durationMillis) {
        this.animationDuration = durationMillis;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Any int is kept; passing NO_SELECTION (-1) returns the field to its initial value.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public int getUnselectedColor() {
        return unselectedColor;
    }

    public void setUnselectedColor(int unselectedColor) {
        this.unselectedColor = unselectedColor;
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }
}
