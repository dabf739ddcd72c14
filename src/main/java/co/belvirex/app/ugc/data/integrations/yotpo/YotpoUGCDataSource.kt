/*
 * Fetches user-generated images from the Yotpo service and turns them into app UGCImage objects.
 * getUGCImages asks for a product's images and falls back to the configured album's photos when no
 * product id is given or the product response has no image list. Either result then goes through
 * mapYotpoUGCImages. The Retrofit client is built once, on first use, from the enabled
 * integration's key, so configuration must be loaded before the first fetch. Failures are logged
 * and rethrown as FetchFailedException.
 */
package co.belvirex.app.ugc.data.integrations.yotpo

import co.belvirex.app.models.settings.integrations.yotpo.YotpoUGCIntegration
import co.belvirex.app.models.ugc.UGCImage
import co.belvirex.app.ugc.data.UGCDataSourceInterface
import co.belvirex.app.ugc.data.integrations.yotpo.models.YotpoUGCImage
import co.belvirex.app.ugc.utils.UGCMapper
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger

import com.google.gson.Gson

class YotpoUGCDataSource(private val logger: LogInterface = Logger,
                         private val retrofitHelper: RetrofitHelper = RetrofitHelper,
                         private val ugcMapper: UGCMapper = UGCMapper) : UGCDataSourceInterface {

    /**
     * Lazy, so the base URL and key are read only once; a key that changes after the first fetch
     * does not reach this client.
     */
    private val yotpoUGCService by lazy {
        buildRetrofitClient()
    }
    private val logTag = Logger.getTAG(this)

    override fun getPageSize() = DEFAULT_PAGE_SIZE

    override fun isEnabled() = Companion.isEnabled()

    override suspend fun getUGCImages(productId: String?, page: Int?, pageSize: Int?): List<UGCImage> {
        val errorMessage = "Error fetching Yotpo UGC images."
        return try {
            if (isEnabled()) {
                // without a product id, fall back to the album photos
                require(productId != null) { return mapYotpoUGCImages(fetchPhotosByAlbum(page, pageSize)) ?: throw AsyncException.NullDataException(errorMessage)}
                // Null page or size become 1 and 10. A null image list from the product call falls
                // back to the album.
                mapYotpoUGCImages(yotpoUGCService.getProductImages(productId, page = page ?: DEFAULT_PAGE, perPage = pageSize ?: DEFAULT_PAGE_SIZE).response.images ?: fetchPhotosByAlbum(page, pageSize))
            } else {
                throw AsyncException.FetchFailedException("Error: Integration is not enabled.")
            } ?: throw AsyncException.NullDataException(errorMessage)
        } catch (e: Exception) {
            logger.logError(logTag, e.message, e)
            throw AsyncException.FetchFailedException(errorMessage)
        }
    }

    suspend fun fetchPhotosByAlbum(page: Int?, pageSize: Int?): List<YotpoUGCImage> {
        val errorMessage = "Error fetching photos by album."
        return try {
            // A missing integration or album yields null, which becomes a NullDataException and is
            // then wrapped as a FetchFailedException.
            if (isEnabled()) { getIntegration()?.album?.let { album ->
                yotpoUGCService.getPhotosByAlbum(album, page = page ?: DEFAULT_PAGE, perPage = pageSize ?: DEFAULT_PAGE_SIZE).response.images
            }
            } else {
                throw AsyncException.FetchFailedException("Error: Integration is not enabled.")
            } ?: throw AsyncException.NullDataException(errorMessage)
        } catch (e: Exception) {
            logger.logError(logTag, e.message, e)
            throw AsyncException.FetchFailedException(errorMessage)
        }
    }

    fun mapYotpoUGCImages(yotpoUGCImages: List<YotpoUGCImage>?): List<UGCImage>? {
        return yotpoUGCImages?.map { yotpoUGCImage ->
            ugcMapper.mapToUGCImage(
                source = yotpoUGCImage.source,
                imageUrl = "https:${yotpoUGCImage.originalImageUrl.orEmpty()}",
                products = yotpoUGCImage.taggedProducts?.map { yotpoUGCProduct ->
                    ugcMapper.mapToUGCProduct(productId = yotpoUGCProduct.domainKey,
                        name = yotpoUGCProduct.name,
                        price = null,
                        imageUrl = yotpoUGCProduct.imageUrl,
                        anchor = null)
                } ?: emptyList()
            )
        }
    }

    private fun buildRetrofitClient() = retrofitHelper.createClient(baseUrl = getYotpoUGCUrl(), key = null, headerKey = "X-Authorization").create(YotpoUGCService::class.java)

    companion object {
        private const val DEFAULT_PAGE = 1
        private const val DEFAULT_PAGE_SIZE = 10

        // Matches only enabled Yotpo entries and parses the integrations with a new Gson on every
        // call. Because of this, isEnabled is true exactly when such an entry exists.
        private fun getIntegration() = BelvirexConfiguration.app?.settings?.getIntegrations(Gson())?.find { integration ->
            integration is YotpoUGCIntegration && integration.enabled
        } as? YotpoUGCIntegration

        private fun getYotpoUGCUrl() = StringBuilder().append(IntegrationsValues.YOTPO_UGC.url)
            .append(getIntegration()?.key)
            .append('/').toString()

        private fun isEnabled() = getIntegration()?.enabled == true
    }

}
