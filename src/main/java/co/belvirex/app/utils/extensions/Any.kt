/*
 * Tells whether a value equals any of the given strings. A null receiver never matches.
 */
package co.belvirex.app.utils.extensions

@Deprecated("Abstracted to utilities library", ReplaceWith("co.belvirex.utilities.Any"))
fun Any?.equalsToAny(vararg values: String): Boolean
{
    return values.any { it == this }
}
