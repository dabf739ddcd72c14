/*
 * Builds the dropdown options payload through the mapper and passes it back through the caller's
 * reference instead of a return value.
 */
package co.belvirex.app.productdetails.utils.helpers

import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import com.shopify.buy3.Storefront
import kotlin.jvm.internal.Ref

internal suspend fun loadSelectedDropdownOptionsPayload(
    payload: Ref.ObjectRef<PDPPayload?>,
    optionsToDisplayImagesInDropdown: List<String>,
    mapper: PDPBlockViewMapper,
    product: Storefront.Product,
    productOptionsSelectionMap: Map<String, Int?>,
) {
    // Replaces any payload the reference already held.
    payload.element =
        mapper.loadDropdownOptions(
            product,
            productOptionsSelectionMap,
            optionsToDisplayImagesInDropdown,
        )
}
