package co.belvirex.app.utils.listeners

/**
 * Implemented by screens that load their lists page by page.
 */
interface ScrollBottomListener {
    /** The list shows its last item, so the next page may be loaded. */
    fun onBottomReached()
}
