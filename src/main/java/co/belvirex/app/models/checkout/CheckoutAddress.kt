package co.belvirex.app.models.checkout

import com.shopify.buy3.Storefront

/**
 * A shipping or billing address as the shopper entered it; [country] is the country's name and
 * [countryCode] its ISO 3166 code.
 */
data class CheckoutAddress(
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val address1: String? = null,
    val address2: String? = null,
    val city: String? = null,
    val state: String? = null,
    val country: String? = null,
    val countryCode: String? = null,
    val zipCode: String? = null,
    val phone: String? = null,
) {
    /**
     * The Storefront input; the ISO code is sent as the country when known, else the name.
     */
    fun toMailingAddress(): Storefront.MailingAddressInput = Storefront.MailingAddressInput()
        .setFirstName(firstName)
        .setLastName(lastName)
        .setAddress1(address1)
        .setAddress2(address2)
        .setCity(city)
        .setProvince(state)
        .setCountry(countryCode ?: country)
        .setZip(zipCode)
        .setPhone(phone)
}
