/*
 * Fetches and posts product reviews through TrustSpot, building a new Retrofit client for each
 * request. Both requests identify the store by the integration's mid, which falls back to an empty
 * string when the integration or its TrustSpot fields are absent, so requests are still sent. A
 * fetch whose response carries a non-blank error field reaches the error callback with null
 * instead of success. A post with such an error throws PostFailedException out of the suspend
 * call.
 */
package co.belvirex.app.productdetails.utils.dataSources.productreview

import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.Review
import co.belvirex.app.models.settings.integrations.Integration
import co.belvirex.app.productdetails.utils.apiservices.TrustSpotProductReviewService
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.helpers.runService
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.datamodel.helpers.RawIdHelper
import com.shopify.buy3.Storefront
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object TrustSpotProductReviewDataSource : ProductReviewDataSourceInterface {

    /**
     * Disabled when the integration is missing or its enabled flag is false or null.
     */
    override fun isEnabled(): Boolean = getIntegration()?.enabled == true

    internal fun getIntegration(): Integration? {
        return IntegrationsValues.getIntegration(IntegrationsValues.TRUST_SPOT)
    }

    override fun fetchProductReview(
        productId: String,
        page: Int,
        success: (reviews: ProductReview) -> Unit,
        error: ((Throwable?) -> Unit)?
    ) {
        // TrustSpot is queried by mid and product id only; the page argument is not used.
        RetrofitHelper
            .createClient(IntegrationsValues.TRUST_SPOT.url)
            .create(TrustSpotProductReviewService::class.java)
            .fetchProductReviews(
                mid = getIntegration()?.trustSpotFields?.mid.orEmpty(),
                productRawId = productId
            )
            .runService(
                {
                    // A response can arrive successfully yet still carry an error text. Returning
                    // from the lambda keeps success from also being called.
                    if (it.error.isNotBlank()) {
                        error?.invoke(null)
                        return@runService
                    }
                    success(it.toProductReview())
                },
                error
            )
    }

    override suspend fun postReview(review: Review, product: Storefront.Product) {
        withContext(Dispatchers.IO) {
            val response = RetrofitHelper
                .createClient(IntegrationsValues.TRUST_SPOT.url)
                .create(TrustSpotProductReviewService::class.java)
                .postProductReview(
                    mid = getIntegration()?.trustSpotFields?.mid.orEmpty(),
                    listingRawId = RawIdHelper.rawId(product),
                    rating = review.score,
                    content = review.content,
                    subject = review.user,
                    email = review.email.orEmpty()
                )

            // isNullOrBlank treats a missing error field as success, so only a non-blank error
            // message fails the post.
            if (!response.error.isNullOrBlank()) {
                throw AsyncException.PostFailedException("TrustSpot post failed with error ${response.error}")
            }
        }
    }
}
