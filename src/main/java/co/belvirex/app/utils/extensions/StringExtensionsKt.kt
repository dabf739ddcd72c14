/*
 * Null-tolerant string helpers for matching against arrays, capitalizing words, turning blank into
 * null, converting HTML to Spanned and detecting PDF links.
 */
package co.belvirex.app.utils.extensions

import android.net.Uri
import android.text.Spanned

import androidx.core.text.HtmlCompat

fun String?.containsAny(values: Array<String>, ignoreCase: Boolean = false): Boolean {
    var found = false
    // return@forEach only skips to the next element. A null receiver or an empty array gives
    // false.
    values.forEach {
        if (this?.contains(it, ignoreCase).orFalse()) {
            found = true
            return@forEach
        }
    }
    return found
}

fun String?.equalsToAny(values: Array<String>, ignoreCase: Boolean = false): Boolean {
    var found = false
    values.forEach {
        if (this?.equals(it, ignoreCase).orFalse()) {
            found = true
            return@forEach
        }
    }
    return found
}

fun String.capitalizeWords(): String {
    // This splits on single spaces only and lowercases with the default locale, so "hELLO wORLD"
    // becomes "Hello World".
    return this.toLowerCase().split(" ")
        .joinToString(" ", transform = { it.capitalize() })
}

fun String?.getIfNotBlank(): String? {
    return if (this == null || this.isBlank()) null else this
}

/** This string when not blank, else what [orElse] gives (or throws). */
inline fun String?.getIfNotBlank(orElse: () -> String): String = getIfNotBlank() ?: orElse()

fun String.fromHtml(): Spanned {
    return HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

/**
 * The query is removed before the suffix check, so "x/doc.pdf?v=1" matches. The check is
 * case-sensitive.
 */
fun String.isPdfUrl(): Boolean = Uri.parse(this)
    .buildUpon()
    .clearQuery()
    .build()
    .toString()
    .endsWith(".pdf")
