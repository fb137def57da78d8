package app.core

/**
 * Common type of the discovery sections; Moshi picks the subtype by the section's "scopeCode".
 */
interface BaseMarker {

    /** The scopeCode value of each discovery section type. */
    object DiscoveryScopeTypes {
        fun dailyScope() = "daily"

        fun weekScope() = "week"

        fun yearScope() = "year"

        fun themeScope() = "theme"

        fun artistScope() = "artist"

        fun freeAlbumScope() = "free_album"
    }

    companion object {
        val instance: Companion
            get() = this

        /** The source label of clicks on the free album section. */
        fun penetrateSource(): String = DiscoveryScopeTypes.freeAlbumScope()
    }
}
