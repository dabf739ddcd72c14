/*
 * Picks which variant of a product to preselect and, on confirmation, emits the product with the
 * raw id of the selected variant. init keeps the incoming pair and looks for the variant whose raw
 * id equals variantId. If that variant is not for sale, it uses the first available variant
 * instead, then passes the product and variant to the base setup. onSelectClicked reads the base
 * class's current selection, so the emitted id can differ from the one that came in.
 */
package co.belvirex.app.cart.modules.quickaddfavoritetocart

import co.belvirex.app.modules.quickopenproduct.BaseQuickOpenProductViewModel
import co.belvirex.app.utils.extensions.shopify.getFirstAvailableVariant
import co.belvirex.app.utils.extensions.shopify.getVariantsObjects
import co.belvirex.app.utils.extensions.shopify.isAvailableForSale
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.helpers.safeLet
import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelperInterface

/**
 * ViewModel for the QuickAddFavoriteToCartDialog
 */
class QuickAddFavoriteToCartViewModel(private val rawIdHelper: RawIdHelperInterface = RawIdHelper) :
    BaseQuickOpenProductViewModel() {

    private var productWithVariantId: ProductWithVariantId? = null

    val productWithVariantIdSelectedLiveEvent = SingleLiveEvent<ProductWithVariantId>()

    fun init(productWithVariantId: ProductWithVariantId) {
        this.productWithVariantId = productWithVariantId
        // firstOrNull gives null when no variant id matches.
        var variant = productWithVariantId.product.getVariantsObjects()
            ?.firstOrNull {
                rawIdHelper.rawId(it) == productWithVariantId.variantId
            }
        // Fall back to the first variant that can be bought
        if (!variant.isAvailableForSale())
            // For example, if the requested size is out of stock, the first in-stock variant is
            // preselected instead.
            variant = productWithVariantId.product.getFirstAvailableVariant()
        setupProduct(productWithVariantId.product)
        updateSelectedVariant(productWithVariantId.product, variant)

    }

    fun onSelectClicked() {
        // rawId turns the selected variant into the same id form that init compared against
        // variantId.
        safeLet(productWithVariantId?.product, getSelectedVariant()) { product, variant ->
            productWithVariantIdSelectedLiveEvent.value =
                ProductWithVariantId(product, rawIdHelper.rawId(variant))
        }

    }
}
