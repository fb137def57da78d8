package shared

/** Asks the finished-picture page to close. */
class FinishPageEvent
