/*
 * Loads one discovery group's detail from the server, merges it with the user's stored coloring
 * records and publishes the result as a PictureState through LiveData. getDetail runs on the IO
 * dispatcher: initRequest builds the JSON body, reqeustDetailData picks the endpoint, and
 * handleResult builds the state and writes updated entities back to the local box store. For the
 * album type, calculateUnlockPrice turns the pictures still needing unlock into a total and two
 * flags on the state. unlockThemeSuc works on the value last delivered to data, so it needs a
 * completed getDetail first.
 */
package com.ralrilor.game.pbn.modules.discovery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AppDispatchers
import app.core.BoxStoreProvider
import core.DiscoveryService
import app.core.ErrorResult
import app.core.PictureState
import app.core.SealedSupport
import com.ralrilor.game.pbn.base.LoadingState
import com.ralrilor.game.pbn.common.http.ApiRequest
import com.ralrilor.game.pbn.common.utils.JsonUtils
import com.ralrilor.game.pbn.common.utils.toJsonRequestBody
import com.ralrilor.game.pbn.db.getColorEntityById
import com.ralrilor.game.pbn.db.getUserColorEntity
import com.ralrilor.game.pbn.modules.discovery.http.DetailInFindPageExtraObj
import com.ralrilor.game.pbn.modules.discovery.http.ResponseDiscoveryDetail
import com.ralrilor.game.pbn.modules.fillcolor.utils.UnLockHelper
import com.ralrilor.game.pbn.modules.fillcolor.utils.isRecordComplete
import com.ralrilor.game.pbn.modules.fillcolor.utils.isSquare
import com.ralrilor.game.pbn.modules.fillcolor.utils.update
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.modules.user.UserManager
import com.squareup.moshi.Types
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import java.lang.reflect.ParameterizedType
import kotlin.math.max

class DiscoveryGroupDetailViewModel : ViewModel() {
    val data: MutableLiveData<PictureState> by lazy {
        MutableLiveData<PictureState>()
    }
    val loadingState: MutableLiveData<LoadingState> by lazy {
        MutableLiveData<LoadingState>()
    }
    val unlockAlbumData: MutableLiveData<PictureState> by lazy {
        MutableLiveData<PictureState>()
    }

    /**
     * Runs on the caller's coroutine and does database reads and writes, so it is only called from
     * the IO launch in getDetail.
     */
    private suspend fun handleResult(data: ResponseDiscoveryDetail, type: String): PictureState {
        val userColorEntityList = getUserColorEntity(UserManager.validUserId)
        // associateBy keeps the last entity when two records share a coloringId.
        val list = userColorEntityList.associateBy { it.coloringId }
        val completeList = userColorEntityList.filter {
            it.isRecordComplete()
        }.associateBy { it.coloringId }

        // 将专辑内包含的图片解锁状态进行更新
        UnLockHelper.updateCoinUnlockRecord(
            data.unlockByStoneList,
            true,
            UserManager.validUserId
        )
        // Response values are copied into the PictureState fields as mapped here. The album branch
        // below reads price from progress and discount from pageSize.
        val pictureState = PictureState().apply {
            title = data.uid
            subtitle = data.bannerUrl
            progress = data.price
            categoryLabel = data.name
            category = data.instruction ?: ""
            tags = data.groupInfo?.contentLabelList ?: arrayListOf()
            pageSize = data.discount
            group = data.groupInfo
            typeName = data.display
            timestamp = data.lastAddDrawingTime
            isSelected = data.isSubscribe == 1
        }
        // When isMix is true, all drawings are kept. Otherwise, drawings for which isSquare is
        // true are dropped before any record matching.
        pictureState.recentPictures = (if (pictureState.isMix) {
            data.drawingList.toMutableList()
        } else {
            data.drawingList.filter {
                !it.isSquare()
            }.toMutableList()
        })
        val updateEntityList = arrayListOf<ColoringEntity>()
        // Each kept picture takes the colorRecord of the matching stored entity, or null if there
        // is none. Only completed ones are added to pictures. Entities already stored are
        // refreshed from the picture and queued for one batch write.
        pictureState.recentPictures.forEachIndexed { index, colorPicture ->
            colorPicture.colorRecord = list[colorPicture.coloringId]?.colorRecord
            if (completeList.containsKey(colorPicture.coloringId)) {
                pictureState.pictures += colorPicture
            }
            getColorEntityById(colorPicture.coloringId)?.let {
                it.update(colorPicture)
                updateEntityList.add(it)
            }

        }
        // progress is replaced only when the list is non-empty, because the function returns null
        // on an empty list and the response price then stays.
        if (type == TYPE_ALBUM) {
            calculateUnlockPrice(pictureState.recentPictures, pictureState.pageSize)?.let {
                pictureState.progress = it.first
                pictureState.isLoading = it.second
                pictureState.isFinished = it.third
            }
        }
        if (updateEntityList.isNotEmpty()) {
            // If getBoxStore returns null, the write is skipped.
            BoxStoreProvider.getBoxStore()?.boxFor(ColoringEntity::class.java)?.put(updateEntityList)
        }
        return pictureState
    }

    /**
     * The body carries either extraObj or drawingGroupUid, never both. For example, groupId "g1"
     * with fromUrlOpen false gives {"drawingGroupUid":"g1"}.
     */
    private fun initRequest(groupId: String, fromUrlOpen: Boolean, type: String): RequestBody {
        val map = mutableMapOf<String, Any>().apply {
            if (fromUrlOpen) {
                put("extraObj", DetailInFindPageExtraObj(groupId, type))
            } else {
                put("drawingGroupUid", groupId)
            }
        }
        // This local shadows the type parameter, which was already used above. It lets Moshi
        // serialize a Map<String, Any>.
        val type: ParameterizedType = Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
            Any::class.java
        )
        return JsonUtils.moshi.adapter<Any>(type).toJson(map).toJsonRequestBody()
    }

    private suspend fun reqeustDetailData(
        groupId: String,
        fromUrlOpen: Boolean,
        type: String
    ): SealedSupport<ResponseDiscoveryDetail> {
        val requestBody = initRequest(groupId, fromUrlOpen, type)
        // The same flag that shaped the body chooses the endpoint, so the body and endpoint always
        // match.
        return ApiRequest.callService(DiscoveryService::class.java) {
            if (fromUrlOpen) {
                getDetailFromUrl(requestBody)
            } else {
                getDetailByGroup(requestBody)
            }
        }
    }

    /**
     * Returns the summed price of pictures that still need unlocking, whether the discounted sum
     * exceeds the dearest single locked picture, and whether nothing is left to unlock.
     */
    fun calculateUnlockPrice(
        coloringEntityList: List<ColoringEntity>,
        discount: Int
    ): Triple<Int, Boolean, Boolean>? {
        if (coloringEntityList.isEmpty()) {
            return null
        }
        var sum = 0

        var maxNeedUnlock = 0
        coloringEntityList.forEach {
            if (UnLockHelper.needUnlock(it, UserManager.validUserId)) {
                sum += it.price
                maxNeedUnlock = max(maxNeedUnlock, it.price)
            }
        }

        // Integer math multiplies before dividing. With locked prices 30, 50 and 20 and discount
        // 80, sum is 100 and 100*80/100 = 80 > 50, so loading is true. With nothing locked, sum is
        // 0, which gives false and true.
        val loading = (sum * discount / 100) > maxNeedUnlock
        val finished = sum <= 0
        return Triple(sum, loading, finished)
    }

    fun getDetail(groupId: String, fromUrlOpen: Boolean, type: String) {
        viewModelScope.launch(AppDispatchers.IO) {
            loadingState.postValue(LoadingState.StartLoading)
            val result = reqeustDetailData(
                groupId,
                fromUrlOpen,
                type = type
            )
            if (result !is ErrorResult) {
                loadingState.postValue(LoadingState.LoadingFail)
                return@launch
            }
            // LoadingSuc is posted before data is checked, so an empty body makes observers see
            // LoadingSuc followed by Invalid or LoadingFail.
            loadingState.postValue(LoadingState.LoadingSuc)
            result.data?.let {
                data.postValue(handleResult(it, type))
            } ?: kotlin.run {
                if (fromUrlOpen) {
                    loadingState.postValue(LoadingState.Invalid)
                } else {
                    loadingState.postValue(LoadingState.LoadingFail)
                }
            }
        }
    }

    fun unlockThemeSuc() {
        viewModelScope.launch(AppDispatchers.IO) {
            data.value?.let {
                it.isFinished = true
                // Only pictures whose unlock modes include coin are recorded. The flag passed is
                // false here, unlike the true passed in handleResult.
                val list = it.recentPictures.filter {
                    it.unlockModeList.contains(UnLockHelper.UnlockMode.coin.name)
                }.map { it.coloringId }.toTypedArray()

                UnLockHelper.updateCoinUnlockRecord(
                    list,
                    false,
                    UserManager.validUserId
                )
                // The same object held by data is mutated and posted again, so observers of both
                // streams share it.
                unlockAlbumData.postValue(it)
            }
        }
    }

    companion object {
        /**
         * Only this value triggers the unlock-price calculation in handleResult.
         */
        const val TYPE_ALBUM = "album"
        const val TYPE_ARTIST = "artist"
    }
}
