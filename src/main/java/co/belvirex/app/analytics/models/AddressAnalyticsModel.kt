package co.belvirex.app.analytics.models

/**
 * Where an order is shipped, as purchase events report it.
 */
data class AddressAnalyticsModel(
    val city: String?,
    val state: String?,
    val country: String?,
    val countryCode: String?,
    val zipCode: String?,
)
