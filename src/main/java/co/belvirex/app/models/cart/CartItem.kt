/*
 * A cart line that ties a Shopify Storefront product and variant to a quantity, string attributes,
 * optional recharge subscription data and an optional free-gift type. Prices are derived from the
 * variant. Subscriptions take the recharge discount, and promo prices and messages are parsed from
 * custom attribute values. The item converts into a PersistableCartItem, Storefront attribute
 * inputs and an analytics model, and it is Parcelable with a field order that writeToParcel and
 * CREATOR must keep identical.
 */
package co.belvirex.app.models.cart

import android.os.Parcel
import android.os.Parcelable
import co.belvirex.app.analytics.models.CartItemAnalyticsModel
import co.belvirex.app.models.recharge.RechargeProduct
import co.belvirex.app.utils.dataSources.storelocator.BelvirexStoreLocatorDataSource
import co.belvirex.app.utils.enums.FreeGiftType
import co.belvirex.app.utils.enums.PurchaseType
import co.belvirex.app.utils.extensions.shopify.currencyPrice
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.utilities.extensions.numbers.orZero
import com.shopify.buy3.Storefront
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Objects

data class CartItem(
    val product: Storefront.Product,
    var variant: Storefront.ProductVariant,
    var count: Int = 1,
    var customAttributes: Map<String, String> = mutableMapOf(),
    var rechargeProduct: RechargeProduct? = null,
    val freeGiftType: FreeGiftType? = null,
    val giftThreshold: BigDecimal? = null,
    var isFavorited: Boolean = false,
) : Parcelable {

    val price: BigDecimal
        get() = variant.currencyPrice

    val isSubscription: Boolean
        get() = rechargeProduct?.selectedPurchaseType == PurchaseType.SUBSCRIPTION

    /**
     * Evaluated once at construction, which holds because freeGiftType is a val.
     */
    val isFreeGift: Boolean = freeGiftType != null

    val discountedPrice: BigDecimal?
        get() {
            // Branch order sets precedence, so a subscription ignores any promo attributes on the
            // same item.
            val discountedPrice = when {
                isSubscription -> rechargePrice
                isYMPromoBanner -> ymPromoBannerPrice
                isDiffPromo -> diffPromoPrice
                else -> null
            }
            // Yields null when the result matches the full price, so an unchanged price reads as
            // no discount. The comparison uses BigDecimal.equals, so values that differ only in
            // scale count as different.
            return discountedPrice.takeIf { it != price }
        }

    val discountMessage: String?
        get() = when {
            isYMPromoBanner -> ymPromoBannerDiscountMessage
            isDiffPromo -> diffPromoMessage
            else -> null
        }

    /**
     * Promo attribute prices do not enter the subtotal. For example, a variant at 20.00 with a
     * discountAmount of 10 and a count of 3 gives 18.00 × 3 = 54.
     */
    val subtotal: BigDecimal
        get() = (if (isSubscription) rechargePrice else variant.currencyPrice) *
                BigDecimal.valueOf(count.toLong())

    val asPersistableCartItem: PersistableCartItem
        get() {
            // Product and variant are kept only as ID strings, and favorite status is not carried
            // over.
            return PersistableCartItem(
                productId = product.id.toString(),
                variantId = variant.id.toString(),
                count = count,
                customAttributes = persistableCustomAttributes(),
                rechargeProduct = rechargeProduct,
                freeGiftType = freeGiftType,
                giftThreshold = giftThreshold,
            )
        }

    val attributesInput: List<Storefront.AttributeInput>
        get() {
            val input = mutableListOf<Storefront.AttributeInput>()
            for (map: Map.Entry<String, String> in customAttributes) {
                input.add(Storefront.AttributeInput(map.key, map.value))
            }
            return input
        }

    fun equals(product: Storefront.Product, variant: Storefront.ProductVariant): Boolean =
        equals(product, RawIdHelper.rawId(variant))

    /**
     * Matches on raw product and variant IDs only, so unlike equals(Any?) it ignores recharge and
     * gift differences.
     */
    fun equals(product: Storefront.Product, variantId: String?): Boolean =
        RawIdHelper.rawId(product) == RawIdHelper.rawId(this.product) &&
                variantId == RawIdHelper.rawId(this.variant)

    /**
     * Count, attributes, giftThreshold and isFavorited are excluded, so lines that differ only in
     * quantity are equal. hashCode uses the same four fields to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        val cartItem = other as? CartItem ?: return false
        return this.product.id == cartItem.product.id &&
                this.variant.id == cartItem.variant.id &&
                this.rechargeProduct == cartItem.rechargeProduct &&
                this.freeGiftType == cartItem.freeGiftType
    }

    override fun hashCode(): Int =
        Objects.hash(product.id, variant.id, rechargeProduct, freeGiftType)

    val rechargePrice: BigDecimal
        get() {
            // discountAmount is a percentage: 10 becomes 0.1, and a 20.00 price becomes 20.00 ×
            // 0.9. A null recharge product or amount gives the full price.
            val discountAmount = rechargeProduct?.discountAmount.orZero() / 100.0
            val price = variant.currencyPrice
            return price * BigDecimal(1 - discountAmount)
        }

    fun toCartItemAnalyticsModel(): CartItemAnalyticsModel {
        return CartItemAnalyticsModel(
            productId = RawIdHelper.rawId(product),
            productVariantId = RawIdHelper.rawId(variant),
            productVariantTitle = variant.title,
            productHandle = product.handle,
            productPrice = price,
            quantity = count
        )
    }

    private val isYMPromoBanner: Boolean
        get() = customAttributes.isNotEmpty() &&
                customAttributes.containsKey("_discounted_price") &&
                customAttributes.containsKey("_discounts")

    private val isDiffPromo: Boolean
        get() = customAttributes.isNotEmpty() && customAttributes.containsKey("_ds")

    private val ymPromoBannerPrice: BigDecimal?
        get() {
            // A malformed number yields null, so the getter never throws on bad attribute text.
            val discountedPrice = try {
                customAttributes["_discounted_price"]?.let { BigDecimal(it) }
            } catch (e: Exception) {
                null
            }

            // The attribute holds the whole line's price, so it is split per unit.
            return discountedPrice?.let { price ->
                price.perItemPrice()
            }
        }

    private val diffPromoPrice: BigDecimal?
        get() {
            var price: BigDecimal? = null
            // For example, a third field of 2500 with a count of 2 gives 25 and then 12.5 per
            // item. Too few fields or non-numeric text is swallowed, and the result stays null.
            try {
                // The third ';'-separated field holds the discounted total in cents
                customAttributes["_ds"]?.split(";")?.let { parts ->
                    price = BigDecimal(parts[2]).divide(BigDecimal(100.0))
                }
            } catch (e: Exception) {
            }
            return price?.perItemPrice()
        }

    /**
     * A count of zero or below returns null instead of dividing by zero. The result keeps the
     * receiver's scale, so 25.00 / 3 rounds to 8.33.
     */
    private fun BigDecimal.perItemPrice(): BigDecimal? {
        val quantityAsDecimal = BigDecimal.valueOf(count.toLong())
        return if (quantityAsDecimal > BigDecimal.ZERO) {
            this.divide(quantityAsDecimal, RoundingMode.HALF_EVEN)
        } else null
    }

    private val ymPromoBannerDiscountMessage: String?
        get() {
            // Entries are separated by ";;;", and the second ";" field of each is its message.
            // Missing or empty messages are dropped, the rest are joined with newlines, and null
            // is returned when none remain.
            val messages = customAttributes["_discounts"]?.split(";;;")?.mapNotNull { attribute ->
                attribute.split(";").getOrNull(1).takeUnless { it.isNullOrEmpty() }
            }
            return messages?.takeUnless { it.isEmpty() }?.joinToString("\n")
        }

    private val diffPromoMessage: String?
        get() {
            // Returns null if "_ds" has fewer than four ";"-fields.
            return customAttributes["_ds"]?.split(";")?.getOrNull(3)?.takeIf { it.isNotEmpty() }
        }

    private fun persistableCustomAttributes() =
        customAttributes.filterKeys { key -> !nonPersistableKeys.contains(key) }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order here must match createFromParcel exactly, because fields are read back
        // positionally.
        parcel.apply {
            writeSerializable(product)
            writeSerializable(variant)
            writeInt(count)
            writeInt(customAttributes.size)

            for ((key, value) in customAttributes) {
                writeString(key)
                writeString(value)
            }

            val rechargeProduct = this@CartItem.rechargeProduct
            if (rechargeProduct != null) {
                // A 1/0 marker precedes each nullable field so the reader knows whether a value
                // follows.
                writeInt(1)
                rechargeProduct.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }

            if (freeGiftType != null) {
                writeInt(1)
                // The enum is stored by name and restored with valueOf, so renaming a constant
                // breaks old parcels.
                writeString(freeGiftType.name)
            } else {
                writeInt(0)
            }

            writeSerializable(giftThreshold)
            writeInt(if (this@CartItem.isFavorited) 1 else 0)
        }
    }

    companion object {
        /**
         * Built once when the companion initializes, so a lineItemKey that is null at that moment
         * is never added later.
         */
        private val nonPersistableKeys: Set<String> = mutableSetOf("_ds", "_fss").apply {
            BelvirexStoreLocatorDataSource.lineItemKey?.let { add(it) }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CartItem> {
            override fun createFromParcel(parcel: Parcel): CartItem {
                val product = parcel.readSerializable() as Storefront.Product
                val variant = parcel.readSerializable() as Storefront.ProductVariant
                val count = parcel.readInt()
                val mapSize = parcel.readInt()
                // Each key and value is read as a pair mapSize times. The !! relies on
                // writeToParcel never writing null strings.
                val customAttributes = buildMap {
                    repeat(mapSize) {
                        val key = parcel.readString()!!
                        val value = parcel.readString()!!
                        put(key, value)
                    }
                }

                val rechargeProduct = if (parcel.readInt() != 0) {
                    RechargeProduct.CREATOR.createFromParcel(parcel)
                } else null

                val freeGiftType = if (parcel.readInt() != 0) {
                    FreeGiftType.valueOf(parcel.readString()!!)
                } else null

                val giftThreshold = parcel.readSerializable() as BigDecimal?

                val isFavorited = parcel.readInt() != 0

                return CartItem(
                    product,
                    variant,
                    count,
                    customAttributes,
                    rechargeProduct,
                    freeGiftType,
                    giftThreshold,
                    isFavorited,
                )
            }

            override fun newArray(i: Int): Array<CartItem?> = arrayOfNulls(i)
        }
    }

}
