/*
 * Event carrying platform, new-user flag, and a mutable action defaulting to zero.
 */
package app.core

data class ShowSyncDialogEvent(
    val platform: Int,
    val newUser: Boolean,
    var action: Int = 0
)
