package co.belvirex.app.utils.helpers

import androidx.annotation.ColorRes
import co.belvirex.app.R
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.extensions.shopify.currencyCompareAtPrice
import co.belvirex.app.utils.extensions.shopify.currencyPrice
import co.belvirex.app.utils.extensions.shopify.getCompareAtPrice
import co.belvirex.app.utils.extensions.shopify.getPrice
import com.shopify.buy3.Storefront
import java.math.BigDecimal

/** The price to show for a product: its selected variant's, else the product's. */
object PriceHelper {

    /** A price and its compare-at price; a compare-at above the price is a discount, shown in red. */
    data class ItemPrice(val currentPrice: BigDecimal, val originalPrice: BigDecimal) {
        /**
         * Strictly greater, and by compareTo, so 10.0 and 10.00 count as equal: no discount.
         */
        fun hasDiscount() = originalPrice > currentPrice
        fun currentPriceAsCurrency() = currentPrice.asCurrency()
        fun originalPriceAsCurrency() = originalPrice.asCurrency()
        /**
         * A price of 8.00 with a compare-at of 10.00 shows red; 10.00 with 10.00 shows the main
         * text colour.
         */
        @get:ColorRes val priceColor: Int get() = if (hasDiscount()) R.color.price_red else R.color.main_text
    }

    /**
     * A given variant always wins, even when the product's prices differ.
     */
    fun getItemPrice(variant: Storefront.ProductVariant?, product: Storefront.Product): ItemPrice =
        if (variant != null) ItemPrice(variant.currencyPrice, variant.currencyCompareAtPrice)
        else ItemPrice(product.getPrice(), product.getCompareAtPrice())
}
