package co.belvirex.app.utils.pokos

import androidx.annotation.StringRes

/**
 * The result of checking a shipping address field; an invalid one carries the message to show.
 */
sealed class ShippingFieldValidation {
    object Valid : ShippingFieldValidation()

    /**
     * Sealed, so a `when` over Invalid covers both causes; each carries the message resource it is
     * given.
     */
    sealed class Invalid(@StringRes val errorMessageRes: Int) : ShippingFieldValidation() {
        class ProductDoesNotShipToCountry(@StringRes errorMessageRes: Int) : Invalid(errorMessageRes)
        class StoreDoesNotShipToCountry(@StringRes errorMessageRes: Int) : Invalid(errorMessageRes)
    }
}
