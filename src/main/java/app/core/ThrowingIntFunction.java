/*
 * A function from an int to a value that may throw a checked exception.
 */
package app.core;

public interface ThrowingIntFunction<T> {
   T apply(int i) throws Exception;
}
