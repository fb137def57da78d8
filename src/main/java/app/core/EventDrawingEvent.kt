/*
 * Mutable data holder pairing an event ID with a drawing UID.
 */
package app.core

data class EventDrawingEvent(
    var eventId: String = "", var drawingUid: String = ""
)
