/*
 * Holds date patterns and string helpers that parse and reformat timestamps. Each format property
 * is a getter, so every read builds a new SimpleDateFormat, and callers can change its time zone
 * without affecting other users. The two reformatting helpers parse the zone-less pattern, render
 * it in a readable form and return null when parsing fails.
 */
package co.belvirex.app.utils.extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@Deprecated("Abstracted to utilities library", ReplaceWith("co.belvirex.utilities.extensions.<nameOfThisFile>.<nameOfThisVariable>"))
val simpleDateFormat get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)

@Deprecated("Abstracted to utilities library", ReplaceWith("co.belvirex.utilities.extensions.<nameOfThisFile>.<nameOfThisVariable>"))
val rechargeDateFormat get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

@Deprecated("Abstracted to utilities library", ReplaceWith("co.belvirex.utilities.extensions.<nameOfThisFile>.<nameOfThisVariable>"))
val userFriendlyDateFormat get() = SimpleDateFormat("EE, MMM d, yyyy", Locale.US)

@Deprecated("Abstracted to utilities library", ReplaceWith("co.belvirex.utilities.extensions.<nameOfThisFile>.<nameOfThisVariable>"))
val userFriendlyDateAndHourFormat get() = SimpleDateFormat("MMM d, yyyy 'at' h:mm:ss a", Locale.US)

@Deprecated("Abstracted to utilities library", ReplaceWith("co.belvirex.utilities.extensions.<nameOfThisFile>.<nameOfThisVariable>"))
val countdownTimerDateFormat get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

@Deprecated("Abstracted to utilities library", ReplaceWith("co.belvirex.utilities.extensions.<nameOfThisFile>.<nameOfThisVariable>"))
val queuePollDateFormat get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)

@Deprecated("Abstracted to utilities library", ReplaceWith("co.belvirex.utilities.extensions.<nameOfThisFile>.<nameOfThisVariable>"))
val shopifyDateFormat get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

@Deprecated("Abstracted to utilities library", ReplaceWith("co.belvirex.utilities.extensions.<nameOfThisFile>.<nameOfThisFunction>"))
fun String.asDate(format: SimpleDateFormat = simpleDateFormat, timezone: TimeZone? = null): Date? {
    if (timezone != null) {
        format.timeZone = timezone
    }
    return format.parse(this)
}

@Deprecated("Abstracted to utilities library", ReplaceWith("co.belvirex.utilities.extensions.<nameOfThisFile>.<nameOfThisFunction>"))
fun String.rechargeToUserFriendlyDateFormat(): String? {
    return try {
        // parse reads from the start of the string and ignores trailing text. For example,
        // "2021-03-04T05:06:07" becomes "Thu, Mar 4, 2021".
        val date = rechargeDateFormat.parse(this)
        return userFriendlyDateFormat.format(date)
    } catch (e: java.text.ParseException) {
        null
    }
}

@Deprecated("Abstracted to utilities library", ReplaceWith("co.belvirex.utilities.extensions.<nameOfThisFile>.<nameOfThisFunction>"))
fun String.toUserFriendlyDateAndHourFormat(): String? {
    return try {
        // For example, "2021-03-04T17:06:07" becomes "Mar 4, 2021 at 5:06:07 PM".
        val date = rechargeDateFormat.parse(this)
        return userFriendlyDateAndHourFormat.format(date)
    } catch (e: ParseException) {
        null
    }
}
