package co.belvirex.app.utils.extensions

/**
 * Return true if this generic value equals any value in the [values] vararg
 */
@Suppress("unused")
@Deprecated("Abstracted to utilities library", ReplaceWith("co.belvirex.utilities.extensions.<nameOfThisFile>.<nameOfThisFunction>"))
fun <T> T.equalsToAny(vararg values: T) = values.any { it == this }
