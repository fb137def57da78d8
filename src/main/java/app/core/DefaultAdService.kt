package app.core

/**
 * The ad service AdServiceHolder starts with.
 */
class DefaultAdService : AdService
