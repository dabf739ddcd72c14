/*
 * Shows a subscription's addresses as a list, lets the user pick one and save it, and opens
 * screens to add or edit addresses. onCreate builds the view, registers observers on the view
 * model's LiveData and then passes the "subscription" extra to the view model. Row clicks from the
 * adapter and button taps go to the view model, whose LiveData drive the list, the progress
 * indicator, the save button and the snackbars. The add and edit screens are started for a result,
 * and any return from them makes the view model fetch the subscription again.
 */
package co.belvirex.app.subscriptions.modules.addresses

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.R
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.recharge.Subscription
import co.belvirex.app.modules.base.BaseModalActivity
import co.belvirex.app.subscriptions.databinding.ActivityAddressesBinding
import co.belvirex.app.subscriptions.utils.adapters.AddressesAdapter
import co.belvirex.app.subscriptions.utils.listeners.AddressListener
import co.belvirex.app.subscriptions.utils.pokos.AddressItem
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.getAsColor
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.showErrorSnackbar
import co.belvirex.app.utils.extensions.showSuccessSnackbar
import co.belvirex.app.utils.pokos.BelvirexError
import co.belvirex.utilities.enums.AddressableActivities

class AddressesActivity : BaseModalActivity(), AddressListener {

    private lateinit var binding: ActivityAddressesBinding

    private val viewModel: AddressesViewModel by lazy {
        ViewModelProvider(this)[AddressesViewModel::class.java]
    }

    /**
     * Built with this activity as its AddressListener, so row taps arrive in onAddressClicked and
     * onEditAddressClicked below.
     */
    private val adapter = AddressesAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupView()
        // setupView runs first so the binding and observers exist before setup posts values. A
        // missing extra, or one that is not a Subscription, becomes null here, and setup then
        // reports an error.
        viewModel.setup(intent.getParcelableExtra<Parcelable>("subscription") as? Subscription)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Neither the request code nor the result code is checked, so every return, including a
        // cancelled one, makes the view model fetch the subscription again.
        viewModel.onActivityResult()
    }


    // region Setups

    private fun setupView() {
        binding = ActivityAddressesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.toolbar, R.string.subscriptions_select_address)
        // The tint changes only when a merchant accent is configured and converts to a colour;
        // otherwise the layout's own tint stays.
        BelvirexConfiguration.merchantThemeAccent?.getAsColor()?.let {
            binding.addNewAddressButton.backgroundTintList = ColorStateList.valueOf(it)
        }
        setupObservers()
        setupAdapters()
        setupClickListeners()
    }

    private fun setupObservers() {
        viewModel.apply {
            setupObserver(loadingLiveData to ::loadingObserver)
            setupObserver(addressItemsLiveData to ::addressItemsObserver)
            setupObserver(showSaveLiveData to ::showSaveObserver)
            setupObserver(showBelvirexErrorLiveEvent to ::showBelvirexErrorObserver)
            setupObserver(showNewAddressLiveEvent to ::showNewAddressObserver)
            // Unlike the other five, the success message is registered through the single-event
            // helper.
            setupSingleEventObserver(showSubscriptionUpdatedLiveEvent to ::showSubscriptionUpdatedObserver)
        }
    }

    private fun setupAdapters() {
        binding.recyclerView.adapter = adapter
    }

    private fun setupClickListeners() {
        binding.addNewAddressButton.setSafeOnClickListener {
            viewModel.addNewAddressClicked()
        }
        binding.saveButton.setSafeOnClickListener {
            viewModel.saveClicked()
        }
    }

    // endregion


    // region Observers

    private fun loadingObserver(isLoading: Boolean) {
        binding.progressIndicator.setVisible(isLoading)
    }

    private fun addressItemsObserver(items: List<AddressItem>) {
        adapter.setItems(items)
    }

    private fun showSaveObserver(isVisible: Boolean) {
        binding.saveButtonCard.setVisible(isVisible)
    }

    /**
     * The id comes from the view model, which posts it only once a subscription has loaded. The
     * result lands in onActivityResult.
     */
    private fun showNewAddressObserver(subscriptionId: Int) {
        startActivityForResult(
            AddressableActivities.CREATE_SUBSCRIPTION_ADDRESS_ACTIVITY.getIntentFor(packageName).apply {
                putExtra("subscription_id", subscriptionId)
            },
            1062
        )
    }

    private fun showSubscriptionUpdatedObserver() {
        showSuccessSnackbar(R.string.subscriptions_updated_message)
    }

    private fun showBelvirexErrorObserver(belvirexError: BelvirexError) {
        showErrorSnackbar(belvirexError)
    }

    // endregion


    // region Listeners

    override fun onAddressClicked(address: CheckoutAddress) {
        // This only changes the selection held by the view model. Nothing is sent until the save
        // button calls saveClicked.
        viewModel.addressSelected(address)
    }

    override fun onEditAddressClicked(address: CheckoutAddress) {
        // Editing bypasses the view model and uses the same request code as adding, so both flows
        // end in the same refresh.
        startActivityForResult(
            AddressableActivities.EDIT_SUBSCRIPTION_ADDRESS_ACTIVITY.getIntentFor(packageName).apply {
                putExtra("address_id", address.id)
            },
            1062
        )
    }

    // endregion

}
