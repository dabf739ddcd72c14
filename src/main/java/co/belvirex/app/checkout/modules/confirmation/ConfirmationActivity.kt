/*
 * Reuses the processing layout to show a finished order. It hides the progress bar and product
 * list, swaps in a check icon and confirmation texts, and closes when continue is tapped.
 */
package co.belvirex.app.checkout.modules.confirmation

import android.os.Bundle
import co.belvirex.app.R as BaseR
import co.belvirex.app.checkout.R
import co.belvirex.app.checkout.databinding.ActivityProcessingBinding
import co.belvirex.app.modules.base.BaseActivity
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setSafeOnClickListener

/** The paid order's confirmation (the processing screen's completed state), naming the receipt's email. */
class ConfirmationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityProcessingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        with(binding) {
            progressBar.gone()
            productsRecyclerView.gone()
            processingIcon.setImageResource(R.drawable.ic_check)
            processingTitle.setText(BaseR.string.checkout_order_confirmation)
            // An email extra that is missing or blank, such as only spaces, falls back to the
            // generic completed message instead of the formatted one.
            processingSubtitle.text = intent.getStringExtra("email")?.takeIf { it.isNotBlank() }
                ?.let { getString(BaseR.string.checkout_order_confirmation_email, it) }
                ?: getString(BaseR.string.checkout_completed_message)
            continueButton.setText(BaseR.string.cart_continue_shopping)
            // No result is set before finishing, so the caller receives the default result.
            continueButton.setSafeOnClickListener { finish() }
        }
    }
}
