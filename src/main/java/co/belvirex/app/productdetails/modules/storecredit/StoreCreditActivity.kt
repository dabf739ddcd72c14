/*
 * Shows a store credit explanation whose text ends in a tappable, coloured link. onCreate inflates
 * the binding, registers the observer and then builds the view. A tap on the link is sent to the
 * view model, which sends back a single event. The activity handles that event by opening the
 * return policy in an in-app web view. The displayed text is two string resources joined with a
 * space, and the spans cover only the second part.
 */
package co.belvirex.app.productdetails.modules.storecredit

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import co.belvirex.app.R
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.productdetails.databinding.ActivityStoreCreditBinding
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.joinTo
import co.belvirex.app.utils.extensions.setFullLengthSpans
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.toClickableSpan
import co.belvirex.app.utils.extensions.updateToolbarItemsColor
import co.belvirex.app.utils.navigation.WebViewNavigator

class StoreCreditActivity : BaseToolbarActivity() {

    /**
     * Lazy, so the view model is first fetched in setupObservers, after super.onCreate has run.
     */
    private val viewModel: StoreCreditViewModel by lazy { getViewModel() }

    /**
     * Assigned in onCreate before setupObservers and setupView read it.
     */
    private lateinit var binding: ActivityStoreCreditBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityStoreCreditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupObservers()
        setupView()
    }

    private fun setupView() = with(binding) {

        // Setup the toolbar
        setupToolbar(toolbar, R.string.product_details_store_credit_title)
        toolbar.updateToolbarItemsColor()

        setupTextView()

    }

    // region Set Up

    private fun setupObservers() {
        // Pairs the single event with its handler, so each emission triggers one navigation.
        setupSingleEventObserver(viewModel.returnPolicyLiveEvent to ::navigateToReturnPolicy)
    }

    // endregion

    private fun setupTextView() = with(binding) {
        storeCreditTextView.text = spannableString
        // Without this movement method, the ClickableSpan on the link would not respond to taps.
        storeCreditTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Builds a new builder on each read. The link part gets both a click handler that calls the
     * view model and a colour span over its full length.
     */
    private val spannableString: SpannableStringBuilder
        get() = SpannableStringBuilder(resources.getString(R.string.product_details_store_credit_text))
            .joinTo(
                " ",
                SpannableStringBuilder(resources.getString(R.string.product_details_store_credit_text_hyperlink))
                    .setFullLengthSpans(
                        { viewModel.onLinkClicked() }.toClickableSpan(),
                        ForegroundColorSpan(ContextCompat.getColor(this, R.color.soft_blue))
                    )
            )

    // region Navigation

    private fun navigateToReturnPolicy() {
        // Opens a fixed address, with a title taken from a string resource.
        WebViewNavigator.openWebViewActivity(this, "https://support.store.example/hc/en-us/articles/115000560052", resources.getString(R.string.product_details_return_policy_title))
    }

    // endregion

}
