package core

import app.core.ApiEndpoints
import okhttp3.Interceptor
import retrofit2.CallAdapter

/**
 * The settings ApiRequest.configure applies; the base URLs can be pointed at another server.
 */
class ApiConfig {
    var callAdapterFactories: List<CallAdapter.Factory> = mutableListOf()
    var debug: Boolean = false
    var debugBaseUrl: String = ApiEndpoints.devBaseUrl
    /** The setting api.base.url (a system property) points the app at another server. */
    var releaseBaseUrl: String = System.getProperty("api.base.url", ApiEndpoints.prodBaseUrl)
    var interceptors: List<Interceptor> = mutableListOf()
    var networkInterceptor: Interceptor? = null
}
