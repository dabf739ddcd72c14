package co.belvirex.app.subscriptions.modules.subscriptiondetails

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import co.belvirex.app.R as BaseR
import co.belvirex.app.models.recharge.Subscription
import co.belvirex.app.modules.base.BaseModalActivity
import co.belvirex.app.subscriptions.R
import co.belvirex.app.subscriptions.databinding.ActivitySubscriptionDetailsBinding
import co.belvirex.app.subscriptions.modules.addresses.AddressesActivity
import co.belvirex.app.subscriptions.utils.enums.ConfirmationDialogType
import co.belvirex.app.subscriptions.utils.pokos.FrequencyDialogData
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.helpers.safeLet
import co.belvirex.app.utils.pokos.BelvirexError
import co.belvirex.app.utils.extensions.capitalizeWords
import co.belvirex.app.utils.extensions.getAsCurrency
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.setAspectRatio
import co.belvirex.app.utils.extensions.setImageScale
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setTextResourceColor
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.showErrorSnackbar
import co.belvirex.app.utils.extensions.showSuccessSnackbar

class SubscriptionDetailsActivity : BaseModalActivity() {

    private lateinit var binding: ActivitySubscriptionDetailsBinding
    private val viewModel: SubscriptionDetailsViewModel by lazy { getViewModel() }
    private var isSubscriptionActive = false
    private var isOrderSkipped = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupView()
        setupObservers()
        // The id is read as a Serializable and cast with as?, so a missing extra or one of another
        // type reaches setup as null instead of throwing. Observers are attached before setup so
        // the first emitted state is not missed.
        viewModel.setup(intent.getSerializableExtra("subscription_id") as? Int)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code, result code and data are ignored; any return from a started activity,
        // including a cancel, triggers the same refresh in the view model.
        viewModel.onActivityResult()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is only inflated while the subscription is active, so an inactive subscription
        // shows no deactivate or skip actions. The flag is updated by the active-state observer,
        // which calls invalidateOptionsMenu to rebuild this menu.
        if (isSubscriptionActive) {
            menuInflater.inflate(R.menu.subscription_details_menu, menu)
        }
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Both skip items are toggled on every prepare, so only one of skip and unskip is ever
        // shown; when the menu was not inflated, findItem returns null and nothing happens.
        menu?.findItem(R.id.skipNextCharge)?.setVisible(!isOrderSkipped)
        menu?.findItem(R.id.unskipNextCharge)?.setVisible(isOrderSkipped)

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            viewModel.onBackPressed()
            true
        }
        R.id.deactivateSubscription -> {
            viewModel.deactivateClicked()
            true
        }
        R.id.skipNextCharge -> {
            viewModel.skipNextChargeClicked()
            true
        }
        R.id.unskipNextCharge -> {
            viewModel.unskipNextChargeClicked()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Back is routed through the view model instead of finishing directly; the screen closes only
     * when closeScreenLiveEvent fires.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    private fun setupView() {
        binding = ActivitySubscriptionDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.toolbar, BaseR.string.subscriptions_subscription_details)

        binding.quantityLayout.setSafeOnClickListener {
            viewModel.editQuantityClicked()
        }

        binding.shippingAddressLayout.setSafeOnClickListener {
            viewModel.shippingAddressClicked()
        }

        binding.frequencyCard.setSafeOnClickListener {
            viewModel.editFrequencyClicked()
        }

        binding.saveButton.setSafeOnClickListener {
            viewModel.saveClicked()
        }

        binding.reactivateButton.setSafeOnClickListener {
            viewModel.reactivateClicked()
        }
    }

    private fun setupObservers() {
        viewModel.apply {
            setupObserver(loadingLiveData to ::loadingObserver)
            setupObserver(subscriptionLiveData to ::subscriptionObserver)
            setupObserver(isSubscriptionActiveLiveData to ::isSubscriptionActiveObserver)
            setupObserver(isOrderSkippedLiveData to ::isOrderSkippedObserver)
            setupObserver(addressLiveData to ::addressObserver)
            setupObserver(showSaveLiveData to ::showSaveObserver)

            setupObserver(showSubscriptionFrequenciesLiveEvent to ::subscriptionFrequenciesObserver)
            setupObserver(showQuantityLiveEvent to ::subscriptionQuantityObserver)
            setupObserver(showConfirmationLiveEvent to ::confirmationObserver)
            setupObserver(errorLiveEvent to ::showErrorObserver)
            setupObserver(showAddressesLiveEvent to ::showAddressesObserver)
            // These two use single-event observers so the success snackbar and the close are not
            // replayed after the observer re-attaches, such as after a configuration change.
            setupSingleEventObserver(showSubscriptionUpdatedLiveEvent to ::showSubscriptionUpdatedObserver)
            setupSingleEventObserver(closeScreenLiveEvent to ::closeScreenObserver)
        }
    }

    private fun loadingObserver(isLoading: Boolean) {
        binding.progressIndicator.setVisible(isLoading)
    }

    private fun subscriptionObserver(subscription: Subscription) {
        with(binding) {
            // A null queued or skipped charge passes null as the format argument rather than
            // hiding the label.
            nextBillingLabel.text = getString(
                BaseR.string.subscriptions_next_billing_date,
                subscription.queuedCharge?.userFriendlyScheduledDate()
            )
            skippedOrderLabel.text = getString(
                BaseR.string.subscriptions_skipped_order,
                subscription.skippedCharge?.userFriendlyScheduledDate()
            )
            nameLabel.text = subscription.productTitle?.capitalizeWords()
            priceLabel.text = subscription.price?.getAsCurrency()

            image.apply {
                setImageScale()
                setUrlWithOwner(context, subscription.imageUrl)
                setAspectRatio()
            }

            quantityLabel.text = subscription.quantity.toString()
            // The text is built only when both the interval unit's plural resource and the
            // frequency are non-null; the frequency is passed twice, once to pick the plural form
            // and once as the format argument, e.g. 2 gives the plural form filled with 2.
            val frequencyQuantityString = subscription.orderIntervalUnit?.quantityStringRes.safeLet(subscription.orderIntervalFrequency) {
                frequencyQuantityRes, frequencyQuantity -> resources.getQuantityString(frequencyQuantityRes, frequencyQuantity, frequencyQuantity)
            }
            frequency.text = getString(BaseR.string.subscriptions_delivered_every, frequencyQuantityString)
        }
    }

    private fun isSubscriptionActiveObserver(isActive: Boolean) {
        isSubscriptionActive = isActive
        invalidateOptionsMenu()

        binding.billingLayout.setVisible(isActive)
        binding.subscriptionPausedLayout.setVisible(!isActive)

        // Text is dimmed to a darker grey while the subscription is inactive.
        val textColor = if (isActive) BaseR.color.greyish_brown else BaseR.color.dark_gray
        listOf(
            binding.nameLabel,
            binding.priceLabel,
            binding.shippingLabel,
            binding.shippingAddressLabel,
            binding.frequencyLabel,
            binding.frequency).forEach {
            it.setTextResourceColor(textColor)
        }

        // The arrow keeps its space in the layout when hidden
        binding.quantityArrow.visibility = if (isActive) View.VISIBLE else View.INVISIBLE

        binding.editAddress.setVisible(isActive)
        binding.editFrequency.setVisible(isActive)

        binding.reactivateButton.setVisible(!isActive)
    }

    private fun isOrderSkippedObserver(isOrderSkipped: Boolean) {
        binding.skippedOrderLabel.setVisible(isOrderSkipped)
        // This only stores the flag and does not invalidate the menu, so the skip and unskip items
        // update on the next menu prepare, such as the active-state observer's invalidation or
        // opening the overflow menu.
        this.isOrderSkipped = isOrderSkipped
    }

    private fun addressObserver(address: String) {
        // A blank address hides the whole tappable row, so the addresses screen cannot be opened
        // from it.
        binding.shippingAddressLayout.setVisible(address.isNotBlank())
        binding.shippingAddressLabel.text = address
    }

    private fun showSaveObserver(isSaveVisible: Boolean) {
        binding.saveButton.setVisible(isSaveVisible)
    }

    private fun subscriptionFrequenciesObserver(dialogData: FrequencyDialogData) {
        DialogHelper.showListPickerDialog(this,
            BaseR.string.subscriptions_select_a_frequency,
            dialogData.frequencies,
            dialogData.selectedFrequencyIndex,
            { getString(BaseR.string.subscriptions_every, it.interval, it.unit) },
            {
                viewModel.frequencySelected(it)
            })
    }

    private fun subscriptionQuantityObserver(selectedQuantity: Int) {
        // The picker always offers quantities from 1 to 10 inclusive; a current quantity outside
        // that range is passed through unchanged as the initial selection.
        val MIN_QUANTITY = 1
        val MAX_QUANTITY = 10
        DialogHelper.showIntegerPickerDialog(this, BaseR.string.subscriptions_select_a_quantity, MIN_QUANTITY, MAX_QUANTITY, selectedQuantity){
            viewModel.quantitySelected(it)
        }
    }

    private fun confirmationObserver(type: ConfirmationDialogType) {
        DialogHelper.showAlertDialog(this,
            type.titleRes?.let{ getString(it) },
            getString(type.messageRes),
            type.confirmationTextRes,
            BaseR.string.common_cancel,
            { viewModel.confirmationClicked() })
    }

    private fun showAddressesObserver(subscription: Subscription) {
        val intent = Intent(this, AddressesActivity::class.java).apply {
            putExtra("subscription", subscription)
        }
        // The result of this request is handled in onActivityResult, which does not check the
        // code.
        startActivityForResult(intent, 1061)
    }

    private fun showSubscriptionUpdatedObserver() {
        showSuccessSnackbar(BaseR.string.subscriptions_updated_message)
    }

    private fun showErrorObserver(error: BelvirexError) {
        showErrorSnackbar(error)
    }

    private fun closeScreenObserver() {
        finish()
    }
}
