package app.core;

public interface SourceProvider<T> {

  /**
   * Returns the SourceFlow that supplies values of type T.
   */
  SourceFlow<T> source();
}
