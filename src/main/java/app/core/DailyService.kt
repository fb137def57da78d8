/*
 * Retrofit API whose suspend queryDaily posts a prebuilt body to the daily drawing page endpoint.
 */
package app.core

import com.ralrilor.game.pbn.modules.daily.http.ResponseDaily
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 每日画作接口
 */
interface DailyService {
    @POST(ApiEndpoints.dailyDrawingPagePath)
    suspend fun queryDaily(@Body content: RequestBody): SealedSupport<ResponseDaily>
}
