package app.core;

/**
 * What a LoadListener gets when a load succeeds.
 */
public class LoadResult {
}
