/*
 * Wraps an optional product-with-reviews for a REVIEWS block, left null when the constructor omits
 * it.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.app.productdetails.utils.enums.PDPViewType

data class ReviewsViewItem(
    val productWithReviews: ProductWithReview? = null
) : PDPBlockViewItem(PDPViewType.REVIEWS.value)
