/*
 * Hosts the review form: it reads a starting rating and the product from the launching intent,
 * hands the form's values to WriteReviewViewModel on submit, and reacts to the view model's error,
 * progress and success streams. onCreate must assign the binding before processIntent runs,
 * because processIntent writes to the rating bar. Validation and posting happen in the view model.
 * This screen only shows dialogs and toggles the progress indicator.
 */
package co.belvirex.app.productdetails.modules.writereview

import android.os.Bundle
import androidx.annotation.StringRes
import co.belvirex.app.R
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.productdetails.databinding.ActivityWriteReviewBinding
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.helpers.DialogHelper
import com.shopify.buy3.Storefront

class WriteReviewActivity : BaseToolbarActivity() {

    /**
     * Lazy, so the view model is first created when processIntent passes it the product.
     */
    private val viewModel by lazy { getViewModel<WriteReviewViewModel>() }
    /**
     * Used when the "product_review" extra is absent or not a Float.
     */
    private val defaultRating = 5.0f

    private lateinit var binding: ActivityWriteReviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityWriteReviewBinding.inflate(layoutInflater).let {
            binding = it
            setContentView(it.root)
        }

        processIntent()
        setupView()
        setupObservers()
    }

    private fun processIntent() {
        intent.apply {
            // A safe cast yields null for a missing or differently typed extra, so an intent with
            // no rating opens at 5.0.
            binding.ratingBar.rating = (getSerializableExtra("product_review") as? Float) ?: defaultRating
            (getSerializableExtra("product") as? Storefront.Product)?.let { viewModel.init(it) }
        }
    }

    private fun setupView() = with(binding) {
        setupToolbar(toolbar, R.string.product_details_review_write)

        submitButton.setSafeOnClickListener {
            // The raw field values are passed unchecked. The view model decides whether they are
            // valid.
            viewModel.submitClicked(
                ratingBar.rating,
                nameInputField.text,
                emailInputField.text,
                titleInputField.text,
                messageInputField.text
            )
        }
    }

    private fun setupObservers() {
        setupObserver(viewModel.errorLiveEvent to ::errorObserver)
        setupObserver(viewModel.progressLiveData to ::progressObserver)
        setupSingleEventObserver(viewModel.successMessageLiveEvent to ::successMessageObserver)
    }

    private fun errorObserver(@StringRes errorId: Int) {
        DialogHelper.showErrorDialog(this, errorId)
    }

    private fun progressObserver(isLoading: Boolean) {
        binding.progressIndicator.setVisible(isLoading)
    }

    /**
     * Both callbacks call finish, so confirming or dismissing the success dialog closes the
     * screen.
     */
    private fun successMessageObserver() {
        DialogHelper.showAlertDialog(this,
            text = getString(R.string.product_details_review_success_title),
            positiveCallback = { finish() },
            dismissCallback = { finish() })
    }
}
