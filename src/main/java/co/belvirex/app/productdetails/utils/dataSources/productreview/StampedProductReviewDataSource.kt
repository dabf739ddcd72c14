/*
 * Fetches and posts product reviews through the Stamped integration, building a new Retrofit
 * client from the Stamped base URL on every call. Both operations need the integration key and the
 * store domain. If the key or domain is missing, a fetch reports a FetchFailedException to the
 * error callback, while a post returns without sending anything. Fetching reports back through
 * callbacks via runService; posting is a suspend call moved onto the IO dispatcher.
 */
package co.belvirex.app.productdetails.utils.dataSources.productreview

import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.Review
import co.belvirex.app.models.settings.integrations.Integration
import co.belvirex.app.productdetails.utils.apiservices.StampedProductReviewService
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.helpers.runService
import co.belvirex.app.utils.helpers.safeLet
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.datamodel.helpers.RawIdHelper
import com.shopify.buy3.Storefront
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object StampedProductReviewDataSource : ProductReviewDataSourceInterface {

    /**
     * A missing integration counts as disabled, because a null enabled value fails the comparison
     * with true.
     */
    override fun isEnabled(): Boolean = getIntegration()?.enabled == true

    internal fun getIntegration(): Integration? {
        return IntegrationsValues.getIntegration(IntegrationsValues.STAMPED)
    }

    override fun fetchProductReview(
        productId: String,
        page: Int,
        success: (reviews: ProductReview) -> Unit,
        error: ((Throwable?) -> Unit)?
    ) {
        // The requested page is sent as the offset. The elvis branch runs when safeLet yields
        // null, which covers a missing key or domain, so the caller still gets an error callback.
        safeLet(getIntegration()?.key, ShopifyStoreRepository.storeDomain) { stampedKey, storeDomain ->
            RetrofitHelper
                .createClient(IntegrationsValues.STAMPED.url)
                .create(StampedProductReviewService::class.java)
                .getReview(
                    key = stampedKey,
                    domain = storeDomain,
                    productRawId = productId,
                    offset = page
                ).runService(
                    { success(it.toProductReview()) },
                    { error?.invoke(it) }
                )
        } ?: error?.invoke(AsyncException.FetchFailedException("Failed to fetch product review $productId"))
    }

    override suspend fun postReview(review: Review, product: Storefront.Product) {
        withContext(Dispatchers.IO) {
            // The Stamped key is passed twice, as the first and the last argument. A null email is
            // sent as an empty string, and the score is converted with toInt. The response is not
            // inspected.
            safeLet(getIntegration()?.key, ShopifyStoreRepository.storeDomain) { stampedKey, storeDomain ->
                RetrofitHelper
                    .createClient(IntegrationsValues.STAMPED.url)
                    .create(StampedProductReviewService::class.java)
                    .postProductReview(
                        stampedKey,
                        storeDomain,
                        RawIdHelper.rawId(product),
                        review.user,
                        review.email.orEmpty(),
                        review.score.toInt(),
                        review.title,
                        review.content,
                        product.title,
                        stampedKey,
                    )
            }
        }
    }
}
