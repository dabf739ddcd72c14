package co.belvirex.app.utils.extensions.shopify

import co.belvirex.app.models.app.ProductWithVariant
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelperInterface
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import com.shopify.buy3.Storefront
import java.math.BigDecimal

// Product, variant, collection and connection helpers. Where callers read a value both as a
// property and through its getter, both forms exist (the property under another JVM name).

// region Product variants

fun Storefront.Product.getVariantsObjects(): List<Storefront.ProductVariant>? = variants?.edges?.map { it.node }

/**
 * Null when the query did not select variants; at most MAX_PAGE entries.
 */
val Storefront.Product.variantsObjects: List<Storefront.ProductVariant>?
    @JvmName("variantsObjectsOf") get() = getVariantsObjects()

/**
 * Empty when the product has no variants; raw ids keep the variants' order.
 */
fun Storefront.Product.variantsRawIds(rawIdHelper: RawIdHelperInterface = RawIdHelper): List<String> =
    getVariantsObjects().orEmpty().map { rawIdHelper.rawId(it) }

/**
 * Query order, whether or not the variant is for sale.
 */
fun Storefront.Product.getFirstVariant(): Storefront.ProductVariant? = getVariantsObjects()?.firstOrNull()

val Storefront.Product.firstVariant: Storefront.ProductVariant?
    @JvmName("firstVariantOf") get() = getFirstVariant()

fun Storefront.Product.getAvailableVariants(): List<Storefront.ProductVariant> =
    getVariantsObjects().orEmpty().filter { it.isAvailableForSale() }

/** A product can be bought while one of its variants can. */
fun Storefront.Product.isAvailableForSale(): Boolean = getAvailableVariants().isNotEmpty()

/** The variant with this raw id if it can be bought, else null. */
fun Storefront.Product.getAvailableVariant(variantId: String): Storefront.ProductVariant? =
    getAvailableVariants().firstOrNull { RawIdHelper.rawId(it) == variantId }

/**
 * Null when no variant is for sale, unlike getFirstVariant.
 */
fun Storefront.Product.getFirstAvailableVariant(): Storefront.ProductVariant? = getAvailableVariants().firstOrNull()

val Storefront.Product.firstAvailableVariant: Storefront.ProductVariant?
    @JvmName("firstAvailableVariantOf") get() = getFirstAvailableVariant()

fun Storefront.Product.getFirstPlusSizeVariant(): Storefront.ProductVariant? = getVariantsObjects()?.firstOrNull { it.isPlusSize() }

val Storefront.Product.firstPlusSizeVariant: Storefront.ProductVariant?
    @JvmName("firstPlusSizeVariantOf") get() = getFirstPlusSizeVariant()

fun Storefront.Product.getFirstAvailablePlusSizeVariant(): Storefront.ProductVariant? = getAvailableVariants().firstOrNull { it.isPlusSize() }

val Storefront.Product.firstAvailablePlusSizeVariant: Storefront.ProductVariant?
    @JvmName("firstAvailablePlusSizeVariantOf") get() = getFirstAvailablePlusSizeVariant()

/**
 * Counts sold-out variants too.
 */
fun Storefront.Product.hasPlusSizeVariant(): Boolean = getFirstPlusSizeVariant() != null

/**
 * False for missing variants as well as for zero or several.
 */
fun Storefront.Product.hasOnlyOneVariant(): Boolean = getVariantsObjects()?.size == 1

/** The first variant that has every given option value. */
fun Storefront.Product.variantFromMatchingSelectedOptions(selectedOptions: List<Storefront.SelectedOption>): Storefront.ProductVariant? =
    getVariantsObjects()?.firstOrNull { it.matches(selectedOptions) }

/**
 * An empty option list matches every variant, so this is then true whenever any variant is for
 * sale.
 */
fun Storefront.Product.hasAvailableVariantFromMatchingSelectedOptions(selectedOptions: List<Storefront.SelectedOption>): Boolean =
    getAvailableVariants().any { it.matches(selectedOptions) }

/**
 * all() on an empty list is true. Names and values compare case-sensitively.
 */
private fun Storefront.ProductVariant.matches(options: List<Storefront.SelectedOption>) =
    options.all { option -> selectedOptions.any { it.name == option.name && it.value == option.value } }

// endregion

// region Product texts, prices and images

fun Storefront.Product.getFormattedTitle(): String = title.orEmpty().trim()

/**
 * Empty, not null, when the product has no title.
 */
val Storefront.Product.formattedTitle: String
    @JvmName("formattedTitleOf") get() = getFormattedTitle()

/**
 * A blank vendor falls back to the title alone, e.g. vendor "Acme" with title " Tee " gives "Acme
 * Tee".
 */
fun Storefront.Product.getProductNameWithVendor(isVendorEnabled: Boolean): String =
    if (isVendorEnabled && !vendor.isNullOrBlank()) "$vendor ${getFormattedTitle()}" else getFormattedTitle()

/**
 * Null when there are no variants; the currency price getters accept a null variant.
 */
private val Storefront.Product.priceVariant get() = getFirstAvailableVariant() ?: getFirstVariant()

/** The price of the first variant for sale (else the first variant). */
fun Storefront.Product.getPrice(): BigDecimal = priceVariant.currencyPrice

val Storefront.Product.price: BigDecimal
    @JvmName("priceOf") get() = getPrice()

fun Storefront.Product.getCompareAtPrice(): BigDecimal = priceVariant.currencyCompareAtPrice

val Storefront.Product.compareAtPrice: BigDecimal
    @JvmName("compareAtPriceOf") get() = getCompareAtPrice()

/** The product's page in the online store; the store's products path when it has no published page. */
fun Storefront.Product.getShopUrl(): String = onlineStoreUrl ?: "${ShopifyStoreRepository.storeBaseURL.trimEnd('/')}/products/$handle"

/**
 * A trailing "/" on the store base is trimmed, so only one slash comes before "products".
 */
val Storefront.Product.shopUrl: String
    @JvmName("shopUrlOf") get() = getShopUrl()

/**
 * Images without a url are skipped.
 */
fun Storefront.Product.getImagesUrls(): List<String> = images?.edges?.mapNotNull { it.node?.url }.orEmpty()

/**
 * Null only when the product has neither a featured image nor any image url.
 */
fun Storefront.Product.getImage(): String? = featuredImage?.url ?: getImagesUrls().firstOrNull()

val Storefront.Product.image: String?
    @JvmName("imageOf") get() = getImage()

/**
 * The variant's image, else the product's first; from a plus-size collection a plus-size image
 * wins. With [imageSize] the url asks for that width.
 */
fun Storefront.Product.getImageUrl(
    variant: Storefront.ProductVariant? = null,
    isFromPlusSizeCollection: Boolean = false,
    imageSize: Int? = null
): String? {
    // Null nodes are dropped before choosing.
    val images = images?.edges?.mapNotNull { it.node }.orEmpty()
    // A plus-size image is looked for only from a plus-size collection; when found, it wins over
    // the variant's image.
    val image = images.firstOrNull { isFromPlusSizeCollection && it.isPlusSize() }
        ?: variant?.image ?: featuredImage ?: images.firstOrNull()
    // A requested width takes precedence over the plus-size form of the url.
    return image?.let { if (imageSize != null) it.urlWithSize(imageSize) else it.getImageUrl(isFromPlusSizeCollection) }
}

/**
 * One ProductWithVariant per product, in the same order.
 */
fun List<Storefront.Product>.asProductWithVariantList(): List<ProductWithVariant> = map { ProductWithVariant(it) }

// endregion

// region Variant getter forms (the properties are in Storefront_ProductVariantExtensions)

fun Storefront.ProductVariant?.getCurrency(): String? = currency

/**
 * Nullable receiver: a missing variant still yields a BigDecimal.
 */
fun Storefront.ProductVariant?.getCurrencyPrice(): BigDecimal = currencyPrice

/**
 * Nullable receiver, as getCurrencyPrice.
 */
fun Storefront.ProductVariant?.getCurrencyCompareAtPrice(): BigDecimal = currencyCompareAtPrice

val Storefront.ProductVariant.safeTitle: String
    @JvmName("safeTitleOf") get() = getSafeTitle()

// endregion

// region Collections and product connections

fun Storefront.ProductConnection?.getProductsItems(): List<Storefront.Product> = this?.edges?.mapNotNull { it.node }.orEmpty()

/**
 * Cursor to request the page after this one; null when there are no edges.
 */
fun Storefront.ProductConnection?.getLastProductCursor(): String? = this?.edges?.lastOrNull()?.cursor

/**
 * The extension above compiles to this same JVM signature, hence the other name.
 */
@JvmName("productsItemsOfConnection")
fun getProductsItems(products: Storefront.ProductConnection?): List<Storefront.Product> = products.getProductsItems()

@JvmName("lastCursorOfConnection")
fun getLastCursor(products: Storefront.ProductConnection?): String? = products.getLastProductCursor()

/**
 * Empty for a null collection or when products were not selected.
 */
fun Storefront.Collection?.getProductsItems(): List<Storefront.Product> = this?.products.getProductsItems()

val Storefront.Collection.productsItems: List<Storefront.Product>
    @JvmName("productsItemsOf") get() = getProductsItems()

/**
 * Renamed on the JVM for the same clash with the Collection? extension.
 */
@JvmName("productsItemsOfCollection")
fun getProductsItems(collection: Storefront.Collection?): List<Storefront.Product> = collection.getProductsItems()

/**
 * Null when the collection, its products or its edges are missing.
 */
@JvmName("lastCursorOfCollection")
fun getLastCursor(collection: Storefront.Collection?): String? = collection?.products.getLastProductCursor()

/** The title without bracketed tags, e.g. "Sale [app]" shows as "Sale". */
/** A plus-size collection names "plus" in its handle or title. */
fun Storefront.Collection.isPlusSize(): Boolean =
    handle?.contains("plus", true) == true || title?.contains("plus", true) == true

/**
 * Every bracketed part is removed but only the ends are trimmed: "Big [x] Sale" gives "Big  Sale"
 * with two spaces.
 */
fun Storefront.Collection.getFilteredTitle(): String? = title?.replace(Regex("\\[[^]]*]"), "")?.trim()

val Storefront.Collection.filteredTitle: String?
    @JvmName("filteredTitleOf") get() = getFilteredTitle()

/** Algolia's facet filter for the products of this collection. */
fun Storefront.Collection?.getAlgoliaFacetFilter(): String? = this?.handle?.let { "collections:$it" }

// endregion

