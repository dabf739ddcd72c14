/*
 * Checks the review form's fields and, if they pass, posts a Review for the product given through
 * init, reporting back through three observable streams. submitClicked runs validation first and
 * calls postReview only when no error id comes back. postReview sets progress to true before
 * launching the network call and to false after it succeeds or fails. If init was never called,
 * product stays null and a valid submission emits nothing.
 */
package co.belvirex.app.productdetails.modules.writereview

import android.util.Patterns
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belvirex.app.R
import co.belvirex.app.models.Review
import co.belvirex.app.productdetails.utils.repositories.productreview.ProductReviewRepository
import co.belvirex.app.productdetails.utils.repositories.productreview.ProductReviewRepositoryInterface
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.utilities.Logger.TAG
import com.shopify.buy3.Storefront
import kotlinx.coroutines.launch

/**
 * The defaults are the app's singleton repository and logger. Constructor parameters let other
 * implementations be passed in.
 */
class WriteReviewViewModel(
    private val productReviewRepository: ProductReviewRepositoryInterface = ProductReviewRepository,
    private val logger: LogInterface = Logger
) : ViewModel() {

    var product: Storefront.Product? = null

    val errorLiveEvent = SingleLiveEvent<Int>()
    val progressLiveData = MutableLiveData<Boolean>()
    val successMessageLiveEvent = SingleLiveEvent<Unit>()

    fun init(product: Storefront.Product) {
        this.product = product
    }

    fun submitClicked(rating: Float, name: String, email: String, title: String, message: String) {

        // Only the first failing check is reported. Otherwise the review is posted.
        getErrorIfFieldIsInvalid(name, email, title)?.let {
            errorLiveEvent.postValue(it)
        } ?: run {
            postReview(rating, name, email, title, message)
        }
    }

    @StringRes
    private fun getErrorIfFieldIsInvalid(name: String, email: String, title: String): Int? {
        // Checks run in this order: name, blank email, email format, title. For example, an empty
        // name with email "x" reports only the empty-name error. The message is not checked, so it
        // may be empty.
        return when {
            name.isBlank() -> R.string.product_details_review_error_empty_name
            email.isBlank() -> R.string.common_error_empty_email
            // Reached only for a non-blank email. This separates "empty" from "malformed".
            !isValidEmail(email) -> R.string.common_error_invalid_email
            title.isBlank() -> R.string.product_details_review_error_title
            else -> null
        }
    }

    private fun postReview(rating: Float, name: String, email: String, title: String, message: String) {
        product?.let { product ->

            val review = Review(title, name, message, rating, email = email)

            showLoading()

            // Runs in viewModelScope, so the coroutine is cancelled when the ViewModel is cleared.
            viewModelScope.launch {
                try {
                    productReviewRepository.postReview(review, product)
                    successMessageLiveEvent.call()
                } catch (e: Exception) {
                    logger.logError(TAG, "Error posting review", e)
                    errorLiveEvent.postValue(R.string.common_try_again_error)
                }
                // Runs after either the success or the caught failure, so the progress indicator
                // is hidden in both cases.
                hideLoading()
            }
        }
    }

    private fun showLoading() {
        // postValue may be called from any thread, and the value is delivered on the main thread.
        progressLiveData.postValue(true)
    }

    private fun hideLoading() {
        progressLiveData.postValue(false)
    }

    /**
     * Uses Android's built-in email pattern and requires the whole string to match.
     */
    private fun isValidEmail(email: String) = Patterns.EMAIL_ADDRESS.matcher(email).matches()

}
