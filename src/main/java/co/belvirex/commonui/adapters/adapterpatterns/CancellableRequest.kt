package co.belvirex.commonui.adapters.adapterpatterns

/**
 * A request in flight that its owner can give up on; what cancelling stops depends on the adapter.
 */
interface CancellableRequest {
    /**
     * Returns nothing, so the owner cannot learn whether anything was stopped.
     */
    fun cancel()
}
