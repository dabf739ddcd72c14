/*
 * Computes the MD5 digest of a string and returns it as a lowercase hex string, or null if MD5 is
 * unavailable.
 */
package co.belvirex.app.utils.helpers

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

@Deprecated(
    message = "Abstracted to utilities library",
    replaceWith = ReplaceWith("co.belvirex.utilities.helpers.<nameOfThisFile>")
)
object Md5Helper {
    fun getMD5HashString(s: String): String? =
        try {
            getMD5Hash(s).let {
                getHexString(it).toString()
            }
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        }

    private fun getMD5Hash(value: String): ByteArray {
        return MessageDigest.getInstance("MD5").apply {
            // Kotlin's toByteArray without an argument encodes as UTF-8.
            update(value.toByteArray())
        }.digest()
    }

    private fun getHexString(messageDigest: ByteArray): StringBuilder {
        val hexString = StringBuilder()
        messageDigest.forEach {
            // toHexString drops leading zeros: the byte 0x0A gives "a", which the loop pads to
            // "0a". Every byte therefore adds exactly two characters, giving 32 in total.
            var h = Integer.toHexString(0xFF and it.toInt())
            while (h.length < 2) {
                h = "0$h"
            }
            hexString.append(h)
        }

        return hexString
    }
}
