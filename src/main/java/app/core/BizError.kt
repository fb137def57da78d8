/*
 * Error result with a numeric code and message, as a SealedSupport subtype.
 */
package app.core

data class BizError<T>(val code: Int, val msg: String) : SealedSupport<T>()
