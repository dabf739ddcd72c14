package co.belvirex.utilities.extensions.strings

import android.util.Base64

/**
 * Encodes the UTF-8 bytes of the string as base64, on one line unless [flags] say otherwise.
 */
fun String.asBase64(flags: Int = Base64.NO_WRAP): String =
    Base64.encodeToString(toByteArray(Charsets.UTF_8), flags)

/**
 * Decodes a base64 string into UTF-8 text.
 */
fun String.getFromBase64(): String = String(Base64.decode(this, Base64.DEFAULT), Charsets.UTF_8)
