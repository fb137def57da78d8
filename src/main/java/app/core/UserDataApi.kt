/*
 * Declares Retrofit suspend endpoints for user data: list calls download synced record lists, save
 * calls upload records, and a few calls fetch or change single values. Every method takes an
 * OkHttp RequestBody that the caller builds, media type included, and returns its payload wrapped
 * in SealedSupport.
 */
package app.core

import com.ralrilor.game.pbn.modules.user.http.ResponseAchievement
import com.ralrilor.game.pbn.modules.user.http.ResponseDownloadClockInRecordItem
import com.ralrilor.game.pbn.modules.user.http.ResponseDownloadEventRecordItem
import com.ralrilor.game.pbn.modules.user.http.ResponseDownloadGemsRecordItem
import com.ralrilor.game.pbn.modules.user.http.ResponseDownloadPropRecord
import com.ralrilor.game.pbn.modules.user.http.ResponseDownloadRecordItem
import com.ralrilor.game.pbn.modules.user.http.ResponseDownloadUnlockRecordItem
import com.ralrilor.game.pbn.modules.user.http.ResponseDownloadWelfareColor
import com.ralrilor.game.pbn.modules.user.http.ResponseLogin
import com.ralrilor.game.pbn.modules.user.http.ResponseShowPropsCheck
import com.ralrilor.game.pbn.modules.user.http.ResponseSubscribe
import com.ralrilor.game.pbn.modules.user.http.ResponseUpload
import com.ralrilor.game.pbn.modules.user.http.RewardLimitCheck
import com.ralrilor.game.pbn.modules.user.http.StoneChangeResponse

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Paths appear either as ApiEndpoints constants or as string literals with the same values, such
 * as "/userdata/stoneRecordDataList" beside stoneRecordListPath; changing a constant does not
 * change a literal, so both forms need editing together. Each path starts with '/', so it resolves
 * from the host root of the configured base address. Calls are suspend functions and must run in a
 * coroutine. List endpoints return lists and save endpoints return ResponseUpload, while
 * updateUser returns a String and fetchUserInfo, checkRewardLimit, fetchPropChance and
 * fetchStoneChange return their own response types.
 */
interface UserDataApi {

    //用户作画日志列表
    @POST("/userdata/drawingRecordDataList")
    suspend fun listDrawingRecords(@Body content: RequestBody): SealedSupport<List<ResponseDownloadRecordItem>>

    // 获取用户信息
    @POST(ApiEndpoints.userInfoPath)
    suspend fun fetchUserInfo(@Body content: RequestBody): SealedSupport<ResponseLogin>


    //用户行为积分记录-云端数据同步
    @POST("/userdata/actionScoreRecordDataList")
    suspend fun listActionScoreRecords(@Body content: RequestBody): SealedSupport<List<ResponseDownloadPropRecord>>

    //用户宝石记录-云端数据同步
    @POST("/userdata/stoneRecordDataList")
    suspend fun listStoneRecords(@Body content: RequestBody): SealedSupport<List<ResponseDownloadGemsRecordItem>>

    //用户活动记录-云端数据同步
    @POST("/userdata/eventRecordDataList")
    suspend fun listEventRecords(@Body content: RequestBody): SealedSupport<List<ResponseDownloadEventRecordItem>>


    // 上传作画数据
    @POST(ApiEndpoints.saveDrawingRecordPath)
    suspend fun saveDrawingRecord(@Body content: RequestBody): SealedSupport<ResponseUpload>


    // 更新用户信息
    @POST(ApiEndpoints.userUpdatePath)
    suspend fun updateUser(@Body content: RequestBody): SealedSupport<String>


    //用户解锁记录-云端数据同步
    @POST("/userdata/unlockRecordDataList")
    suspend fun listUnlockRecords(@Body content: RequestBody): SealedSupport<List<ResponseDownloadUnlockRecordItem>>

    //成就记录上传
    @POST(ApiEndpoints.saveAchievementRecordPath)
    suspend fun saveAchievementRecord(@Body content: RequestBody): SealedSupport<ResponseUpload>

    //用户签到记录-云端数据同步
    @POST("/userdata/clockInRecordDataList")
    suspend fun listClockInRecords(@Body content: RequestBody): SealedSupport<List<ResponseDownloadClockInRecordItem>>

    //判断用户是否需要阻拦
    @POST("/userdata/limitCheck")
    suspend fun checkRewardLimit(@Body content: RequestBody): SealedSupport<RewardLimitCheck>

    //福利记录上传
    @POST(ApiEndpoints.saveBenefitRecordPath)
    suspend fun saveBenefitRecord(@Body content: RequestBody): SealedSupport<ResponseUpload>

    //用户福利记录-云端数据同步
    @POST(ApiEndpoints.benefitRecordListPath)
    suspend fun listBenefitRecords(@Body content: RequestBody): SealedSupport<List<ResponseDownloadWelfareColor>>

    //道具弹窗判定
    @POST("/userdata/propChance")
    suspend fun fetchPropChance(@Body content: RequestBody): SealedSupport<ResponseShowPropsCheck>

    //订阅记录上传
    @POST("/userdata/saveSubscribeRecordData")
    suspend fun saveSubscribeRecord(@Body content: RequestBody): SealedSupport<ResponseUpload>

    //执行用户宝石变更
    @POST("/userdata/stoneChange")
    suspend fun fetchStoneChange(@Body content: RequestBody): SealedSupport<StoneChangeResponse>

    //行为积分记录上传
    @POST(ApiEndpoints.saveActionScoreRecordPath)
    suspend fun saveActionScoreRecord(@Body content: RequestBody): SealedSupport<ResponseUpload>

    //用户订阅记录-云端数据同步
    @POST(ApiEndpoints.subscribeRecordListPath)
    suspend fun listSubscribeRecords(@Body content: RequestBody): SealedSupport<List<ResponseSubscribe>>

    //签到记录上传
    @POST(ApiEndpoints.saveClockInRecordPath)
    suspend fun saveClockInRecord(@Body content: RequestBody): SealedSupport<ResponseUpload>

    //获取用户未分享的成就记录-数据同步
    @POST(ApiEndpoints.achievementRecordListWithoutSharePath)
    suspend fun listAchievementRecordsWithoutShare(@Body content: RequestBody): SealedSupport<List<ResponseAchievement>>

    //活动记录上传
    @POST(ApiEndpoints.saveEventRecordPath)
    suspend fun saveEventRecord(@Body content: RequestBody): SealedSupport<ResponseUpload>

    //解锁记录上传
    @POST("/userdata/saveUnlockRecordData")
    suspend fun saveUnlockRecord(@Body content: RequestBody): SealedSupport<ResponseUpload>

    //宝石记录上传
    @POST(ApiEndpoints.saveStoneRecordPath)
    suspend fun saveStoneRecord(@Body content: RequestBody): SealedSupport<ResponseUpload>

}
