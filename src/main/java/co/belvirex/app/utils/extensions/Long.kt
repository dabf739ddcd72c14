/*
 * Supplies a fallback for nullable Long values, so callers always get a plain Long.
 */
package co.belvirex.app.utils.extensions

/**
 * Returns 0 if [this] is null.
 */
@Deprecated(
    "Abstracted to utilities library",
    replaceWith = ReplaceWith(
        "co.belvirex.utilities.extensions.<nameOfThisFile>.<nameOfThisFunction>",
    )
)
fun Long?.orZero() = this ?: 0L
