/*
 * Contract for loading a product's reviews one page at a time through callbacks, and for posting a
 * shopper's review of a product.
 */
package co.belvirex.app.productdetails.utils.repositories.productreview

import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.Review
import com.shopify.buy3.Storefront

interface ProductReviewRepositoryInterface {
    val isEnabled: Boolean

    fun fetchProductReviews(
        productId: String,
        page: Int,
        success: (ProductReview) -> Unit,
        error: ((Throwable) -> Unit)?
    )

    suspend fun postReview(review: Review, product: Storefront.Product)
}
