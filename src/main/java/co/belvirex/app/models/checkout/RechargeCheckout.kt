/*
 * Adapts the Recharge checkout JSON to the shared Checkout type. Gson fills the raw fields, and
 * each override maps them onto Checkout's properties when read, so nothing is cached. The
 * superclass receives an empty id, while the overridden id reads the token.
 */
package co.belvirex.app.models.checkout

import co.belvirex.datamodel.helpers.RawIdHelper
import com.google.gson.annotations.SerializedName

/**
 * A Recharge checkout as the backend's integrations_recharge_* functions return it (read with
 * Gson): [token] is its id, prices are decimal strings in [currency], paid on [webUrl].
 */
class RechargeCheckout : Checkout(id = "") {
    @SerializedName("token") val token: String? = null
    @SerializedName("currency") val currency: String? = null
    /**
     * Private and named apart from the overridden webUrl, which returns it.
     */
    @SerializedName("web_url") private val rechargeWebUrl: String? = null
    @SerializedName("subtotal_price") val subtotalPrice: String? = null
    @SerializedName("total_price") val totalPrice: String? = null
    @SerializedName("discount_code") val discountCode: String? = null
    /**
     * Exposed only through products and lineItemVariants.
     */
    @SerializedName("line_items") private val lineItems: List<LineItem>? = null
    @SerializedName("shipping_address") private val rechargeShippingAddress: CheckoutAddress? = null

    /**
     * A null token gives an empty id, never null.
     */
    override val id: String get() = token.orEmpty()
    /**
     * Always true: no field is checked before the checkout counts as ready.
     */
    override val ready: Boolean get() = true
    override val currencyCode: String? get() = currency
    override val webUrl: String? get() = rechargeWebUrl
    override val total: Money get() = Money(totalPrice, currency)
    override val subtotal: Money get() = Money(subtotalPrice, currency)
    /**
     * The amount due is the total itself; no separate due field is read.
     */
    override val paymentDueV2: Money get() = total
    override val shippingAddress: CheckoutAddress? get() = rechargeShippingAddress
    override val products: List<LineItem>? get() = lineItems
    /**
     * Lines with a null variantId are skipped, so three lines with one missing id give two ids.
     */
    override val lineItemVariants: List<String>
        get() = lineItems.orEmpty().mapNotNull { line -> line.variantId?.let { RawIdHelper.toVariantId(it) } }
    /**
     * Zero or one discount: a null or blank code gives an empty list, otherwise one Discount with
     * applicable left true.
     */
    override val discounts: List<Discount> get() = listOfNotNull(discountCode?.takeIf { it.isNotBlank() }?.let { Discount(it) })
}
