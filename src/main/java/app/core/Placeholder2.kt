package app.core

/**
 * Declares no members. Instances carry no state.
 */
class Placeholder
