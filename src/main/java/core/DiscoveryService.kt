/*
 * Retrofit suspend endpoints: each POSTs a prepared RequestBody to an ApiEndpoints path and
 * returns the decoded answer wrapped in SealedSupport.
 */
package core

import app.core.ApiEndpoints
import app.core.SealedSupport
import com.ralrilor.game.pbn.modules.discovery.http.ResponseDiscovery
import com.ralrilor.game.pbn.modules.discovery.http.ResponseDiscoveryDetail
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 发现页相关接口
 */
interface DiscoveryService {
    /**
     * Paths must be compile-time constants, as annotation arguments require.
     */
    @POST(ApiEndpoints.findPagePath)
    suspend fun getFindPage(@Body content: RequestBody): SealedSupport<ResponseDiscovery>

    /** A group opened from the discovery page. */
    @POST(ApiEndpoints.drawingGroupDetailInFindPagePath)
    suspend fun getDetailByGroup(@Body content: RequestBody): SealedSupport<ResponseDiscoveryDetail>

    /** A group opened from a link. */
    @POST(ApiEndpoints.drawingGroupDetailPath)
    suspend fun getDetailFromUrl(@Body content: RequestBody): SealedSupport<ResponseDiscoveryDetail>
}
