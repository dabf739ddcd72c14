/*
 * Carries a description block's title, text and display method, tagged with the
 * PRODUCT_DESCRIPTION view type.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType
import co.belvirex.app.productdetailsmodels.models.blocks.DisplayMethod

data class ProductDescriptionViewItem(
    val title: String,
    val displayMethod: DisplayMethod,
    val description: String,
    var expanded: Boolean
): PDPBlockViewItem(PDPViewType.PRODUCT_DESCRIPTION.value)
