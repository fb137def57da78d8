/*
 * Lets a non-null CurrentListListener be registered with a source of T lists.
 */
package app.core;

import androidx.annotation.NonNull;

public interface ListObservable<T> {
    void addListListener(@NonNull CurrentListListener<T> currentListListener);
}
