package co.belvirex.app.utils.extensions

/**
 * To become destructuring friendly. This function raw destructures the Pair with callback without having to label "first" and "second". Just name your params you want to use.
 *
 * ```
 * //bad
 * pair.apply {
 *   first.toInt() + second.toInt()
 * }
 *
 * //good
 * pair.unwrap{ x, y ->
 *   x.toInt() + y.toInt()
 * }
 * ```
 *
 * You may return a value from this function
 */
@Deprecated(
    "Abstracted to utilities library",
    replaceWith = ReplaceWith(
        "co.belvirex.utilities.extensions.<nameOfThisFile>.<nameOfThisFunction>",
    )
)
fun <T, E, C> Pair<T, E>.unwrap(action: T.(value: E) -> C): C {
    // first becomes the receiver, this, and second becomes the lambda argument. The lambda's
    // result is returned.
    return first.action(second)
}
