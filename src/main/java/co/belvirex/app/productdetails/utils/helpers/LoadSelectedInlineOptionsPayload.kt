/*
 * Builds the inline options payload from the product and its current selections through the
 * mapper, passing it back through the caller's reference.
 */
package co.belvirex.app.productdetails.utils.helpers

import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import com.shopify.buy3.Storefront
import kotlin.jvm.internal.Ref

internal suspend fun loadSelectedInlineOptionsPayload(
    payload: Ref.ObjectRef<PDPPayload?>,
    mapper: PDPBlockViewMapper,
    product: Storefront.Product,
    productOptionsSelectionMap: Map<String, Int?>,
) {
    // Overwrites any earlier payload in the reference.
    payload.element =
        mapper.loadInlineOptions(
            product,
            productOptionsSelectionMap,
        )
}
