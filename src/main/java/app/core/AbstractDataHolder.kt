/*
 * Declares an abstract subclass of AbstractBaseTask that adds no members of its own.
 */
package app.core

abstract class AbstractDataHolder : AbstractBaseTask()
