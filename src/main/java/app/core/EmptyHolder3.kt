/*
 * Declares an internal class with no members, state or behaviour.
 */
package app.core

internal class  EmptyHolder3
