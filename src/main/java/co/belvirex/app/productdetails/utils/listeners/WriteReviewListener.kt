/*
 * Receives the shown product and its reviews when the review header's write-review action is used.
 */
package co.belvirex.app.productdetails.utils.listeners

import co.belvirex.app.models.app.ProductWithReview

interface WriteReviewListener {
    fun onWriteReviewClicked(productWithReview: ProductWithReview)
}
