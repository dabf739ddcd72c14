package co.belvirex.app.utils.extensions

import android.content.Context
import androidx.annotation.PluralsRes

/**
 * A count of one unit of time and the plural that reads it ("3 days ago").
 */
class TimeSlice(val value: Int, @PluralsRes private val pluralRes: Int) {
    fun checkPlural(context: Context): String = context.resources.getQuantityString(pluralRes, value, value)
}
