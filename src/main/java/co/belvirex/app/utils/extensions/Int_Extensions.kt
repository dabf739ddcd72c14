package co.belvirex.app.utils.extensions

@Deprecated(
    "Abstracted to utilities library",
    replaceWith =
    ReplaceWith("co.belvirex.utilities.extensions.<nameOfThisFile>.<nameOfThisFunction>")
)
/**
 * Turns a null Int into 0 and returns any other value unchanged.
 */
fun Int?.orZero() = this ?: 0
