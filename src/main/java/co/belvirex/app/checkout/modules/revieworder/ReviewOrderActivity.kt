/*
 * Shows the order under review and keeps its shipping rate in step with a spinner. onCreate passes
 * the rates from the intent to the view model. Observers then redraw the texts, product images,
 * progress indicator and spinner from the view model's values. Picking a rate that differs from
 * the checkout's current line calls updateShippingRate.
 */
package co.belvirex.app.checkout.modules.revieworder

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import co.belvirex.app.R as BaseR
import co.belvirex.app.checkout.databinding.ActivityReviewOrderBinding
import co.belvirex.app.checkout.utils.adapters.ReviewProductsAdapter
import co.belvirex.app.checkout.utils.adapters.ShippingRateAdapter
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.ShippingRate
import co.belvirex.app.modules.base.BaseModalActivity
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupObserver
import com.bumptech.glide.Glide

/**
 * The Google Pay order before it is paid: address, shipping rate to pick, products and totals.
 * Submitting returns RESULT_OK to GooglePayBaseActivity, which then asks for the full wallet.
 */
class ReviewOrderActivity : BaseModalActivity() {

    private lateinit var binding: ActivityReviewOrderBinding
    private val viewModel by lazy { getViewModel<ReviewOrderViewModel>() }
    /**
     * Glide.with(this) ties image loads to this activity's lifecycle. lazy delays creation until
     * onCreate sets the adapter.
     */
    private val productsAdapter by lazy { ReviewProductsAdapter(Glide.with(this)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReviewOrderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupModalToolbar(binding.toolbar, getString(BaseR.string.checkout_review_order))
        binding.recyclerView.adapter = productsAdapter
        binding.submitOrder.setSafeOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
        @Suppress("UNCHECKED_CAST")
        val rates = (intent.getSerializableExtra("shipping_rates") as? Array<ShippingRate>)?.toList()
        viewModel.setupShippingRates(rates)
        setupObserver(viewModel.checkout to ::checkoutObserver)
        setupObserver(viewModel.shippingRates to ::shippingRatesObserver)
        setupObserver(viewModel.progress to binding.progressIndicator::setVisible)
        setupObserver(viewModel.productsLiveData to productsAdapter::setProducts)
    }

    /**
     * Null parts of the checkout set null text, which a TextView shows as empty. Submit is enabled
     * only when ready is true, so null counts as not ready.
     */
    private fun checkoutObserver(checkout: Checkout) = with(binding) {
        shippingName.text = checkout.shippingAddress?.fullName
        shippingAddress.text = checkout.shippingAddress?.addressWithName
        itemsCount.text = resources.getQuantityString(BaseR.plurals.common_plurals_items_count, checkout.itemsCount, checkout.itemsCount)
        subtotal.text = checkout.subtotal?.amountAsCurrency
        shipping.text = checkout.shippingLine?.priceV2?.amountAsCurrency
        tax.text = checkout.totalTax?.amountAsCurrency
        total.text = checkout.total?.amountAsCurrency
        submitOrder.isEnabled = checkout.ready == true
    }

    private fun shippingRatesObserver(rates: List<ShippingRate>) {
        // Each emission replaces both the adapter and the listener, built over that emission's
        // list, so a position always indexes the current rates.
        binding.shippingRateSpinner.adapter = ShippingRateAdapter(rates, this)
        binding.shippingRateSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val rate = rates[position]
                // The spinner also reports its initial selection, and this check stops that from
                // resending the current rate. For example, with rates [A, B] and line A, the
                // initial pick of A is skipped, while choosing B calls updateShippingRate(B).
                if (viewModel.checkout.value?.shippingLine != rate) viewModel.updateShippingRate(rate)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }
}
