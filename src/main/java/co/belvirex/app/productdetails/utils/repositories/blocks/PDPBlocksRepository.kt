/*
 * Gathers what the product page needs: which blocks the app's settings turn on, and the data those
 * blocks show. Products are fetched with one fixed metafield list, so the video, countdown, promo
 * and sister-product values can be read from the same product later. Reviews, related and recently
 * viewed products, and UGC come from their own repositories, and a review failure becomes null.
 * Every dependency has a default that the constructor can replace.
 */
package co.belvirex.app.productdetails.utils.repositories.blocks

import co.belvirex.app.R
import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.productoption.ProductOption
import co.belvirex.app.models.productoption.ProductOptionValue
import co.belvirex.app.models.ugc.UGCImage
import co.belvirex.app.productdetails.models.productoptions.SisterProductOption
import co.belvirex.app.productdetails.models.productoptions.SisterProductOptionValue
import co.belvirex.app.productdetails.utils.enums.SisterProductType
import co.belvirex.app.productdetails.utils.repositories.productreview.ProductReviewRepository
import co.belvirex.app.productdetails.utils.repositories.productreview.ProductReviewRepositoryInterface
import co.belvirex.app.productdetails.utils.repositories.relatedproducts.RelatedProductsRepository
import co.belvirex.app.productdetails.utils.repositories.relatedproducts.RelatedProductsRepositoryInterface
import co.belvirex.app.productdetails.utils.sealeds.ProductVideo
import co.belvirex.app.productdetailsmodels.models.blocks.NostoRelationship
import co.belvirex.app.productdetailsmodels.models.blocks.PDPBlock
import co.belvirex.app.ugc.data.UGCRepository
import co.belvirex.app.ugc.data.UGCRepositoryInterface
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.dataSources.shopify.products.ProductsDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.extensions.metafieldAlias
import co.belvirex.app.utils.extensions.shopify.getImageUrl
import co.belvirex.app.utils.extensions.shopify.isPlusSize
import co.belvirex.app.utils.helpers.SuspendAsyncHelper.runAsSuspendAsync
import co.belvirex.app.utils.helpers.pdpcountdowntimerhelper.PDPCountdownTimerHelper
import co.belvirex.app.utils.pokos.Metafield
import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.app.utils.repositories.promoengine.PromoEngineRepository
import co.belvirex.app.utils.repositories.recentlyviewed.RecentlyViewedRepository
import co.belvirex.app.utils.repositories.recentlyviewed.RecentlyViewedRepositoryInterface
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelperInterface
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

/**
 * The product page's blocks from the app's settings and the data they show: the product with the
 * metafields the blocks read (video, sister products), its options, reviews, related and recently
 * viewed products and UGC.
 */
class PDPBlocksRepository(
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val productsDataSource: ProductsDataSourceInterface = ShopifyProductsDataSource,
    private val productReviewRepository: ProductReviewRepositoryInterface = ProductReviewRepository,
    private val relatedProductsRepository: RelatedProductsRepositoryInterface = RelatedProductsRepository(),
    private val recentlyViewedRepository: RecentlyViewedRepositoryInterface = RecentlyViewedRepository,
    private val ugcRepository: UGCRepositoryInterface = UGCRepository,
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository,
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper
) : PDPBlocksRepositoryInterface {

    /**
     * Missing settings and an empty block list both give an empty list, and then
     * containsVariantSelectionBlock and both selector checks return false.
     */
    override fun getPDPBlocks(): List<PDPBlock> = belvirexConfiguration.settings?.pdpBlocks.orEmpty()

    override fun containsVariantSelectionBlock() = hasDropdownVariantSelector() || hasInlineVariantSelector()

    override fun hasDropdownVariantSelector() = getPDPBlocks().any { it is PDPBlock.VariantSelectionDropdown }

    override fun hasInlineVariantSelector() = getPDPBlocks().any { it is PDPBlock.VariantSelectionInline }

    /** By id when there is one, else by handle. */
    override suspend fun fetchProduct(productId: String?, productHandle: String?, variantId: String?): Storefront.Product? =
        when {
            // An id wins over a handle when both are given; with neither, the result is null and
            // nothing is fetched.
            productId != null -> productsDataSource.findProductById(productId, METAFIELDS)
            // The handle lookup reports through success and failure callbacks, which
            // runAsSuspendAsync turns into this suspend result.
            productHandle != null -> runAsSuspendAsync { success, failure ->
                productsDataSource.findProductByHandle(productHandle, METAFIELDS, success, failure)
            }
            else -> null
        }

    /**
     * For a plus-size collection, plus-size images move to the front. sortedByDescending is
     * stable, so each group keeps its order: [A, B+, C, D+] becomes [B+, D+, A, C]. Images without
     * a URL for the chosen collection are dropped.
     */
    override fun getImagesUrls(product: Storefront.Product, isFromPlusSizeCollection: Boolean): List<String> =
        product.images?.edges?.mapNotNull { it.node }.orEmpty()
            .let { images -> if (isFromPlusSizeCollection) images.sortedByDescending { it.isPlusSize() } else images }
            .mapNotNull { it.getImageUrl(isFromPlusSizeCollection) }

    /** The product's options less the theme's hidden ones, each with its values in order. */
    override suspend fun getProductOptions(product: Storefront.Product): List<ProductOption> {
        // Hidden names match without regard to case, so a hidden "size" removes an option named
        // "Size".
        val hidden = belvirexConfiguration.themeOptions.hiddenProductOptions.orEmpty()
        return product.options.orEmpty()
            .filter { option -> hidden.none { it.equals(option.name, ignoreCase = true) } }
            .map { option -> ProductOption(option.name, option.values.orEmpty().map { ProductOptionValue(it) }) }
    }

    /**
     * The product's plus, misses and petite versions from its metafields (product handles); null
     * when it has none. The product's own version is the designated one.
     */
    override fun getSisterProductOption(product: Storefront.Product): SisterProductOption? {
        // Gives one value for each sister type whose metafield holds a handle. The Boolean is true
        // only for the handle equal to this product's own.
        val values = SisterProductType.values().mapNotNull { type ->
            metafieldValue(product, type.metafieldKey)?.let { handle ->
                SisterProductOptionValue(resourceRepository.getString(type.nameRes), handle == product.handle, handle)
            }
        }
        // A single value offers no choice, so fewer than two values give null. A product with only
        // a plus handle gets no option, while plus and petite handles give a two-value option.
        return values.takeIf { it.size > 1 }?.let { SisterProductOption(resourceRepository.getString(R.string.product_details_size_type), it) }
    }

    override suspend fun getRelatedProducts(product: Storefront.Product, relationship: NostoRelationship): List<Storefront.Product?> =
        relatedProductsRepository.getRelatedProducts(product, relationship)

    /** The recently viewed products but this one. */
    override suspend fun getRecentlyViewedProducts(productId: ID?): List<ProductWithVariantId> =
        recentlyViewedRepository.getItems().filter { it.product.id != productId }

    /** The first page of the product's reviews, or null without a review provider or on failure. */
    override suspend fun getReviews(product: Storefront.Product): ProductReview? {
        // Checked first, so a disabled provider makes no request.
        if (!productReviewRepository.isEnabled) return null
        return try {
            // Always asks for page 1 by the product's raw id and waits here for the callback
            // result.
            runAsSuspendAsync { success, failure ->
                productReviewRepository.fetchProductReviews(rawIdHelper.rawId(product), 1, success, failure)
            }
        } catch (e: Throwable) {
            // Any failure gives null, the same result as a disabled provider, so callers cannot
            // tell the two apart.
            null
        }
    }

    override fun isUGCEnabled(): Boolean = ugcRepository.isEnabled()

    override suspend fun getUGCImages(productRawId: String): List<UGCImage> = ugcRepository.getUGCImages(productRawId)

    /** The product's video metafield: a YouTube link gives its video id, anything else is a file URL. */
    override suspend fun getProductVideo(productId: String): ProductVideo? {
        // Fetches the product again, asking only for the video metafield.
        val product = productsDataSource.findProductById(productId, listOf(VIDEO_METAFIELD)) ?: return null
        // A missing or blank value means the product has no video.
        val url = metafieldValue(product, VIDEO_METAFIELD.key)?.takeIf { it.isNotBlank() } ?: return null
        // Group 1 holds the id that follows watch?v=, youtu.be/ or embed/: six or more letters,
        // digits, underscores or hyphens. For example, youtu.be/ followed by abcdEF12 gives
        // abcdEF12, and a link to any other host stays a Url.
        val youtubeId = YOUTUBE_ID.find(url)?.groupValues?.get(1)
        return if (youtubeId != null) ProductVideo.ExternalVideoId(youtubeId) else ProductVideo.Url(url)
    }

    /**
     * Looks up the key's Metafield in METAFIELDS to rebuild the alias it was queried under; a key
     * not in that list gives null.
     */
    private fun metafieldValue(product: Storefront.Product, key: String): String? =
        METAFIELDS.firstOrNull { it.key == key }?.let { product.withAlias(metafieldAlias(it)).metafield?.value }

    private companion object {
        const val NAMESPACE = "belvirex"
        val VIDEO_METAFIELD = Metafield(NAMESPACE, "product_video")
        /**
         * Product fetches in this class request metafields from this list, and metafieldValue
         * reads only keys found in it, so a new metafield must be added here before it can be
         * read.
         */
        val METAFIELDS = listOf(VIDEO_METAFIELD, PDPCountdownTimerHelper.COUNTDOWN_TIMER_METAFIELD, PromoEngineRepository.PROMO_METAFIELD) + SisterProductType.values().map { Metafield(NAMESPACE, it.metafieldKey) }
        val YOUTUBE_ID = Regex("(?:youtube\\.com/watch\\?v=|youtu\\.be/|youtube\\.com/embed/)([A-Za-z0-9_-]{6,})")
    }
}
