/*
 * Keeps a product and its loaded reviews in LiveData and appends further pages of reviews when
 * asked. init posts the starting data, and loadMoreReviews reads it back through the product and
 * productReview getters, fetches the next page, merges it with what is already loaded and posts
 * the combined result. progressLiveData also serves as the in-flight flag that stops overlapping
 * requests.
 */
package co.belvirex.app.productdetails.modules.reviews

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.Review
import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.app.productdetails.utils.repositories.productreview.ProductReviewRepository
import co.belvirex.app.productdetails.utils.repositories.productreview.ProductReviewRepositoryInterface
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelperInterface
import co.belvirex.utilities.extensions.numbers.orZero
import com.shopify.buy3.Storefront

class ReviewsViewModel(
    private val productReviewRepository: ProductReviewRepositoryInterface = ProductReviewRepository,
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper
): ViewModel() {

    val productWithReviewLiveData = MutableLiveData<ProductWithReview>()
    val progressLiveData = MutableLiveData<Boolean>()

    /**
     * Counts the pages loaded so far. It only goes up after a successful fetch.
     */
    var page = 1

    private val product: Storefront.Product?
        get() = productWithReviewLiveData.value?.product
    private val productReview: ProductReview?
        get() = productWithReviewLiveData.value?.productReview
    private val isLoadingNextPage: Boolean
        get() = progressLiveData.value == true

    fun init(productWithReview: ProductWithReview) {
        productWithReviewLiveData.postValue(productWithReview)
    }

    fun loadMoreReviews() {
        // A true progress value means a fetch is still running, so a second call returns without
        // sending another request.
        if (isLoadingNextPage) {
            return
        }

        // Stops once every reported review is loaded. For example, with 20 loaded out of a total
        // of 20, no request is made.
        if (productReview?.reviews?.size.orZero() >= productReview?.total.orZero()) {
            return
        }

        // With no product posted yet, nothing is fetched and the loading state is left unchanged.
        product?.let { product ->
            val productId = rawIdHelper.rawId(product)
            // Copies the current reviews so the new page goes into a separate list, not the one
            // held by the posted value.
            val reviews: MutableList<Review> = productReview?.reviews?.toMutableList() ?: mutableListOf()

            showLoading()
            // The request asks for the page after the current one, and the page number goes up once
            // it succeeds. It starts at 1, so the first call asks for page 2.
            productReviewRepository.fetchProductReviews(productId, page + 1, { productReview ->
                page++
                hideLoading()

                productReview.reviews?.let {
                    reviews.addAll(it)
                }

                // The total and other fields come from the newest response. Only the reviews list
                // is replaced by the merged one.
                productWithReviewLiveData.postValue(ProductWithReview(product, productReview.copy(reviews = reviews)))
            }, {
                // On failure only the loading flag is cleared. Page stays the same, so the next
                // call asks for the same page again.
                hideLoading()
            })
        }
    }

    private fun showLoading() {
        progressLiveData.postValue(true)
    }

    private fun hideLoading() {
        progressLiveData.postValue(false)
    }

}
