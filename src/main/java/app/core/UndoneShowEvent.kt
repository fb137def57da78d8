/*
 * Immutable event whose only value is the isPause flag.
 */
package app.core

data class UndoneShowEvent (val isPause:Boolean)
