/*
 * Turns a nullable Boolean into a plain one, with a chosen default for null.
 */
package co.belvirex.app.utils.extensions

fun Boolean?.orFalse(): Boolean = this ?: false

fun Boolean?.orTrue(): Boolean = this ?: true
