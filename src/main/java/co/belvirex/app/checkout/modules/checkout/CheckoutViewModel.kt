/*
 * Drives a checkout screen by keeping the repository's checkout in step with the signed-in
 * customer and turning it into a list of CheckoutItem rows and a submit-enabled flag. setup stores
 * the PaymentType once, shows loading, then either updates the checkout for the fetched user
 * (email, then shipping address) or refetches it; refetching may switch the shipping rate before
 * rows are rebuilt. Every change to the repository's loading state or credit card rebuilds the
 * rows and rechecks the submit flag, but only after a payment type is set. submitClicked validates
 * phone and country, sends the email opt-out, writes the EDD note, then either emits a processing
 * event for native checkout or resolves a web checkout URL with headers. Results reach the UI
 * through LiveData posted from viewModelScope coroutines, with one-shot SingleLiveEvent values for
 * navigation and errors.
 */
package co.belvirex.app.checkout.modules.checkout

import android.app.Activity

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.belvirex.app.R
import co.belvirex.app.checkout.utils.sealeds.CheckoutItem
import co.belvirex.app.loyalty.utils.repositories.LoyaltyRepository
import co.belvirex.app.loyalty.utils.repositories.LoyaltyRepositoryInterface
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.checkout.ShippingMethod
import co.belvirex.app.models.sailthru.marketing.EmailMarketingValidator
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.constants.ShopifyConstants
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.extensions.isZero
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.ShippingFieldValidation
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import co.belvirex.app.utils.repositories.checkoutrouting.CheckoutRoutingRepository
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepositoryInterface
import co.belvirex.app.utils.repositories.storelocator.StoreLocatorRepository
import co.belvirex.app.utils.repositories.storelocator.StoreLocatorRepositoryInterface
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.user.UserRepositoryInterface
import co.belvirex.app.utils.sailthru.Sailthru
import co.belvirex.app.utils.sealeds.CheckoutLoadingState
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.utilities.Logger.TAG
import co.belvirex.utilities.extensions.numbers.orZero

import com.shopify.buy3.Storefront

import java.math.BigDecimal
import java.util.HashMap
import java.util.Locale

import kotlinx.coroutines.launch

/**
 * Each dependency is typed by its interface and defaults to a shared repository or logger object,
 * so another implementation can be passed in.
 */
class CheckoutViewModel(
    private val checkoutRepository: CheckoutRepositoryInterface = CheckoutRepository,
    private var userRepository: UserRepositoryInterface = UserRepository,
    private val storeLocatorRepository: StoreLocatorRepositoryInterface = StoreLocatorRepository,
    private val loyaltyRepository: LoyaltyRepositoryInterface = LoyaltyRepository,
    private val logger: LogInterface = Logger,
    private val multiCurrencyRepository: MultiCurrencyRepositoryInterface = MultiCurrencyRepository,
    private val cartRepository: CartRepositoryInterface = CartRepository
) : ViewModel() {
    /**
     * Stays null until the first setup call; setup never overwrites it afterwards, and while it is
     * null the submitCheckoutEnabledLiveData sources do nothing.
     */
    private var paymentType: PaymentType? = null

    /**
     * The sources never set this value directly; each emission launches a coroutine whose
     * checkIfSubmitIsEnabled call posts the result. As a MediatorLiveData, it only follows its
     * sources while it has an active observer.
     */
    val submitCheckoutEnabledLiveData = MediatorLiveData<Boolean>().apply {
        addSource(checkoutRepository.checkoutLoadingLiveData) {
            // The rows are rebuilt first and the flag is checked only after that suspend call
            // returns, so both reflect the same loading state.
            viewModelScope.launch {
                paymentType?.let { paymentType ->
                    buildCheckoutItems(paymentType)
                    checkIfSubmitIsEnabled()
                }
            }
        }
        addSource(checkoutRepository.creditCardLiveData) {
            viewModelScope.launch {
                paymentType?.let { paymentType ->
                    buildCheckoutItems(paymentType)
                    checkIfSubmitIsEnabled()
                }
            }
        }
    }
    /**
     * Carries a string resource id, for example R.string.address_error_empty_phone from
     * submitClicked.
     */
    val errorLiveEvent = SingleLiveEvent<Int>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val submitButtonLabelLiveData = MutableLiveData<Int>()
    val checkoutItemsLiveData = MutableLiveData<List<CheckoutItem>>()
    val openShippingMethodsBottomSheetLiveEvent = SingleLiveEvent<Unit>()
    /**
     * Pairs the web checkout URL with the headers built by getWebCheckoutHeaders.
     */
    val checkoutURLWithHeadersLiveEvent = SingleLiveEvent<Pair<String, HashMap<String, String>>>()
    /**
     * Carries the current paymentType, which can be null if setup has not run.
     */
    val startProcessingLiveEvent = SingleLiveEvent<PaymentType?>()
    val showSignInLiveEvent = SingleLiveEvent<Unit>()
    val shippingErrorLiveEvent = SingleLiveEvent<ShippingFieldValidation.Invalid>()
    val shouldFinishActivity = SingleLiveEvent<Unit>()
    /**
     * Filled by setupLoyaltyRewards from the repository's canRedeemRewardsLiveData.
     */
    var showMyRewardsButtonLiveEvent = MediatorLiveData<Boolean>()
    val rewardsBalanceLiveData = loyaltyRepository.pointsBalanceLiveData
    val showLoyaltyDotHighlightLiveData = loyaltyRepository.hasRewardToApplyLiveData
    val showShippingAddressLiveEvent = SingleLiveEvent<Unit>()
    val currencyChangedLiveEvent = SingleLiveEvent<Unit>()
    /**
     * Holds the ShippingMethod built for the checkout's current shippingLine, or null when there
     * is none; addEDDOrderNoteIfAvailable reads it at submit time.
     */
    private val selectedShippingMethodLiveData = MutableLiveData<ShippingMethod?>()

    /**
     * Runs at construction so the rewards-button mediator already has its source before any screen
     * observes it.
     */
    init {
        setupLoyaltyRewards()
    }

    /**
     * The block that stores the payment type, saves the local checkout and builds the first rows
     * runs once only. A later call, such as from userSignedIn, skips it and repeats only the user
     * refresh. A null argument falls back to WEB_CHECKOUT for that first setup.
     */
    fun setup(paymentType: PaymentType?) {
        if (this.paymentType == null) {
            val safePaymentType = paymentType ?: PaymentType.WEB_CHECKOUT

            setPaymentType(safePaymentType)
            checkoutRepository.saveLocalCheckout(safePaymentType)
            viewModelScope.launch {
                buildCheckoutItems(safePaymentType)
            }
        }

        // Cleared later by reFetchCheckout, by its error path, or by an invalid customer country
        // in setCustomerAddressAsShippingAddress.
        loadingLiveData.postValue(true)

        viewModelScope.launch {
            val user = userRepository.getUser()

            if (user != null) {
                updateCheckoutForCustomer(user)
            } else {
                reFetchCheckout()
            }

            // This check is passed the argument as received, which may be null, not the
            // WEB_CHECKOUT fallback chosen above.
            if (CheckoutRoutingRepository.isFullWebCheckout(paymentType)) {
                startWebCheckout(paymentType)
            }
        }
    }

    /**
     * A result other than RESULT_OK matters only for request code 1054 in full web checkout, where
     * it finishes the screen; every other failed result is ignored. On RESULT_OK, 44 runs
     * userSignedIn, 1052 reopens the shipping sheet once rates are loaded, 1054 emits the
     * processing event, and any other code does nothing.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == 1054 && CheckoutRoutingRepository.isFullWebCheckout(paymentType)) {
                shouldFinishActivity.call()
            }

            return
        }

        when (requestCode) {
            44 -> userSignedIn()
            1052 -> {
                if (checkoutRepository.shippingRatesLiveData.value != null) {
                    openShippingMethodsBottomSheetLiveEvent.postCall()
                }
            }
            1054 -> startProcessingLiveEvent.postValue(paymentType)
        }
    }

    /**
     * Sets the repository's credit card to null; the card is also what getPaymentItem and
     * checkIfSubmitIsEnabled read.
     */
    fun clear() {
        checkoutRepository.updateCreditCard(null)
    }

    /**
     * Without loaded shipping rates, the sheet would have nothing to list, so the request is
     * dropped.
     */
    fun openShippingMethodsBottomSheet() {
        if (checkoutRepository.shippingRatesLiveData.value != null) {
            openShippingMethodsBottomSheetLiveEvent.postCall()
        }
    }

    /**
     * Checks run in order and the first failure stops the submit. The phone check runs only when
     * theme options exist and require a phone, and the country check fails only on an Invalid
     * result, so a checkout with no country passes here.
     */
    fun submitClicked() {
        val themeOptions = BelvirexConfiguration.themeOptions
        if (themeOptions?.isPhoneNumberRequired == true && checkoutRepository.shippingAddressLiveData.value?.phone.isNullOrEmpty()) {
            errorLiveEvent.postValue(R.string.address_error_empty_phone)
            return
        }
        val countryValidation = validateShippingCountryIfSet()
        if(countryValidation is ShippingFieldValidation.Invalid){
            showCountryValidationError(countryValidation)
            return
        }
        // Runs before the coroutine, so the opt-out is sent even if the later EDD note update or
        // web checkout fails.
        validateEmailOptOut()
        viewModelScope.launch {
            // Awaited before branching, so the note is written before native processing starts or
            // the web checkout URL is requested.
            addEDDOrderNoteIfAvailable()
            if (paymentType?.isNativeCheckout == true) {
                startProcessingLiveEvent.postValue(paymentType)
            } else {
                startWebCheckout(paymentType)
            }
        }
    }
    /**
     * When no shipping method has been built yet, the checkout note is left untouched.
     */
    suspend fun addEDDOrderNoteIfAvailable() {
            val shippingMethod = selectedShippingMethodLiveData.value
            shippingMethod?.let { safeShippingMethod ->
                checkoutRepository.updateCheckoutNoteWithEDD(safeShippingMethod)
            }
    }

    fun signInClicked() {
        showSignInLiveEvent.call()
    }

    fun onRewardApplied() {
        reloadItems()
    }

    fun onUpdateCartClicked() {
        shouldFinishActivity.call()
    }

    fun onUpdatedShippingAddressClicked() {
        showShippingAddressLiveEvent.call()
    }

    /**
     * Native checkout types get the "submit order" label and all others get "continue to payment";
     * a null value leaves the label unchanged.
     */
    private fun setPaymentType(value: PaymentType?) {
        paymentType = value

        paymentType?.let { type ->
            val id = if (type.isNativeCheckout) {
                R.string.checkout_submit_order
            } else {
                R.string.checkout_continue_to_payment
            }

            submitButtonLabelLiveData.postValue(id)
        }
    }

    /**
     * Starts from false and enables submit only for a Complete loading state with a non-null
     * checkout whose shipping is complete, whose card is not missing and whose ready flag is true.
     * Worked case: with paymentType CREDIT_CARD and a payment due of 0, paymentDueEmpty is true,
     * so creditCardIncomplete is false and submit can enable with no card. With WEB_CHECKOUT the
     * card is never needed. With paymentType null, a card is needed only when payment is due.
     */
    fun checkIfSubmitIsEnabled() {
        val loadingState = checkoutRepository.checkoutLoadingLiveData.value

        var shouldBeEnabled = false

        if (loadingState is CheckoutLoadingState.Complete) {
            loadingState.checkout?.run {
                val creditCard = checkoutRepository.creditCard

                // Shipping info
                var shippingComplete = true
                // validateShippingCountryIfSet returns null when the address has no country code,
                // and null is not Valid, so a shipping-required checkout without a country code
                // keeps submit disabled.
                if (requiresShipping == true
                    && (shippingAddress == null || shippingLine == null || validateShippingCountryIfSet() !is ShippingFieldValidation.Valid)
                ) {
                    shippingComplete = false
                }

                // Payment info
                val paymentDueEmpty =
                    paymentDueV2?.amountAsDecimal.orZero() <= BigDecimal.ZERO
                val isCreditCardPaymentNeeded =
                    paymentType?.let { it == PaymentType.CREDIT_CARD } ?: !paymentDueEmpty
                val creditCardIncomplete =
                    isCreditCardPaymentNeeded && creditCard == null && !paymentDueEmpty

                shouldBeEnabled = shippingComplete && !creditCardIncomplete && ready == true
            }
        }

        // Posted on every path, so a non-Complete state explicitly disables submit.
        submitCheckoutEnabledLiveData.postValue(shouldBeEnabled)
    }

    /**
     * Fire-and-forget: callers continue before the rows are rebuilt, and a null payment type is
     * rebuilt as WEB_CHECKOUT without storing it.
     */
    private fun reloadItems() {
        viewModelScope.launch {
            val safePaymentType = paymentType ?: PaymentType.WEB_CHECKOUT

            buildCheckoutItems(safePaymentType)
        }
    }

    /**
     * Because paymentType is normally set by then, setup skips its one-time block and only
     * refreshes the checkout for the signed-in user.
     */
    private fun userSignedIn() {
        val userToken = userRepository.getUserToken()

        if (userToken != null) {
            setup(paymentType ?: PaymentType.WEB_CHECKOUT)
        }
    }

    /**
     * Only a checkout without an email gets the customer's email, and a failed update is logged
     * rather than thrown. The finally block means the shipping address step runs whether or not
     * the email update succeeded.
     */
    suspend fun updateCheckoutForCustomer(customer: Storefront.Customer) {
        val checkout = checkoutRepository.checkout

        try {
            checkout?.email ?: run {
                try {
                    checkoutRepository.updateEmail(customer.email)
                    reloadItems()
                } catch (e: Exception) {
                    logger.logError(TAG, "Error updating email", e)
                }
            }
        } finally {
            setCustomerAddressAsShippingAddress(customer)
        }
    }

    /**
     * An existing shipping address is kept and only refetched. Otherwise the customer's address is
     * validated first, and an Invalid country stops loading, shows the error and skips both the
     * update and the refetch.
     */
    suspend fun setCustomerAddressAsShippingAddress(customer: Storefront.Customer) {
        val checkout = checkoutRepository.checkout

        if (checkout?.shippingAddress != null) {
            reFetchCheckout()
            return
        }

        val address = CheckoutAddress.from(customer)
        val countryValidation = checkoutRepository.validateShippingCountry(address.countryCode)

        if (countryValidation is ShippingFieldValidation.Invalid) {
            loadingLiveData.postValue(false)
            showCountryValidationError(countryValidation)
            return
        }
        // Read before the address update so the refetch in finally can detect a change; if the
        // cart currency differs afterwards, currencyChangedLiveEvent fires.
        val initialCurrency = cartRepository.currency()
        try {
            checkoutRepository.updateShippingAndBillingAddress(address)
            reloadItems()
        } catch (e: Exception) {
            logger.logError(TAG, "Error updating shipping and billing", e)
        } finally {
            reFetchCheckout()
            if (cartRepository.currency() != initialCurrency) {
                currencyChangedLiveEvent.postCall()
            }
        }
    }

    private fun showCountryValidationError(countryValidation: ShippingFieldValidation.Invalid) {
        shippingErrorLiveEvent.postValue(countryValidation)
    }

    /**
     * Returns null when there is no checkout, no shipping address or no country code; otherwise it
     * returns the repository's validation of that code.
     */
    fun validateShippingCountryIfSet(): ShippingFieldValidation? {
        return checkoutRepository.checkout?.shippingAddress?.safeCountryCode()
            ?.let { countryCode ->
                checkoutRepository.validateShippingCountry(countryCode)
            }
    }

    /**
     * The opt-out status is looked up by the default locale's country, falling back to the
     * shipping country and then to an empty string. Sailthru receives the locale's display country
     * name and full locale string, and is called only when the checkout has an email.
     */
    private fun validateEmailOptOut() {
        val isEmailOptedOut =
            EmailMarketingValidator.getEmailMarketingStatus(
                Locale.getDefault().country ?: checkoutRepository.checkout?.shippingAddress?.safeCountryCode() ?: ""
            ).status
        val firstName = checkoutRepository.checkout?.shippingAddress?.firstName ?: ""
        val lastName = checkoutRepository.checkout?.shippingAddress?.lastName ?: ""
        val countryCode = Locale.getDefault().displayCountry
        val languageCode = Locale.getDefault().toString()
        val email = checkoutRepository.checkout?.email
        email?.let {
            Sailthru.getInstance()?.optOutEmailMarketing(
                countryCode,
                it,
                firstName,
                lastName,
                languageCode,
                isEmailOptedOut
            )
        }
    }

    /**
     * Only an Invalid result reaches the UI; a null or Valid result stays silent.
     */
    private fun showShippingErrorIfCountryIsInvalid() {
        val validation = validateShippingCountryIfSet()
        if(validation is ShippingFieldValidation.Invalid){
            showCountryValidationError(validation)
        }
    }

    suspend fun reFetchCheckout(){
        try {
            // Worked case: with rates [A, B] and a current shipping line C, rate A is applied, the
            // checkout is fetched again, and the sheet opens so the choice can be changed. With no
            // rates, the current line is kept.
            val checkout = checkoutRepository.fetchCheckout()
            // Select the first shipping rate when the current one is not offered
            if (!checkout.shippingRates.isEmpty()
                && !checkout.shippingRates.contains(checkout.shippingLine)
            ) {
                checkoutRepository.updateShippingRate(checkout.shippingRates.first())

                checkoutRepository.fetchCheckout()
                openShippingMethodsBottomSheetLiveEvent.postCall()
            }
            loadingLiveData.postValue(false)
            reloadItems()
            showShippingErrorIfCountryIsInvalid()
        } catch (e: Exception) {
            // Any exception, including one from updateShippingRate, skips the row rebuild;
            // onCheckoutFetchError still clears loading and shows a country error from whatever
            // checkout the repository already holds.
            onCheckoutFetchError()
        }
    }

    private fun onCheckoutFetchError() {
        loadingLiveData.postValue(false)
        showShippingErrorIfCountryIsInvalid()
    }

    /**
     * With no checkout in the repository, it returns without posting, leaving the previous rows.
     * Otherwise rows are added in this order: session, then shipping or selected store, then an
     * optional payment row, then the summary.
     */
    suspend fun buildCheckoutItems(paymentType: PaymentType) {
        val checkout = checkoutRepository.checkout ?: return
        val user = UserRepository.user

        val items = mutableListOf<CheckoutItem>()

        // Session info
        items.add(CheckoutItem.Session(user?.email))

        val selectedRate = checkout.shippingLine

        // The estimated delivery date comes from the repository for the selected rate; a missing
        // rate title becomes an empty string.
        val shippingMethod = selectedRate?.let { shippingRate ->
            val estimatedDeliveryObject =
                checkoutRepository.getEstimatedDeliveryForShippingRate(shippingRate)

            ShippingMethod(
                shippingRate.title ?: "",
                estimatedDeliveryObject?.estimatedDeliveryDate,
                shippingRate,
                true
            )
        }

        selectedShippingMethodLiveData.postValue(shippingMethod)

        configureShippingItem(items, checkout, shippingMethod)

        val paymentItem = getPaymentItem(paymentType)
        paymentItem?.let { items.add(it) }

        // An empty or null checkout currency falls back to the currently selected currency, so
        // every amount below is formatted in one code.
        val currencyCode =
            checkout.currencyCode?.takeIf { it.isNotEmpty() } ?: multiCurrencyRepository.getCurrentSelectedCurrency()
        val formattedTotalDuties = formatTotalDuties(checkout, currencyCode)
        val formattedSubtotal = getSubtotal(checkout.subtotal?.amountAsDecimal, currencyCode)
        val formattedShipping = formatCurrencyOrZero(checkout.shippingLine?.priceV2?.amountAsDecimal, currencyCode)
        val formattedTax = formatCurrencyOrZero(checkout.totalTax?.amountAsDecimal, currencyCode)
        val formattedGiftCard = formatCurrencyOrNull(checkoutRepository.totalGiftCard, currencyCode)
        val appliedDiscounts = checkoutRepository.appliedDiscountsAsString
        val formattedDiscount = formatCurrencyOrNull(checkoutRepository.totalDiscountCodeDiscount, currencyCode)
        val itemCount = checkout.itemsCount
        // The total comes from the repository's totalLiveData rather than the checkout object; a
        // null value is shown as zero.
        val totalPrice = formatCurrencyOrZero(checkoutRepository.totalLiveData.value, currencyCode)
        val notes = checkout.note
        // Notes stay enabled when theme options are absent.
        val isNotesEnabled = BelvirexConfiguration.themeOptions?.isNotesFieldEnabled() ?: true
        val cartProducts = cartRepository.products
        val formattedZero = multiCurrencyRepository.formatCurrency(BigDecimal.ZERO, currencyCode)
        items.add(
            CheckoutItem.Summary(
                formattedSubtotal,
                formattedShipping,
                formattedTax,
                formattedGiftCard,
                appliedDiscounts,
                formattedDiscount,
                itemCount,
                totalPrice,
                notes,
                isNotesEnabled,
                cartProducts,
                formattedTotalDuties,
                formattedZero
            )
        )

        checkoutItemsLiveData.postValue(items)
    }

    /**
     * A selected store replaces the shipping row. If hasSelectedStore is true but selectedStore is
     * null, neither row is added.
     */
    private fun configureShippingItem(
        items: MutableList<CheckoutItem>,
        checkout: Checkout,
        shippingMethod: ShippingMethod?
    ) {
        if (storeLocatorRepository.hasSelectedStore) {
            storeLocatorRepository.selectedStore?.let { selectedStore ->
                items.add(
                    CheckoutItem.SelectedStore(selectedStore)
                )
            }
        } else {
            items.add(
                CheckoutItem.Shipping(checkout.shippingCheckoutAddress, shippingMethod)
            )
        }
    }

    /**
     * When the currency matches the selected currency, the cart's own subtotal is used; otherwise
     * the checkout's subtotal in its own currency is used. Either one is shown as zero when null.
     */
    private fun getSubtotal(checkoutSubtotal: BigDecimal?, currencyCode: String): String {
        val subtotal = if (currencyCode == multiCurrencyRepository.getCurrentSelectedCurrency()) {
            cartRepository.subtotal
        } else {
            checkoutSubtotal
        }
        return formatCurrencyOrZero(subtotal, currencyCode)
    }

    /**
     * Null stays null, so the summary can omit gift card or discount lines entirely.
     */
    private fun formatCurrencyOrNull(value: BigDecimal?, currencyCode: String): String? {
        return value?.let { multiCurrencyRepository.formatCurrency(it, currencyCode) }
    }

    private fun formatCurrencyOrZero(value: BigDecimal?, currencyCode: String): String {
        return multiCurrencyRepository.formatCurrency(value ?: BigDecimal.ZERO, currencyCode)
    }

    /**
     * Returns null unless the shipping country, uppercased, is in COUNTRY_CODE_SHOW_DUTIES. For a
     * listed country, missing duties are shown as a formatted zero.
     */
    private fun formatTotalDuties(checkout: Checkout, currencyCode: String): String? {
        var formattedTotalDuties: String? = null

        // Formatting Total Duties from checkout
        checkout.shippingAddress?.countryCode?.let {
            if (it.uppercase(Locale.getDefault()) in ShopifyConstants.COUNTRY_CODE_SHOW_DUTIES) {
                val totalDuties = checkout.totalDuties?.amountAsDecimal ?: BigDecimal.ZERO
                formattedTotalDuties = formatCurrencyOrZero(totalDuties, currencyCode)
            }
        }
        return formattedTotalDuties
    }

    /**
     * CREDIT_CARD adds no row when payment due is zero. A null payment due gives a null isZero
     * result, which orFalse turns into false, so the card row is shown.
     */
    private fun getPaymentItem(paymentType: PaymentType): CheckoutItem? {
        return when (paymentType) {
            PaymentType.WEB_CHECKOUT,
            PaymentType.RECHARGE -> null
            PaymentType.CREDIT_CARD -> {
                when (checkoutRepository.checkout?.paymentDueV2?.amountAsDecimal?.isZero()
                    .orFalse()) {
                    true -> null
                    false -> {
                        val creditCard = checkoutRepository.creditCard
                        val billingEqualsShipping = checkoutRepository.isBillingEqualsShipping
                        val addressWithName = checkoutRepository.billingAddressLiveData.value?.addressWithName
                        val isStoreSelected = storeLocatorRepository.hasSelectedStore

                        CheckoutItem.CardPayment(creditCard, billingEqualsShipping,addressWithName, isStoreSelected)
                    }
                }
            }
            else -> CheckoutItem.Payment(paymentType)
        }
    }

    /**
     * The !! makes a null URL throw inside the try, and the catch, like any other failure, only
     * clears loading without posting an event.
     */
    private fun startWebCheckout(paymentType: PaymentType?) {
        loadingLiveData.postValue(true)

        viewModelScope.launch {
            try {
                val url = checkoutRepository.completeWebCheckout(paymentType)!!

                loadingLiveData.postValue(false)

                val webCheckoutHeaders =
                    getWebCheckoutHeaders()
                checkoutURLWithHeadersLiveEvent.postValue(url to webCheckoutHeaders)
            } catch (e: Exception) {
                loadingLiveData.postValue(false)
            }
        }
    }

    /**
     * The customer access token header is added only when the user is logged in and the token is
     * not blank; otherwise the map is empty.
     */
    fun getWebCheckoutHeaders(): HashMap<String, String> {
        val userToken = UserRepository.getUserToken()?.token

        return if (UserRepository.isUserLoggedIn() && !userToken.isNullOrBlank()) {
            hashMapOf("X-Shopify-Customer-Access-Token" to userToken)
        } else HashMap()
    }

    /**
     * checkRedemption is called only when redeemability changes from false or unset to true. A
     * repeated true does not call it again. The button then mirrors the latest value, including
     * null.
     */
    private fun setupLoyaltyRewards() {
        showMyRewardsButtonLiveEvent.addSource(loyaltyRepository.canRedeemRewardsLiveData) { canRedeem ->
            val oldValue = showMyRewardsButtonLiveEvent.value.orFalse()
            if (canRedeem.orFalse() && !oldValue) {
                loyaltyRepository.checkRedemption()
            }

            showMyRewardsButtonLiveEvent.value = canRedeem
        }
    }
}
