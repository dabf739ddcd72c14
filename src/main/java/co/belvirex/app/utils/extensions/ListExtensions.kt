package co.belvirex.app.utils.extensions

/**
 * Joins the items into a comma separated string wrapped in parentheses, for logging.
 */
@Deprecated(
    "Abstracted to utilities library",
    replaceWith = ReplaceWith(
        "co.belvirex.utilities.extensions.<nameOfThisFile>.<nameOfThisFunction>",
    )
)
fun <T> List<T>.joinToLogString():String {
    // Each item goes through toString(), so null items print as "null". An empty list gives "(  )"
    // because of the padding spaces.
    return "( ${joinToString(", "){ it.toString() } } )"
}

/**
 * Joins the strings into a comma separated string wrapped in parentheses, for logging.
 */
@Deprecated(
    "Abstracted to utilities library",
    replaceWith = ReplaceWith(
        "co.belvirex.utilities.extensions.<nameOfThisFile>.<nameOfThisFunction>",
    )
)
fun List<String>.joinStringToLogString():String {
    // The strings are joined as they are, so an empty list gives "(  )".
    return "( ${joinToString(", "){ it } } )"
}

/**
 * For two lists of string, get a list of common elements between the two lists. Case insensitive
 */
@Deprecated(
    "Abstracted to utilities library",
    replaceWith = ReplaceWith(
        "co.belvirex.utilities.extensions.<nameOfThisFile>.<nameOfThisFunction>",
    )
)
/**
 * The result keeps this list's order and spelling. Each duplicate in this list is kept as long as
 * any entry of b matches it. For example, ["A","a","B"] with ["a"] gives ["A","a"]. The cost is
 * this list's size times b's size.
 */
fun List<String>.intersectIgnoreCase(b: List<String>) = filter { a -> b.any { a.equals(it, true) } }

/**
 * Like indexOfFirst, but returns null instead of `-1` if no element matches.
 */
@Deprecated(
    "Abstracted to utilities library",
    replaceWith = ReplaceWith(
        "co.belvirex.utilities.extensions.<nameOfThisFile>.<nameOfThisFunction>",
    )
)
fun <T> List<T>.indexOfFirstOrNull(predicate: (T) -> Boolean): Int? {
    // Returns at the first match, so later matches are never tested.
    for ((index, item) in this.withIndex()) if (predicate(item)) return index
    return null
}

/**
 * Returns true if any element matches [predicate].
 */
@Deprecated(
    message = "Abstracted to utilities library",
    replaceWith = ReplaceWith("co.belvirex.utilities.extensions.ListExtensions.<nameOfThisFunction>")
)
/**
 * Being inline lets the predicate use non-local return. The loop stops at the first true, and an
 * empty iterable gives false.
 */
inline fun <T> Iterable<T>.containsElement(predicate: (T) -> Boolean): Boolean {
    for (element in this) if (predicate(element)) return true
    return false
}

/**
 * Returns true if [values] contains any item in the collection
 */
@Deprecated(
    "Abstracted to utilities library",
    replaceWith = ReplaceWith(
        "co.belvirex.utilities.extensions.<nameOfThisFile>.<nameOfThisFunction>",
    )
)
fun <T> Iterable<T>.containsAny(vararg values: T): Boolean = containsAny(values.toList())

/**
 * Returns true if [values] contains any item in the collection
 */
@Deprecated(
    "Abstracted to utilities library",
    replaceWith = ReplaceWith(
        "co.belvirex.utilities.extensions.<nameOfThisFile>.<nameOfThisFunction>",
    )
)
/**
 * intersect builds a set and compares with equals(), so matching is case sensitive. Empty values
 * always give false.
 */
fun <T> Iterable<T>.containsAny(values: Iterable<T>): Boolean = values.intersect(this).isNotEmpty()
