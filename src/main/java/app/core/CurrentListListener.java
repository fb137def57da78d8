package app.core;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * An interface to listen for changes to the current list.
 */
public interface CurrentListListener<T> {
    /**
     * Called after the current list has been updated.
     *
     * @param previousList list that was previously displayed.
     * @param currentList  list that is now displayed.
     */
    void onCurrentListChanged(@NonNull List<T> previousList, @NonNull List<T> currentList);
}
