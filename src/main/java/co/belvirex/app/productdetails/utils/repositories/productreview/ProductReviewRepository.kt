/*
 * Sends review fetches and posts to the first enabled review provider, and checks the providers
 * again on every call. When none is enabled, isEnabled is false and fetches report a
 * FetchFailedException.
 */
package co.belvirex.app.productdetails.utils.repositories.productreview

import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.Review
import co.belvirex.app.productdetails.utils.dataSources.productreview.OkendoProductReviewDataSource
import co.belvirex.app.productdetails.utils.dataSources.productreview.ProductReviewDataSourceInterface
import co.belvirex.app.productdetails.utils.dataSources.productreview.StampedProductReviewDataSource
import co.belvirex.app.productdetails.utils.dataSources.productreview.TrustSpotProductReviewDataSource
import co.belvirex.app.productdetails.utils.dataSources.productreview.YotpoProductReviewDataSource
import co.belvirex.app.utils.sealeds.exceptions.AsyncException

import com.shopify.buy3.Storefront

object ProductReviewRepository: ProductReviewRepositoryInterface {

    override val isEnabled: Boolean
        get() = dataSource != null

    /**
     * Created once and reused, because dataSource is evaluated again on every access and would
     * otherwise build a new one each time.
     */
    private val okendoReviewDataSource = OkendoProductReviewDataSource()

    // First enabled review provider, in priority order
    private val dataSource: ProductReviewDataSourceInterface?
        get() = when {
            // The order sets the priority, so if TrustSpot and Yotpo are both enabled, TrustSpot
            // is used.
            TrustSpotProductReviewDataSource.isEnabled() -> TrustSpotProductReviewDataSource
            YotpoProductReviewDataSource.isEnabled() -> YotpoProductReviewDataSource
            StampedProductReviewDataSource.isEnabled() -> StampedProductReviewDataSource
            okendoReviewDataSource.isEnabled() -> okendoReviewDataSource
            else -> null
        }

    override fun fetchProductReviews(
        productId: String,
        page: Int,
        success: (ProductReview) -> Unit,
        error: ((Throwable) -> Unit)?
    ) {
        // A null error from the provider is replaced with a FetchFailedException, so the error
        // callback always gets a Throwable.
        dataSource?.fetchProductReview(productId, page, success) { reviewError ->
            error?.invoke(
                reviewError ?: AsyncException.FetchFailedException("Failed to fetch product reviews $productId")
            )
        } ?: kotlin.run {
            // Runs when dataSource is null and reports the same failure, if an error callback was
            // given.
            error?.invoke(AsyncException.FetchFailedException("Failed to fetch product reviews $productId"))
        }
    }

    override suspend fun postReview(
        review: Review,
        product: Storefront.Product
    ) {
        // Does nothing when no provider is enabled.
        dataSource?.postReview(review, product)
    }
}
