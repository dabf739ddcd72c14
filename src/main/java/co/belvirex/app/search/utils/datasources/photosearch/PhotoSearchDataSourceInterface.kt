/*
 * Lists the calls a photo search backend answers: whether it is on, its landing image, products
 * matched from image bytes or an image URL, and a product's offers.
 */
package co.belvirex.app.search.utils.datasources.photosearch

import co.belvirex.app.models.syte.Ad
import co.belvirex.app.utils.pokos.viewobjects.PhotoSearchProduct

interface PhotoSearchDataSourceInterface {
    fun isEnabled(): Boolean
    fun getLandingImageUrl(): String?
    suspend fun getOffers(photoSearchProduct: PhotoSearchProduct): List<Ad>
    suspend fun getProductsWithImageByteArray(image: ByteArray): List<PhotoSearchProduct>
    suspend fun getProductsWithImageUrl(imageUrl: String): List<PhotoSearchProduct>
}
