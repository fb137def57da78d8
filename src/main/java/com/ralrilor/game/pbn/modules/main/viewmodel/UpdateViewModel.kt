/*
 * Asks the server for update information and publishes the reply through updateLiveData. update()
 * builds a JSON request on the IO dispatcher, calls checkUpdate, casts the extracted data to
 * ResponseCheckUpdate and posts it, so observers receive the result later on the main thread.
 */
package com.ralrilor.game.pbn.modules.main.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.ApiService
import app.core.ResponseUtils
import app.core.StringResources
import com.blankj.utilcode.util.AppUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.http.ApiRequest
import com.ralrilor.game.pbn.common.utils.JsonUtils
import com.ralrilor.game.pbn.common.utils.toJsonRequestBody
import com.ralrilor.game.pbn.modules.home.http.ResponseCheckUpdate
import com.squareup.moshi.Types
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import okhttp3.RequestBody
import java.lang.reflect.ParameterizedType

class UpdateViewModel : ViewModel() {
    /**
     * lazy creates the LiveData on first access and returns the same instance afterwards, so
     * observers and update() share it.
     */
    val updateLiveData by lazy {
        MutableLiveData<ResponseCheckUpdate>()
    }

    fun update() {
        viewModelScope.launch(Dispatchers.IO) {
            val map = mapOf(
                "clientKey" to "YOUR_CLIENT_KEY",
                "language" to StringResources.getString(R.string.app_lan),
                "versionCode" to AppUtils.getAppVersionCode(),
                "versionName" to AppUtils.getAppVersionName(),
                "mac" to "",
            )
            // The Map<String, Any> type lets Moshi serialize the mixed string and number values in
            // one object.
            val type: ParameterizedType = Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Any::class.java
            )
            val requestBody: RequestBody =
                JsonUtils.moshi.adapter<Map<String, Any?>>(type).toJson(map).toJsonRequestBody()
            val response = ApiRequest.callService(ApiService::class.java) { checkUpdate(requestBody) }
            // The cast throws if extractData returns null or another type, which ends the
            // coroutine without posting anything.
            val checkUpdateBean = ResponseUtils.extractData(response) as ResponseCheckUpdate
            // postValue can be called from any thread, so posting from the IO dispatcher is fine.
            updateLiveData.postValue(checkUpdateBean)
        }
    }
}
