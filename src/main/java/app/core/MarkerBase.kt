/*
 * Empty sealed base; subclasses must share this package and module.
 */
package app.core

sealed class MarkerBase
