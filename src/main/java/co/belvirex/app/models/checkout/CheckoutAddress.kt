package co.belvirex.app.models.checkout

import com.shopify.buy3.Storefront

/**
 * A shipping or billing address as the shopper entered it; [country] is the country's name and
 * [countryCode] its ISO 3166 code. [id] is set for addresses kept by Recharge.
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
    val id: Int? = null,
) {

    /**
     * Aliases under other names. street is never null: an unset address1 reads as an empty string.
     */
    val street: String get() = address1.orEmpty()
    val unit: String? get() = address2
    val zipcode: String? get() = zipCode
    val countryName: String? get() = country

    /**
     * First and last name joined by a space, skipping null or blank ones. Empty when both are
     * missing.
     */
    val fullName: String
        get() = listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")

    /** Name, street, city line and country on separate lines; blank when nothing is set. */
    val addressWithName: String
        get() = listOf(
            fullName,
            listOfNotNull(address1, address2).filter { it.isNotBlank() }.joinToString(", "),
            listOfNotNull(city, state, zipCode).filter { it.isNotBlank() }.joinToString(", "),
            country ?: countryCode,
        ).filterNot { it.isNullOrBlank() }.joinToString("\n")

    /** The ISO code, or an empty string when it is not known. */
    fun safeCountryCode(): String = countryCode.orEmpty()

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

    companion object {
        /** The customer's default address with the customer's email (names fall back to the customer's). */
        fun from(customer: Storefront.Customer): CheckoutAddress {
            // defaultAddress may be null. Then only the name, email and phone come from the
            // customer, and every other field stays null.
            val address = customer.defaultAddress
            // The address's values win, and the customer's name and phone fill in only where the
            // address has null (a blank value still wins). countryCode is the name of the
            // countryCodeV2 constant, e.g. "US".
            return CheckoutAddress(
                firstName = address?.firstName ?: customer.firstName,
                lastName = address?.lastName ?: customer.lastName,
                email = customer.email,
                address1 = address?.address1,
                address2 = address?.address2,
                city = address?.city,
                state = address?.province,
                country = address?.country,
                countryCode = address?.countryCodeV2?.name,
                zipCode = address?.zip,
                phone = address?.phone ?: customer.phone,
            )
        }
    }
}
