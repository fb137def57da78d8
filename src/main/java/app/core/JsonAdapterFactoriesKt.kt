/*
 * Builds Moshi polymorphic adapter factories that choose a concrete class for a JSON object from
 * one label field. Each withSubtype call pairs a class with a label, and the labels must be
 * distinct or Moshi throws while the factory is built. When decoding, a label that matches no
 * registered subtype yields the one default object passed to withDefaultValue instead of an error.
 * When encoding, only registered subtypes can be written.
 */
package app.core

import com.ralrilor.game.pbn.modules.discovery.http.DiscoveryArtistBean
import com.ralrilor.game.pbn.modules.discovery.http.DiscoveryDailyBean
import com.ralrilor.game.pbn.modules.discovery.http.DiscoveryFreeAlbumBean
import com.ralrilor.game.pbn.modules.discovery.http.DiscoveryThemeBean
import com.ralrilor.game.pbn.modules.discovery.http.DiscoveryWeekBean
import com.ralrilor.game.pbn.modules.discovery.http.DiscoveryYearBean
import com.ralrilor.game.pbn.modules.home.dao.BannerAlbumEntity
import com.ralrilor.game.pbn.modules.home.dao.BannerArtistEntity
import com.ralrilor.game.pbn.modules.home.dao.BannerColoringEntity
import com.ralrilor.game.pbn.modules.home.dao.BannerDailyEntity
import com.ralrilor.game.pbn.modules.home.dao.BannerEventEntity
import com.ralrilor.game.pbn.modules.home.dao.BannerLabelEntity
import com.ralrilor.game.pbn.modules.home.dao.BannerOutLinkEntity
import com.ralrilor.game.pbn.modules.home.dao.BannerWebEntity
import com.ralrilor.game.pbn.modules.home.dao.TrackSourceHolder
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

/**
 * Reads the bannerType field and maps the TrackSourceHolder label constants to the banner entity
 * classes; unknown banner types decode to the same FallbackBannerType instance.
 */
fun bannerTypeAdapterFactory(): PolymorphicJsonAdapterFactory<TrackSourceHolder>? {
    return PolymorphicJsonAdapterFactory.of(TrackSourceHolder::class.java, "bannerType")
        .withSubtype(BannerColoringEntity::class.java, TrackSourceHolder.drawingData)
        .withSubtype(BannerLabelEntity::class.java, TrackSourceHolder.setData)
        .withSubtype(BannerWebEntity::class.java, TrackSourceHolder.activityData)
        .withSubtype(BannerOutLinkEntity::class.java, TrackSourceHolder.outlinkData)
        .withSubtype(BannerArtistEntity::class.java, TrackSourceHolder.artistData)
        .withSubtype(BannerAlbumEntity::class.java, TrackSourceHolder.albumData)
        .withSubtype(BannerDailyEntity::class.java, TrackSourceHolder.dailyData)
        .withSubtype(BannerEventEntity::class.java, TrackSourceHolder.eventData)
        .withDefaultValue(FallbackBannerType())
}

/**
 * Uses the same scheme for discovery sections keyed by scopeCode, with labels taken from
 * BaseMarker.DiscoveryScopeTypes and unknown scopes decoding to a shared NoOpMarker.
 */
fun discoveryScopeAdapterFactory(): PolymorphicJsonAdapterFactory<BaseMarker>? {
    return PolymorphicJsonAdapterFactory.of(BaseMarker::class.java, "scopeCode")
        .withSubtype(DiscoveryDailyBean::class.java, BaseMarker.DiscoveryScopeTypes.dailyScope())
        .withSubtype(DiscoveryWeekBean::class.java, BaseMarker.DiscoveryScopeTypes.weekScope())
        .withSubtype(DiscoveryYearBean::class.java, BaseMarker.DiscoveryScopeTypes.yearScope())
        .withSubtype(DiscoveryThemeBean::class.java, BaseMarker.DiscoveryScopeTypes.themeScope())
        .withSubtype(DiscoveryArtistBean::class.java, BaseMarker.DiscoveryScopeTypes.artistScope())
        .withSubtype(DiscoveryFreeAlbumBean::class.java, BaseMarker.DiscoveryScopeTypes.freeAlbumScope())
        .withDefaultValue(NoOpMarker())
}
