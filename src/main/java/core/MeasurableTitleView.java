package core;

import app.core.PagerTitleView;

/**
 * A title view that tells the bounds of its content, so the indicator can fit the text.
 */
public interface MeasurableTitleView extends PagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
