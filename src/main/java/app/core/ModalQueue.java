/*
 * Contract for presenting a queue of NamedValue models over an Activity, with a Runnable for the
 * end.
 */
package app.core;

import android.app.Activity;

import java.util.Queue;

public interface ModalQueue {

  void show(Activity activity, Queue<NamedValue> models, Runnable onListenerEnd);
}
