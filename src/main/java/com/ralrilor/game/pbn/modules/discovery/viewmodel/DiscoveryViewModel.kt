/*
 * Requests the discovery page on an IO coroutine and walks its datasets in server order. Themes,
 * free albums and artists each become a title plus a section, week and year galleries become one
 * filter item each, and the daily dataset goes to todayData. A dataset that ends up empty adds
 * nothing, title included. loadingStateData goes from StartLoading to LoadingFail without a
 * response, or to DataEmpty or LoadingSuc after the items are posted. reGetDailyData repeats the
 * request but uses only the daily dataset.
 */
package com.ralrilor.game.pbn.modules.discovery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AppDispatchers
import app.core.ColoringMeta
import app.core.DiscoveryColoringBean
import app.core.DiscoveryConfig
import app.core.DiscoveryFilter
import app.core.DiscoveryTitleData
import app.core.ItemHolder
import app.core.ArtistSectionItem
import app.core.StringResources
import app.core.ThemeSectionItem
import app.core.dataOrNull
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.base.LoadingState
import com.ralrilor.game.pbn.common.http.ApiRequest
import com.ralrilor.game.pbn.common.utils.JsonUtils
import com.ralrilor.game.pbn.common.utils.toJsonRequestBody
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.db.LabelTranslateDBHelper
import com.ralrilor.game.pbn.db.getColoringEntityRecord
import com.ralrilor.game.pbn.db.getUserColorEntity
import com.ralrilor.game.pbn.modules.daily.http.DailyData
import com.ralrilor.game.pbn.modules.daily.http.DailyExtraObj
import com.ralrilor.game.pbn.modules.discovery.adapter.DiscoveryItemType
import com.ralrilor.game.pbn.modules.discovery.http.DiscoveryArtistBean
import com.ralrilor.game.pbn.modules.discovery.http.DiscoveryDailyBean
import com.ralrilor.game.pbn.modules.discovery.http.DiscoveryFreeAlbumBean
import com.ralrilor.game.pbn.modules.discovery.http.DiscoveryThemeBean
import com.ralrilor.game.pbn.modules.discovery.http.DiscoveryThemeItem
import com.ralrilor.game.pbn.modules.discovery.http.DiscoveryWeekBean
import com.ralrilor.game.pbn.modules.discovery.http.DiscoveryYearBean
import com.ralrilor.game.pbn.modules.discovery.http.ResponseDiscovery
import com.ralrilor.game.pbn.modules.fillcolor.utils.UnLockHelper
import com.ralrilor.game.pbn.modules.fillcolor.utils.isRecordComplete
import com.ralrilor.game.pbn.modules.fillcolor.utils.isSquare
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.squareup.moshi.Types
import core.DiscoveryService
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import java.util.TimeZone

/**
 * Discovery tab: loads /page/find and turns its datasets into the mixed list items the
 * DiscoveryAdapter binds; the daily dataset feeds todayData.
 */
class DiscoveryViewModel : ViewModel() {
    /**
     * first holds the mix flags for the binders, second the list items in server order.
     */
    val discoveryAdapterData: MutableLiveData<Pair<DiscoveryConfig, List<Any>>> by lazy { MutableLiveData() }
    /**
     * Set by postToday with the first available daily drawing, after the user's saved record is
     * merged in.
     */
    val todayData: MutableLiveData<DailyData> by lazy { MutableLiveData() }
    /**
     * Written only with postValue, so observers may see just the latest of states posted in quick
     * succession.
     */
    val loadingStateData: MutableLiveData<LoadingState> by lazy { MutableLiveData() }

    fun getDiscoveryData(userId: String) {
        viewModelScope.launch(AppDispatchers.IO) {
            // postValue is needed here because this coroutine runs on the IO dispatcher, not the
            // main thread.
            loadingStateData.postValue(LoadingState.StartLoading)
            val response = requestFindPage()
            // On failure nothing is posted to discoveryAdapterData, so any list shown before
            // stays.
            if (response == null) {
                loadingStateData.postValue(LoadingState.LoadingFail)
                return@launch
            }
            UnLockHelper.updateCoinUnlockRecord(response.labels, true, userId)
            // One config gathers the mix flags for all datasets. A week and a year dataset share
            // galleryMix, so the later one in server order wins.
            val config = DiscoveryConfig()
            val items = mutableListOf<Any>()
            for (marker in response.discoveryCategory.items) {
                when (marker) {
                    is DiscoveryDailyBean -> postToday(marker, userId)
                    is DiscoveryThemeBean -> {
                        val metas = toMetaList(marker.list, userId)
                        // continue also skips this dataset's title, so a theme set with no
                        // available item leaves no empty header and its mix flag is not set.
                        if (metas.isEmpty()) continue
                        config.featureThemeMix = marker.configs.isMix()
                        items.add(titleOf(R.string.feature_theme, DiscoveryItemType.TYPE_FEATURE, marker.dataSetCode))
                        items.add(ThemeSectionItem().apply { this.items = metas })
                    }
                    is DiscoveryFreeAlbumBean -> {
                        val metas = toMetaList(marker.list, userId)
                        if (metas.isEmpty()) continue
                        config.freeAlbumMix = marker.configs.isMix()
                        items.add(titleOf(R.string.free_feature_theme, DiscoveryItemType.TYPE_FREE_ALBUM, marker.dataSetCode))
                        items.add(ItemHolder().apply { this.items = metas })
                    }
                    is DiscoveryWeekBean -> {
                        // Set before addGallery, even when the gallery then turns out empty.
                        config.galleryMix = marker.configs.isMix()
                        // isMix decides inside addGallery whether square drawings are kept.
                        addGallery(items, R.string.week_hot, DiscoveryItemType.TYPE_WEEK_HOT, marker.dataSetCode, marker.list, marker.configs.isMix(), userId)
                    }
                    is DiscoveryYearBean -> {
                        config.galleryMix = marker.configs.isMix()
                        addGallery(items, R.string.year_hot, DiscoveryItemType.TYPE_YEAR_POPULAR, marker.dataSetCode, marker.list, marker.configs.isMix(), userId)
                    }
                    is DiscoveryArtistBean -> {
                        val artists = marker.getArtistItemBeanList()
                        if (artists.isEmpty()) continue
                        items.add(titleOf(R.string.artist, DiscoveryItemType.TYPE_ARTIST, marker.dataSetCode))
                        items.add(ArtistSectionItem().apply { this.items = artists.toMutableList() })
                    }
                }
            }
            // Posted even when items is empty, always paired with the config.
            discoveryAdapterData.postValue(Pair(config, items))
            // An empty list, e.g. every dataset filtered to nothing or only a daily dataset
            // present, gives DataEmpty.
            loadingStateData.postValue(if (items.isEmpty()) LoadingState.DataEmpty else LoadingState.LoadingSuc)
        }
    }

    /**
     * Refreshes only the daily card, e.g. when the tab comes back after a day change.
     */
    fun reGetDailyData(userId: String) {
        viewModelScope.launch(AppDispatchers.IO) {
            // A failure here posts no loading state, and todayData keeps its value.
            val response = requestFindPage() ?: return@launch
            // Only the first daily dataset counts; with none present todayData is left unchanged.
            response.discoveryCategory.items.filterIsInstance<DiscoveryDailyBean>().firstOrNull()?.let {
                postToday(it, userId)
            }
        }
    }

    private suspend fun requestFindPage(): ResponseDiscovery? {
        // Built per request, so the current default time zone and label state are sent each time.
        val requestBody = initRequestBody()
        return ApiRequest.callService(DiscoveryService::class.java) {
            getFindPage(requestBody)
        }.dataOrNull<ResponseDiscovery?>()
    }

    private fun initRequestBody(): RequestBody {
        // Looks up whether labels exist for the language given by the app_lan string resource; the
        // result goes into DailyExtraObj.
        val hasTranslations = LabelTranslateDBHelper.hasLanLabel(StringResources.getString(R.string.app_lan))
        val data: Map<String, Any?> = mapOf(
            "extraObj" to DailyExtraObj(hasTranslations),
            "timezone" to TimeZone.getDefault().id
        )
        // Moshi needs the runtime Map<String, Any> type to choose an adapter for a map of mixed
        // values.
        val type = Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java)
        return JsonUtils.moshi.adapter<Map<String, Any?>>(type).toJson(data).toJsonRequestBody()
    }

    private suspend fun postToday(bean: DiscoveryDailyBean, userId: String) {
        // The first entry whose isAvailable().first is true becomes today's card. If none is,
        // nothing is stored or posted.
        val today = bean.list.firstOrNull { it.coloringEntity.isAvailable().first } ?: return
        // The user's stored record replaces the server entity when one is returned; otherwise the
        // server's entity stays.
        today.coloringEntity = getColoringEntityRecord(listOf(today.coloringEntity), userId = userId)
            .firstOrNull() ?: today.coloringEntity
        // The chosen drawing id is stored under TODAY_DRAWING_ID before todayData is posted.
        KVDaoHelper.putKVStringValue(KVDaoHelper.TODAY_DRAWING_ID, today.coloringEntity.coloringId)
        todayData.postValue(today)
    }

    private fun titleOf(titleRes: Int, type: DiscoveryItemType, dataSetCode: String) =
        DiscoveryTitleData().apply {
            title = StringResources.getString(titleRes)
            // Every title built here offers see-all, and carries type and dataSetCode along with
            // it.
            showSeeAll = true
            this.type = type
            this.dataSetCode = dataSetCode
        }

    /**
     * Same mapping as ThemeListViewModel: labels keep the theme's drawings the user has completed.
     */
    private suspend fun toMetaList(list: List<DiscoveryThemeItem>, userId: String): MutableList<ColoringMeta> {
        // Completed records are indexed by coloringId once, so each drawing id below costs one map
        // lookup.
        val completed = getUserColorEntity(userId).filter { it.isRecordComplete() }.associateBy { it.coloringId }
        // Themes whose isAvailable().first is false are dropped: 3 themes with one unavailable
        // give 2 metas.
        return list.filter { it.isAvailable().first }.map {
            ColoringMeta().apply {
                title = it.themeId
                subtitle = it.name
                description = it.themeColor ?: ""
                // ColoringMeta fields carry theme values: themeId goes to title, price to
                // pageIndex and discount to limit.
                pageIndex = it.price
                thumbnailUrl = it.bannerUrl ?: ""
                tags = it.drawingList
                limit = it.discount
                // Only isSubscribe equal to 1 counts as subscribed; 0 or any other value gives
                // false.
                favorite = it.isSubscribe == 1
                createdTime = it.lastAddDrawingTime
                // labels collect the theme's drawing ids found among completed records, in
                // drawingList order.
                it.drawingList.forEach { id -> if (completed.containsKey(id)) labels.add(id) }
            }
        }.toMutableList()
    }

    private suspend fun addGallery(
        items: MutableList<Any>, titleRes: Int, type: DiscoveryItemType, dataSetCode: String,
        list: List<ColoringEntity>, isMix: Boolean, userId: String
    ) {
        // Saved records are merged in first and then filtered. Only available entities stay, and
        // square ones only when isMix is true.
        val entities = getColoringEntityRecord(list, userId = userId).filter {
            it.isAvailable().first && (isMix || !it.isSquare())
        }
        // An empty gallery adds no item at all; galleries have no separate title item to drop.
        if (entities.isEmpty()) return
        // One DiscoveryFilter holds the title text, dataSetCode and wrapped entities for the whole
        // gallery row.
        items.add(DiscoveryFilter().apply {
            sortType = type
            keyword = StringResources.getString(titleRes)
            category = dataSetCode
            this.items = entities.map { DiscoveryColoringBean(type, it) }.toMutableList()
        })
    }
}
