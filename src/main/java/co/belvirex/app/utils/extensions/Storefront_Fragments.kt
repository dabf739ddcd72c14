package co.belvirex.app.utils.extensions

import co.belvirex.app.productdetails.utils.enums.SisterProductType
import co.belvirex.app.utils.helpers.pdpcountdowntimerhelper.PDPCountdownTimerHelper
import co.belvirex.app.utils.pokos.Metafield
import com.shopify.buy3.Storefront

// The selections every product, collection and checkout query of the app shares, so that the
// Storefront objects carry all the fields the app's getters and extensions read.

/** Up to this many images and variants come with each product (the Storefront API's page limit). */
private const val MAX_PAGE = 250

/** The metafields read from any product the app is handed: its launch date and sister products. */
private val PRODUCT_METAFIELDS = listOf(PDPCountdownTimerHelper.COUNTDOWN_TIMER_METAFIELD) +
    SisterProductType.values().map { Metafield("belvirex", it.metafieldKey) }

/**
 * The alias under which a requested metafield is selected and read back:
 * `product.withAlias(metafieldAlias(metafield)).metafield`.
 */
fun metafieldAlias(metafield: Metafield): String =
    "${metafield.namespace}_${metafield.key}".replace(Regex("[^A-Za-z0-9]+"), "_")

/**
 * Title, handle, descriptions, vendor, type, tags, availability, dates, url, featured image, all
 * images, options, price ranges and all variants (see [fragmentForVariant]); each of
 * [requiredMetafields] and [PRODUCT_METAFIELDS] under its [metafieldAlias].
 */
fun Storefront.ProductQuery.fragmentForProduct(requiredMetafields: List<Metafield?>? = null): Storefront.ProductQuery {
    // These builder calls change this query in place, so their return values can be dropped.
    title().handle().description().descriptionHtml().vendor().productType().tags().availableForSale()
        .createdAt().updatedAt().onlineStoreUrl()
    // Images use the same selection everywhere, so getImage and getImageUrl find their fields.
    featuredImage { it.fragmentForImage() }
    // Only the first MAX_PAGE images are selected, and with no cursor there is no way to ask for
    // the rest.
    images({ it.first(MAX_PAGE) }) { images -> images.edges { edge -> edge.node { it.fragmentForImage() } } }
    options { it.name().values() }
    priceRange { it.fragmentForPriceRange() }
    compareAtPriceRange { it.fragmentForPriceRange() }
    // Only the first MAX_PAGE variants come back. The variant helpers, such as availability and
    // plus-size lookups, see only these.
    variants({ it.first(MAX_PAGE) }) { variants -> variants.edges { edge -> edge.node { it.fragmentForVariant() } } }
    (requiredMetafields.orEmpty() + PRODUCT_METAFIELDS).filterNotNull().distinct().forEach { metafield ->
        withAlias(metafieldAlias(metafield)).metafield(metafield.namespace, metafield.key) { it.fragmentForMetafield() }
    }
    // Below, nulls and duplicates are dropped so no alias is selected twice; e.g. namespace
    // "custom", key "launch-date" becomes the alias "custom_launch_date".
    return this
}

/** Title, availability, image, price and compare-at price, and the selected options. */
fun Storefront.ProductVariantQuery.fragmentForVariant(): Storefront.ProductVariantQuery = title().sku().availableForSale()
    .image { it.fragmentForImage() }
    .priceV2 { it.amount().currencyCode() }
    .compareAtPriceV2 { it.amount().currencyCode() }
    .selectedOptions { it.name().value() }

/**
 * Title, handle, descriptions, image and, when [productsCount] is above 0, the first
 * [productsCount] products ([fragmentForProduct] with [requiredMetafields]) with their cursors and
 * whether more follow.
 */
fun Storefront.CollectionQuery.fragmentForCollection(
    productsCount: Int = 0,
    requiredMetafields: List<Metafield?>? = null,
): Storefront.CollectionQuery {
    // Collection fields are always selected; products are selected only on request.
    title().handle().description().descriptionHtml().updatedAt().image { it.fragmentForImage() }
    // A count of 0 or less selects no products, and getProductsItems then returns an empty list.
    if (productsCount > 0) {
        // Edge cursors and hasNextPage are selected so the next page can start after
        // getLastCursor.
        products({ it.first(productsCount) }) { products ->
            products.edges { edge -> edge.cursor().node { it.fragmentForProduct(requiredMetafields) } }
                .pageInfo { it.hasNextPage() }
        }
    }
    // Returns this query so the call can end a builder lambda.
    return this
}

/**
 * Everything Storefront.Checkout.asCheckout() reads: state, contact, totals, lines, shipping
 * address, chosen and available shipping rates, discount codes, gift cards.
 */
fun fragmentForCheckout(checkout: Storefront.CheckoutQuery): Storefront.CheckoutQuery = checkout
    .ready().requiresShipping().webUrl().email().note().currencyCode()
    .totalPriceV2 { it.amount().currencyCode() }
    .subtotalPriceV2 { it.amount().currencyCode() }
    .totalTaxV2 { it.amount().currencyCode() }
    .paymentDueV2 { it.amount().currencyCode() }
    .lineItemsSubtotalPrice { it.amount().currencyCode() }
    .totalDuties { it.amount().currencyCode() }
    .lineItems({ it.first(MAX_PAGE) }) { lines ->
        lines.edges { edge ->
            edge.node { line ->
                line.title().quantity()
                    .variant { it.title().image { image -> image.fragmentForImage() }.priceV2 { price -> price.amount().currencyCode() }.compareAtPriceV2 { price -> price.amount().currencyCode() } }
                    .customAttributes { it.key().value() }
            }
        }
    }
    .shippingAddress {
        // asCheckoutAddress maps province to state and zip to zipCode.
        it.firstName().lastName().address1().address2().city().province().country().countryCodeV2().zip().phone()
    }
    .shippingLine { it.fragmentForShippingRate() }
    .availableShippingRates { it.ready().shippingRates { rate -> rate.fragmentForShippingRate() } }
    .discountApplications({ it.first(MAX_PAGE) }) { discounts ->
        discounts.edges { edge -> edge.node { node -> node.onDiscountCodeApplication { it.code().applicable() } } }
    }
    .appliedGiftCards { it.lastCharacters().amountUsedV2 { money -> money.amount().currencyCode() } }

/** The field path, message and code of a checkout user error. */
fun fragmentForError(error: Storefront.CheckoutUserErrorQuery): Storefront.CheckoutUserErrorQuery = error.field().message().code()

/**
 * url feeds getImage and getImagesUrls; the same selection is used for product, variant and
 * checkout images.
 */
private fun Storefront.ImageQuery.fragmentForImage() = id().url().altText().width().height()

/**
 * Both ends of the range, each with its currency.
 */
private fun Storefront.ProductPriceRangeQuery.fragmentForPriceRange() =
    minVariantPrice { it.amount().currencyCode() }.maxVariantPrice { it.amount().currencyCode() }

/**
 * namespace and key come back with the value, so an aliased metafield can still be identified.
 */
private fun Storefront.MetafieldQuery.fragmentForMetafield() = namespace().key().value().type()

/**
 * These three fields are exactly what asShippingRate reads.
 */
private fun Storefront.ShippingRateQuery.fragmentForShippingRate() = handle().title().priceV2 { it.amount().currencyCode() }
