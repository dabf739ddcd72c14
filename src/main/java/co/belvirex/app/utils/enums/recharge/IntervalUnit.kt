package co.belvirex.app.utils.enums.recharge

import androidx.annotation.PluralsRes
import co.belvirex.app.R
import com.google.gson.annotations.SerializedName

/**
 * The unit of a Recharge delivery interval; [quantityStringRes] reads "every N days/weeks/months".
 */
enum class IntervalUnit(@PluralsRes val quantityStringRes: Int) {
    /**
     * The JSON names match formatUnit(), so parsing and writing use one spelling.
     */
    @SerializedName("day") DAY(R.plurals.subscriptions_interval_days),
    @SerializedName("week") WEEK(R.plurals.subscriptions_interval_weeks),
    @SerializedName("month") MONTH(R.plurals.subscriptions_interval_months);

    /** The unit as Recharge's API writes it ("day", "week", "month"). */
    fun formatUnit(): String = name.lowercase()

    /**
     * Makes string templates and request parameters send "week", not "WEEK".
     */
    override fun toString(): String = formatUnit()
}
