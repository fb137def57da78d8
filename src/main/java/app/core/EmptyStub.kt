/*
 * Declares an empty internal class with no members or behaviour.
 */
package app.core

internal class EmptyStub
