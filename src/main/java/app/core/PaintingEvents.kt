/*
 * Groups the string constants used as painting event names.
 */
package app.core

object PaintingEvents {
    const val closePainting = "closepainting"
    const val leavePainting = "leavepainting"
    const val openPainting = "openpainting"
    const val continueEvent = "continue"
}
