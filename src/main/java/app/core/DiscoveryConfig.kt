package app.core

/** Whether each discovery section shows square and non-square pictures mixed. */
class DiscoveryConfig {
    var featureThemeMix: Boolean = false
    var freeAlbumMix: Boolean = false
    var galleryMix: Boolean = false
}
