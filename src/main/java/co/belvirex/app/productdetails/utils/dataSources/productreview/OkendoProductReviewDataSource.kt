/*
 * Reads product reviews from the Okendo review service and posts new ones to it, serving as one
 * implementation of the shared review data source interface. Every network call goes through one
 * lazily built Retrofit service and runs on the injected dispatcher. Paging keeps state in the
 * instance: a page-1 fetch stores the product's rating totals, and each page fetch stores the next
 * URL and the page number expected next. Later pages must therefore be asked for in order, for the
 * same product, on the same instance. The subscriber id is read again from the app configuration
 * on every call.
 */
package co.belvirex.app.productdetails.utils.dataSources.productreview

import androidx.annotation.VisibleForTesting
import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.Review
import co.belvirex.app.models.settings.integrations.okendo.OkendoIntegration
import co.belvirex.app.productdetails.models.OkendoProductReviewsResponse
import co.belvirex.app.productdetails.models.OkendoSubmitReviewRequest
import co.belvirex.app.productdetails.models.OkendoSubmitReviewer
import co.belvirex.app.productdetails.utils.apiservices.OkendoProductReviewService
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelperInterface
import com.google.gson.Gson
import com.shopify.buy3.Storefront
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Data source for okendo product reviews
 */
class OkendoProductReviewDataSource(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val retrofitHelper: RetrofitHelper = RetrofitHelper,
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper
) : ProductReviewDataSourceInterface {

    /**
     * Built on first access and then reused by every fetch and post, so creating the data source
     * makes no client.
     */
    private val okendoProductReviewService: OkendoProductReviewService by lazy {
        retrofitHelper.createClient(
            IntegrationsValues.OKENDO.url,
            null,
            "X-Authorization"
        )
            .create(OkendoProductReviewService::class.java)
    }

    /**
     * Set only by a page-1 fetch; later pages reuse it and compare its product id with the one
     * requested.
     */
    private var reviewAggregate: OkendoReviewAggregate? = null

    // To track the next call
    private var nextUrl: String? = null
    /**
     * Page number the next call after page 1 must ask for; it starts at 1 and becomes page + 1
     * after each successful fetch, so after page 2 it is 3.
     */
    private var nextPage = 1

    /**
     * Yields the first Okendo integration that is enabled, or null when the app, its settings or
     * such an integration is missing; settings are parsed with a new Gson on each call.
     */
    private fun getIntegration(): OkendoIntegration? {
        val integrations =
            BelvirexConfiguration.app?.settings?.getIntegrations(Gson()) ?: return null
        return integrations.find { it is OkendoIntegration && it.enabled } as? OkendoIntegration
    }

    override fun isEnabled(): Boolean {
        // The lookup keeps only enabled integrations, so this is true exactly when an enabled
        // Okendo integration exists.
        return getIntegration()?.enabled == true
    }

    override fun fetchProductReview(
        productId: String,
        page: Int,
        success: (ProductReview) -> Unit,
        error: ((Throwable?) -> Unit)?
    ) {
        // Runs the suspend overload below and hands its result or failure to the given callbacks.
        SuspendAsyncHelper.coroutineToCallback(
            { fetchProductReview(productId, page) },
            success,
            error
        )
    }

    override suspend fun postReview(review: Review, product: Storefront.Product) {
        getIntegration()?.subscriberId?.let { subscriberId ->
            postOkendoProductReview(
                subscriberId,
                rawIdHelper.rawId(product),
                review
            )
        } ?: run {
            // Reached when there is no enabled integration or its subscriberId is null, so nothing
            // is sent.
            throw AsyncException.PostFailedException("subscriberId is null")
        }
    }

    /**
     * First you have to call page 1 to init the aggregated review data and reviews data.
     * Then in order to get the subsequent page of reviews, we use the [OkendoProductReviewsResponse.nextUrl] from the first page call.
     */
    @VisibleForTesting
    internal suspend fun fetchProductReview(productId: String, page: Int): ProductReview {
        // Fails before any network call when no subscriber id is configured.
        val subscriberId = getIntegration()?.subscriberId
            ?: throw AsyncException.FetchFailedException("subscriberId is null")

        // First call
        if (page == 1) {
            // Page 1 always refetches the totals, replacing those kept for an earlier product.
            reviewAggregate =
                fetchOkendoReviewAggregate(subscriberId, productId)
        }

        // Copied to a local value so the null check and later reads use one snapshot of the
        // mutable property.
        val reviewAggregate = reviewAggregate
            ?: throw AsyncException.FetchFailedException("First page not fetched")

        // After page 1 for product A, a page 2 request for product B throws here instead of mixing
        // the two products' pages.
        if (productId != reviewAggregate.productId) {
            throw AsyncException.FetchFailedException("$productId not equal to last productId ${reviewAggregate.productId}")
        }

        // With zero reviews no list call is made, so nextUrl and nextPage keep their earlier
        // values.
        val reviews = if (reviewAggregate.total > 0) {
            val okendoProductReviewsResponse = fetchNextPage(productId, page, subscriberId)
            okendoProductReviewsResponse.reviews.map { it.toReview() }
        } else {
            emptyList()
        }

        return ProductReview(
            total = reviewAggregate.total,
            averageRating = reviewAggregate.averageRating,
            reviews = reviews
        )
    }

    @VisibleForTesting
    internal suspend fun fetchNextPage(
        productId: String,
        page: Int,
        subscriberId: String
    ): OkendoProductReviewsResponse {
        val okendoProductReviewsResponse = if (page == 1) {
            fetchOkendoProductReviews(subscriberId, productId)
        } else {
            // After page 1, nextPage is 2, so asking for page 3 throws "Invalid page 3, expecting
            // page 2".
            if (nextPage != page) {
                throw AsyncException.FetchFailedException("Invalid page $page, expecting page $nextPage")
            }
            val nextUrl = nextUrl
                ?: throw AsyncException.FetchFailedException("nextUrl is null")
            fetchMoreOkendoProductReviews(nextUrl)
        }
        // Store next call data
        nextUrl = okendoProductReviewsResponse.nextUrl
        // State changes only after a fetch succeeds, so a failed page can be asked for again; a
        // null nextUrl makes the following page throw.
        nextPage = page + 1

        return okendoProductReviewsResponse
    }

    @VisibleForTesting
    internal data class OkendoReviewAggregate(
        val productId: String,
        val total: Int,
        val averageRating: Float
    )

    @VisibleForTesting
    internal suspend fun fetchOkendoReviewAggregate(
        subscriberId: String,
        productId: String
    ): OkendoReviewAggregate {
        return withContext(ioDispatcher) {
            val reviewAggregationResponse =
                okendoProductReviewService.getReviewAggregate(subscriberId, productId)

            OkendoReviewAggregate(
                productId = productId,
                total = reviewAggregationResponse.reviewAggregate.reviewCount,
                averageRating = if (reviewAggregationResponse.reviewAggregate.reviewCount > 0) {
                    // Average is the sum of ratings over the count, e.g. a total of 23 across 5
                    // reviews gives 4.6; a zero count yields 0f and skips the division.
                    reviewAggregationResponse.reviewAggregate.reviewRatingValuesTotal.toFloat() / reviewAggregationResponse.reviewAggregate.reviewCount
                } else {
                    0f
                }
            )
        }
    }

    @VisibleForTesting
    internal suspend fun fetchOkendoProductReviews(
        subscriberId: String,
        productId: String
    ): OkendoProductReviewsResponse {
        return withContext(ioDispatcher) {
            okendoProductReviewService.getReviews(subscriberId, productId)
        }
    }

    @VisibleForTesting
    internal suspend fun fetchMoreOkendoProductReviews(nextUrl: String): OkendoProductReviewsResponse {
        return withContext(ioDispatcher) {
            // Leading slashes are removed so Retrofit resolves the URL against the base URL's path
            // instead of the host root.
            okendoProductReviewService.getMoreReviews(nextUrl.trimStart('/'))
        }
    }

    @VisibleForTesting
    internal suspend fun postOkendoProductReview(
        subscriberId: String,
        productId: String,
        review: Review
    ): Unit = withContext(ioDispatcher) {
        // A missing email is sent as an empty string, and the score goes through toInt, so a
        // fractional score such as 4.7 is sent as 4.
        val okendoSubmitReviewRequest = OkendoSubmitReviewRequest(
            email = review.email.orEmpty(),
            reviewer = OkendoSubmitReviewer(review.user),
            title = review.title,
            body = review.content,
            rating = review.score.toInt()
        )

        okendoProductReviewService.postProductReview(
            subscriberId = subscriberId,
            productId = productId,
            okendoSubmitReviewRequest = okendoSubmitReviewRequest
        )
    }
}
