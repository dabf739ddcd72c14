/*
 * Bundles the block list with a payload and the list of updated positions, which defaults to
 * empty.
 */
package co.belvirex.app.productdetails.utils.pokos

import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload

data class PDPBlockState(
    val blocks: List<PDPBlockViewItem>,
    val itemPositionsUpdated: List<Int> = listOf(),
    val payload: PDPPayload,
)
