package co.belvirex.app.utils.extensions

import android.content.Context
import androidx.annotation.PluralsRes

/** A count of one unit of elapsed time and the plural text that reads it ("3 days ago"). */
data class TimeSlice(val value: Int, @PluralsRes val pluralRes: Int)

fun TimeSlice.checkPlural(context: Context): String =
    context.resources.getQuantityString(pluralRes, value, value)
