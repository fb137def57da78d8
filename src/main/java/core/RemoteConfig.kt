package core

/**
 * Flags normally fetched from the remote config service (not served here); null means "not
 * fetched yet", and readers fall back to their local default.
 */
object RemoteConfig {
    var remoteFlag: Boolean? = null
}
