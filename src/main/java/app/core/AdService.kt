package app.core

/**
 * The ad service that AdServiceHolder hands out.
 */
interface AdService
