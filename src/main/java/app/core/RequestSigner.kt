package app.core

import com.blankj.utilcode.util.EncryptUtils

/** Signs a user-data upload: MD5 over its open id, token, data and timestamp, in that order. */
object RequestSigner {
    fun sign(openId: String, accessToken: String, data: String, timestamp: Long): String =
        EncryptUtils.encryptMD5ToString(openId + accessToken + data + timestamp)
}
