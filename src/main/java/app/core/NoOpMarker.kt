/*
 * Declares a class implementing the BaseMarker interface, with no body of its own.
 */
package app.core

class NoOpMarker : BaseMarker
