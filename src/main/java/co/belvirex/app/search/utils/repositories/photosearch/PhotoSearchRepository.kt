/*
 * Passes each call straight to one PhotoSearchDataSource, built when this singleton is first used,
 * with no caching or mapping in between.
 */
package co.belvirex.app.search.utils.repositories.photosearch

import co.belvirex.app.search.utils.datasources.photosearch.PhotoSearchDataSource
import co.belvirex.app.search.utils.datasources.photosearch.PhotoSearchDataSourceInterface
import co.belvirex.app.utils.pokos.viewobjects.PhotoSearchProduct
import co.belvirex.app.utils.repositories.photosearch.PhotoSearchRepositoryInterface

object PhotoSearchRepository : PhotoSearchRepositoryInterface {
    /**
     * Held as the interface type, so only the interface's calls are used here.
     */
    private val dataSource: PhotoSearchDataSourceInterface = PhotoSearchDataSource()

    /**
     * isEnabled is a getter, so each read asks the data source again rather than keeping the first
     * answer.
     */
    override val isEnabled: Boolean
        get() = dataSource.isEnabled()

    override fun getLandingImageUrl() = dataSource.getLandingImageUrl()

    override suspend fun getProductsWithImageByteArray(image: ByteArray) = dataSource.getProductsWithImageByteArray(image)

    override suspend fun getProductsWithImageUrl(imageUrl: String) = dataSource.getProductsWithImageUrl(imageUrl)

    override suspend fun getOffers(product: PhotoSearchProduct) = dataSource.getOffers(product)
}
