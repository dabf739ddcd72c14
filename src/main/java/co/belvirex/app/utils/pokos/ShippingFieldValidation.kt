package co.belvirex.app.utils.pokos

import androidx.annotation.StringRes
import co.belvirex.app.R

/**
 * Whether an order can be shipped to the chosen country; an invalid result carries its message.
 */
sealed class ShippingFieldValidation {
    object Valid : ShippingFieldValidation()

    sealed class Invalid(@StringRes val errorMessageRes: Int) : ShippingFieldValidation() {
        /** A product in the cart is not shipped to [countryCode]. */
        data class ProductDoesNotShipToCountry(val countryCode: String) : Invalid(R.string.checkout_error_product_does_not_ship_to_country)

        /** The shop does not ship to [countryCode] at all. */
        data class StoreDoesNotShipToCountry(val countryCode: String) : Invalid(R.string.checkout_error_store_does_not_ship_to_country)
    }
}
