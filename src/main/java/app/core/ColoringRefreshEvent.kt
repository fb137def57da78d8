package app.core

/** Asks the daily page to redraw today's card. */
class ColoringRefreshEvent
