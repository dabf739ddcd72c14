/*
 * Shows the progress and outcome of a checkout. The payment type from the launching intent is
 * passed once to ProcessingViewModel, and the screen then reacts to the view model's LiveData
 * streams. State changes switch between a spinner and a result view with the reviewed products.
 * Errors show a dialog that cancels the activity, and a URL event opens a secure payment challenge
 * screen for a result. Observers are registered before the adapter exists, so the products
 * observer reaches the adapter through a safe call.
 */
package co.belvirex.app.checkout.modules.processing

import android.app.ActivityOptions
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.checkout.R
import co.belvirex.app.checkout.databinding.ActivityProcessingBinding
import co.belvirex.app.checkout.utils.adapters.ReviewProductsAdapter
import co.belvirex.app.checkout.utils.enums.CheckoutState
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.modules.base.BaseActivity
import co.belvirex.app.referral.ReferralNavigator
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setDefaultRippleTint
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.utilities.enums.AddressableActivities
import com.bumptech.glide.Glide
import co.belvirex.app.R as BaseR

class ProcessingActivity : BaseActivity() {
    private var adapter: ReviewProductsAdapter? = null
    private lateinit var binding: ActivityProcessingBinding
    /**
     * Lazy, so the view model is only obtained on first use in onCreate, after super.onCreate has
     * run.
     */
    private val viewModel by lazy { ViewModelProvider(this)[ProcessingViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityProcessingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setup runs only on first creation. After recreation the retained view model keeps its
        // state, so the checkout is not started again. A missing or non-PaymentType extra reaches
        // setup as null through the safe cast.
        if (savedInstanceState == null) {
            viewModel.setup(intent.getSerializableExtra("paymentType") as? PaymentType)
        }

        setupObservers()
        setupView()
        setupClicks()
    }

    private fun setupView() {
        adapter = ReviewProductsAdapter(requestManager = Glide.with(this))

        binding.productsRecyclerView.adapter = adapter
        binding.continueButton.setDefaultRippleTint()
    }

    private fun setupClicks() {
        // The referral screen is opened only when the view model asks for it, and the activity
        // always finishes afterwards. The result code was already set by the state observer.
        binding.continueButton.setSafeOnClickListener {
            if (viewModel.shouldAutoPresentContactSharing()) {
                ReferralNavigator.navigateToReferralActivity(this)
            }

            finish()
        }
    }

    private fun setupObservers() {
        with(viewModel) {
            setupObserver(errorLiveEvent to ::errorObserver)
            setupObserver(userErrorLiveEvent to ::userErrorObserver)
            setupObserver(productsLiveData to ::productsObserver)
            setupObserver(checkoutStateLiveData to ::checkoutStateObserver)
            setupObserver(showSecurePaymentChallengeLiveData to ::nextActionObserver)
        }
    }

    private fun errorObserver(messageResource: Int) {
        DialogHelper.showErrorDialog(
            this@ProcessingActivity,
            messageResource,
            ::finishWithError
        )
    }

    private fun userErrorObserver(message: String) {
        DialogHelper.showErrorDialog(
            this@ProcessingActivity,
            message,
            ::finishWithError
        )
    }

    /**
     * Passed to DialogHelper as the callback of both error dialogs, so either error path ends with
     * RESULT_CANCELED.
     */
    private fun finishWithError() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun productsObserver(products: List<CartItem>) {
        adapter?.setProducts(products)
    }

    /**
     * COMPLETE and OUT_OF_STOCK both show the icon and products, hide the spinner and set
     * RESULT_OK. They differ only in icon, texts and button label. Any other state leaves the
     * screen as it is.
     */
    private fun checkoutStateObserver(state: CheckoutState) {
        when (state) {
            CheckoutState.COMPLETE -> {
                binding.processingIcon.visible()
                binding.productsRecyclerView.visible()
                binding.progressBar.gone()
                binding.processingIcon.setImageResource(R.drawable.ic_check)
                binding.processingTitle.text = getString(BaseR.string.checkout_completed_title)
                binding.processingSubtitle.text = getString(BaseR.string.checkout_completed_message)
                binding.continueButton.setText(BaseR.string.cart_continue_shopping)
                binding.continueButton.visible()
                setResult(RESULT_OK)

            }
            // The continue button is hidden, so while processing the screen offers no button that
            // finishes it.
            CheckoutState.PROCESSING -> {
                binding.processingIcon.gone()
                binding.productsRecyclerView.gone()
                binding.progressBar.visible()

                binding.processingTitle.text = getString(BaseR.string.checkout_processing_title)
                binding.processingSubtitle.text = getString(BaseR.string.checkout_processing_subtitle)

                binding.continueButton.gone()
            }
            CheckoutState.OUT_OF_STOCK -> {
                binding.processingIcon.visible()
                binding.productsRecyclerView.visible()
                binding.progressBar.gone()

                binding.processingIcon.setImageResource(R.drawable.ic_warning)
                binding.processingTitle.text = getString(BaseR.string.checkout_out_of_stock_title)
                binding.processingSubtitle.text = getString(BaseR.string.checkout_out_of_stock_subtitle)

                binding.continueButton.setText(BaseR.string.checkout_review_cart)
                binding.continueButton.visible()
                setResult(RESULT_OK)
            }
            else -> Unit
        }
    }

    /**
     * Inside packageName?.run the receiver is the package name string, which is what getIntentFor
     * gets. The activity must then be named with this@ProcessingActivity for the transition
     * options. If packageName is null, no challenge screen is started.
     */
    private fun nextActionObserver(nextActionUrl: String) {
        val title = getString(BaseR.string.checkout_three_d_secure_authentication)
        packageName?.run {
            val intent = AddressableActivities.CHECKOUT_CHALLENGE_ACTIVITY.getIntentFor(this)
            // The challenge screen receives the URL under "url" and the localized title under
            // "title".
            intent.putExtra("url", nextActionUrl)
            intent.putExtra("title", title)
            // Request code of the secure payment challenge screen
            startActivityForResult(
                intent,
                1063,
                ActivityOptions.makeSceneTransitionAnimation(this@ProcessingActivity).toBundle()
            )
        }
    }
}
