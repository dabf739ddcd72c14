/*
 * Pairs one inline product-option view item with its update payloads, which are empty by default;
 * as a plain internal class, it compares by identity.
 */
package co.belvirex.app.productdetails.utils.pokos

import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption.ProductOptionInlineViewItem
import co.belvirex.app.productdetails.utils.sealeds.InlineProductOptionValueItemPayload

internal class SisterProductsSelectorItem(
    val inlineSelectorItem: ProductOptionInlineViewItem,
    val updatePayloads: List<InlineProductOptionValueItemPayload> = listOf(),
)
