/*
 * Subclasses supply the count, one title view per index and a single indicator; after their data
 * change they call notifyDataSetChanged, which reaches every observer registered on the shared
 * DataSetObservable.
 */
package core;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

import app.core.PagerIndicator;
import app.core.PagerTitleView;

/**
 * Supplies the navigator's titles and indicator; the navigator observes it for changes.
 */
public abstract class NavigatorAdapter {
    private final DataSetObservable dataSetObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract PagerTitleView getTitleView(Context context, int index);

    public abstract PagerIndicator getIndicator(Context context);

    /**
     * DataSetObservable throws when the same observer is registered twice or when it is null.
     */
    public final void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }

    /**
     * Each observer's onChanged runs at once, on the calling thread.
     */
    public final void notifyDataSetChanged() {
        dataSetObservable.notifyChanged();
    }
}
