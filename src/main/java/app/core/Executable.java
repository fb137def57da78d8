/*
 * Contract for an action that takes no arguments and returns no result.
 */
package app.core;

public interface Executable {
    void execute();
}
