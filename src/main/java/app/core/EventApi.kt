package app.core

import com.ralrilor.game.pbn.modules.events.http.EventEntity
import com.ralrilor.game.pbn.modules.events.http.ResponseEventCategory

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * 活动相关接口
 */
interface EventApi {
    /**
     * 获取活动分类列表
     */
    @POST("/page/event")
    suspend fun getEventCategories(@Body content: RequestBody): SealedSupport<ResponseEventCategory>

    /**
     * 获取数据集
     * @param dataSetCode 数据集编号
     */
    @POST("/dataset/{dataSetCode}")
    suspend fun getDataSetEvents(@Path("dataSetCode") dataSetCode: String, @Body content: RequestBody): SealedSupport<com.ralrilor.game.pbn.http.DataSet<EventEntity<String>>>

    /**
     * 获取活动组详情
     */
    @POST("/drawingGroup/detail")
    suspend fun getColoringGroup(@Body content: RequestBody): SealedSupport<EventEntity<com.ralrilor.game.pbn.modules.home.dao.ColoringEntity>>
    
    /**
     * 批量获取活动组详情
     */
    @POST("/drawingGroup/batchDetail")
    suspend fun getColoringGroupBatch(@Body content: RequestBody): SealedSupport<Map<String, EventEntity<com.ralrilor.game.pbn.modules.home.dao.ColoringEntity>>>

    /**
     * 获取Banner数据集
     */
    @POST("/dataset/{dataSetCode}")
    suspend fun getBannerDataSet(@Path("dataSetCode") dataSetCode: String, @Body content: RequestBody): SealedSupport<com.ralrilor.game.pbn.http.DataSet<com.ralrilor.game.pbn.modules.events.http.BannerInfo>>

}
