/*
 * Defines compile-time string constants, each the lowercase, separator-free form of its camel-case
 * property name (openPainting is "openpainting"); being const, every use is inlined as the literal
 * string.
 */
package app.core

/**
 * Names of player actions.
 */
object ActionKeys {

    const val openPainting = "openpainting"

    const val getReminder = "getreminder"

    const val getMagic = "getmagic"

    const val doubleReminder = "doublereminder"

    const val doubleMagic = "doublemagic"

    const val hideIcon = "hideicon"

    const val getGem = "getgem"

    const val challengeAgain = "challengeagain"

    const val saveHideIcon = "savehideicon"

    const val withdraw = "withdraw"

    const val reorganize = "reorganize"

    const val remove = "remove"

    const val revive = "revive"
}
