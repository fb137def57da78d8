package app.core

/** Posted when the user goes back from the timed-out daily award dialog. */
class DailyAwardBackEvent
