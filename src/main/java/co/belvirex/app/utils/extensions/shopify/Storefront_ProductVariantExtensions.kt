/*
 * Reads price, currency, availability, visible options and titles from Shopify product variants,
 * and finds a variant in a list by its raw ID. The nullable getters default to null, zero or false
 * instead of failing on a missing variant.
 */
package co.belvirex.app.utils.extensions.shopify

import co.belvirex.app.analytics.models.VariantAnalyticsModel
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.constants.ShopifyConstants
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.utilities.extensions.numbers.orZero

import com.shopify.buy3.Storefront

import java.math.BigDecimal

val Storefront.ProductVariant.imageUrl: String?
    get() = image?.url

val Storefront.ProductVariant?.currency: String?
    get() = this?.priceV2?.currencyCode?.toString()

/**
 * A missing variant or price gives zero rather than null.
 */
val Storefront.ProductVariant?.currencyPrice: BigDecimal
    get() = this?.priceV2?.getAmountAsDecimal().orZero()

val Storefront.ProductVariant?.currencyCompareAtPrice: BigDecimal
    get() = this?.compareAtPriceV2?.getAmountAsDecimal().orZero()

fun Storefront.ProductVariant?.isAvailableForSale(): Boolean {
    // For one store type, a product tagged "marketing:force-sold-out" reads as unavailable even
    // when Shopify marks the variant as for sale.
    return if (ShopifyStoreRepository.isCultureKings() && this?.product?.tags?.contains("marketing:force-sold-out").orFalse()) {
        false
    } else {
        this?.availableForSale.orFalse()
    }
}

fun Storefront.ProductVariant.getAvailableSelectedOptions(): List<Storefront.SelectedOption> {
    // Without theme options nothing is hidden, and hidden names must equal an option name exactly.
    val hiddenProductOptions = BelvirexConfiguration.themeOptions?.hiddenProductOptions.orEmpty()
    return selectedOptions.filter { selectedOption -> !hiddenProductOptions.contains(selectedOption.name) }
}

fun Storefront.ProductVariant.toVariantAnalyticsModel(): VariantAnalyticsModel {
    return VariantAnalyticsModel(
        variantId = RawIdHelper.rawId(this),
        variantTitle = this.title,
        currencyPrice = this.currencyPrice
    )
}

fun Storefront.ProductVariant.getSafeTitle(): String {
    // Any title that contains "default" in any case, such as "Default Title", becomes an empty
    // string.
    return if (title.contains("default", true)) {
        ""
    } else {
        this.title
    }
}

fun Storefront.ProductVariant.isPlusSize(): Boolean {
    // The title must exactly equal an entry in the plus-size list, and a null title gives false.
    return title?.let { ShopifyConstants.plusSizes.contains(it) }.orFalse()
}

fun List<Storefront.ProductVariant>.getFirstById(variantId: String?, fallbackToFirst: Boolean = false): Storefront.ProductVariant? {
    // Matches on raw ID; when nothing matches, the first element is returned only if
    // fallbackToFirst is set, and an empty list always gives null.
    return this.firstOrNull { RawIdHelper.rawId(it) == variantId } ?: run {
        if (fallbackToFirst) this.firstOrNull() else null
    }
}
