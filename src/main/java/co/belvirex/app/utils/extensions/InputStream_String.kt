/*
 * Reads a whole InputStream as text, line by line, and closes it in every case; no JSON parsing
 * happens here.
 */
package co.belvirex.app.utils.extensions

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

@Deprecated(
    "Abstracted to utilities library",
    replaceWith =
    ReplaceWith(
        "co.belvirex.utilities.extensions.<nameOfThisFile>.<nameOfThisFunction>"
    )

)
fun InputStream.toJSONString(): String {
    val reader = BufferedReader(InputStreamReader(this))
    val stringBuilder = StringBuilder()

    try {
        var line: String? = reader.readLine()
        while (line != null) {
            // Every line gets "\n", so "a\r\nb" becomes "a\nb\n". An IOException partway through
            // returns whatever was read up to that point.
            stringBuilder.append(line + "\n")
            line = reader.readLine()
        }
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        try {
            this.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    return stringBuilder.toString()
}
