package app.core

/** Posted when the stored colouring data changed. */
class DataChangedEvent
