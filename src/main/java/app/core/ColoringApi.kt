package app.core

import com.ralrilor.game.pbn.http.DataSet
import com.ralrilor.game.pbn.modules.fillcolor.http.FillColorArtistDetailResponse
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 *
 * 内容api
 */
interface ColoringApi {

    // 热门排行
    @POST("/drawing/clickHotRank/list")
    suspend fun getHotRankList(
        @Body content: RequestBody,
    ): SealedSupport<DataSet<ColoringEntity>>

    // 获取艺术家信息
    @POST("/drawing/artist/detail")
    suspend fun getArtistDetail(
        @Body content: RequestBody,
    ): SealedSupport<FillColorArtistDetailResponse>

    // 批量获取内容
    @POST("/drawing/batchDetail")
    suspend fun getBatchDetail(
        @Body content: RequestBody,
    ): SealedSupport<Map<String, ColoringEntity>>

    // 获取内容详情
    @POST("/drawing/detail")
    suspend fun getColoringDetail(@Body content: RequestBody): SealedSupport<ColoringEntity>

    // 涂色后推荐
    @POST("/recommend/afterColoring")
    suspend fun getAfterColoring(
        @Body content: RequestBody,
    ): SealedSupport<DataSet<ColoringEntity>>

}
