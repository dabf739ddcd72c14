/*
 * Holds state shared by the whole dashboard. The configured multi-blocks are posted into one
 * LiveData, and two mapped streams derive from it: a flag for scrollable tabs, and tab icons when
 * isKirill is true. On creation it checks for an abandoned checkout first and checks the cart only
 * if checkout is disabled; either path emits a dialog event with image URLs. The user's answer
 * then emits a checkout event carrying the stored payment type, or a cart event. screenLayout is
 * read when the mapping runs, so it must be set before the list reaches an observer.
 */
package co.belvirex.app.main.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belvirex.app.R
import co.belvirex.app.main.R as MainR
import co.belvirex.app.main.utils.extensions.imageStringToRes
import co.belvirex.app.main.utils.pokos.TabWithIcon
import co.belvirex.app.models.settings.MultiBlock
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.AbandonedDialogData
import co.belvirex.app.utils.repositories.abandoned.cart.AbandonedCartRepository
import co.belvirex.app.utils.repositories.abandoned.cart.AbandonedCartRepositoryInterface
import co.belvirex.app.utils.repositories.abandoned.checkout.AbandonedCheckoutRepository
import co.belvirex.app.utils.repositories.abandoned.checkout.AbandonedCheckoutRepositoryInterface
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepositoryInterface
import co.belvirex.utilities.Logger
import kotlinx.coroutines.launch

class DashboardViewModel(
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val abandonedCheckoutRepository: AbandonedCheckoutRepositoryInterface = AbandonedCheckoutRepository,
    private val abandonedCartRepository: AbandonedCartRepositoryInterface = AbandonedCartRepository,
    private val shopifyStoreRepository: ShopifyStoreRepositoryInterface = ShopifyStoreRepository
) : ViewModel() {

    /**
     * Although declared lazy, this is created during construction because the
     * isScrollableModeLiveEvent initializer reads it. postValue delivers the configuration list
     * later on the main thread, not synchronously.
     */
    val multiBlocksLiveData by lazy {
        MutableLiveData<List<MultiBlock>>().apply {
            postValue(belvirexConfiguration.multiBlocks)
        }
    }

    val isScrollableModeLiveEvent: LiveData<Boolean> = Transformations.map(multiBlocksLiveData) { multiBlocks ->
        val hasLongName = multiBlocks.any { multiBlock -> multiBlock.name.length > 7 }
        var scrollableMode = false
        screenLayout?.let {
            if (multiBlocks.size > 4 && hasLongName && !isTablet(it)) scrollableMode = true
        }
        scrollableMode
    }

    /**
     * While this is null, isScrollableModeLiveEvent yields false whatever the block list.
     */
    var screenLayout: Int? = null

    /**
     * Stored from the abandoned-checkout fetch so that abandonedCheckoutClicked can reopen
     * checkout with the same type.
     */
    private var paymentType: PaymentType? = null

    val setupTabsWithIconLiveEvent: LiveData<List<TabWithIcon>> = Transformations.map(multiBlocksLiveData) { multiBlocks ->
        val icons = if (shopifyStoreRepository.isKirill()) {
            multiBlocks.map { multiBlock ->
                TabWithIcon(
                    (multiBlock.icon?.imageStringToRes()
                        ?: if (multiBlock.name == "Collections") {
                            MainR.drawable.menu_icon_browse
                        } else {
                            MainR.drawable.menu_icon_about
                        }),
                    ""
                )
            }
        } else {
            null
        }
        icons
    }

    val showAbandonedCheckoutLiveEvent = SingleLiveEvent<AbandonedDialogData>()
    val showAbandonedCartLiveEvent = SingleLiveEvent<AbandonedDialogData>()
    val showCheckoutLiveEvent = SingleLiveEvent<PaymentType>()
    val showCartLiveEvent = SingleLiveEvent<Unit>()


    init {
        // Runs once per instance, so the abandoned dialog is considered once for the lifetime of
        // this view model.
        checkAbandonedAlert()
    }

    fun abandonedCheckoutClicked() {
        val paymentType = this.paymentType
            ?: PaymentType.WEB_CHECKOUT
        showCheckoutLiveEvent.postValue(paymentType)
    }

    fun abandonedCartClicked() {
        showCartLiveEvent.call()
    }

    private fun checkAbandonedAlert() {
        // Checkout takes priority: when it is enabled, the cart is never checked, even if the
        // checkout fetch fails.
        if (abandonedCheckoutRepository.isEnabled()) {
            viewModelScope.launch {
                try {
                    abandonedCheckoutRepository
                        .fetchAbandonedCheckout()
                } catch (e: Exception) {
                    Logger.logError(
                        Logger.getTAG(this@DashboardViewModel),
                        "Error fetching abandoned checkout",
                        e
                    )
                    // Leaves the coroutine, so the also block below runs only on success.
                    return@launch
                }
                    .also {
                        paymentType = it.second
                        val data = AbandonedDialogData(
                            titleText = R.string.main_abandoned_checkout_title,
                            okText = R.string.main_abandoned_checkout_finish,
                            imageUrl = it.first
                        )
                        showAbandonedCheckoutLiveEvent.postValue(data)
                    }
            }
        } else if (abandonedCartRepository.isEnabled()) {
            // The cart dialog also needs shouldShowAbandonedDialog. The callback posts the dialog
            // with the cart image URLs.
            if (abandonedCartRepository.shouldShowAbandonedDialog()) {
                abandonedCartRepository.checkAbandonedCart { urls ->
                    val data = AbandonedDialogData(
                        titleText = R.string.main_abandoned_cart_title,
                        okText = R.string.common_view_cart,
                        imageUrl = urls
                    )
                    showAbandonedCartLiveEvent.postValue(data)
                }
            }
        }
    }

    // Screen size class (low four bits) is large or bigger
    private fun isTablet(screenLayout: Int): Boolean = (screenLayout and 0xf) >= 3
}
