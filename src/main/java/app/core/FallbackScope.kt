/*
 * An empty subclass of MarkerBase that adds no members of its own.
 */
package app.core

public class FallbackScope : MarkerBase()
