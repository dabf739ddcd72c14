/*
 * Turns any object into a string-keyed map through a Gson JSON round trip, returning null when
 * parsing fails. Also adds a null-check helper.
 */
package co.belvirex.app.utils.extensions

import com.google.gson.Gson

fun Any?.asHashMap(): HashMap<String, Any?>?
{
    val gson = Gson()
    val json = gson.toJson(this)

    return try
    {
        gson.fromJson(json, HashMap::class.java) as HashMap<String, Any?>?
    }
    catch (e: Exception)
    {
        null
    }
}

@Deprecated("Abstracted to utilities library", ReplaceWith("co.belvirex.utilities.Any+Extensions"))
fun Any?.isNotNull(): Boolean
{
    return this != null
}
