/*
 * Formats Joda DateTime values for display as a default-format string, a relative "time ago"
 * label, a whole-day count, or a choice between an absolute date and that label. Every elapsed
 * value is measured against the current clock at call time. getElapsedDate calls elapsedDays to
 * pick the form, then elapsedTime for recent dates.
 */
package co.belvirex.app.utils.extensions

import android.content.Context
import co.belvirex.app.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.PeriodType

val DateTime.asString: String
    get() = this.toDate().asString(simpleDateFormat)

@Suppress("NOTHING_TO_INLINE")
inline fun Date.toDateTime(): DateTime {
    return DateTime(this)
}

fun DateTime.elapsedTime(context: Context): String? {
    val date = this.toDate()
    val now = Date()
    // Future dates return the processing label before an Interval is built, since Joda's Interval
    // rejects an end earlier than its start.
    if (date.after(now)) {
        return context.getString(R.string.common_processing)
    }
    return try {
        val interval: org.joda.time.Interval = org.joda.time.Interval(date.time, now.time)
        val period: org.joda.time.Period = interval.toPeriod()

        val year = period.years
        val month = period.months
        val week = period.weeks
        val day = period.days
        val hour = period.hours
        val minute = period.minutes
        val second = period.seconds

        // The units are ordered largest first, so the first nonzero unit wins. For example, 0
        // years, 2 months and 1 week gives the month label.
        val slices: List<TimeSlice> = listOf(
                TimeSlice(year, R.plurals.common_plurals_year),
                TimeSlice(month, R.plurals.common_plurals_month),
                TimeSlice(week, R.plurals.common_plurals_week),
                TimeSlice(day, R.plurals.common_plurals_day),
                TimeSlice(hour, R.plurals.common_plurals_hour),
                TimeSlice(minute, R.plurals.common_plurals_minute),
                TimeSlice(second, R.plurals.common_plurals_second)
        )



        // If every unit is zero, the gap is under a second and the "just now" text is used.
        slices.firstOrNull { it.value > 0 }?.checkPlural(context) ?: context.getString(R.string.common_just_now)
    } catch (e: IllegalArgumentException) {
        // Returns null when Joda rejects the interval.
        return null
    }
}

fun DateTime.elapsedDays(): Int {
    val date = this.toDate()
    val now = Date()

    val interval: org.joda.time.Interval = org.joda.time.Interval(date.time, now.time)
    // The days-only period folds weeks and longer into days, so 3 weeks and 2 days gives 23. A
    // future date makes Interval throw.
    val period: org.joda.time.Period = interval.toPeriod(PeriodType.days())

    return period.days
}

@Suppress("NOTHING_TO_INLINE")
inline fun Date.asString(format: SimpleDateFormat = simpleDateFormat, timezone: TimeZone? = null): String {
    // A non-null timezone is set on the format instance itself, so it stays on that instance for
    // later calls.
    timezone?.let { format.timeZone = it }
    return format.format(this)
}

fun DateTime.getElapsedDate(context: Context): String? {
    return try {
        // 15 days shows the absolute US-locale date, while exactly 14 days still shows the
        // relative label.
        if (elapsedDays().orZero() > 14) {
            SimpleDateFormat("MMM d, yyyy", Locale.US).format(this.toDate())
        } else {
            this.elapsedTime(context)
        }
    } catch (e: Exception) {
        // This also covers the exception elapsedDays throws for a future date.
        null
    }
}
