/*
 * Defines a FacebookException subclass offering the four usual constructor forms: none, message,
 * message with cause, and cause.
 */
package app.core

import com.facebook.FacebookException

class SdkException : FacebookException {
    constructor() : super()

    constructor(message: String?) : super(message)

    constructor(message: String?, throwable: Throwable?) : super(message, throwable)

    constructor(throwable: Throwable?) : super(throwable)

    companion object Factory {
        /**
         * The serial version id.
         */
        const val serialVersionUID: Long = 1
    }
}
