package co.belvirex.app.utils.extensions

import com.google.gson.Gson

/**
 * Parses the String value at [name] as JSON into [T] with GSON. Returns null if the value is missing or not a String.
 * If you need control over deserialization, use the GSON deserialize function directly
 * Note : name is case sensitive
 */
@Deprecated(
    "Abstracted to utilities library",
    replaceWith = ReplaceWith(
        "co.belvirex.utilities.extensions.<nameOfThisFile>.<nameOfThisFunction>",
    )
)
inline fun <reified T> Map<String, Any?>.parseValue(name: String): T? {
    // Only String values are parsed. Values of other types, such as nested maps, give null.
    return (this[name] as? String)?.let {
        // Gson throws on malformed JSON, so this call can fail even though it returns a nullable
        // type.
        Gson().fromJson(it, T::class.java)
    }
}

/**
 * Returns the value at [name] cast to [T], or null if it is missing or of another type.
 * Note : name is case sensitive
 */
@Deprecated(
    "Abstracted to utilities library",
    replaceWith = ReplaceWith(
        "co.belvirex.utilities.extensions.<nameOfThisFile>.<nameOfThisFunction>",
    )
)
inline fun <reified T> Map<String, Any?>.parse(name: String): T? {
    // T is reified, so the cast is checked against T's class. Generic arguments inside T are
    // erased and are not checked.
    return this[name] as? T
}
