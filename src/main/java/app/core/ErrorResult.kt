package app.core

import com.ralrilor.game.pbn.common.http.ResponsePageInfo

/**
 * The successful branch of [SealedSupport]: the decoded data with the response's page info,
 * timestamp, code, message and metadata.
 */
class ErrorResult<T>(
    data: Any?,
    val pageInfo: ResponsePageInfo,
    val timestamp: Long,
    val code: Int?,
    val msg: String?,
    val metadata: Map<*, *>?
) : SealedSupport<T>() {
    @Suppress("UNCHECKED_CAST")
    val data: T = data as T
}
