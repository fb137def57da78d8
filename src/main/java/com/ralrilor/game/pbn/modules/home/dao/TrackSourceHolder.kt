/*
 * Contract for items that report a source name and a BannerPopup; the companion holds the source
 * name strings used as values.
 */
package com.ralrilor.game.pbn.modules.home.dao

interface TrackSourceHolder {

    fun getSourceName(): String
    fun getPopup(): BannerPopup

    /**
     * The values are plain strings, so callers compare them by equality.
     */
    companion object SourceNames {
        val dailyData = "daily"
        val drawingData = "data_drawing"
        val eventData = "data_event"
        val artistData = "data_artist"
        val setData = "data_set"
        val albumData = "data_album"
        val activityData = "activity"
        val outlinkData = "outlink"
    }
}
