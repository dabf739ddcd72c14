/*
 * Holds the shared state and validation for address-entry screens, with the view observing
 * LiveData and events and calling the handler methods on user actions. init must run first: it
 * stores the country list, picks the starting country and sets phone visibility, and the selected
 * country's field list then decides which inputs are required and which province options exist.
 * Saving checks the inputs in a fixed order and either posts the first error's string resource or
 * builds a CheckoutAddress for the subclass's saveAddress. onUpdateAddressSuccess and onError
 * clear loading and post the outcome. Typing a street feeds Places autocomplete, and a picked
 * place is geocoded to prefill the form.
 */
package co.belvirex.app.address.modules.base

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.belvirex.app.R
import co.belvirex.app.address.models.Address
import co.belvirex.app.address.models.googleplace.autocomplete.GooglePlace
import co.belvirex.app.address.utils.datasources.googleplaces.GooglePlacesDataSource
import co.belvirex.app.address.utils.datasources.googleplaces.GooglePlacesDataSourceInterface
import co.belvirex.app.address.utils.datasources.telephony.TelephonyDataSourceInterface
import co.belvirex.app.address.utils.enums.ShippingFieldType
import co.belvirex.app.address.utils.pokos.AddressField
import co.belvirex.app.address.utils.pokos.CountryItem
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.modules.base.BaseViewModel
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.user.UserRepositoryInterface
import co.belvirex.commonui.adapters.adapterpatterns.CancellableRequest
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.utilities.models.FullName
import com.shopify.buy3.Storefront
import kotlinx.coroutines.launch
import java.util.Locale

abstract class BaseAddressViewModel(
        private val googlePlacesDataSource: GooglePlacesDataSourceInterface = GooglePlacesDataSource,
        private val analyticsHelper: AnalyticsInterface = AnalyticsHelper.newInstance(),
        private val userRepository: UserRepositoryInterface = UserRepository,
        private val logger: LogInterface = Logger
) : BaseViewModel() {

    /**
     * Carries string resource ids, not text, for validation and generic save errors.
     */
    var errorLiveEvent = SingleLiveEvent<Int>()

    /**
     * Carries a UserException's own message, shown as is.
     */
    var userErrorLiveEvent = SingleLiveEvent<String>()

    var shippingErrorLiveEvent = SingleLiveEvent<Int>()

    var successLiveEvent = SingleLiveEvent<Unit>()

    val selectedProvinceLiveData = MutableLiveData<String>()

    var selectedCountryLiveData = MutableLiveData<CountryItem>()

    val provincesOptionsLiveData = MutableLiveData<List<String>>()

    var showPhoneFieldLiveData = MutableLiveData<Boolean>()

    /**
     * The autocomplete search in flight, kept so the next keystroke can cancel it before starting
     * another.
     */
    private var autoCompleteRequest: CancellableRequest? = null

    var autoCompletePlacesLiveData = SingleLiveEvent<List<GooglePlace>>()

    private var geocodeRequest: CancellableRequest? = null

    var autoCompleteAddressLiveData = SingleLiveEvent<Address>()

    val customerLiveData = MutableLiveData<Storefront.Customer>()

    /**
     * Every country passed to init; the lookups for the selected, initial and geocoded country all
     * search this list.
     */
    private var countriesFields = listOf<CountryItem>()

    /**
     * Fields of the selected country only. They decide which inputs isFieldEmpty requires and
     * where the province options come from.
     */
    private var countryFields = listOf<AddressField>()

    private var telephonyDataSource: TelephonyDataSourceInterface? = null

    /**
     * Read once, inside init, to pick the starting country, so an override must already hold the
     * existing address by then.
     */
    open val addressLiveData: LiveData<CheckoutAddress> = MutableLiveData()

    /**
     * When false, email is neither validated nor stored in the saved address.
     */
    open var checkEmailField: Boolean = true

    fun init(
            countriesFields: List<CountryItem>,
            telephonyDataSource: TelephonyDataSourceInterface
    ) {
        // Must be set before getInitialCountryItem runs, because that method searches this list.
        this.countriesFields = countriesFields
        updateSelectedCountry(getInitialCountryItem())
        this.telephonyDataSource = telephonyDataSource
        // A null theme option posts null, which isPhoneEmpty and saveAddressClicked treat the same
        // as hidden, since they test for true.
        showPhoneFieldLiveData.postValue(BelvirexConfiguration.themeOptions?.isPhoneNumberRequired)
    }

    fun onStateShippingFieldClicked() {
        // Only options with a non-empty code are offered. If the country has no PROVINCE field,
        // null is posted instead of a list.
        val states = countryFields.find { it.type == ShippingFieldType.PROVINCE }?.options?.mapNotNull {
            if (!it.code.isNullOrEmpty()) it.label else null
        }
        provincesOptionsLiveData.postValue(states)
    }

    fun onProvinceSelected(province: String) {
        selectedProvinceLiveData.postValue(province)
    }

    fun countrySelected(code: String) {
        // An unknown code keeps the current selection and only posts an error.
        val country = countriesFields.find { it.countryCode == code }
        if (country != null) {
            updateSelectedCountry(country)
        } else {
            errorLiveEvent.postValue(R.string.address_error_country_unknown)
        }
    }

    fun saveAddressClicked(
            email: String,
            phone: String,
            fullName: String,
            street: String,
            unit: String,
            city: String,
            zipCode: String,
            state: String,
            countryCode: String,
            countryName: String
    ) {
        // Spaces are stripped only for the empty check; the phone saved is the string as typed.
        val strippedPhone = phone.replace(" ", "")
        val name = FullName(fullName)
        // Only the first failing check is reported. For example, with both email and city empty,
        // only the empty-email error is posted.
        val strRes: Int? = when {
            isEmailEmpty(email) -> R.string.common_error_empty_email
            !isEmailValid(email) -> R.string.common_error_invalid_email
            isPhoneEmpty(strippedPhone) -> R.string.address_error_phone
            isFullNameEmpty(fullName) -> R.string.address_error_empty_full_name
            !name.hasLastName -> R.string.address_error_full_name
            isFieldEmpty(ShippingFieldType.FIRST_ADDRESS, street) -> R.string.address_error_empty_address
            isFieldEmpty(ShippingFieldType.CITY, city) -> R.string.address_error_empty_city
            isFieldEmpty(ShippingFieldType.ZIP, zipCode) -> R.string.address_error_empty_zip
            isFieldEmpty(ShippingFieldType.PROVINCE, state) -> R.string.address_error_empty_state
            else -> null
        }

        // A null resource means every check passed, so the address is built and saved.
        strRes?.let { errorLiveEvent.postValue(it) } ?: run {
            val address = CheckoutAddress(
                firstName = name.firstName,
                lastName = name.lastName,
                email = if (checkEmailField) {
                    email
                } else {
                    null
                },
                address1 = street,
                address2 = unit,
                city = city,
                state = state,
                country = countryName,
                countryCode = countryCode,
                zipCode = zipCode,
                phone = if (showPhoneFieldLiveData.value == true) {
                    phone
                } else {
                    null
                }
            )

            // This runs even when checkEmailField is false, as long as some email text was
            // entered.
            if (email.isNotBlank()) {
                analyticsHelper.logUserEnteredEmailAddress(email)
            }

            saveAddress(address)
        }
    }

    fun onStreetAddressChanged(streetAddress: String) {
        // When Places is disabled, no request is made and no suggestions are posted.
        if (!googlePlacesDataSource.isEnabled()) {
            return
        }

        // Cancelling first stops an older, slower search from overwriting newer results. On error,
        // an empty list is posted so stale suggestions are cleared.
        autoCompleteRequest?.cancel()
        autoCompleteRequest = googlePlacesDataSource.searchPlaces(
                streetAddress,
                onSuccess = { autoCompletePlacesLiveData.postValue(it) },
                onError = {
                    autoCompletePlacesLiveData.postValue(listOf())
                }
        )
    }

    fun onGooglePlaceClicked(googlePlace: GooglePlace) {
        if (!googlePlacesDataSource.isEnabled()) {
            return
        }

        val addressString = googlePlace.description

        geocodeRequest?.cancel()

        showLoading()

        // The place's description text is geocoded. Loading is hidden on both paths, and a null
        // result leaves the form as it is.
        geocodeRequest = googlePlacesDataSource.geocode(
                addressString,
                onSuccess = {
                    hideLoading()
                    it?.let { setAutoCompleteAddress(it) }
                },
                onError = {
                    hideLoading()
                }
        )
    }

    fun checkForAuthenticatedUser(){
        viewModelScope.launch {
            val customer = userRepository.getUser()
            // Posts only when a user is found, so guests get no emission.
            if (customer != null) {
                customerLiveData.postValue(customer)
            }
        }
    }

    abstract fun saveAddress(address: CheckoutAddress)

    fun onUpdateAddressSuccess() {
        hideLoading()
        successLiveEvent.call()
    }

    protected fun onError(exception: Exception) {
        hideLoading()
        // Any other exception is logged and replaced by a generic resource, so its message never
        // reaches the user.
        when (exception) {
            is UserException -> userErrorLiveEvent.postValue(exception.message)
            else -> {
                logger.logError(with(Logger) { this@BaseAddressViewModel.TAG }, "Error saving address", exception)
                errorLiveEvent.postValue(R.string.address_error_update_address)
            }
        }
    }

    private fun setAutoCompleteAddress(address: Address) {
        // If no listed country matches the geocoded code, the selection stays the same and the
        // address's country becomes null.
        val selectedCountry = countriesFields.find { it.countryCode == address.country }

        selectedCountry?.let {
            countryFields = it.fields
            updateSelectedCountry(it)
        }

        address.country = selectedCountry?.countryCode

        // Geocoded Mexican state name differs from the province option label
        if (address.state == "Estado de M\u00e9xico" && address.country == "MX") {
            address.state = "M\u00e9xico"
        }

        // Assigned directly rather than posted, which LiveData allows only on the main thread.
        autoCompleteAddressLiveData.value = address
    }

    private fun updateSelectedCountry(country: CountryItem) {
        // countryFields changes at once while the country LiveData updates later, so validation
        // uses the new country immediately.
        countryFields = country.fields
        selectedCountryLiveData.postValue(country)
    }

    /**
     * Falls back from the existing address's country, to the device locale's country, to US. For
     * example, with no address and a locale of FR that is missing from the list, the US item is
     * used.
     */
    private fun getInitialCountryItem(): CountryItem {
        val address = addressLiveData.value
        val countryCode = address?.safeCountryCode()
        val defaultLocale = Locale.getDefault().country

        // Prefer the country of the existing address
        var item = countriesFields.find { countryItem ->
            countryItem.countryCode == countryCode
        }

        // Otherwise try the device locale country
        if (item == null) {
            item = countriesFields.find { countryItem ->
                countryItem.countryCode == defaultLocale
            }
        }

        // Finally, if we can't find that, we default to US
        if (item == null) {
            // first throws if the list has no US item, so init needs the country list to contain
            // US.
            item = countriesFields.first { countryItem ->
                countryItem.countryCode == "US"
            }
        }

        return item
    }

    /**
     * The email checks pass automatically when checkEmailField is false.
     */
    private fun isEmailEmpty(email: String): Boolean = checkEmailField && email.isBlank()

    private fun isEmailValid(email: String): Boolean = !checkEmailField || Patterns.EMAIL_ADDRESS.matcher(email).matches()

    private fun isPhoneEmpty(phone: String): Boolean = showPhoneFieldLiveData.value == true && phone.isBlank()

    private fun isFullNameEmpty(fullName: String): Boolean = fullName.isBlank()

    private fun hasLastName(names: List<String>): Boolean = names.size > 1

    // A field is only required when the selected country has it
    private fun isFieldEmpty(type: ShippingFieldType, field: String): Boolean {
        // For example, a country with no ZIP field accepts an empty zip code.
        val shouldCheck = countryFields.find { it.type == type } != null
        return shouldCheck && field.isBlank()
    }
}
