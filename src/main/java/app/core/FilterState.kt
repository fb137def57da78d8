package app.core

/**
 * Mutable holder for one filter flag; isFilter can change after construction.
 */
class FilterState(var isFilter: Boolean)
