package co.belvirex.app.utils.extensions

import android.graphics.Color

/** The colour a theme value such as "#1C1C1C" names, or null if it names none. */
val String.asColor: Int?
    @JvmName("toColor")
    get() = runCatching { Color.parseColor(this) }.getOrNull()

/**
 * Getter form of asColor, whose JVM name is toColor; returns null when Color.parseColor rejects
 * the string.
 */
fun String.getAsColor(): Int? = asColor

/** The colour with the hex [alpha] ("00".."FF") in place of its own, e.g. "#1C1C1C" with "70". */
fun String.asTransparentColor(alpha: String): Int? =
    asColor?.let { "#$alpha${Integer.toHexString(it).takeLast(6).padStart(6, '0')}".asColor }
