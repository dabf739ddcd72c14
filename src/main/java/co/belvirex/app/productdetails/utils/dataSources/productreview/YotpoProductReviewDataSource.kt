/*
 * Fetches paged product reviews from the Yotpo reviews integration and posts new reviews to it.
 * Each call builds a new Retrofit client. Fetching puts the integration key into the base URL
 * path. Posting uses the bare base URL and sends the key as a request parameter. The enabled flag
 * and key are looked up again on every call. Fetch results go to callbacks through runService,
 * while posting suspends on the IO dispatcher and throws when the response code is not 200.
 */
package co.belvirex.app.productdetails.utils.dataSources.productreview

import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.Review
import co.belvirex.app.models.settings.integrations.Integration
import co.belvirex.app.productdetails.utils.apiservices.YotpoProductReviewService
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.helpers.runService
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.app.utils.sealeds.exceptions.AsyncException

import com.shopify.buy3.Storefront

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Receives and posts product reviews using YOTPO as the data source.
 */
object YotpoProductReviewDataSource : ProductReviewDataSourceInterface {

    private const val successCode = 200
    private const val pageSize = 30

    override fun isEnabled(): Boolean {
        // A missing integration counts as disabled.
        return getIntegration()?.enabled ?: false
    }

    private fun getIntegration(): Integration? {
        return IntegrationsValues.getIntegration(IntegrationsValues.YOTPO_REVIEWS)
    }

    override fun fetchProductReview(
        productId: String,
        page: Int,
        success: (ProductReview) -> Unit,
        error: ((Throwable?) -> Unit)?
    ) {
        // The base URL is the Yotpo url, then the integration key, then a trailing slash, so
        // endpoint paths resolve beneath the key segment.
        val yotpoProductReviewService: YotpoProductReviewService =
            RetrofitHelper
                .createClient(baseUrl = IntegrationsValues.YOTPO_REVIEWS.url + getIntegration()?.key + "/")
                .create(YotpoProductReviewService::class.java)

        // The page number is passed through unchanged with a fixed page size of 30, and the
        // response is converted with toProductReview before success is called.
        yotpoProductReviewService.getReview(productId, page, pageSize).runService(
            { response ->
                success(response.toProductReview())
            },
            error = error
        )
    }

    override suspend fun postReview(review: Review, product: Storefront.Product) {
        // The network call and response check run on the IO dispatcher, so callers may invoke this
        // from the main thread.
        withContext(Dispatchers.IO) {
            val yotpoProductReviewService = RetrofitHelper
                .createClient(baseUrl = IntegrationsValues.YOTPO_REVIEWS.url)
                .create(YotpoProductReviewService::class.java)

            // A null email or integration key is sent as an empty string.
            val response = yotpoProductReviewService.postProductReview(
                score = review.score.toInt(),
                title = review.title,
                content = review.content,
                user = review.user,
                email = review.email ?: "",
                productId = RawIdHelper.rawId(product),
                productName = product.title,
                key = getIntegration()?.key ?: ""
            )

            // Any code other than exactly 200 is treated as failure and surfaces to the caller as
            // PostFailedException.
            if (response.code != successCode)
                throw AsyncException.PostFailedException("Yotpo post failed with code ${response.code}")
        }
    }
}
