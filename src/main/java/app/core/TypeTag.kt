/*
 * Holds a single mutable Int type value, settable after construction.
 */
package app.core

class TypeTag(var type: Int)
