package co.belvirex.app.utils.repositories.photosearch

import co.belvirex.app.models.syte.Ad
import co.belvirex.app.utils.pokos.viewobjects.PhotoSearchProduct

/** Search by photo (the search feature implements it). */
interface PhotoSearchRepositoryInterface {
    /**
     * Read it before offering any photo search.
     */
    val isEnabled: Boolean
    /**
     * Null when no landing image is set.
     */
    fun getLandingImageUrl(): String?

    /** The items found in a photo. */
    suspend fun getProductsWithImageByteArray(image: ByteArray): List<PhotoSearchProduct>

    /** The items found in the photo at [imageUrl]. */
    suspend fun getProductsWithImageUrl(imageUrl: String): List<PhotoSearchProduct>

    /** The products offered for one item found. */
    suspend fun getOffers(product: PhotoSearchProduct): List<Ad>
}
