package app.core

/**
 * Result of a server call: [ErrorResult] carries the decoded data, [BizError] a non-success code,
 * [OtherError] a transport failure.
 */
sealed class SealedSupport<out T>
