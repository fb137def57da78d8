/*
 * Holds one lazily built Retrofit and OkHttp client pair and runs service calls through it.
 * configure copies an ApiConfig into the object's fields. Those fields are read only when retrofit
 * is first accessed, which also builds httpClient, so configure has to run before then.
 * callService checks connectivity, creates the service from the shared Retrofit and runs the
 * caller's suspend block. It turns every failure except cancellation into OtherError.
 */
package com.ralrilor.game.pbn.common.http

import core.ApiConfig
import app.core.OtherError
import app.core.SealedSupport
import com.blankj.utilcode.util.NetworkUtils
import com.ralrilor.game.pbn.common.http.listener.RequestListenerManager
import com.ralrilor.game.pbn.common.utils.JsonUtils
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.net.Proxy
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

object ApiRequest {

  var debug: Boolean = false
  private var baseUrl: String = ""

  /**
   * Factories are added in list order, so Retrofit asks earlier factories first for a call
   * adapter.
   */
  private var callAdapterFactories: List<CallAdapter.Factory> = mutableListOf<CallAdapter.Factory>()
  private var interceptors: List<Interceptor> = mutableListOf()
  private var networkInterceptor: Interceptor? = null
  /**
   * Both timeouts are 10 in timeUnit, that is 10 seconds, since configure never changes them.
   */
  private var connectTimeout = 10L
  private var writeTimeout = 10L
  private var timeUnit: TimeUnit = TimeUnit.SECONDS

  /**
   * Built once on first access; calling configure afterwards has no effect on this instance.
   */
  private val retrofitLazy = lazy {
    Retrofit.Builder()
        .baseUrl(baseUrl)
        .apply {
          for (f in callAdapterFactories) {
            addCallAdapterFactory(f)
          }
        }
        .addConverterFactory(MoshiConverterFactory.create(JsonUtils.moshi))
        .client(ApiRequest.httpClient)
        .build()
  }

  private val httpClient
    get() = httpClientLazy.value

  /**
   * NO_PROXY bypasses any system proxy, and the optional network interceptor is added only when
   * one is set.
   */
  private val httpClientLazy = lazy {
    OkHttpClient.Builder()
        .connectTimeout(connectTimeout, timeUnit)
        .writeTimeout(writeTimeout, timeUnit)
        .proxy(Proxy.NO_PROXY)
        .apply {
          for (i in interceptors) {
            addInterceptor(i)
          }
          networkInterceptor?.let { addNetworkInterceptor(it) }
        }
        .build()
  }

  val retrofit: Retrofit?
    get() = retrofitLazy.value

  fun configure(init: ApiConfig.() -> Unit) {
    val config = ApiConfig().apply(init)
    ApiRequest.apply {
      callAdapterFactories = config.callAdapterFactories
      debug = config.debug
      // For example, debug true selects config.debugBaseUrl, and debug false selects
      // config.releaseBaseUrl.
      baseUrl = if (debug) config.debugBaseUrl else config.releaseBaseUrl
      interceptors = config.interceptors
      networkInterceptor = config.networkInterceptor
    }
  }

  // Creates the service and runs the call; any failure but cancellation is reported and wrapped
  // as OtherError.
  suspend fun <T, V> callService(service: Class<T>,
      api: suspend T.() -> SealedSupport<V>): SealedSupport<V> {
    return try {
      // Offline calls return early without notifying RequestListenerManager.
      if (!NetworkUtils.isConnected()) {
        return OtherError(RuntimeException("no network available"))
      }
      val r = retrofit ?: run {
        RequestListenerManager.onFail(-201, "unknown url", "", "retrofit is null",
            RuntimeException("retrofit is null"))
        return OtherError(RuntimeException("retrofit is null"))
      }
      // Exceptions other than cancellation from creating the service or running api are caught
      // below and reported with code -201.
      api(r.create(service))
    } catch (e: CancellationException) {
      // Rethrown so coroutine cancellation propagates instead of becoming an OtherError.
      throw e
    } catch (e: Exception) {
      RequestListenerManager.onFail(-201, "unknown url", "", "user network error", e)
      OtherError(e)
    }
  }
}
