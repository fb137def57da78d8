/*
 * Loads a paged list of artists for one data set and exposes it through LiveData for a screen to
 * observe. Each call to getDataCodeList sends the stored page token and a page size of 30 as a
 * JSON body. It then turns each returned artist into an ArtistInfo and attaches the user's saved
 * color record to each drawing by coloringId. The new artists are appended to the earlier pages,
 * and the next page token is stored for the following call. The isLoading flag and the end marker
 * in dataCode keep calls from overlapping and stop paging at the end.
 */
package com.ralrilor.game.pbn.modules.discovery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.ApiService
import app.core.ArtistInfo
import app.core.AppDispatchers
import app.core.ResponseUtils
import com.ralrilor.game.pbn.base.LoadingState
import com.ralrilor.game.pbn.common.http.ApiRequest
import com.ralrilor.game.pbn.common.utils.JsonUtils
import com.ralrilor.game.pbn.common.utils.toJsonRequestBody
import com.ralrilor.game.pbn.db.getUserColorEntity
import com.ralrilor.game.pbn.modules.fillcolor.utils.isSquare
import com.ralrilor.game.pbn.modules.home.viewmodel.HomeViewModel
import com.ralrilor.game.pbn.modules.user.UserManager
import com.squareup.moshi.Types
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ArtistListViewModel : ViewModel() {

    /**
     * Holds every artist loaded so far, across all pages, in page order.
     */
    val data by lazy {
        MutableLiveData<List<ArtistInfo>>()
    }

    /**
     * Holds the page token for the next request; null means the first page has not been requested
     * yet.
     */
    val dataCode by lazy {
        MutableLiveData<String>()
    }

    val loadingState by lazy {
        MutableLiveData<LoadingState>()
    }


    /**
     * Set while a request is in flight; cleared on failure or after the next token is stored.
     */
    var isLoading = false


    /**
     * The dataCode parameter names the data set passed to the service, unlike the dataCode
     * property, which holds the page token.
     */
    fun getDataCodeList(dataCode: String) {
        // no further page to load
        if(this.dataCode.value == HomeViewModel.END)
            return

        if(isLoading)
            return
        isLoading = true
        viewModelScope.launch(AppDispatchers.IO){

            // A null token becomes an empty string, which asks the service for the first page.
            val pageToken = this@ArtistListViewModel.dataCode.value?:""

            // Only the first page shows the loading state; later pages load without it.
            if(pageToken.isEmpty()) {
                loadingState.postValue(LoadingState.StartLoading)
            }

            val params = mapOf(
                "pageToken" to pageToken,
                "size" to 30
            )
            // A Map<String, Any> adapter serializes the mixed values, e.g.
            // {"pageToken":"","size":30}.
            val type = Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Any::class.java
            )
            val adapter = JsonUtils.moshi.adapter<Map<String,Any>>(type)
            val json = adapter.toJson(params)
            val requestBody = json.toJsonRequestBody()
            isLoading = true
            val response = ApiRequest.callService(ApiService::class.java){
                fetchArtistDataSet(dataCode,requestBody)
            }
            val dataSet = ResponseUtils.getDataOrNull(response)
            // The token is left unchanged on failure, so a retry requests the same page again.
            if(dataSet == null){
                loadingState.postValue(LoadingState.LoadingFail)
                isLoading = false
                return@launch
            }

            val userId = UserManager.validUserId
            val colorEntities = getUserColorEntity(userId)
            //key : coloringId
            val colorEntityMap = colorEntities.associateBy {
                it.coloringId
            }
            val infos = mutableListOf<ArtistInfo>()
            dataSet.list.forEach {
                val artistInfo = ArtistInfo()
                artistInfo.setGroupId(it.artistId)
                artistInfo.setName(it.name)
                artistInfo.setInstruction(it.instruction)
                artistInfo.setGroupName(it.name)
                artistInfo.setArtistIcon(it.groupInfo.artistIcon)
                artistInfo.setArtistId(it.artistId)
                artistInfo.setDrawingNum(it.drawingNum)
                artistInfo.setThemeColor(it.themeColor ?: "")
                artistInfo.setLastAddDrawingTime(it.lastAddDrawingTime)
                artistInfo.isMix = it.isMix()
                // Square canvases are dropped unless the artist shows all drawings.
                val drawingList = if (artistInfo.showsAllDrawings()) {
                    it.drawingList
                } else {
                    it.drawingList.filter { canvas ->
                        !canvas.isSquare()
                    }.toMutableList()
                }
                artistInfo.setDrawingList(drawingList)
                artistInfo.getDrawingList().forEach { canvas ->
                    val colorEntity = colorEntityMap[canvas.coloringId]
                    // Drawings with no saved entity get a null color record.
                    canvas.colorRecord = colorEntity?.colorRecord
                }
                infos.add(artistInfo)
            }
            // Each post carries every page's artists so far, so an activity re-created on this
            // retained view model gets the earlier pages too.
            data.postValue(data.value.orEmpty() + infos)
            // Setting the value directly needs the main thread, and it makes the new token visible
            // before isLoading is cleared, so the next call reads it.
            withContext(Dispatchers.Main) {
                this@ArtistListViewModel.dataCode.value = dataSet.pageInfo.pageToken
                isLoading = false
            }
            loadingState.postValue(LoadingState.LoadingSuc)

        }

    }




}
