package shared

/** Posted when the picture to colour has finished loading. */
class LoadFinishedEvent
