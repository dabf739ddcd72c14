package co.belvirex.app.utils.enums

/**
 * What a screen opened from a collection reports back, so the collection refreshes what changed.
 */
enum class CollectionResultAction {
    /**
     * Sent back when a countdown timer finishes.
     */
    COUNTDOWN_TIMER_FINISH,
}
