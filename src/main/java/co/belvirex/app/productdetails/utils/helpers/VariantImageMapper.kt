package co.belvirex.app.productdetails.utils.helpers

import co.belvirex.app.productdetails.utils.repositories.blocks.PDPBlocksRepository
import co.belvirex.app.utils.extensions.shopify.getImageUrl
import co.belvirex.app.utils.extensions.shopify.variantsObjects
import com.shopify.buy3.Storefront

/**
 * Pairs the gallery's images with the variants that show them: an image maps to the first variant
 * whose image it is, a variant to its image's index in the gallery.
 */
class VariantImageMapper(product: Storefront.Product, isFromPlusSizeCollection: Boolean) {

    private val imageUrls = PDPBlocksRepository().getImagesUrls(product, isFromPlusSizeCollection)
    /**
     * Keyed by variant; the value is null for a variant without an image. Both URL lists use the
     * same isFromPlusSizeCollection, so the strings can be compared.
     */
    private val variantImageUrls = product.variantsObjects.orEmpty().associateWith { variant ->
        variant.image?.getImageUrl(isFromPlusSizeCollection)
    }

    /**
     * When several variants share an image, the first one in the product's variant order wins.
     */
    fun getVariantForImage(imageUrl: String): Storefront.ProductVariant? =
        variantImageUrls.entries.firstOrNull { it.value == imageUrl }?.key

    /**
     * Matched by id, not identity. Null when the variant has no image or its image isn't in the
     * gallery.
     */
    fun getIndexOfImageForVariant(variant: Storefront.ProductVariant): Int? =
        variantImageUrls.entries.firstOrNull { it.key.id == variant.id }?.value
            ?.let { imageUrls.indexOf(it) }?.takeIf { it >= 0 }
}
