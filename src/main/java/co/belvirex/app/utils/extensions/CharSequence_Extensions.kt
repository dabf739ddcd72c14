package co.belvirex.app.utils.extensions

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import org.joda.time.DateTime

/** This string, or null when it is blank. */
val String.ifNotBlank: String?
    get() = takeIf { it.isNotBlank() }

/**
 * Null becomes an empty string.
 */
fun CharSequence?.orBlank(): CharSequence = this ?: ""

/** [transform] applied to this string unless it is blank, which stays as it is. */
inline fun String.transformIfNotBlank(transform: (String) -> String): String =
    if (isBlank()) this else transform(this)

/** Runs [action] with this text unless it is null or blank, else [orElse]. */
inline fun String?.doIfNotNullOrBlank(orElse: () -> Unit = {}, action: (String) -> Unit) {
    // Blank covers empty and whitespace-only text.
    if (isNullOrBlank()) orElse() else action(this)
}

/**
 * Same check with the value first and action before orElse. The JVM name keeps it apart from the
 * extension for Java callers.
 */
@JvmName("doIfValueNotNullOrBlank")
inline fun doIfNotNullOrBlank(value: String?, action: (String) -> Unit, orElse: () -> Unit = {}) =
    value.doIfNotNullOrBlank(orElse, action)

/**
 * Spans the whole string. EXCLUSIVE_EXCLUSIVE keeps text added at either end from being
 * underlined.
 */
fun String.underline(): SpannableString =
    SpannableString(this).apply { setSpan(UnderlineSpan(), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }

/** Appends [separator] and then [other]. */
fun SpannableStringBuilder.joinTo(separator: CharSequence, other: CharSequence): SpannableStringBuilder =
    append(separator).append(other)

/** Sets every one of [spans] over the whole text. */
fun SpannableStringBuilder.setFullLengthSpans(vararg spans: Any): SpannableStringBuilder = apply {
    // Text appended after this call falls outside these spans.
    spans.forEach { setSpan(it, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
}

/**
 * The clicked view is ignored. The lambda runs on every click.
 */
fun (() -> Unit).toClickableSpan(): ClickableSpan = object : ClickableSpan() {
    override fun onClick(widget: View) = this@toClickableSpan()
}

fun DateTime.getAsString(): String = asString
