/*
 * SealedSupport result wrapping a throwable; ResultCall delivers failed requests as this type.
 */
package app.core

data class OtherError<T>(val throwable: Throwable) : SealedSupport<T>()
