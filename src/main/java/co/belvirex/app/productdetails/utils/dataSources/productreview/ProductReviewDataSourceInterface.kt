package co.belvirex.app.productdetails.utils.dataSources.productreview

import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.Review
import com.shopify.buy3.Storefront

/**
 * One review provider. [fetchProductReview] takes the product's raw id and a 1-based page.
 */
interface ProductReviewDataSourceInterface {
    fun isEnabled(): Boolean

    /**
     * The result comes through callbacks. The error callback may be null, and it may be given a
     * null Throwable.
     */
    fun fetchProductReview(
        productId: String,
        page: Int,
        success: (ProductReview) -> Unit,
        error: ((Throwable?) -> Unit)?
    )

    suspend fun postReview(review: Review, product: Storefront.Product)
}
