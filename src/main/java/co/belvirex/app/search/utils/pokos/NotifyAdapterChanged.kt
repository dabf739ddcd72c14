package co.belvirex.app.search.utils.pokos

/** Which part of the results adapter to refresh. */
sealed class NotifyAdapterChanged {
    data class ItemChanged(val position: Int) : NotifyAdapterChanged()
    /**
     * Refreshes count items from initialPosition, e.g. (10, 5) covers positions 10 to 14.
     */
    data class RangeChanged(val initialPosition: Int, val count: Int) : NotifyAdapterChanged()
    object DataSetChanged : NotifyAdapterChanged()
}
