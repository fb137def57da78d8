package app.core

/** Posted when the user's VIP (subscription) state changes. */
class VipEvent
