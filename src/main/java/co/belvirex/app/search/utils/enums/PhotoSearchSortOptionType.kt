package co.belvirex.app.search.utils.enums

import androidx.annotation.StringRes
import co.belvirex.app.R

/** The photo search's sorts, in the order shown ([position]). */
enum class PhotoSearchSortOptionType(@StringRes val resId: Int, val position: Int) {
    /**
     * position is the index in the shown sort list; keep the values 0, 1, 2… with no gaps or
     * repeats.
     */
    BEST_MATCH(R.string.search_sort_best_match, 0),
    PRICE_HIGH_TO_LOW(R.string.search_sort_price_high_to_low, 1),
    PRICE_LOW_TO_HIGH(R.string.search_sort_price_low_to_high, 2)
}
