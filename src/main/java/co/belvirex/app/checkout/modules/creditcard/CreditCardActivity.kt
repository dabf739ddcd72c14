/*
 * Collects a payment card in a modal screen, either typed into the card form or captured with the
 * card.io scanner, and passes it to CreditCardViewModel. Typed cards go to addCreditCard together
 * with the form's validity flag. Scan results come back through onActivityResult, go to
 * creditCardScanned, and return through creditCardLiveData, whose observer writes them into the
 * form. The view model's error event shows a dialog, and its finish event closes the screen with
 * RESULT_OK.
 */
package co.belvirex.app.checkout.modules.creditcard

import android.content.Intent
import android.os.Bundle
import co.belvirex.app.checkout.databinding.ActivityCreditCardBinding
import co.belvirex.app.modules.base.BaseModalActivity
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.setDefaultRippleTint
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.showKeyboard
import co.belvirex.app.utils.helpers.DialogHelper
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard

class CreditCardActivity : BaseModalActivity() {

    private lateinit var binding: ActivityCreditCardBinding
    /**
     * Created on first access, which happens in setupObservers during onCreate, so it is ready
     * before any click or scan result arrives.
     */
    private val viewModel by lazy { getViewModel<CreditCardViewModel>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreditCardBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
        // The binding must be assigned first, because all three setup steps read it.
        setupView()
        setupClicks()
        setupObservers()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This matches the request code passed in showScanActivity, so results from any other
        // launched activity are ignored here. If the scan is cancelled, data or its extra can be
        // null, and that null is passed on.
        if (requestCode == 1058) {
            val scanResult = data?.getParcelableExtra<CreditCard>(CardIOActivity.EXTRA_SCAN_RESULT)
            viewModel.creditCardScanned(scanResult)
        }
    }

    private fun setupView() {
        binding.addPaymentButton.setDefaultRippleTint()
        setupModalToolbar(binding.toolbar)
        // The number field gets focus and the soft keyboard opens, so typing can start without a
        // tap.
        binding.creditCardForm.focusCreditCard()
        this.showKeyboard()
    }

    private fun setupClicks() {
        binding.apply {
            addPaymentButton.setSafeOnClickListener {
                val creditCard = creditCardForm.creditCard
                // An invalid card is passed on as well, and the view model chooses between saving
                // it and posting an error.
                viewModel.addCreditCard(creditCard, creditCardForm.isCreditCardValid)
            }
            scanCardLayout.setSafeOnClickListener {
                showScanActivity()
            }
        }
    }

    private fun setupObservers() {
        setupObserver(
            viewModel.creditCardLiveData to ::creditCardObserver
        )
        setupObserver(
            viewModel.errorLiveEvent to ::errorObserver
        )
        setupSingleEventObserver(
            viewModel.finishLiveEvent to ::finishObserver
        )
    }

    private fun creditCardObserver(creditCard: co.belvirex.app.utils.pokos.CreditCard) {
        binding.creditCardForm.apply {
            setCardNumber(creditCard.cardNumber, true)
            setExpDate(creditCard.expiryDate, true)
            setSecurityCode(creditCard.cvv, true)
        }
    }

    private fun errorObserver(errorRes: Int) = DialogHelper.showErrorDialog(this, errorRes)

    private fun finishObserver() {
        // RESULT_OK is set only after the view model has stored the card in the repository.
        setResult(RESULT_OK)
        finish()
    }

    private fun showScanActivity() {
        val intent = Intent(this, CardIOActivity::class.java).apply {
            // With expiry and CVV required, the scan result carries every field that
            // creditCardObserver copies into the form.
            putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
            putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true)
        }
        startActivityForResult(intent, 1058)
    }

}
