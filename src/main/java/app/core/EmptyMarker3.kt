/*
 * Declares a public class with no members, state or behavior.
 */
package app.core

public class EmptyMarker3
