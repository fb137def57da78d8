package app.core

/** Posted when the general setting switch delivers a value. */
data class SettingChangedEvent(val isOpen: Boolean)
