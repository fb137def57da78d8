/*
 * Exposes the SDK's version name as a compile-time string constant.
 */
package app.core

/**
 *SDK版本号
 */
object SdkVersion {
    const val VERSION_NAME = "12.2.0"
}
