/*
 * Fetches visual-search products and their offers from the Syte service, for a photo given either
 * as raw bytes or as a URL. Both product calls read the account id and API key from the first
 * enabled Syte integration in the app settings and send them with the image. They then flatten the
 * response map into PhotoSearchProduct values. A product's productsLink is what getOffers later
 * takes to load its ads. Any Exception raised while fetching or mapping is logged and rethrown as
 * FetchFailedException.
 */
package co.belvirex.app.search.utils.datasources.photosearch

import co.belvirex.app.models.settings.integrations.search.syte.SyteIntegration
import co.belvirex.app.models.syte.Ad
import co.belvirex.app.models.syte.SyteObjectFound
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.apiservices.SyteService
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.pokos.viewobjects.PhotoSearchProduct
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.utilities.Logger.TAG
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class PhotoSearchDataSource(
    private val logger: LogInterface = Logger,
    private val retrofitHelper: RetrofitHelper = RetrofitHelper,
) : PhotoSearchDataSourceInterface {

    /**
     * API provider for [SyteService]
     */
    private val syteService by lazy {
        // Built on first use, so the Syte base URL is read at that moment and kept for this
        // instance's lifetime.
        retrofitHelper.createClient(
            baseUrl = getSyteUrl(),
            key = null,
            headerKey = "X-Authorization"
        ).create(SyteService::class.java)
    }

    override fun isEnabled(): Boolean = Companion.isEnabled()

    override fun getLandingImageUrl(): String? = Companion.getLandingImageUrl()

    override suspend fun getOffers(photoSearchProduct: PhotoSearchProduct): List<Ad> {
        try {
            return syteService.getOffers(photoSearchProduct.productsLink).ads
        } catch (e: Exception) {
            logger.logError(TAG, e.message, e)
            // The caught exception is only logged; callers get a generic FetchFailedException that
            // does not carry it as a cause.
            throw AsyncException.FetchFailedException("Error fetching offers")
        }
    }

    override suspend fun getProductsWithImageByteArray(image: ByteArray): List<PhotoSearchProduct> {
        try {
            // The raw image bytes become the request body, sent with a text/plain media type.
            val requestBody = RequestBody.create("text/plain".toMediaTypeOrNull(), image)
            // With no enabled integration, account id and API key fall back to empty strings and
            // the request is still sent.
            val accountId = getIntegration()?.syteCustomFields?.accountId.orEmpty()
            val apiKey = getIntegration()?.syteCustomFields?.apiKey.orEmpty()
            val photoSearchProducts = syteService.getProduct(requestBody, accountId, apiKey)
            // Keys of the response map are dropped and its lists are concatenated in map iteration
            // order, e.g. {"a":[x,y],"b":[z]} yields x, y, z; a center of [0.4] gives faceCenter
            // (0.4, 0.0).
            return mapToPhotoSearchProducts(photoSearchProducts)
        } catch (e: Exception) {
            logger.logError(TAG, e.message, e)
            throw AsyncException.FetchFailedException("Error fetching products")
        }
    }

    override suspend fun getProductsWithImageUrl(imageUrl: String): List<PhotoSearchProduct> {
        try {
            val accountId = getIntegration()?.syteCustomFields?.accountId.orEmpty()
            val apiKey = getIntegration()?.syteCustomFields?.apiKey.orEmpty()
            // Same request as the byte variant, but the image is passed by URL, so no body is
            // built.
            val photoSearchProducts = syteService.getProduct(imageUrl, accountId, apiKey)
            return mapToPhotoSearchProducts(photoSearchProducts)
        } catch (e: Exception) {
            logger.logError(TAG, e.message, e)
            throw AsyncException.FetchFailedException("Error fetching products")
        }
    }

    /**
     * Maps [SyteObjectFound] list to [PhotoSearchProduct] list
     */
    private fun mapToPhotoSearchProducts(result: Map<String, List<SyteObjectFound>>) = result.values
        .flatMap { syteObjectFound -> syteObjectFound.map { syteFound -> syteFound.toPhotoSearchProducts() } }

    /**
     * Maps [SyteObjectFound] to [PhotoSearchProduct]
     */
    private fun SyteObjectFound.toPhotoSearchProducts() = PhotoSearchProduct(
        label = label,
        faceCenter = (center.getOrNull(0) ?: 0.0) to (center.getOrNull(1) ?: 0.0),
        productsLink = offers
    )

    /**
     * Each helper re-reads the configuration and parses integrations with a new Gson per call, so
     * settings changes are seen without a new instance.
     */
    companion object {
        /**
         * @return the enabled Syte integration if it exists
         */
        private fun getIntegration(): SyteIntegration? =
            BelvirexConfiguration.app?.settings?.getIntegrations(Gson())
                ?.firstOrNull { it is SyteIntegration && it.enabled } as? SyteIntegration

        /**
         * @return true if Syte integration exists and it's enabled
         */
        private fun isEnabled() = getIntegration()?.enabled ?: false

        private fun getSyteUrl() = IntegrationsValues.SYTE.url

        // Null when there is no enabled integration or it has no landing page set.
        private fun getLandingImageUrl() = getIntegration()?.syteCustomFields?.syteImageLandingPage
    }
}
