/*
 * Payload whose only case, SelectionUpdated, carries the full list of inline option value view
 * items together with an index.
 */
package co.belvirex.app.productdetails.utils.sealeds

import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoptionvalue.ProductOptionValueInlineViewItem

sealed class InlineProductOptionValueItemPayload(val items: List<ProductOptionValueInlineViewItem>, val index: Int) {
    class SelectionUpdated(items: List<ProductOptionValueInlineViewItem>, index: Int) :
        InlineProductOptionValueItemPayload(items, index)
}
