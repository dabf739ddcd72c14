/*
 * Renders product prices and pickup availability text into TextViews. setProductPrice chooses a
 * selling price and an optional compare-at price from promo banner, variant and product values in
 * a fixed priority. It formats both in one currency through MultiCurrencyRepository. It then
 * either shows the plain price or passes both strings to setComparePrice, which grays out the
 * compare-at part and strikes it through. setPickupAvailabilityText maps an availability value to
 * a string resource, and the private predicates at the end decide which pricing branch applies.
 */
package co.belvirex.app.utils.extensions

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import co.belvirex.app.R
import co.belvirex.app.models.promobanner.PromoBannerConfig
import co.belvirex.app.models.storeLocator.responses.BelvirexInventoryAvailability
import co.belvirex.app.utils.extensions.shopify.getCompareAtPrice
import co.belvirex.app.utils.extensions.shopify.getPrice
import co.belvirex.app.utils.helpers.PromoBannerPriceHelper
import co.belvirex.app.utils.helpers.safeLet
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import co.belvirex.utilities.extensions.numbers.orZero
import com.shopify.buy3.Storefront
import java.math.BigDecimal

fun TextView.setProductPrice(
    product: Storefront.Product,
    variantPrice: BigDecimal? = null,
    variantComparedAtPrice: BigDecimal? = null,
    variantCurrency: String? = null,
    promoBannerConfig: PromoBannerConfig? = null
) {
    val price: BigDecimal?
    val comparedAtPrice: BigDecimal?

    // Factor in our special Promo banner Pricing here. We run pricing ahead of everything so we override any other provided values (passed from variants etc.)
    val promoBannerPriceForProduct = PromoBannerPriceHelper.getPromoBannerPrice(variantPrice ?: product.getPrice(), promoBannerConfig)

    // The priority is promo banner price > variant compared at price > variant price > product compared at price > product price.
    when {
        // The promo branch applies only when a compare-at price (variant first, else product) is
        // above the promo price, e.g. compare-at 50 and promo 40 shows 40 with 50 struck; with no
        // compare-at, orZero makes it 0 and the branch is skipped.
        shouldUsePromoBannerDiscount(
            promoBannerPrice = promoBannerPriceForProduct,
            variantComparedAtPrice = variantComparedAtPrice,
            productComparedAtPrice = product.getCompareAtPrice()
        ) -> {
            price = promoBannerPriceForProduct
            // The compare-at price that made this branch apply is the one struck through.
            comparedAtPrice = variantComparedAtPrice ?: product.getCompareAtPrice()
        }
        shouldUseVariantDiscount(variantPrice, variantComparedAtPrice) -> {
            price = variantPrice
            comparedAtPrice = variantComparedAtPrice.orZero()
        }
        // A variant price without a larger compare-at price is shown plain, so the product's own
        // compare-at price is then ignored.
        shouldUseVariantPrice(variantPrice) -> {
            price = variantPrice
            comparedAtPrice = null
        }
        shouldUseProductDiscount(product) -> {
            price = product.getPrice()
            comparedAtPrice = product.getCompareAtPrice()
        }
        else -> {
            price = product.getPrice()
            comparedAtPrice = null
        }
    }

    // A variant currency overrides the globally selected one, and both prices are formatted with
    // the same currency.
    val currency = variantCurrency ?: MultiCurrencyRepository.getCurrentSelectedCurrency()

    val initialPrice = comparedAtPrice?.let { MultiCurrencyRepository.formatCurrency(it, currency) }
    val discountedPrice = price?.let { MultiCurrencyRepository.formatCurrency(it, currency) }

    // Only whether comparedAtPrice is null picks the layout: plain title-colored text, or red
    // two-part compare text.
    when (comparedAtPrice) {
        null -> {
            setTextColor(ContextCompat.getColor(context, R.color.item_title))
            // A null price leaves the view with empty text rather than stale text.
            text = discountedPrice.orEmpty()
        }
        else -> {
            setTextColor(ContextCompat.getColor(context, R.color.price_red))
            safeLet(discountedPrice, initialPrice) { finalPrice, initialPrice ->
                setComparePrice(finalPrice, initialPrice)
            }
        }
    }
}

fun TextView.setComparePrice(
    discountedPrice: String,
    initialPrice: String,
    @ColorRes salePriceColorRes: Int? = null,
) {
    setTextResourceColor(salePriceColorRes ?: R.color.price_red)

    val text = "$discountedPrice $initialPrice"
    // The span starts after the discounted price and its separating space, e.g. "$40.00 $50.00"
    // gives start 7 and end 13, so only "$50.00" is struck and grayed.
    val startAndEndSalePriceAt = discountedPrice.length.orZero() + 1

    val builder = SpannableStringBuilder(text)
    val builderSize = text.length
    val strikeThroughSpan = StrikethroughSpan()
    val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.price_gray))

    // Exclusive bounds keep any text later inserted at either edge outside the strike and color
    // spans.
    builder.setSpan(strikeThroughSpan, startAndEndSalePriceAt, builderSize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    builder.setSpan(foregroundColorSpan, startAndEndSalePriceAt, builderSize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    setText(builder)

    // Screen readers get a sentence with the original price first and the discounted price second,
    // instead of the two raw numbers.
    contentDescription = resources.getString(
        R.string.common_a11y_original_and_discounted_price,
        initialPrice,
        discountedPrice
    )
}

fun TextView.setPickupAvailabilityText(
    pickupAvailability: BelvirexInventoryAvailability?,
    @StringRes defaultTextRes: Int? = null
) {
    // The view is hidden only when there is neither an availability value nor a default text
    // resource.
    setIsVisible(pickupAvailability != null || defaultTextRes != null)

    text = when (pickupAvailability) {
        BelvirexInventoryAvailability.SAME_DAY -> resources.getString(R.string.common_pickup_same_day)
        BelvirexInventoryAvailability.TOMORROW -> resources.getString(R.string.common_pickup_tomorrow)
        BelvirexInventoryAvailability.THREE_TO_FIVE_DAYS -> resources.getString(R.string.common_pickup_3_5)
        BelvirexInventoryAvailability.FIVE_TO_SEVEN_DAYS -> resources.getString(R.string.common_pickup_5_7)
        BelvirexInventoryAvailability.SEVEN_TO_TEN_DAYS -> resources.getString(R.string.common_pickup_7_10)
        else -> defaultTextRes?.let { resources.getString(it) } ?: ""
    }
}

private fun shouldUseVariantPrice(variantPrice: BigDecimal?): Boolean {
    return variantPrice != null
}

private fun shouldUsePromoBannerDiscount(
    promoBannerPrice: BigDecimal?,
    variantComparedAtPrice: BigDecimal?,
    productComparedAtPrice: BigDecimal?
): Boolean {
    // The variant compare-at price wins even when it is smaller: variant 30, product 60, promo 40
    // gives false.
    return promoBannerPrice != null && (variantComparedAtPrice ?: productComparedAtPrice).orZero().isGreaterThan(promoBannerPrice)
}

private fun shouldUseVariantDiscount(variantPrice: BigDecimal?, variantComparedAtPrice: BigDecimal?): Boolean {
    // The compare-at price must be strictly greater, so equal prices show as a plain price.
    return variantPrice != null && variantComparedAtPrice != null && variantComparedAtPrice.isGreaterThan(variantPrice)
}

private fun shouldUseProductDiscount(product: Storefront.Product): Boolean {
    // The product branch needs a non-zero compare-at price that is also above the product price.
    return !product.getCompareAtPrice().isZero() && product.getCompareAtPrice().isGreaterThan(product.getPrice())
}
