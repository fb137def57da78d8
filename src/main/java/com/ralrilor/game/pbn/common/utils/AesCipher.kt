/*
 * Encrypts strings with AES into Base64 text and decrypts that text back to a string. Encryption
 * goes through encryptWithIv, which uses CBC when an IV string is given and ECB otherwise; decrypt
 * reads ECB only. Both get their key from getSecretKey, which caches key specs in a shared map
 * under a lock. Failures are logged and returned as an empty string.
 */
package com.ralrilor.game.pbn.common.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import timber.log.Timber

object AesCipher {

    private const val AES_ALGORITHM = "AES"
    private const val PRNG_ALGORITHM = "SHA1PRNG"
    private const val ECB_CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding"
    private const val CBC_CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding"

    private val keyCache by lazy { LinkedHashMap<String, SecretKeySpec>(10) }

    fun encrypt(text: String, key: String): String? {
        return encryptWithIv(text, key, null)
    }

    /**
     * Returns "" instead of throwing, for example on malformed Base64, bad padding or a key whose
     * byte length AES rejects.
     */
    fun decrypt(value: String, key: String): String {
        return try {
            val decryptedText: String?
            val cipher = Cipher.getInstance(ECB_CIPHER_ALGORITHM)
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey(key))
            val decodeByte: ByteArray =
                Base64.decode(value.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
            val decryptedVal = cipher.doFinal(decodeByte)
            decryptedText = String(decryptedVal)

            decryptedText
        } catch (e: Exception) {
            Timber.e(e)
            ""
        }
    }

    fun encryptWithIv(text: String, key: String, ivString: String?): String? {
        return try {
            val plainText = text.toByteArray()
            val cipher: Cipher
            // A null or empty IV selects ECB. Otherwise the IV string's UTF-8 bytes become the CBC
            // IV, so they must be exactly 16 bytes or init throws.
            if (!ivString.isNullOrEmpty()) {
                cipher = Cipher.getInstance(CBC_CIPHER_ALGORITHM)
                cipher.init(
                    Cipher.ENCRYPT_MODE,
                    getSecretKey(key),
                    IvParameterSpec(ivString.toByteArray(Charsets.UTF_8))
                )
            } else {
                cipher = Cipher.getInstance(ECB_CIPHER_ALGORITHM)
                cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(key))
            }
            val encryptedBytes = cipher.doFinal(plainText)
            Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
        } catch (e: Exception) {
            Timber.e(e)
            ""
        }
    }

    @Synchronized
    fun getSecretKey(key: String): SecretKeySpec? {
        if (keyCache.containsKey(key)) {
            return keyCache[key]
        }
        // The key's bytes are used as they are, with no derivation, so a 16-, 24- or 32-byte key
        // string gives AES-128, -192 or -256.
        val keyBytes = key.toByteArray()
        val secretKey = SecretKeySpec(keyBytes, AES_ALGORITHM)
        keyCache[key] = secretKey
        return secretKey
    }
}
