package co.belvirex.app.productdetails.utils.repositories.blocks

import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.productoption.ProductOption
import co.belvirex.app.models.ugc.UGCImage
import co.belvirex.app.productdetails.models.productoptions.SisterProductOption
import co.belvirex.app.productdetails.utils.sealeds.ProductVideo
import co.belvirex.app.productdetailsmodels.models.blocks.NostoRelationship
import co.belvirex.app.productdetailsmodels.models.blocks.PDPBlock
import co.belvirex.app.utils.pokos.ProductWithVariantId

import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

/**
 * Interface that provides PDP blocks
 *
 */
interface PDPBlocksRepositoryInterface {

    /**
     * Function that returns initialized PDP blocks
     *
     * @return blocks config
     */
    fun getPDPBlocks() : List<PDPBlock>

    /**
     * Function that returns if variant selection block is present
     *
     * @return True if present, false otherwise
     */
    fun containsVariantSelectionBlock() : Boolean

    /**
     * Function that returns if dropdown variant selector block is present
     *
     * @return True if present, false otherwise
     */
    fun hasDropdownVariantSelector() : Boolean

    /**
     * Function that returns if inline variant selector block is present
     *
     * @return True if present, false otherwise
     */
    fun hasInlineVariantSelector() : Boolean

    /**
     * Function that fetches product by ID
     *
     * @param productId - product ID
     * @param productHandle - product handle
     * @param variantId - selected variant
     *
     * @return Product instance of a given product ID
     */
    suspend fun fetchProduct(productId: String?, productHandle: String?, variantId: String?): Storefront.Product?

    /**
     * Function that returns image urls for the product
     *
     * @param product - product
     * @param isFromPlusSizeCollection - true if the product comes from a plus size collection
     *
     * @return Product images URLs
     */
    fun getImagesUrls(product: Storefront.Product, isFromPlusSizeCollection: Boolean): List<String>

    /**
     * Function that returns list of available product options
     *
     * @return Product options
     */
    suspend fun getProductOptions(product: Storefront.Product): List<ProductOption>

    /**
     * Function that returns a sister product option
     *
     * @return Sister product option
     */
    fun getSisterProductOption(product: Storefront.Product): SisterProductOption?

    /**
     * Function that returns list of related products based on Nosto relationship value
     *
     * @param product
     * @param relationship
     *
     */
    suspend fun getRelatedProducts(product: Storefront.Product, relationship: NostoRelationship): List<Storefront.Product?>

    /**
     * Function that returns list of recently viewed products
     *
     * @param productId
     *
     * @return List of recently viewed products
     */
    suspend fun getRecentlyViewedProducts(productId: ID?): List<ProductWithVariantId>

    /**
     * Function that fetches reviews from a respecting provider
     * @param product fetches reviews for this product
     *
     * @return ProductReview
     */
    suspend fun getReviews(product: Storefront.Product): ProductReview?

    /**
     * Function that returns whether UGC is enabled in app settings or not
     *
     * @return True if enabled, false - otherwise
     */
    fun isUGCEnabled(): Boolean

    /**
     * Function that fetches UGC images
     *
     * @param productRawId - Shopify product ID
     *
     * @return List of images
     */
    suspend fun getUGCImages(productRawId: String): List<UGCImage>

    /**
     * Function that returns product video
     *
     * @param productId product ID
     *
     * @return ProductVideo object
     */
    suspend fun getProductVideo(productId: String): ProductVideo?
}
