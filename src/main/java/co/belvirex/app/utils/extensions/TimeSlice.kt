package co.belvirex.app.utils.extensions

import android.content.Context
import androidx.annotation.PluralsRes
import co.belvirex.app.R

/** A count of one unit of elapsed time and the plural of its unit, read as "3 days ago". */
data class TimeSlice(val value: Int, @PluralsRes val pluralRes: Int)

/**
 * value picks the plural form and fills the count in common_time_ago; the plural string gets no
 * format arguments.
 */
fun TimeSlice.checkPlural(context: Context): String =
    context.getString(R.string.common_time_ago, value, context.resources.getQuantityString(pluralRes, value))
