/*
 * Declares the Retrofit endpoints the app calls. Each one is a suspending POST that takes a raw
 * RequestBody and returns the decoded response wrapped in SealedSupport. The leading slash in
 * every path makes Retrofit resolve it against the host root of the base URL, dropping any path
 * the base URL carries.
 */
package app.core

import com.ralrilor.game.pbn.http.DataSet
import com.ralrilor.game.pbn.modules.discovery.http.DiscoveryArtistItem
import com.ralrilor.game.pbn.modules.discovery.http.DiscoveryThemeItem
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.modules.home.http.ResponseCheckUpdate
import com.ralrilor.game.pbn.modules.home.http.ResponseHome
import com.ralrilor.game.pbn.modules.home.http.ResponseLabel
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface ApiService {
    @POST("/page/home")
    suspend fun fetchHome(@Body content: RequestBody): SealedSupport<ResponseHome>

    /**
     * Only this call adds the urlTag header, with the value General.
     */
    @Headers("urlTag:General")
    @POST("/app/check")
    suspend fun checkUpdate(@Body content: RequestBody): SealedSupport<ResponseCheckUpdate>

    @POST("/common/labelInfo")
    suspend fun fetchLabels(@Body content: RequestBody): SealedSupport<ResponseLabel>

    /**
     * The three dataset calls share one path template. dataSetCode fills the braces, and Retrofit
     * URL-encodes it by default. The calls differ only in the item type the response body is
     * parsed into.
     */
    @POST("/dataset/{dataSetCode}")
    suspend fun fetchColoringDataSet(@Path("dataSetCode") dataSetCode: String, @Body content: RequestBody): SealedSupport<DataSet<ColoringEntity>>

    @POST("/dataset/{dataSetCode}")
    suspend fun fetchArtistDataSet(@Path("dataSetCode") dataSetCode: String, @Body content: RequestBody): SealedSupport<DataSet<DiscoveryArtistItem>>

    @POST("/dataset/{dataSetCode}")
    suspend fun fetchThemeDataSet(@Path("dataSetCode") dataSetCode: String, @Body content: RequestBody): SealedSupport<DataSet<DiscoveryThemeItem>>
}
