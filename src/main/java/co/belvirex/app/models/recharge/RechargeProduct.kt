/*
 * Holds a subscribable product's Recharge options and the shopper's picks, builds the purchase
 * choices shown for a cart item, and parcels itself by hand. getSubscriptionOptions prices the
 * subscription through CartItem on a modified copy, so neither this object nor the cart item
 * changes. writeToParcel and createFromParcel must stay in the constructor's parameter order,
 * since the parcel has no field names.
 */
package co.belvirex.app.models.recharge

import android.os.Parcel
import android.os.Parcelable
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.R
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.utils.enums.PurchaseType
import co.belvirex.app.utils.enums.recharge.IntervalUnit
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.pokos.RechargeSubscriptionOption
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import com.google.gson.annotations.SerializedName

/**
 * A product Recharge sells by subscription (read with Gson from the backend) and, on a cart item,
 * the purchase options chosen for it. [discountAmount] is a percentage; [intervalFrequencyOptions]
 * are the delivery intervals offered in [orderIntervalUnit]s; [defaults] are extra line item
 * fields Recharge wants for subscriptions of this product.
 */
data class RechargeProduct(
    var selectedPurchaseType: PurchaseType? = null,
    @SerializedName("discount_amount") val discountAmount: Double? = null,
    var selectedIntervalFrequency: String? = null,
    @SerializedName("shopify_product_id") val shopifyProductId: String? = null,
    @SerializedName("order_interval_unit") val orderIntervalUnit: IntervalUnit? = null,
    @SerializedName("order_interval_frequency_options") val intervalFrequencyOptions: List<Int>? = null,
    @SerializedName("subscription_defaults") val defaults: Map<String, String>? = null,
) : Parcelable {

    /**
     * Each defaults entry becomes a key-value pair; a null map gives an empty list.
     */
    val subscriptionDefaults: List<Pair<String, Any?>>
        get() = defaults.orEmpty().toList()

    /** One-time purchase first, then a subscription per offered interval, priced for [cartItem]. */
    fun getSubscriptionOptions(cartItem: CartItem): List<RechargeSubscriptionOption> {
        // Prices a copy of the cart item whose product copy has SUBSCRIPTION selected, so
        // rechargePrice is read as if subscribing while the real selection stays unchanged.
        val subscriptionPrice = cartItem.copy(rechargeProduct = copy(selectedPurchaseType = PurchaseType.SUBSCRIPTION)).rechargePrice
        // The one-time label uses the cart item's normal price.
        val oneTime = ResourceRepository.getString(R.string.subscriptions_option_one_time, cartItem.price.asCurrency())
        // The one-time option always comes first, then one option per offered interval in order;
        // options [2, 4] give three entries, and null options give only the one-time entry.
        return listOf(RechargeSubscriptionOption(oneTime, PurchaseType.ONE_TIME)) + intervalFrequencyOptions.orEmpty().map {
            // The number is both the plural quantity and the format argument, e.g. 2 with a week
            // unit; with no unit the label is the bare number, "2".
            val interval = orderIntervalUnit?.let { unit -> BelvirexBaseApplication.instance.resources.getQuantityString(unit.quantityStringRes, it, it) } ?: it.toString()
            val title = ResourceRepository.getString(R.string.subscriptions_option_subscription, interval, subscriptionPrice.asCurrency())
            // The frequency is kept as text, e.g. 4 becomes "4".
            RechargeSubscriptionOption(title, PurchaseType.SUBSCRIPTION, it.toString())
        }
    }

    /**
     * Zero: no file descriptors are written.
     */
    override fun describeContents() = 0

    /**
     * Order must match createFromParcel's reads, or every later field is read into the wrong
     * parameter.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Enums go by name and return through valueOf; a null writes a null string, which reads
        // back as null.
        parcel.writeString(selectedPurchaseType?.name)
        parcel.writeValue(discountAmount)
        parcel.writeString(selectedIntervalFrequency)
        parcel.writeString(shopifyProductId)
        parcel.writeString(orderIntervalUnit?.name)
        // writeValue tags the type, so null lists and maps round-trip as null.
        parcel.writeValue(intervalFrequencyOptions)
        parcel.writeValue(defaults)
    }

    /**
     * Named CREATOR so Android finds the static CREATOR field that Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<RechargeProduct> {
        /**
         * The List and Map casts cannot be checked at runtime because generic types are erased.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) = RechargeProduct(
            parcel.readString()?.let { PurchaseType.valueOf(it) },
            parcel.readValue(Double::class.java.classLoader) as Double?,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()?.let { IntervalUnit.valueOf(it) },
            parcel.readValue(List::class.java.classLoader) as List<Int>?,
            parcel.readValue(Map::class.java.classLoader) as Map<String, String>?,
        )

        /**
         * The array starts filled with nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<RechargeProduct?> = arrayOfNulls(size)
    }
}
