/*
 * Drives an address entry screen whose view model comes from a subclass. onCreate inflates the
 * binding and then runs four steps in order: it initialises the view model with a country list
 * parsed from a raw JSON resource and a telephony data source, sets up the fields, attaches
 * observers and wires the save click. User input flows into the view model through field
 * callbacks, the country and province pickers and the save button. The view model's live data
 * pushes country field rules, autocomplete results, customer and address values, loading state and
 * errors back into the fields. A single success event sets RESULT_OK and finishes the activity.
 */
package co.belvirex.app.address.modules.base

import android.app.Activity
import android.os.Bundle
import co.belvirex.app.address.R
import co.belvirex.app.address.databinding.ActivityAddressBinding
import co.belvirex.app.address.models.Address
import co.belvirex.app.address.models.googleplace.autocomplete.GooglePlace
import co.belvirex.app.address.modules.provinces.ProvincesDialogFragment
import co.belvirex.app.address.utils.adapters.GoogleAutoCompleteAdapter
import co.belvirex.app.address.utils.datasources.telephony.TelephonyDataSource
import co.belvirex.app.address.utils.enums.ShippingFieldType
import co.belvirex.app.address.utils.listeners.ProvincePickerListener
import co.belvirex.app.address.utils.pokos.CountryItem
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.modules.base.BaseModalActivity
import co.belvirex.app.utils.extensions.doIfNotNullOrBlank
import co.belvirex.app.utils.extensions.hideKeyboard
import co.belvirex.app.utils.extensions.joinIfNotNullOrBlank
import co.belvirex.app.utils.extensions.setDefaultRippleTint
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.toJSONString
import co.belvirex.app.utils.helpers.DialogHelper
import com.google.gson.Gson
import com.mukesh.countrypicker.CountryPicker
import com.shopify.buy3.Storefront

/**
 * Subclasses must supply viewModel and may call setupToolbar. setupAddressFieldsFocus and
 * setupObservers are open, so an override that skips the super call drops the base focus chain or
 * observers.
 */
abstract class BaseAddressActivity : BaseModalActivity(), ProvincePickerListener {
	abstract val viewModel: BaseAddressViewModel

	/**
	 * Assigned first in onCreate; every setup step and observer reads it, so touching it earlier
	 * fails.
	 */
	protected lateinit var binding: ActivityAddressBinding

	/**
	 * Built on first use in setupAutoComplete. The same instance later receives place lists from
	 * autoCompleteStreetsObserver.
	 */
	private val autoCompleteAdapter: GoogleAutoCompleteAdapter by lazy {
		GoogleAutoCompleteAdapter(this)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = ActivityAddressBinding.inflate(layoutInflater)
		setContentView(binding.root)

		// Must run before setupView, which reads viewModel.checkEmailField, and before observers
		// are attached to the view model's live data.
		setupViewModel()

		setupView()

		setupObservers()

		setupClicks()
	}

	override fun onProvinceSelected(province: String) {
		viewModel.onProvinceSelected(province)
	}

	private fun setupView() {
		// The email field is shown only when the view model's checkEmailField is true.
		binding.emailShippingField.setVisible(viewModel.checkEmailField)

		setupAddressFieldsFocus()

		setupAutoComplete()

		// The state field gets focus handling without last-field autocomplete. Taps go to the view
		// model, and the province dialog opens only when provincesOptionsLiveData emits.
		with(binding.stateShippingField) {
			setupFocus(allowLastFieldAutocomplete = false)
			setSafeOnClickListener { viewModel.onStateShippingFieldClicked() }
		}

		binding.countryShippingField.setSafeOnClickListener {
			showCountryDialog()
		}
		binding.saveAddressButton.setDefaultRippleTint()
	}

	protected fun setupToolbar(titleRes: Int) {
		with(binding.toolbar) {
			title = getString(titleRes)
			setupModalToolbar(this)
		}
	}

	/**
	 * Keyboard navigation runs email, phone, full name via nextFocusDownId, then street, unit,
	 * city, zip and state through editor actions. The state action hides the keyboard, clears
	 * focus and returns true to mark the action handled.
	 */
	open fun setupAddressFieldsFocus() {
		with(binding) {
			emailShippingField.nextFocusDownId = phoneShippingField.id
			phoneShippingField.nextFocusDownId = fullNameShippingField.id
			fullNameShippingField.nextFocusDownId = streetShippingField.id
			streetShippingField.setOnEditorActionListener {
				unitShippingField.requestInputFocus()
			}
			unitShippingField.setOnEditorActionListener {
				cityShippingField.requestInputFocus()
			}
			cityShippingField.setOnEditorActionListener {
				zipCodeShippingField.requestInputFocus()
			}
			zipCodeShippingField.setOnEditorActionListener {
				stateShippingField.requestInputFocus()
			}
			stateShippingField.setOnEditorActionListener {
				hideKeyboard()
				stateShippingField.clearInputFocus()
				true
			}
		}
	}

	/**
	 * Every street text change goes to onStreetAddressChanged, and picking a suggestion goes to
	 * onGooglePlaceClicked. Results come back through autoCompletePlacesLiveData and
	 * autoCompleteAddressLiveData.
	 */
	private fun setupAutoComplete() {
		with(binding.streetShippingField) {
			afterTextChanged { streetName ->
				viewModel.onStreetAddressChanged(streetName)
			}
			setupAutoComplete(autoCompleteAdapter) { googlePlace ->
				viewModel.onGooglePlaceClicked(googlePlace)
			}
		}
	}

	/**
	 * Reads R.raw.countries as a JSON string and parses it with Gson into CountryItem entries.
	 * Malformed JSON makes Gson throw here, which fails onCreate.
	 */
	private fun setupViewModel() {
		val inputStream = this.resources.openRawResource(R.raw.countries)
		val json = inputStream.toJSONString()
		val gson = Gson()
		val countryList = gson.fromJson(json, Array<CountryItem>::class.java).toList()
		viewModel.init(countryList, TelephonyDataSource(applicationContext))
	}

	/**
	 * The picker lists countries sorted by name and passes the chosen code to countrySelected. The
	 * field text changes only when selectedCountryLiveData emits.
	 */
	private fun showCountryDialog() {
		val countryPicker = CountryPicker.Builder()
			.with(this)
			.theme(CountryPicker.THEME_NEW)
			.listener {
				viewModel.countrySelected(it.code)
			}
			.apply {
				sortBy(CountryPicker.SORT_BY_NAME)
			}
			.build()
		countryPicker.showDialog(this)
	}

	/**
	 * Open so subclasses can add observers. Success uses the single-event variant, while the other
	 * sources use setupObserver.
	 */
	open fun setupObservers() {
		setupObserver(viewModel.errorLiveEvent to ::errorObserver)
		setupObserver(viewModel.userErrorLiveEvent to ::userErrorObserver)
		setupObserver(viewModel.loadingLiveData to ::loadingObserver)
		setupObserver(viewModel.selectedCountryLiveData to ::selectedCountryObserver)
		setupObserver(viewModel.addressLiveData to ::updateAddress)
		setupObserver(viewModel.showPhoneFieldLiveData to ::updatePhoneVisibility)
		setupSingleEventObserver(viewModel.successLiveEvent to ::successObserver)
		setupObserver(viewModel.shippingErrorLiveEvent to ::shippingError)
		setupObserver(viewModel.autoCompletePlacesLiveData to ::autoCompleteStreetsObserver)
		setupObserver(viewModel.autoCompleteAddressLiveData to ::autoCompleteAddressObserver)
		setupObserver(viewModel.provincesOptionsLiveData to ::provincesOptionsObserver)
		setupObserver(viewModel.selectedProvinceLiveData to ::selectedProvinceObserver)
		setupObserver(viewModel.customerLiveData to ::customerObserver)
	}

	private fun errorObserver(messageResource: Int) {
		DialogHelper.showErrorDialog(this, messageResource)
	}

	private fun userErrorObserver(message: String) {
		DialogHelper.showErrorDialog(this, message)
	}

	private fun shippingError(messageResource: Int) {
		DialogHelper.showErrorDialog(this, messageResource)
	}

	/**
	 * Copies the list into a new ArrayList before handing it to the adapter.
	 */
	private fun autoCompleteStreetsObserver(streets: List<GooglePlace>) {
		autoCompleteAdapter.googlePlaces = ArrayList(streets)
	}

	/**
	 * The street text is number and name joined by a space through joinIfNotNullOrBlank. City and
	 * state become empty when null, while zip and country keep their current text unless the new
	 * value passes doIfNotNullOrBlank.
	 */
	private fun autoCompleteAddressObserver(autoCompleteAddress: Address) {
		with(binding) {
			streetShippingField.setText(
				String.joinIfNotNullOrBlank(
					arrayOf(autoCompleteAddress.streetNumber, autoCompleteAddress.streetName),
					" "
				)
			)
			cityShippingField.setText(autoCompleteAddress.city.orEmpty())
			stateShippingField.setText(autoCompleteAddress.state.orEmpty())
			autoCompleteAddress.zipCode.doIfNotNullOrBlank {
				zipCodeShippingField.setText(autoCompleteAddress.zipCode.toString())
			}
			autoCompleteAddress.country.doIfNotNullOrBlank {
				countryShippingField.setText(autoCompleteAddress.country.toString())
			}
		}
	}

	/**
	 * Each emission opens a new dialog tagged "provincesTag". The choice returns through
	 * onProvinceSelected to the view model, and the field updates only when
	 * selectedProvinceLiveData emits.
	 */
	private fun provincesOptionsObserver(provinces: List<String>) {
		ProvincesDialogFragment.newInstance(provinces)
			.show(supportFragmentManager, "provincesTag")
	}

	private fun selectedProvinceObserver(province: String) {
		binding.stateShippingField.setText(province)
	}

	private fun loadingObserver(isLoading: Boolean) {
		if (isLoading) {
			showLoadingDialog()
		} else {
			dismissLoadingDialog()
		}
	}

	private fun successObserver() {
		setResult(Activity.RESULT_OK)
		finish()
	}

	/**
	 * The country field shows the code rather than the name. Each address field is reconfigured
	 * from the country's field rules by its ShippingFieldType.
	 */
	private fun selectedCountryObserver(country: CountryItem) {
		with(binding) {
			countryShippingField.setText(country.countryCode)
			val fields = country.fields
			streetShippingField.update(fields, ShippingFieldType.FIRST_ADDRESS)
			unitShippingField.update(fields, ShippingFieldType.SECOND_ADDRESS)
			cityShippingField.update(fields, ShippingFieldType.CITY)
			zipCodeShippingField.update(fields, ShippingFieldType.ZIP)
			stateShippingField.update(fields, ShippingFieldType.PROVINCE)
		}
	}

	/**
	 * Email and full name are filled only when empty, so typed or restored values are kept. The
	 * name is first and last name with a space, e.g. "Ana" and "Lee" give "Ana Lee".
	 */
	private fun customerObserver(customer: Storefront.Customer) {
		with(binding) {
			if (emailShippingField.text.isEmpty())
				emailShippingField.setText(customer.email)
			if (fullNameShippingField.text.isEmpty())
				fullNameShippingField.setText(customer.firstName + " " + customer.lastName)
		}
	}

	/**
	 * Overwrites every field except country, and null optional parts become empty strings.
	 */
	private fun updateAddress(address: CheckoutAddress) {
		with(binding) {
			emailShippingField.setText(address.email.orEmpty())
			phoneShippingField.setText(address.phone.orEmpty())
			fullNameShippingField.setText(address.fullName)
			streetShippingField.setText(address.street)
			unitShippingField.setText(address.unit.orEmpty())
			cityShippingField.setText(address.city.orEmpty())
			zipCodeShippingField.setText(address.zipcode.orEmpty())
			stateShippingField.setText(address.state.orEmpty())
		}
	}

	private fun updatePhoneVisibility(isVisible: Boolean) {
		binding.phoneShippingField.setVisible(isVisible)
	}

	private fun setupClicks() {
		binding.saveAddressButton.setSafeOnClickListener {
			saveAddress()
		}
	}

	/**
	 * Reads the raw text of all fields without checking it here. The country name comes from
	 * looking up the country field's code in a fresh CountryPicker by ISO, and all ten values go
	 * to saveAddressClicked.
	 */
	private fun saveAddress() {
		val email = binding.emailShippingField.text
		val phone = binding.phoneShippingField.text
		val fullName = binding.fullNameShippingField.text
		val street = binding.streetShippingField.text
		val unit = binding.unitShippingField.text
		val city = binding.cityShippingField.text
		val zipCode = binding.zipCodeShippingField.text
		val state = binding.stateShippingField.text
		val countryCode = binding.countryShippingField.text
		val countryPicker = CountryPicker.Builder().build()
		val countryName = countryPicker.getCountryByISO(countryCode).name
		viewModel.saveAddressClicked(
			email,
			phone,
			fullName,
			street,
			unit,
			city,
			zipCode,
			state,
			countryCode,
			countryName
		)
	}
}
