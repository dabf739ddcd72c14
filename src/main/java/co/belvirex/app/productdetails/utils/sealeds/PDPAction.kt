/*
 * Closed set of actions: option value selection by two positions, favorite toggle,
 * variant-selection request, gallery image change and user login.
 */
package co.belvirex.app.productdetails.utils.sealeds

sealed class PDPAction {
    data class ProductOptionValueSelected(val productOptionPosition: Int, val productOptionValuePosition: Int): PDPAction()
    data class ToggleFavorite(val newState: Boolean): PDPAction()
    data class VariantSelectionNeeded(val index: Int) : PDPAction()
    data class GalleryImageChanged(val imageUrl: String, val newSelectedIndex: Int): PDPAction()
    object UserLoggedIn : PDPAction()
}
