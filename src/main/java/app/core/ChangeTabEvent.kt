package app.core

/**
 * Equality and hashCode follow tabType, which is mutable, so changing it alters both.
 */
data class ChangeTabEvent (
        var tabType: String
        )
