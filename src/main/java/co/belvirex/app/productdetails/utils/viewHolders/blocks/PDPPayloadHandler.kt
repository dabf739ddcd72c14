package co.belvirex.app.productdetails.utils.viewHolders.blocks

import co.belvirex.app.productdetails.utils.sealeds.PDPPayload

/** A block's view holder that updates itself from payloads instead of a full rebind. */
interface PDPPayloadHandler {
    /**
     * Gets every payload. The gallery ignores those it doesn't concern.
     */
    fun handlePayload(payload: PDPPayload)
}
