/*
 * Serializable shipping rate whose price is a Money; every field is nullable.
 */
package co.belvirex.app.models.checkout

import java.io.Serializable

data class ShippingRate(
    var handle: String? = null,
    var priceV2: Money? = null,
    var title: String? = null,
    var subheading: String? = null
) : Serializable
