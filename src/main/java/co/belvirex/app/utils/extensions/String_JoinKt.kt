/*
 * Drops null or blank entries and joins the rest, so ["a", null, " ", "b"] becomes "a, b".
 */
package co.belvirex.app.utils.extensions

import kotlin.ReplaceWith

@Deprecated("Abstracted to utilities library", ReplaceWith("co.belvirex.utilities.extensions.<nameOfThisFile>.<nameOfThisFunction>"))
fun String.Companion.joinIfNotNullOrBlank(params: Array<String?>, separator: String = ", ") = params.filterNot { it.isNullOrBlank() }.joinToString(separator = separator)
