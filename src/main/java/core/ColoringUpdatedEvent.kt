package core

/** Asks the discovery page to redraw today's card. */
class ColoringUpdatedEvent
