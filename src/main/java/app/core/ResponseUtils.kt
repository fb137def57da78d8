/*
 * Extracts the data of an ErrorResult, the case these helpers treat as success; any other
 * SealedSupport yields null.
 */
package app.core

/** The data of a successful result ([ErrorResult]), else null. */
fun <T> SealedSupport<T>.dataOrNull(): T? = (this as? ErrorResult<T>)?.data

/**
 * Every other helper here only delegates to dataOrNull.
 */
fun <T> SealedSupport<T>.getData(): T? = dataOrNull()

fun <T> SealedSupport<T>.unwrap(): T? = dataOrNull()

object ResponseUtils {

    fun <T> getDataOrNull(result: SealedSupport<T>): T? = result.dataOrNull()

    fun <T> dataOrNull(result: SealedSupport<T>): T? = result.dataOrNull()

    fun <T> extractData(result: SealedSupport<T>): T? = result.dataOrNull()
}
