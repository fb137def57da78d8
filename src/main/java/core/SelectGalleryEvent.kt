package core

/** Asks the main screen to switch to the gallery tab. */
class SelectGalleryEvent
