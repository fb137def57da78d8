package core

/** Posted when the user asks to go to the picture gallery. */
class GoGalleryEvent
