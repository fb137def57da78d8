package app.core

/**
 * Class with no members and a public no-argument constructor.
 */
internal class EmptyMarker2 public constructor() {//empty class
}
