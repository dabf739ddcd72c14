/*
 * Reports a tap on a product tied to a variant id, with the view source.
 */
package co.belvirex.app.utils.listeners

import co.belvirex.app.utils.pokos.ProductWithVariantId
import com.belvirex.tracker.events.ProductViewSource

interface ProductWithVariantIdListener {
    fun onProductClicked(productWithVariantId: ProductWithVariantId, source: ProductViewSource)
}
