package co.belvirex.app.models

import co.belvirex.app.utils.extensions.shopify.getFilteredTitle
import com.belvirex.tracker.events.ProductViewSource
import com.belvirex.tracker.events.SearchType
import com.shopify.buy3.Storefront

/**
 * A product to open from a list, with where it was shown (source and collection).
 */
data class ProductWithIntentParams(
    val product: Storefront.Product,
    val source: ProductViewSource = ProductViewSource.collections_page,
    val collection: Storefront.Collection? = null
) {
    /**
     * Null when the product was not opened from a collection; otherwise the collection's
     * Storefront id as a string.
     */
    val collectionId: String? get() = collection?.id?.toString()

    /**
     * Null without a collection; otherwise the title as getFilteredTitle gives it.
     */
    val collectionTitle: String? get() = collection?.getFilteredTitle()

    /** Products opened from a plus-size collection show their plus-size images. */
    val isPlusSize: Boolean get() = collection?.handle?.contains("plus", ignoreCase = true) == true

    /** The kind of search the product was found by, for search analytics. */
    val searchTypeFromProductSource: SearchType
        get() = when (source) {
            ProductViewSource.search_barcode -> SearchType.barcode
            // All three image search sources count as one image search. Any other source,
            // collection pages included, counts as text.
            ProductViewSource.search_image_select, ProductViewSource.search_image_shop_similar,
            ProductViewSource.search_image_upload -> SearchType.image
            else -> SearchType.text
        }
}
