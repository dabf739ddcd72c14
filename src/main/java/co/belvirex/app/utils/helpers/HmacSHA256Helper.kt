/*
 * Computes an HMAC-SHA256 of a string under a string key, both encoded as UTF-8, and returns it as
 * lowercase hexadecimal.
 */
package co.belvirex.app.utils.helpers

import java.nio.charset.Charset
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

@Deprecated(
    message = "Abstracted to utilities library",
    replaceWith = ReplaceWith("co.belvirex.utilities.helpers.<nameOfThisFile>")
)
object HmacSHA256Helper {

    private const val charsetName = "UTF-8"
    private const val algorithmName = "HmacSHA256"

    private val HEX_ARRAY = "0123456789ABCDEF".toCharArray()


    /**
     * Returns a 64-character hex string for the 32-byte MAC. Any exception, whether from key
     * setup, initialisation or hashing, yields null.
     */
    fun encode(key: String, data: String) = try {
        val sha256_HMAC = Mac.getInstance(algorithmName)
        val secret_key = SecretKeySpec(key.toByteArray(charset(charsetName)), algorithmName)
        sha256_HMAC.init(secret_key)

        val hash = sha256_HMAC.doFinal(data.toByteArray(charset(charsetName)))
        bytesToHex(hash).lowercase()
    } catch (e: Exception) {
        null
    }

    /**
     * Each byte becomes two characters, high nibble first. The byte 0x3A, for example, becomes
     * "3A"; the caller lowercases the result.
     */
    private fun bytesToHex(bytes: ByteArray): String {
        val hexChars = CharArray(bytes.size * 2)
        bytes.forEachIndexed { i, b ->
            val v = b.toInt() and 0xFF
            // Masking with 0xFF above keeps negative bytes in 0 to 255, so both lookups stay
            // within the 16-entry table.
            hexChars[i * 2] = HEX_ARRAY[v ushr 4]
            hexChars[i * 2 + 1] = HEX_ARRAY[v and 0x0F]
        }
        return String(hexChars)
    }
}
